/*
 * Stand-in for the remote server: the BLAST search of StandInServer. It reads the small sequence
 * file next to it and aligns a query against it without gaps (best diagonal segment holding a
 * seed word), translating nucleotides in three frames for BLASTX, TBLASTN and TBLASTX. Sequences
 * with identical residues become one preferred result with the others as its redundants.
 */
package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.fentaro.delta2.protocol.so.blast.BLASTBucket;
import org.fentaro.delta2.protocol.so.blast.BLASTBuckets;
import org.fentaro.delta2.protocol.so.blast.BLASTDatabaseSubset;
import org.fentaro.delta2.protocol.so.blast.BLASTMatchEntry;
import org.fentaro.delta2.protocol.so.blast.BLASTPreferredResult;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;
import org.fentaro.delta2.protocol.so.blast.BLASTQuery;
import org.fentaro.delta2.protocol.so.blast.BLASTRedundantResult;
import org.fentaro.delta2.protocol.so.blast.BLASTResultKey;
import org.fentaro.delta2.protocol.so.blast.BLASTResults;

final class StandInBlast {

    /** One sequence of the file: >key|collection|chain|division|description. */
    static final class Entry {
        final String key, coll, chain, div, name, res;
        final boolean nuc;

        Entry(String[] head, String res) {
            key = head[0];
            coll = head[1];
            chain = head[2].length() > 0 ? head[2] : null;
            div = head[3];
            name = head[4];
            this.res = res;
            nuc = !coll.endsWith("P");
        }
    }

    private static final String CODE = "FFLLSSSSYY**CC*WLLLLPPPPHHQQRRRRIIIMTTTTNNKKSSRRVVVVAAAADDEEGGGG";
    private static final String BASES = "TCAG";
    private static final String NUC = "ACGTNRYKMSWBDHV";
    private static final String PROT = "ACDEFGHIKLMNPQRSTVWYBZXUO*";
    private static final String[] GROUPS = { "ILMV", "FWY", "KRH", "DE", "NQ", "ST", "AG" };
    private static final int[] BUCKETS = { 0, 40, 50, 80, 200, Integer.MAX_VALUE };

    private final List<Entry> myEntries = new ArrayList<Entry>();

    StandInBlast(File file) throws IOException {
        String[] head = null;
        StringBuilder res = new StringBuilder();
        for (String line : Files.readAllLines(file.toPath())) {
            if (line.startsWith(">")) {
                if (head != null)
                    myEntries.add(new Entry(head, res.toString()));
                head = (line.substring(1) + "|||||").split("\\|", -1);
                res.setLength(0);
            } else if (!line.startsWith("#")) {
                res.append(line.trim().toUpperCase());
            }
        }
        if (head != null)
            myEntries.add(new Entry(head, res.toString()));
    }

    /** The entry with this key, or with this description, ignoring case; null if none. */
    Entry find(String id) {
        for (Entry e : myEntries)
            if (e.key.equalsIgnoreCase(id.trim()) || e.name.equalsIgnoreCase(id.trim()))
                return e;
        return null;
    }

    static boolean queryIsNucleotide(BLASTProgram p) {
        return p == BLASTProgram.BLASTN || p == BLASTProgram.BLASTX || p == BLASTProgram.TBLASTX;
    }

    /** Residues of a typed sequence: FASTA title lines, blanks and digits dropped, upper case. */
    static String clean(String text, boolean nuc) {
        StringBuilder b = new StringBuilder();
        for (String line : text.split("\r?\n|\r"))
            if (!line.trim().startsWith(">"))
                for (char c : line.toCharArray())
                    if (!Character.isWhitespace(c) && !Character.isDigit(c))
                        b.append(nuc && Character.toUpperCase(c) == 'U' ? 'T' : Character.toUpperCase(c));
        return b.toString();
    }

    /** The distinct characters that are no residue of the kind, or null when all are. */
    static String invalid(String res, boolean nuc) {
        StringBuilder bad = new StringBuilder();
        for (char c : res.toCharArray())
            if ((nuc ? NUC : PROT).indexOf(c) < 0 && bad.indexOf(String.valueOf(c)) < 0)
                bad.append(c);
        return bad.length() > 0 ? bad.toString() : null;
    }

    private static String translate(String nuc, int frame) {
        StringBuilder b = new StringBuilder();
        for (int i = frame; i + 3 <= nuc.length(); i += 3) {
            int a = BASES.indexOf(nuc.charAt(i)), m = BASES.indexOf(nuc.charAt(i + 1)), z = BASES.indexOf(nuc.charAt(i + 2));
            b.append(a < 0 || m < 0 || z < 0 ? 'X' : CODE.charAt(a * 16 + m * 4 + z));
        }
        return b.toString();
    }

    private static int group(char c) {
        for (int g = 0; g < GROUPS.length; g++)
            if (GROUPS[g].indexOf(c) >= 0)
                return g;
        return -1 - c;
    }

