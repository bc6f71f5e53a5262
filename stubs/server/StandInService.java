/*
 * Stand-in for the remote server: the answers of StandInServer. Each request is answered with its
 * own reply class, computed from the request and the per-user state kept here (password,
 * preferences, result sets, BLAST queries, KMP profiles and results). Users come from users.txt,
 * journals from journals.txt, BLAST hits from sequences.txt (StandInBlast); answers of reference
 * and substance searches are built from the words, names and ids entered.
 */
package stubs.server;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fentaro.delta2.protocol.request.*;
import org.fentaro.delta2.protocol.response.*;
import org.fentaro.delta2.protocol.so.AuthorCandidate;
import org.fentaro.delta2.protocol.so.Journal;
import org.fentaro.delta2.protocol.so.JournalId;
import org.fentaro.delta2.protocol.so.Message;
import org.fentaro.delta2.protocol.so.ResearchTopicCandidate;
import org.fentaro.delta2.protocol.so.TextAnalyzeCandidate;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.artifact.ArtifactStatus;
import org.fentaro.delta2.protocol.so.artifact.ArtifactType;
import org.fentaro.delta2.protocol.so.blast.BLASTPreferredResult;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;
import org.fentaro.delta2.protocol.so.blast.BLASTQuery;
import org.fentaro.delta2.protocol.so.blast.BLASTResult;
import org.fentaro.delta2.protocol.so.blast.BLASTResults;
import org.fentaro.delta2.protocol.so.blast.BLASTSequenceIdCandidate;
import org.fentaro.delta2.protocol.so.blast.BLASTSequenceIdType;
import org.fentaro.delta2.protocol.so.blast.BLASTSequenceIdVerifier;
import org.fentaro.delta2.protocol.so.display.DisplayLayout;
import org.fentaro.delta2.protocol.so.display.DisplayOrderDirection;
import org.fentaro.delta2.protocol.so.display.DisplayOrderKey;
import org.fentaro.delta2.protocol.so.display.DisplayXML;
import org.fentaro.delta2.protocol.so.kmp.KMPFrequency;
import org.fentaro.delta2.protocol.so.kmp.KMPProfile;
import org.fentaro.delta2.protocol.so.kmp.KMPResult;
import org.fentaro.delta2.protocol.so.metadata.CrossoverOption;
import org.fentaro.tngbase.TNGEnumerationCase;

final class StandInService {

    static final int ARTIFACT_LIMIT = 50, KMP_PROFILE_LIMIT = 10, MAX_ANSWERS = 500;

    private static final String[] LAST = { "Tanaka", "Schmidt", "Garcia", "Okafor", "Larsen", "Novak", "Chen", "Moreau",
        "Patel", "Rossi", "Kowalski", "Haddad", "Silva", "Ivanova", "Murphy", "Kim" };
    private static final String[] ORGS = { "Northfield University", "Kestrel Biosciences Inc.", "Institute of Applied Genetics",
        "Hanover Agro AG", "Lakeside Medical College", "Seren Pharmaceuticals Ltd.", "National Crop Research Centre" };
    private static final String[] TERMS = { "protein kinase", "drought tolerance", "gene expression", "signal transduction",
        "transgenic plant", "promoter sequence", "enzyme inhibitor", "crystal structure", "phosphorylation", "antimicrobial peptide",
        "cell wall", "root development", "abscisic acid", "sequence alignment", "recombinant protein", "salt stress" };
    private static final String[] SECTIONS = { "Plant Biochemistry", "Biochemical Genetics", "Enzymes", "Agrochemical Bioregulators",
        "Pharmacology", "Proteins and Peptides", "Fermentation and Bioindustrial Chemistry" };
    private static final String[] DBS = { "CAPLUS", "MEDLINE" };
    private static final String[] DOCTYPES = { "Journal", "Patent", "Conference", "Review", "Dissertation" };
    private static final String[] LANGUAGES = { "English", "English", "German", "Japanese", "Chinese", "French" };
    private static final Set<String> STOP = new HashSet<String>(Arrays.asList("a", "an", "the", "of", "in", "on", "and", "or",
        "for", "with", "to", "by", "from", "as", "at", "is", "are", "its", "into", "using", "via", "between"));

    /** Refuses a request: the reply of its own class comes back unsuccessful with this message. */
    static final class Refusal extends RuntimeException {
        final Message message;

        Refusal(String tag, Serializable... args) {
            super(tag);
            message = new Message(tag, args);
        }
    }

    static final class User {
        final String id, home;
        String password, prefs;
        final Map<String, Artifact> artifacts = new LinkedHashMap<String, Artifact>();
        final Map<String, KMPProfile> profiles = new LinkedHashMap<String, KMPProfile>();
        final Map<String, KMPResult> alerts = new LinkedHashMap<String, KMPResult>();

        User(String id, String password, String home) {
            this.id = id;
            this.password = password;
            this.home = home;
        }
    }

    /** A result set: its report, its answers or candidates, and for BLAST its query and results. */
    static final class Artifact {
        final ArtifactReport report = new ArtifactReport();
        final List<Map<String, String>> items = new ArrayList<Map<String, String>>();
        final List<String[]> candidates = new ArrayList<String[]>();
        String source, field;
        List<Integer> scope;
        BLASTQuery query;
        String residues;
        Message failure;
        BLASTResults results;
        boolean listed;
    }

    private final Map<String, User> myUsers = new LinkedHashMap<String, User>();
    private final Map<String, User> mySessions = new ConcurrentHashMap<String, User>();
    /** Per session, the message of the day and the broadcast message last handed to it; a session starts from those of its logon. */
    private final Map<String, String[]> myHanded = new ConcurrentHashMap<String, String[]>();
    private final Map<String, Artifact> myArtifacts = new ConcurrentHashMap<String, Artifact>();
    private final List<Journal> myJournals = new ArrayList<Journal>();
    private final long myJournalsStamp, myStart = System.currentTimeMillis();
    private final AtomicInteger myIds = new AtomicInteger();
    private final StandInBlast myBlast;
    private final String myBase;

    StandInService(File dir, String base) throws IOException {
        myBase = base;
        myBlast = new StandInBlast(new File(dir, "sequences.txt"));
        for (String[] f : read(new File(dir, "users.txt"), "\\s+"))
            myUsers.put(f[0].toUpperCase(), new User(f[0], f[1], f[2]));
        File journals = new File(dir, "journals.txt");
        for (String[] f : read(journals, "\\|"))
            myJournals.add(new Journal(f[2], new JournalId(f[0], f[1]), f[3], f[4], f[5], f[6]));
        myJournalsStamp = journals.lastModified();
    }

    private static List<String[]> read(File file, String separator) throws IOException {
        List<String[]> out = new ArrayList<String[]>();
        for (String line : Files.readAllLines(file.toPath()))
            if (line.trim().length() > 0 && !line.startsWith("#"))
                out.add(line.trim().split(separator));
        return out;
    }

    /** The object a request's work is serialized on: its user, or the service for logon and boot. */
    Object lockFor(Request q) {
        User u = q.getSessionId() == null ? null : mySessions.get(q.getSessionId());
        return u != null ? u : this;
    }

    Response answer(Request q) {
        long start = System.currentTimeMillis();
        Response r;
        try {
            r = dispatch(q);
        } catch (Refusal f) {
            r = failure(q);
            r.setSuccessful(false);
            r.setUserMessage(f.message);
            r.setSessionValid(!"SessionNotValid".equals(f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = new ServerFailureResponse(q);
            r.setSuccessful(false);
            r.setUserMessage(new Message("ServerException", new Serializable[] { String.valueOf(e) }));
        }
        r.setSequenceNumber(q.getSequenceNumber());
        r.setServerExecutionTime(System.currentTimeMillis() - start);
        return r;
    }

    /** The reply class named like the request (or like its nearest superclass that has one). */
    private static Response failure(Request q) {
        for (Class<?> c = q.getClass(); c != Object.class; c = c.getSuperclass()) {
            try {
                String name = c.getName().replace(".request.", ".response.").replaceAll("Request$", "Response");
                return (Response) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // try the superclass
            }
        }
        return new ServerFailureResponse(q);
    }

    private Response dispatch(Request q) {
        if (q instanceof BootRequest)
            return new BootResponse();
        if (q instanceof LogonRequest r)
            return logon(r);
        if (q instanceof LogoffRequest) {
            if (q.getSessionId() != null) {
                mySessions.remove(q.getSessionId());
                myHanded.remove(q.getSessionId());
            }
            return new LogoffResponse();
        }
        User u = q.getSessionId() == null ? null : mySessions.get(q.getSessionId());
        if (u == null)
            throw new Refusal("SessionNotValid");
        if (q instanceof PingRequest r)
            return ping(u, r);
        if (q instanceof GetArtifactReportsRequest r)
            return reports(u, r);
        if (q instanceof SubmitBLASTSearchByIdRequest r)
            return submit(u, r, true);
        if (q instanceof SubmitBLASTSearchRequest r)
            return submit(u, r, false);
        if (q instanceof GetBLASTSearchResultsRequest r) {
            GetBLASTSearchResultsResponse out = new GetBLASTSearchResultsResponse();
            out.setResults(finished(u, r.getResultsId()).results);
            return out;
        }
        if (q instanceof GetBLASTQueryRequest r) {
            GetBLASTQueryResponse out = new GetBLASTQueryResponse();
            out.setQuery(artifact(u, r.getId()).query);
            return out;
        }
        if (q instanceof BLASTSequenceSearchRequest r)
            return found(new BLASTSequenceSearchResponse(), sequences(u, r));
        if (q instanceof SequenceIdCandidatesRequest r)
            return sequenceIdCandidates(u, r);
        if (q instanceof SetArtifactNameRequest r) {
            SetArtifactNameResponse out = new SetArtifactNameResponse();
            out.setReport(artifact(u, r.getId()).report);
            if (r.getName() == null || r.getName().trim().isEmpty())
                throw new Refusal("ArtifactNameEmpty", out.getReport().getName());
            out.getReport().setName(r.getName());
            return out;
        }
        if (q instanceof SetArtifactReviewedRequest r) {
            SetArtifactReviewedResponse out = new SetArtifactReviewedResponse();
            out.setReport(artifact(u, r.getId()).report);
            out.getReport().setReviewed(r.isReviewed());
            return out;
        }
        if (q instanceof DeleteArtifactsRequest r) {
            DeleteArtifactsResponse out = new DeleteArtifactsResponse();
            out.setReports(delete(u, r.getIds()));
            return out;
        }
        if (q instanceof GetKMPProfilesRequest r)
            return profiles(u, r);
        if (q instanceof AddKMPProfileRequest r) {
            if (u.profiles.size() >= KMP_PROFILE_LIMIT)
                throw new Refusal("HOMOLOGY-SKN-163", KMP_PROFILE_LIMIT);
            KMPProfile p = r.getProfile();
            p.setId("P" + myIds.incrementAndGet());
            u.profiles.put(p.getId(), p);
            runProfile(u, p);
            AddKMPProfileResponse out = new AddKMPProfileResponse();
            out.setProfile(p);
            return out;
        }
        if (q instanceof UpdateKMPProfileRequest r) {
            KMPProfile p = r.getProfile();
            KMPProfile old = profile(u, p.getId());
            p.setLastRunDate(old.getLastRunDate());
            p.setNextRunDate(next(old.getLastRunDate(), p.getFrequency()));
            u.profiles.put(p.getId(), p);
            UpdateKMPProfileResponse out = new UpdateKMPProfileResponse();
            out.setProfile(p);
            return out;
        }
        if (q instanceof DeleteKMPProfilesRequest r) {
            List<String> deleted = new ArrayList<String>();
            for (String id : r.getProfileIds())
                if (u.profiles.remove(id) != null)
                    deleted.add(id);
            DeleteKMPProfilesResponse out = new DeleteKMPProfilesResponse();
            out.setIds(deleted.toArray(new String[0]));
            return out;
        }
        if (q instanceof GetKMPResultsRequest r)
            return alerts(u, r);
        if (q instanceof SaveKMPResultsRequest r) {
            List<String> saved = new ArrayList<String>();
            List<ArtifactReport> reports = new ArrayList<ArtifactReport>();
            for (String id : r.getIds())
                if (u.alerts.remove(id) != null) {
                    Artifact a = u.artifacts.get(id);
                    a.listed = true;
                    saved.add(id);
                    reports.add(a.report);
                }
            SaveKMPResultsResponse out = new SaveKMPResultsResponse();
            out.setDeletedIds(saved.toArray(new String[0]));
            out.setReports(reports.toArray(new ArtifactReport[0]));
            return out;
        }
        if (q instanceof DeleteKMPResultsRequest r) {
            List<String> deleted = new ArrayList<String>();
            for (String id : r.getIds())
                if (u.alerts.remove(id) != null) {
                    myArtifacts.remove(id);
                    u.artifacts.remove(id);
                    deleted.add(id);
                }
            DeleteKMPResultsResponse out = new DeleteKMPResultsResponse();
            out.setDeletedIds(deleted.toArray(new String[0]));
            return out;
        }
        if (q instanceof AuthorCandidatesRequest r)
            return authorCandidates(u, r);
        if (q instanceof AuthorSearchRequest r)
            return found(new AuthorSearchResponse(), candidateSearch(u, r.getId(), r.getIndexes(), r.getResultName(), "AUT"));
        if (q instanceof AuthorRefineRequest r)
            return found(new AuthorRefineResponse(), authorRefine(u, r));
        if (q instanceof ResearchTopicCandidatesRequest r)
            return topicCandidates(u, r);
        if (q instanceof ResearchTopicSearchRequest r)
            return found(new ResearchTopicSearchResponse(), candidateSearch(u, r.getCandidatesId(), r.getIndexes(), r.getResultName(), "TOPIC"));
        if (q instanceof FastResearchTopicSearchRequest r) {
            List<String> words = concepts(r.getPhrase());
            String topic = String.join(" ", words);
            return found(new FastResearchTopicSearchResponse(), references(u, r.getResultName(), "Topic: " + r.getPhrase(),
                    words.isEmpty() ? 0 : hits(topic, 60), "TOPIC", topic));
        }
        if (q instanceof CompanyNameSearchRequest r) {
            String name = r.getCompanyName() == null ? "" : r.getCompanyName().trim();
            return found(new CompanyNameSearchResponse(), references(u, r.getResultName(), "Company: " + name,
                    name.isEmpty() ? 0 : hits(name, 50), "ORG", name));
        }
        if (q instanceof DocumentIdSearchRequest r) {
            List<String> ids = tokens(r.getDocumentIds(), "[\\r\\n]+");
            Artifact a = newArtifact(u, ArtifactType.REFERENCE_SET, name(r.getResultName(), "Document ids: " + String.join(", ", ids)));
            for (String id : ids)
                add(a, reference(id, "AN", id));
            return found(new DocumentIdSearchResponse(), a);
        }
        if (q instanceof SubstanceIdSearchRequest r) {
            List<String> ids = tokens(r.getSubstanceIds(), "[\\s,;]+");
            Artifact a = newArtifact(u, ArtifactType.SUBSTANCE_SET, name(r.getResultName(), "Substance ids: " + String.join(", ", ids)));
            for (String id : ids)
                // An id that no kind of id takes is found nowhere; CAS_SEQUENCE takes any text, so it does not count.
                if (Arrays.stream(BLASTSequenceIdVerifier.verifyAll(id)).anyMatch(t -> t != BLASTSequenceIdType.CAS_SEQUENCE))
                    add(a, substance(id, id.matches("\\d{2,7}-\\d\\d-\\d") ? id : null, null, id));
            return found(new SubstanceIdSearchResponse(), a);
        }
        if (q instanceof MolecularFormulaSearchRequest r)
            return found(new MolecularFormulaSearchResponse(), formula(u, r));
        if (q instanceof StructureSearchRequest r) {
            byte[] cxf = (byte[]) hidden(r, StructureSearchRequest.class, "myCXF");
            Artifact a = newArtifact(u, ArtifactType.SUBSTANCE_SET, name(r.getResultName(), "Structure search"));
            for (int i = 0; cxf != null && i < hits(Arrays.toString(cxf), 40); i++)
                add(a, substance("structure" + Arrays.hashCode(cxf) + "/" + i, null, null, "Structure match " + (i + 1)));
            return found(new StructureSearchResponse(), a);
        }
        if (q instanceof TextAnalyzeCandidatesRequest r)
            return analyzeCandidates(u, r);
        if (q instanceof TextAnalyzeSearchRequest r)
            return found(new TextAnalyzeSearchResponse(), analyzeSearch(u, r));
        if (q instanceof SubsetRequest r) {
            Artifact src = artifact(u, r.getArtifactId());
            Set<Integer> chosen = new HashSet<Integer>(ordinals(r.getElements()));
            Artifact a = newArtifact(u, src.report.getType(), src.report.getName() + (r.toKeep() ? " (kept)" : " (discarded)"));
            for (int i = 1; i <= src.items.size(); i++)
                if (chosen.contains(i) == r.toKeep())
                    add(a, src.items.get(i - 1));
            if (a.items.isEmpty())
                throw new Refusal("NothingFound", a.report.getName());
            SubsetResponse out = new SubsetResponse();
            out.setArtifactReport(a.report);
            return out;
        }
        if (q instanceof SortRequest r) {
            Artifact a = artifact(u, r.getArtifactId());
            Comparator<String> by = r.getOrder().getDirection() == DisplayOrderDirection.DESCENDING
                    ? String.CASE_INSENSITIVE_ORDER.reversed() : String.CASE_INSENSITIVE_ORDER;
            sort(a, r.getOrder().getKey(), by);
            SortResponse out = new SortResponse();
            out.setArtifactReport(a.report);
            return out;
        }
        if (q instanceof DisplayRequest r) {
            DisplayResponse out = new DisplayResponse();
            out.setXML(new DisplayXML(display(artifact(u, r.getArtifactId()), ordinals(r.getElements()), r.getLayout())));
            return out;
        }
        if (q instanceof GetChemPortURLRequest r) {
            artifact(u, r.getArtifactId());
            GetChemPortURLResponse out = new GetChemPortURLResponse();
            out.setURL(myBase + "/chemport?artifact=" + encode(r.getArtifactId()) + "&elements=" + encode(r.getElements()));
            return out;
        }
        if (q instanceof GetJournalsRequest) {
            GetJournalsResponse out = new GetJournalsResponse();
            out.setJournals(myJournals.toArray(new Journal[0]));
            out.setTimeStamp(myJournalsStamp);
            return out;
        }
        if (q instanceof ChangePasswordRequest r) {
            if (!u.password.equals(r.getPassword()))
                throw new Refusal("PasswordIncorrect", u.id);
            if (r.getNewPassword() == null || r.getNewPassword().length() == 0)
                throw new Refusal("PasswordEmpty", u.id);
            u.password = r.getNewPassword();
            return new ChangePasswordResponse();
        }
        if (q instanceof StoreUserPreferencesRequest r) {
            u.prefs = r.getUserPreferences();
            return new StoreUserPreferencesResponse();
        }
        if (q instanceof GetUserPreferencesRequest) {
            GetUserPreferencesResponse out = new GetUserPreferencesResponse();
            out.setUserPreferences(u.prefs);
            return out;
        }
        if (q instanceof GetMessageOfTheDayRequest) {
            GetMessageOfTheDayResponse out = new GetMessageOfTheDayResponse();
            out.setMessageOfTheDay(myHanded.get(q.getSessionId())[0] = messageOfTheDay(u));
            return out;
        }
        if (q instanceof GetBroadcastMessageRequest) {
            GetBroadcastMessageResponse out = new GetBroadcastMessageResponse();
            out.setBroadcastMessage(myHanded.get(q.getSessionId())[1] = broadcastMessage());
            return out;
        }
        if (q instanceof SendMessageRequest r) {
            System.out.println("Message from " + u.id + " (" + r.getFrom() + ", " + r.getEmailAddress() + ", contact me: "
                    + r.getContactMe() + "): " + r.getSummary() + "\n" + r.getMessage()
                    + (r.getSuportInfo() == null ? "" : "\nSupport info:\n" + r.getSuportInfo()));
            return new SendMessageResponse();
        }
        if (q instanceof StopRequest)
            return new StopResponse();
        throw new Refusal("RequestNotSupported", q.getClass().getName());
    }

    // ---- session

    private String messageOfTheDay(User u) {
        return "Stand-in server at " + myBase + ". " + u.id + ": " + listed(u).size() + " result sets, "
                + u.profiles.size() + " KMP profiles, " + u.alerts.size() + " KMP results.";
    }

    private String broadcastMessage() {
        return mySessions.size() + " session(s) on the stand-in server since " + new Date(myStart) + ".";
    }

    private LogonResponse logon(LogonRequest r) {
        User u = r.getLogonId() == null ? null : myUsers.get(r.getLogonId().trim().toUpperCase());
        if (u == null || !u.password.equals(r.getPassword()))
            throw new Refusal("InvalidLogon", r.getLogonId());
        if (r.getHomeNode() != null && !r.getHomeNode().tag().equalsIgnoreCase(u.home))
            throw new Refusal("WrongHomeNode", u.id, r.getHomeNode().tag());
        if (r.getNewPassword() != null && r.getNewPassword().length() > 0)
            u.password = r.getNewPassword();
        String session = UUID.randomUUID().toString();
        mySessions.put(session, u);
        myHanded.put(session, new String[] { messageOfTheDay(u), broadcastMessage() });
        LogonResponse out = new LogonResponse();
        out.setSessionId(session);
        out.setUserPreferences(u.prefs);
        out.setUserArtifactLimit(ARTIFACT_LIMIT);
        out.setUserArtifactCount(listed(u).size());
        out.setKMPProfileLimit(KMP_PROFILE_LIMIT);
        out.setKMPProfileCount(u.profiles.size());
        out.setPingRequestInterval(60000);
        out.setPingResponseInterval(30000);
        boolean unreviewed = false;
        for (KMPResult k : u.alerts.values())
            unreviewed |= !k.getReport().isReviewed();
        out.setUnReviewedKMPResults(unreviewed);
        return out;
    }

    private PingResponse ping(User u, PingRequest r) {
        long now = System.currentTimeMillis();
        for (KMPProfile p : u.profiles.values())
            if (p.getNextRunDate() != null && p.getNextRunDate().getTime() <= now)
                runProfile(u, p);
        boolean fresh = false;
        for (KMPResult k : u.alerts.values())
            fresh |= k.getReport().getCreationDate().getTime() >= r.getPingTimeStamp();
        PingResponse out = new PingResponse();
        out.setPingTimeStamp(now);
        out.setNewKMPResults(fresh);
        String[] handed = myHanded.get(r.getSessionId());
        out.setNewMessageOfTheDay(!messageOfTheDay(u).equals(handed[0]));
        out.setNewBroadcastMessage(!broadcastMessage().equals(handed[1]));
        return out;
    }

    // ---- result sets

    private Artifact newArtifact(User u, ArtifactType type, String name) {
        Artifact a = new Artifact();
        a.report.setId("A" + myIds.incrementAndGet());
        a.report.setType(type);
        a.report.setName(name);
        a.report.setCreationDate(new Date());
        a.report.setStatus(ArtifactStatus.SUCCEEDED);
        if (type == ArtifactType.SUBSTANCE_SET || type == ArtifactType.SEQUENCE_SET)
            a.report.setCrossoverOptions(CrossoverOption.ALL);
        u.artifacts.put(a.report.getId(), a);
        myArtifacts.put(a.report.getId(), a);
        return a;
    }

    private Artifact artifact(User u, String id) {
        Artifact a = id == null ? null : u.artifacts.get(id);
        if (a == null)
            throw new Refusal("ArtifactNotFound", id);
        return a;
    }

    /** The artifact for a session-less page of this server, such as the ChemPort link. */
    Artifact artifact(String id) {
        return id == null ? null : myArtifacts.get(id);
    }

    private static List<Artifact> listed(User u) {
        List<Artifact> out = new ArrayList<Artifact>();
        for (Artifact a : u.artifacts.values())
            if (a.listed)
                out.add(a);
        return out;
    }

    private static void add(Artifact a, Map<String, String> item) {
        if (a.items.size() < MAX_ANSWERS)
            a.items.add(item);
        a.report.setResultCount(a.items.size());
    }

    /** A new reference or substance set comes in accession-number order, as its Sort By menu first shows; an empty set is refused,
     *  as its screen would open it; Fast research topic and a BLAST report's sequences tell zero themselves. */
    private static <T extends SearchResponse> T found(T out, Artifact a) {
        if (a.report.getType() == ArtifactType.REFERENCE_SET || a.report.getType() == ArtifactType.SUBSTANCE_SET)
            sort(a, DisplayOrderKey.ACCESSION_NUMBER, String.CASE_INSENSITIVE_ORDER);
        if (a.report.getResultCount() == 0 && !(out instanceof FastResearchTopicSearchResponse || out instanceof BLASTSequenceSearchResponse))
            throw new Refusal("NothingFound", a.report.getName());
        out.setArtifactReport(a.report);
        return out;
    }

    /** Sorts the set's answers by their value for the key, in the given order. */
    private static void sort(Artifact a, DisplayOrderKey key, Comparator<String> by) {
        a.items.sort(Comparator.comparing(it -> sortValue(it, key), Comparator.nullsLast(by)));
    }

    /** An answer's value for a sort key, null where it has none (a stable sort keeps those in their order, after the rest): the
     *  accession number is a reference's AN, a sequence's KEY or a substance's RN (padded to sort by number); none has a similarity. */
    private static String sortValue(Map<String, String> it, DisplayOrderKey key) {
        String rn = it.get("RN");
        if (key == DisplayOrderKey.ACCESSION_NUMBER)
            return it.getOrDefault("AN", it.getOrDefault("KEY", rn == null ? null : String.format("%12s", rn)));
        if (key == DisplayOrderKey.TITLE_AND_YEAR && it.get("TI") != null)
            return it.get("TI") + "\t" + it.get("PY");
        return key == DisplayOrderKey.SIMILARITY ? null : it.get("TI");
    }

    private GetArtifactReportsResponse reports(User u, GetArtifactReportsRequest r) {
        List<ArtifactReport> out = new ArrayList<ArtifactReport>();
        for (String id : r.getIds() != null ? Arrays.asList(r.getIds()) : new ArrayList<String>(u.artifacts.keySet())) {
            Artifact a = u.artifacts.get(id);
            if (a == null && r.getIds() != null) {
                ArtifactReport gone = new ArtifactReport();
                gone.setId(id);
                gone.setStatus(ArtifactStatus.DELETED);
                out.add(gone);
            } else if (a != null && (a.listed || r.getIds() != null)) {
                if (a.report.getStatus() == ArtifactStatus.QUEUED)
                    a.report.setStatus(ArtifactStatus.RUNNING);
                else if (a.report.getStatus() == ArtifactStatus.RUNNING)
                    finish(a);
                out.add(a.report);
            }
        }
        GetArtifactReportsResponse resp = new GetArtifactReportsResponse();
        resp.setReports(out.toArray(new ArtifactReport[0]));
        return resp;
    }

    private ArtifactReport[] delete(User u, String[] ids) {
        List<ArtifactReport> out = new ArrayList<ArtifactReport>();
        for (String id : ids) {
            Artifact a = u.artifacts.remove(id);
            myArtifacts.remove(id);
            u.alerts.remove(id);
            ArtifactReport gone = a != null ? a.report : new ArtifactReport();
            gone.setId(id);
            gone.setStatus(ArtifactStatus.DELETED);
            out.add(gone);
        }
        return out.toArray(new ArtifactReport[0]);
    }

    // ---- BLAST

    private Response submit(User u, SubmitBLASTSearchRequest r, boolean byId) {
        if (listed(u).size() >= ARTIFACT_LIMIT)
            throw new Refusal("ArtifactLimitExceeded", ARTIFACT_LIMIT);
        BLASTQuery query = r.getQuery();
        BLASTProgram p = query.getProgram() == null ? BLASTProgram.BLASTN : query.getProgram();
        if (!byId) {
            String res = StandInBlast.clean(query.getSequence() == null ? "" : query.getSequence(), StandInBlast.queryIsNucleotide(p));
            String bad = res.isEmpty() ? "" : StandInBlast.invalid(res, StandInBlast.queryIsNucleotide(p));
            if (bad != null) {
                InvalidUserInputResponse out = new InvalidUserInputResponse();
                out.setSuccessful(false);
                out.setUserSummaryMessage(new Message("InvalidSequence", new Serializable[] { p.tag() }));
                out.setUserDetailMessage(new Message("InvalidSequenceCharacters", new Serializable[] { bad, p.tag() }));
                return out;
            }
        }
        Artifact a = blast(u, query, byId);
        a.listed = true;
        SubmitBLASTSearchResponse out = new SubmitBLASTSearchResponse();
        out.setArtifactReport(a.report);
        return out;
    }

    /** A queued BLAST result set for a query; the search itself runs when polls finish it. */
    private Artifact blast(User u, BLASTQuery query, boolean byId) {
        BLASTProgram p = query.getProgram() == null ? BLASTProgram.BLASTN : query.getProgram();
        boolean nuc = StandInBlast.queryIsNucleotide(p);
        String label;
        Artifact a;
        if (byId || query.getSequence() == null) {
            label = query.getSequenceId();
            a = newArtifact(u, ArtifactType.BLAST_SEARCH, name(query.getResultName(), p.tag() + " " + label));
            StandInBlast.Entry e = label == null ? null : myBlast.find(label);
            if (e == null)
                a.failure = new Message("SequenceIdNotFound", new Serializable[] { label });
            else if (e.nuc != nuc)
                a.failure = new Message("SequenceKindMismatch", new Serializable[] { label, p.tag() });
            else
                a.residues = e.res;
        } else {
            a = newArtifact(u, ArtifactType.BLAST_SEARCH, null);
            a.residues = StandInBlast.clean(query.getSequence(), nuc);
            label = a.residues.length() > 12 ? a.residues.substring(0, 12) + "... (" + a.residues.length() + ")" : a.residues;
            a.report.setName(name(query.getResultName(), p.tag() + " " + label));
        }
        a.report.setSubType(p);
        a.report.setStatus(ArtifactStatus.QUEUED);
        a.query = query;
        return a;
    }

    private void finish(Artifact a) {
        if (a.failure != null) {
            a.report.setMessage(a.failure);
            a.report.setStatus(ArtifactStatus.FAILED);
        } else {
            a.results = myBlast.search(a.query, a.residues, a.report.getCreationDate());
            a.report.setResultCount(a.results.totalResultCount());
            a.report.setStatus(ArtifactStatus.SUCCEEDED);
        }
        a.report.setCompletionDate(new Date());
    }

    private Artifact finished(User u, String id) {
        Artifact a = artifact(u, id);
        if (a.results == null)
            throw new Refusal("ResultsNotAvailable", id);
        return a;
    }

    private Artifact sequences(User u, BLASTSequenceSearchRequest r) {
        Artifact src = finished(u, r.getId());
        Map<Integer, BLASTResult> byId = new LinkedHashMap<Integer, BLASTResult>();
        for (BLASTPreferredResult p : src.results.results()) {
            byId.put(p.getId(), p);
            for (BLASTResult o : p.redundants())
                byId.put(o.getId(), o);
        }
        Artifact a = newArtifact(u, ArtifactType.SEQUENCE_SET, "Sequences of " + src.report.getName());
        for (int id : ordinals(r.getIndexes())) {
            BLASTResult hit = byId.get(id);
            StandInBlast.Entry e = hit == null ? null : myBlast.find(hit.getKey().getValue());
            if (e != null)
                add(a, fields("KEY", e.key, "COLL", e.coll, "DIV", e.div, "NAME", e.name, "LEN", String.valueOf(e.res.length()), "SEQ", e.res));
        }
        return a;
    }

    private SequenceIdCandidatesResponse sequenceIdCandidates(User u, SequenceIdCandidatesRequest r) {
        String id = r.getSequenceId() == null ? "" : r.getSequenceId().trim();
        Artifact a = newArtifact(u, ArtifactType.GENERIC, "Sequence id " + id);
        List<BLASTSequenceIdType> types = new ArrayList<BLASTSequenceIdType>();
        if (r.getIdType() != null && r.getIdType() != BLASTSequenceIdType.UNKNOWN && BLASTSequenceIdVerifier.verify(id, r.getIdType()))
            types.add(r.getIdType());
        BLASTSequenceIdType[] all = BLASTSequenceIdVerifier.verifyAll(id);
        for (int i = 0; all != null && i < all.length; i++)
            if (!types.contains(all[i]))
                types.add(all[i]);
        StandInBlast.Entry e = id.isEmpty() ? null : myBlast.find(id);
        BLASTSequenceIdCandidate[] out = new BLASTSequenceIdCandidate[types.size()];
        for (int i = 0; i < out.length; i++)
            out[i] = new BLASTSequenceIdCandidate(id + (e != null ? " " + e.name : ""), i + 1, types.get(i));
        a.report.setResultCount(out.length);
        SequenceIdCandidatesResponse resp = new SequenceIdCandidatesResponse();
        resp.setArtifactReport(a.report);
        resp.setCandidates(out);
        return resp;
    }

    // ---- KMP

    private static Date next(Date last, KMPFrequency f) {
        Calendar c = Calendar.getInstance();
        c.setTime(last == null ? new Date() : last);
        if (f == KMPFrequency.MONTHLY)
            c.add(Calendar.MONTH, 1);
        else if (f == KMPFrequency.QUARTERLY)
            c.add(Calendar.MONTH, 3);
        else
            c.add(Calendar.DATE, f == KMPFrequency.DAILY ? 1 : f == KMPFrequency.SEMI_WEEKLY ? 3 : f == KMPFrequency.BI_WEEKLY ? 14 : 7);
        return c.getTime();
    }

    /** Runs a profile's query now: its results come as a KMP result whose id is the report's. */
    private void runProfile(User u, KMPProfile p) {
        Artifact a = blast(u, (BLASTQuery) p.getQuery(), false);
        a.report.setName(p.getName() + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(a.report.getCreationDate()));
        finish(a);
        KMPResult k = new KMPResult();
        k.setId(a.report.getId());
        k.setProfileId(p.getId());
        k.setProfileName(p.getName());
        k.setReport(a.report);
        u.alerts.put(k.getId(), k);
        p.setLastRunDate(a.report.getCreationDate());
        p.setNextRunDate(next(p.getLastRunDate(), p.getFrequency()));
    }

    private KMPProfile profile(User u, String id) {
        KMPProfile p = id == null ? null : u.profiles.get(id);
        if (p == null)
            throw new Refusal("KMPProfileNotFound", id);
        return p;
    }

    private GetKMPProfilesResponse profiles(User u, GetKMPProfilesRequest r) {
        List<KMPProfile> out = new ArrayList<KMPProfile>();
        for (String id : r.getIds() != null ? Arrays.asList(r.getIds()) : new ArrayList<String>(u.profiles.keySet())) {
            KMPProfile p = profile(u, id);
            if (!r.getQueryRequired()) {
                try {
                    p = p.cloneKMPProfile();
                } catch (CloneNotSupportedException e) {
                    throw new IllegalStateException(e);
                }
                p.setQuery(null);
            }
            out.add(p);
        }
        GetKMPProfilesResponse resp = new GetKMPProfilesResponse();
        resp.setProfiles(out.toArray(new KMPProfile[0]));
        return resp;
    }

    private GetKMPResultsResponse alerts(User u, GetKMPResultsRequest r) {
        List<KMPResult> out = new ArrayList<KMPResult>();
        Set<String> ids = r.getIds() == null ? null : new HashSet<String>(Arrays.asList(r.getIds()));
        for (KMPResult k : u.alerts.values())
            if (ids != null ? ids.contains(k.getId()) : k.getReport().getCreationDate().getTime() >= r.getTimestamp())
                out.add(k);
        GetKMPResultsResponse resp = new GetKMPResultsResponse();
        resp.setTimestamp(System.currentTimeMillis());
        resp.setResults(out.toArray(new KMPResult[0]));
        return resp;
    }

    // ---- reference and substance searches

    private static String name(String given, String computed) {
        String n = given != null && given.trim().length() > 0 ? given.trim() : computed;
        return n != null && n.length() > 100 ? n.substring(0, 100) : n;
    }

    private static int hits(String text, int max) {
        return 1 + Math.abs(text.toLowerCase().hashCode() % max);
    }

    /** Ids split as their screen takes them: document ids one a line (they hold spaces), substance ids also on spaces. */
    private static List<String> tokens(String text, String separator) {
        List<String> out = new ArrayList<String>();
        for (String t : (text == null ? "" : text).split(separator))
            if (t.trim().length() > 0)
                out.add(t.trim());
        return out;
    }

    private static List<String> concepts(String phrase) {
        List<String> out = new ArrayList<String>();
        for (String w : (phrase == null ? "" : phrase).toLowerCase().split("[^\\p{L}\\p{N}-]+"))
            if (w.length() > 0 && !STOP.contains(w) && !out.contains(w))
                out.add(w);
        return out;
    }

    /** "1-3,5" as 1, 2, 3, 5 (also plain comma lists of ids). */
    static List<Integer> ordinals(String spec) {
        List<Integer> out = new ArrayList<Integer>();
        for (String part : (spec == null ? "" : spec).split(",")) {
            String[] ends = part.trim().split("\\s*-\\s*");
            if (ends[0].length() == 0)
                continue;
            int from = Integer.parseInt(ends[0]), to = ends.length > 1 ? Integer.parseInt(ends[1]) : from;
            for (int i = from; i <= to && out.size() < 10 * MAX_ANSWERS; i++)
                out.add(i);
        }
        return out;
    }

    private static Map<String, String> fields(String... kv) {
        Map<String, String> f = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < kv.length; i += 2)
            f.put(kv[i], kv[i + 1]);
        return f;
    }

    private static String pick(Random r, String[] from) {
        return from[r.nextInt(from.length)];
    }

    private static String casRN(long n) {
        String d = String.valueOf(Math.abs(n) % 9999900 + 100);
        int check = 0;
        for (int i = 0; i < d.length(); i++)
            check += (d.length() - i) * (d.charAt(i) - '0');
        return d.substring(0, d.length() - 2) + "-" + d.substring(d.length() - 2) + "-" + check % 10;
    }

    /** A reference made from a seed, with one field fixed by the search (AUT, ORG, TOPIC or AN). */
    private Map<String, String> reference(String seed, String field, String value) {
        Random r = new Random(seed.hashCode());
        Set<String> authors = new LinkedHashSet<String>();
        if ("AUT".equals(field))
            authors.add(value);
        for (int n = 1 + r.nextInt(3); authors.size() < n + ("AUT".equals(field) ? 1 : 0); )
            authors.add(pick(r, LAST) + ", " + (char) ('A' + r.nextInt(26)) + ".");
        String term = pick(r, TERMS), topic = "TOPIC".equals(field) ? value : pick(r, TERMS);
        int year = 1990 + r.nextInt(35);
        Journal j = myJournals.get(r.nextInt(myJournals.size()));
        return fields("TI", Character.toUpperCase(topic.charAt(0)) + topic.substring(1) + " and " + term + ": " + pick(r, new String[] {
                    "a study", "new findings", "mechanisms", "a review", "applications" }),
                "AUT", String.join("; ", authors),
                "JN", j.getTitle(), "PY", String.valueOf(year),
                "AN", "AN".equals(field) ? value : year + ":" + (100000 + r.nextInt(900000)),
                "ORG", "ORG".equals(field) ? value : pick(r, ORGS),
                "SEC", pick(r, SECTIONS), "DB", pick(r, DBS), "DT", pick(r, DOCTYPES), "LA", pick(r, LANGUAGES),
                "IT", term + "; " + pick(r, TERMS), "ST", topic + " " + pick(r, new String[] { "regulation", "assay", "expression" }),
                "RN", casRN(r.nextLong()) + "; " + casRN(r.nextLong()),
                "AB", "The " + topic + " was examined with respect to " + term + " (" + j.getTitle() + ", " + year + ").");
    }

    private Artifact references(User u, String given, String computed, int count, String field, String value) {
        Artifact a = newArtifact(u, ArtifactType.REFERENCE_SET, name(given, computed));
        for (int i = 0; i < count; i++)
            add(a, reference(value + "/" + i, field, value));
        return a;
    }

    private static Map<String, String> substance(String seed, String rn, String mf, String name) {
        Random r = new Random(seed.hashCode());
        return fields("RN", rn != null ? rn : casRN(r.nextLong()),
                "MF", mf != null ? mf : "C" + (2 + r.nextInt(30)) + "H" + (2 + r.nextInt(40)) + "N" + (1 + r.nextInt(4)) + "O" + (1 + r.nextInt(6)),
                "CN", name);
    }

    private Artifact formula(User u, MolecularFormulaSearchRequest r) {
        String f = r.getFormula() == null ? "" : r.getFormula().replaceAll("\\s+", "");
        Matcher m = Pattern.compile("([A-Z][a-z]?)(\\d*)").matcher(f);
        Map<String, Integer> atoms = new LinkedHashMap<String, Integer>();
        int end = 0, total = 0;
        while (m.find() && m.start() == end) {
            int n = m.group(2).isEmpty() ? 1 : Integer.parseInt(m.group(2));
            atoms.merge(m.group(1), n, Integer::sum);
            total += n;
            end = m.end();
        }
        if (end == 0 || end != f.length())
            throw new Refusal("InvalidFormula", r.getFormula());
        List<String> order = new ArrayList<String>(atoms.keySet());
        Collections.sort(order);
        if (order.remove("C")) {
            order.add(0, "C");
            if (order.remove("H"))
                order.add(1, "H");
        }
        StringBuilder mf = new StringBuilder();
        for (String e : order)
            mf.append(e).append(atoms.get(e) > 1 ? String.valueOf(atoms.get(e)) : "");
        Artifact a = newArtifact(u, ArtifactType.SUBSTANCE_SET, name(r.getResultName(), "Formula " + mf));
        for (int i = 1; i <= Math.min(total, 60); i++)
            add(a, substance(mf + "/" + i, null, mf.toString(), "Isomer " + i + " of " + mf));
        return a;
    }

    // ---- candidates

    private static Set<String> spellings(String last, boolean alternative) {
        Set<String> out = new LinkedHashSet<String>();
        out.add(last);
        if (alternative)
            for (String[] s : new String[][] { { "ph", "f" }, { "f", "ph" }, { "ss", "s" }, { "y", "i" }, { "i", "y" }, { "sen", "son" },
                    { "son", "sen" }, { "k", "c" }, { "c", "k" }, { "tt", "t" } })
                if (last.toLowerCase().contains(s[0])) {
                    String v = last.replaceFirst("(?i)" + s[0], s[1]);
                    out.add(last.length() > 0 && Character.isUpperCase(last.charAt(0)) ? Character.toUpperCase(v.charAt(0)) + v.substring(1) : v);
                }
        return out;
    }

    private AuthorCandidatesResponse authorCandidates(User u, AuthorCandidatesRequest r) {
        String last = r.getLastName() == null ? "" : r.getLastName().trim();
        String first = r.getFirstName() == null ? "" : r.getFirstName().trim();
        String middle = r.getMiddleName() == null ? "" : r.getMiddleName().trim();
        List<String[]> names = new ArrayList<String[]>();
        for (String l : spellings(last, r.useAltSpelling()))
            for (String[] fm : new String[][] { { first, middle }, { first, "" }, { initial(first), initial(middle) }, { initial(first), "" } })
                if (!containsIgnoreCase(names, l, fm[0], fm[1]))
                    names.add(new String[] { l, fm[0], fm[1] });
        names.sort((x, y) -> (x[0] + "\t" + x[1] + "\t" + x[2]).compareToIgnoreCase(y[0] + "\t" + y[1] + "\t" + y[2]));
        Artifact a = newArtifact(u, ArtifactType.GENERIC, "Author candidates for " + last);
        AuthorCandidate[] out = new AuthorCandidate[names.size()];
        for (int i = 0; i < out.length; i++) {
            String[] n = names.get(i);
            String full = n[0] + (n[1].isEmpty() && n[2].isEmpty() ? "" : ", " + (n[1] + " " + n[2]).trim());
            out[i] = new AuthorCandidate(n[0], n[1], n[2], i + 1, hits(full, 40));
            out[i].setPerfectMatch(n[0].equals(last) && n[1].equals(first) && n[2].equals(middle));
            a.candidates.add(new String[] { full, String.valueOf(out[i].getHits()) });
        }
        a.report.setResultCount(out.length);
        AuthorCandidatesResponse resp = found(new AuthorCandidatesResponse(), a);
        resp.setCandidates(out);
        return resp;
    }

    private static String initial(String name) {
        return name.length() > 1 ? name.substring(0, 1) + "." : name;
    }

    private static boolean containsIgnoreCase(List<String[]> names, String... n) {
        for (String[] o : names)
            if (o[0].equalsIgnoreCase(n[0]) && o[1].equalsIgnoreCase(n[1]) && o[2].equalsIgnoreCase(n[2]))
                return true;
        return false;
    }

    private ResearchTopicCandidatesResponse topicCandidates(User u, ResearchTopicCandidatesRequest r) {
        List<String> words = concepts(r.getPhrase());
        List<String[]> found = new ArrayList<String[]>();
        if (words.size() > 1) {
            String all = String.join(", ", words.subList(0, words.size() - 1)) + " and " + words.get(words.size() - 1);
            int close = hits(String.join(" ", words), 30);
            found.add(new String[] { all + " closely associated with one another", String.valueOf(close), String.join(" ", words) });
            found.add(new String[] { all + " present anywhere in the reference", String.valueOf(close + hits(all, 60)), String.join(" ", words) });
        }
        for (String w : words)
            found.add(new String[] { "concept \"" + w + "\"", String.valueOf(hits(w, 80)), w });
        Artifact a = newArtifact(u, ArtifactType.GENERIC, "Topic candidates for " + r.getPhrase());
        ResearchTopicCandidate[] out = new ResearchTopicCandidate[found.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = new ResearchTopicCandidate(found.get(i)[0], i + 1, Integer.parseInt(found.get(i)[1]));
            a.candidates.add(new String[] { found.get(i)[2], found.get(i)[1] });
        }
        a.report.setResultCount(out.length);
        ResearchTopicCandidatesResponse resp = found(new ResearchTopicCandidatesResponse(), a);
        resp.setCandidates(out);
        return resp;
    }

    /** References for the chosen candidates of a candidate set, as many as their hits. */
    private Artifact candidateSearch(User u, String candidatesId, String indexes, String given, String field) {
        Artifact c = artifact(u, candidatesId);
        List<String> chosen = new ArrayList<String>();
        int count = 0;
        for (int i : ordinals(indexes))
            if (i >= 1 && i <= c.candidates.size()) {
                chosen.add(c.candidates.get(i - 1)[0]);
                count += Integer.parseInt(c.candidates.get(i - 1)[1]);
            }
        Artifact a = newArtifact(u, ArtifactType.REFERENCE_SET, name(given, String.join("; ", chosen)));
        for (int i = 0, k = 0; k < count && !chosen.isEmpty(); k++, i = (i + 1) % chosen.size())
            add(a, reference(chosen.get(i) + "/" + k, field, chosen.get(i)));
        return a;
    }

    private static List<String> values(Map<String, String> item, String field) {
        String v = item.get(field);
        return v == null ? new ArrayList<String>() : Arrays.asList(v.split("; "));
    }

    private TextAnalyzeCandidatesResponse analyzeCandidates(User u, TextAnalyzeCandidatesRequest r) {
        Artifact src = artifact(u, r.getSourceId());
        List<Integer> scope = ordinals(r.getSourceIndexes());
        if (scope.isEmpty())
            for (int i = 1; i <= src.items.size(); i++)
                scope.add(i);
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (int i : scope)
            if (i >= 1 && i <= src.items.size())
                for (String v : values(src.items.get(i - 1), r.getAnalysisType()))
                    counts.merge(v, 1, Integer::sum);
        List<String> order = new ArrayList<String>(counts.keySet());
        order.sort((x, y) -> counts.get(y) - counts.get(x) != 0 ? counts.get(y) - counts.get(x) : x.compareToIgnoreCase(y));
        Artifact a = newArtifact(u, ArtifactType.GENERIC, "Analysis of " + src.report.getName() + " by " + r.getAnalysisType());
        a.source = src.report.getId();
        a.field = r.getAnalysisType();
        a.scope = scope;
        TextAnalyzeCandidate[] out = new TextAnalyzeCandidate[order.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = new TextAnalyzeCandidate(order.get(i), i + 1, counts.get(order.get(i)));
            a.candidates.add(new String[] { order.get(i), String.valueOf(counts.get(order.get(i))) });
        }
        a.report.setResultCount(out.length);
        TextAnalyzeCandidatesResponse resp = found(new TextAnalyzeCandidatesResponse(), a);
        resp.setCandidates(out);
        return resp;
    }

    private Artifact analyzeSearch(User u, TextAnalyzeSearchRequest r) {
        Artifact c = artifact(u, r.getId());
        Artifact src = artifact(u, c.source);
        Set<String> chosen = new HashSet<String>();
        for (int i : ordinals(r.getIndexes()))
            if (i >= 1 && i <= c.candidates.size())
                chosen.add(c.candidates.get(i - 1)[0]);
        Artifact a = newArtifact(u, ArtifactType.REFERENCE_SET, src.report.getName() + " (" + c.field + ": " + String.join("; ", chosen) + ")");
        for (int i : c.scope)
            if (i >= 1 && i <= src.items.size() && !Collections.disjoint(chosen, values(src.items.get(i - 1), c.field)))
                add(a, src.items.get(i - 1));
        return a;
    }

    private Artifact authorRefine(User u, AuthorRefineRequest r) {
        Artifact src = artifact(u, r.getTargetId());
        String last = r.getLastName() == null ? "" : r.getLastName().trim();
        String first = r.getFirstName() == null ? "" : r.getFirstName().trim();
        Set<String> lasts = new HashSet<String>();
        for (String l : spellings(last, r.useAltSpelling()))
            lasts.add(l.toLowerCase());
        Artifact a = newArtifact(u, ArtifactType.REFERENCE_SET, name(r.getResultName(), src.report.getName() + " (author " + last + ")"));
        for (Map<String, String> item : src.items)
            for (String au : values(item, "AUT")) {
                String[] n = au.split(",\\s*", 2);
                if (lasts.contains(n[0].toLowerCase()) && (first.isEmpty() || n.length > 1 && n[1].regionMatches(true, 0, first, 0, 1))) {
                    add(a, item);
                    break;
                }
            }
        return a;
    }

    // ---- display

    private static Object hidden(Object o, Class<?> c, String field) {
        try {
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String encode(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    /** One DisplayItem per ordinal, in order; the layout (COMPACT ... FULL) sets how much is shown. */
    private static String display(Artifact a, List<Integer> ordinals, DisplayLayout layout) {
        Object type = layout == null ? null : hidden(layout, DisplayLayout.class, "myType");
        String how = type == null ? "STANDARD" : ((TNGEnumerationCase) type).tag();
        boolean more = how.equals("SUMMARY") || how.equals("FULL"), full = how.equals("FULL"), compact = how.equals("COMPACT");
        StringBuilder x = new StringBuilder("<DisplayResponse>");
        for (int n : ordinals) {
            Map<String, String> it = n >= 1 && n <= a.items.size() ? a.items.get(n - 1) : null;
            x.append("<DisplayItem><DisplayBody>");
            if (it == null) {
                x.append(esc("Answer " + n + " is not in " + a.report.getName()));
            } else if (a.report.getType() == ArtifactType.SUBSTANCE_SET) {
                x.append("<registry_link title=\"").append(esc(it.get("RN"))).append("\" casrn=\"").append(esc(it.get("RN"))).append("\"/>");
                x.append(esc("  " + it.get("MF"))).append(compact ? "" : "<linebreak/>" + esc(it.get("CN")));
            } else if (a.report.getType() == ArtifactType.SEQUENCE_SET) {
                x.append("<bold>").append(esc(it.get("KEY"))).append("</bold>").append(esc(" (" + it.get("COLL") + ") " + it.get("NAME")));
                if (!compact)
                    x.append("<linebreak/>").append(esc("Length: " + it.get("LEN") + ", division " + it.get("DIV")));
                for (int i = 0; more && i < it.get("SEQ").length(); i += 60)
                    x.append("<linebreak/>").append(esc(it.get("SEQ").substring(i, Math.min(i + 60, it.get("SEQ").length()))));
            } else {
                x.append("<bold>").append(esc(it.get("TI"))).append("</bold>");
                if (compact) {
                    x.append(esc(" (" + it.get("PY") + ")"));
                } else {
                    x.append("<linebreak/>").append(esc(it.get("AUT"))).append("<linebreak/><italic>").append(esc(it.get("JN")))
                     .append("</italic>").append(esc(", " + it.get("PY") + "; " + it.get("DT") + "; " + it.get("LA")))
                     .append("<linebreak/>").append(esc("AN " + it.get("AN") + " (" + it.get("DB") + ")")).append(" <ChemportLink/>");
                }
                if (more)
                    x.append("<linebreak/>").append(esc(it.get("AB")));
                if (full) {
                    x.append("<linebreak/>").append(esc("Organization: " + it.get("ORG"))).append("<linebreak/>")
                     .append(esc("Section: " + it.get("SEC"))).append("<linebreak/>").append(esc("Index terms: " + it.get("IT")))
                     .append("<linebreak/>").append(esc("Supplementary terms: " + it.get("ST"))).append("<linebreak/>Substances:");
                    for (String rn : values(it, "RN"))
                        x.append(" <registry_link title=\"").append(esc(rn)).append("\" casrn=\"").append(esc(rn)).append("\"/>");
                }
            }
            x.append("</DisplayBody></DisplayItem>");
        }
        return x.append("</DisplayResponse>").toString();
    }

    /** The ChemPort page this server offers for GetChemPortURL's link: the chosen answers' full-text entries. */
    String chemPortPage(String id, String elements) {
        Artifact a = artifact(id);
        StringBuilder h = new StringBuilder("<html><head><title>ChemPort</title></head><body><h1>Full text</h1>");
        if (a == null)
            return h.append("<p>No result set ").append(esc(id)).append(".</p></body></html>").toString();
        h.append("<p>").append(esc(a.report.getName())).append("</p><ol>");
        for (int n : ordinals(elements))
            if (n >= 1 && n <= a.items.size()) {
                Map<String, String> it = a.items.get(n - 1);
                h.append("<li value=\"").append(n).append("\">").append(esc(it.containsKey("TI") ? it.get("TI") + " - " + it.get("JN")
                        + ", " + it.get("PY") + " (AN " + it.get("AN") + ")" : String.valueOf(it.values()))).append("</li>");
            }
        return h.append("</ol></body></html>").toString();
    }
}