    /**
     * Protein pairs score 5 when identical, 1 when in the same group, -2 otherwise and -4 against
     * a stop, with no substitution matrix, unlike BLAST, whose protein programs score pairs with a
     * matrix (BLOSUM62 by default).
     */
    private static int score(char a, char b, boolean nuc, int reward, int penalty) {
        if (nuc)
            return a == b && a != 'N' ? reward : penalty;
        if (a == '*' || b == '*')
            return -4;
        if (a == b)
            return a == 'X' ? -1 : 5;
        return group(a) == group(b) ? 1 : -2;
    }

    /** Best ungapped segment of a against b holding a run of word identities: {score, aStart, bStart, length}. */
    private static int[] align(String a, String b, boolean nuc, int reward, int penalty, int word) {
        int[] best = null;
        for (int d = -(a.length() - 1); d < b.length(); d++) {
            int cur = 0, start = 0, run = 0, maxRun = 0;
            for (int i = Math.max(0, -d), j = i + d; i < a.length() && j < b.length(); i++, j++) {
                int s = score(a.charAt(i), b.charAt(j), nuc, reward, penalty);
                if (cur <= 0) {
                    cur = 0;
                    start = i;
                    maxRun = 0;
                }
                cur += s;
                run = a.charAt(i) == b.charAt(j) ? run + 1 : 0;
                maxRun = Math.max(maxRun, Math.min(run, i - start + 1));
                if (maxRun >= word && (best == null || cur > best[0]))
                    best = new int[] { cur, start, start + d, i - start + 1 };
            }
        }
        return best;
    }

    private static String format(String pattern, Object... args) {
        return String.format(Locale.ROOT, pattern, args);
    }

    /** Searches the file with a query whose residues are given; the query itself is echoed. */
    BLASTResults search(BLASTQuery query, String res, Date created) {
        BLASTProgram p = query.getProgram() == null ? BLASTProgram.BLASTN : query.getProgram();
        boolean qTr = p == BLASTProgram.BLASTX || p == BLASTProgram.TBLASTX;
        boolean sTr = p == BLASTProgram.TBLASTN || p == BLASTProgram.TBLASTX;
        boolean sNuc = p == BLASTProgram.BLASTN || sTr;
        boolean nuc = p == BLASTProgram.BLASTN;
        int reward = query.getMatchReward() > 0 ? query.getMatchReward() : 1;
        int penalty = query.getMismatchPenalty() == 0 ? -3 : -Math.abs(query.getMismatchPenalty());
        int word = nuc ? (query.getWordSize() > 0 ? query.getWordSize() : 11)
                       : (query.getWordSize() > 0 && query.getWordSize() <= 7 ? query.getWordSize() : 3);
        double cutoff = query.getEValue() > 0 ? query.getEValue() : 10.0;
        int maxAnswers = query.getMaxAnswers() > 0 ? query.getMaxAnswers() : 100;
        Set<String> subsets = new HashSet<String>();
        if (query.getDatabaseSubsets() != null)
            for (BLASTDatabaseSubset s : query.getDatabaseSubsets())
                subsets.add(s.tag());

        List<Entry> searched = new ArrayList<Entry>();
        long letters = 0;
        for (Entry e : myEntries)
            if (e.nuc == sNuc && (subsets.isEmpty() || subsets.contains(e.coll))) {
                searched.add(e);
                letters += sTr ? e.res.length() / 3 : e.res.length();
            }
        int m = qTr ? res.length() / 3 : res.length();
        double lambda = nuc ? 1.374 : 0.267, k = nuc ? 0.711 : 0.041;

        // Best hit per distinct subject residues; the first entry with them is the preferred one.
        Map<String, List<Entry>> groups = new LinkedHashMap<String, List<Entry>>();
        Map<String, BLASTMatchEntry> hits = new LinkedHashMap<String, BLASTMatchEntry>();
        Map<String, Double> bitsOf = new LinkedHashMap<String, Double>();
        for (Entry e : searched) {
            if (groups.containsKey(e.res)) {
                groups.get(e.res).add(e);
                continue;
            }
            int[] best = null;
            int bestQf = 0, bestSf = 0;
            // Only the forward frames 0 to 2 of the given strand are translated, so a frame here
            // is +1 to +3; BLAST's translated programs also use the three reverse-complement
            // frames and can report -1 to -3.
            for (int qf = 0; qf < (qTr ? 3 : 1); qf++)
                for (int sf = 0; sf < (sTr ? 3 : 1); sf++) {
                    int[] h = align(qTr ? translate(res, qf) : res, sTr ? translate(e.res, sf) : e.res, nuc, reward, penalty, word);
                    if (h != null && (best == null || h[0] > best[0])) {
                        best = h;
                        bestQf = qf;
                        bestSf = sf;
                    }
                }
            if (best == null)
                continue;
            double bits = (lambda * best[0] - Math.log(k)) / Math.log(2);
            double eValue = m * (double) letters * Math.pow(2, -bits);
            if (eValue > cutoff)
                continue;
            String qa = (qTr ? translate(res, bestQf) : res).substring(best[1], best[1] + best[3]);
            String sa = (sTr ? translate(e.res, bestSf) : e.res).substring(best[2], best[2] + best[3]);
            StringBuilder marks = new StringBuilder();
            int ids = 0, pos = 0;
            for (int i = 0; i < qa.length(); i++) {
                char a = qa.charAt(i), b = sa.charAt(i);
                boolean positive = !nuc && score(a, b, false, 0, 0) > 0;
                ids += a == b ? 1 : 0;
                pos += a == b || positive ? 1 : 0;
                marks.append(a == b ? (nuc ? '|' : a) : positive ? '+' : ' ');
            }
            BLASTMatchEntry match = new BLASTMatchEntry();
            int qStart = qTr ? bestQf + 3 * best[1] + 1 : best[1] + 1;
            int sStart = sTr ? bestSf + 3 * best[2] + 1 : best[2] + 1;
            match.setScore(String.valueOf(best[0]));
            match.setBits(format("%.1f", bits));
            match.setENum("1");
            match.setEValue(eValue < 1e-180 ? "0.0" : format("%.0e", eValue));
            match.setIdentities(ids);
            match.setPositives(pos);
            match.setGaps(0);
            match.setMatchLength(best[3]);
            match.setMatchStart(qStart);
            match.setMatchEnd(qStart + best[3] * (qTr ? 3 : 1) - 1);
            match.setSubjectStart(sStart);
            match.setSubjectEnd(sStart + best[3] * (sTr ? 3 : 1) - 1);
            match.setQueryAlign(qa);
            match.setAlignMarks(marks.toString());
            match.setSubjectAlign(sa);
            // BLASTN aligns only the query as given against each subject's given strand, so every
            // hit is reported as Plus / Plus; BLAST searches both strands by default and can also
            // report Plus / Minus hits.
            if (nuc)
                match.setStrand("Plus / Plus");
            else if (qTr || sTr)
                match.setFrame(qTr && sTr ? "+" + (bestQf + 1) + " / +" + (bestSf + 1) : "+" + ((qTr ? bestQf : bestSf) + 1));
            List<Entry> members = new ArrayList<Entry>();
            members.add(e);
            groups.put(e.res, members);
            hits.put(e.res, match);
            bitsOf.put(e.res, bits);
        }

        List<String> order = new ArrayList<String>(hits.keySet());
        order.sort((x, y) -> Double.compare(bitsOf.get(y), bitsOf.get(x)));
        boolean trimmed = order.size() > maxAnswers;
        if (trimmed)
            order = order.subList(0, maxAnswers);
        int nextId = order.size() + 1, total = 0;
        BLASTPreferredResult[] results = new BLASTPreferredResult[order.size()];
        List<List<Integer>> bucketIds = new ArrayList<List<Integer>>();
        for (int b = 1; b < BUCKETS.length; b++)
            bucketIds.add(new ArrayList<Integer>());
        for (int r = 0; r < results.length; r++) {
            String key = order.get(r);
            List<Entry> members = groups.get(key);
            Entry e = members.get(0);
            BLASTRedundantResult[] redundants = new BLASTRedundantResult[members.size() - 1];
            for (int i = 1; i < members.size(); i++) {
                Entry o = members.get(i);
                redundants[i - 1] = new BLASTRedundantResult(nextId++, o.name, new BLASTResultKey(o.coll, o.chain, o.key));
            }
            BLASTMatchEntry match = hits.get(key);
            double bits = bitsOf.get(key);
            results[r] = new BLASTPreferredResult(r + 1, e.name, new BLASTResultKey(e.coll, e.chain, e.key), e.div,
                    String.valueOf(e.res.length()), redundants.length, format("%.1f", bits), match.eValue(),
                    redundants, new BLASTMatchEntry[] { match }, -1, -1, -1);
            total += members.size();
            for (int b = 1; b < BUCKETS.length; b++)
                if (bits >= BUCKETS[b - 1] && bits < BUCKETS[b])
                    bucketIds.get(b - 1).add(r + 1);
        }
        BLASTBucket[] buckets = new BLASTBucket[BUCKETS.length - 1];
        for (int b = 0; b < buckets.length; b++)
            buckets[b] = new BLASTBucket(BUCKETS[b + 1], BUCKETS[b], bucketIds.get(b).stream().mapToInt(Integer::intValue).toArray());

        String stats = format("Database: stand-in sequences %s; %d sequences; %d total letters%n"
                + "Program: %s; word size %d; %s; expect %s; max answers %d",
                subsets.isEmpty() ? "(all)" : subsets.toString(), searched.size(), letters, p.tag(), word,
                nuc ? "match/mismatch " + reward + "/" + penalty : "identity 5, similar 1, other -2", cutoff, maxAnswers);
        BLASTResults out = new BLASTResults(new BLASTBuckets(buckets), results, stats, trimmed);
        out.setPreferredResultCount(results.length);
        out.setTotalResultCount(total);
        out.setQueryLength(res.length());
        out.setDescription(query.getResultName() != null ? query.getResultName() : p.tag() + " search");
        out.setTypeName(p.title());
        out.setCreationDate(created);
        out.setCompletionDate(new Date());
        out.setQuery(query);
        return out;
    }
}
