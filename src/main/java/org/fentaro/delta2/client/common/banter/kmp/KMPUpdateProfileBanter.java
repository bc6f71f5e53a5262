/*
 * Shows a dialog that creates or edits a KMP profile, filling it from one of four sources picked
 * in startBantering: a profile object, a profile id fetched from the server, an unsaved query, or
 * an artifact report whose query is fetched first. create must run first because it builds the
 * widgets that later steps fill in. Fetches go through makeRequest, and processResponse turns each
 * reply into a profile that displayProfile pushes into the widgets on the Swing event thread. The
 * name field decides whether Ok is enabled; Ok copies the widget values into myProfile and sends
 * an add or update request, and that reply refreshes the profile list and ends the dialog.
 */
package org.fentaro.delta2.client.common.banter.kmp;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Calendar;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.fentaro.delta2.client.common.appl.DeltaStandaloneClient;
import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterForum;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.client.common.gui.kmp.KMPExpirationMonthView;
import org.fentaro.delta2.client.common.gui.kmp.KMPFrequencyView;
import org.fentaro.delta2.client.common.gui.kmp.KMPQueryView;
import org.fentaro.delta2.protocol.request.AddKMPProfileRequest;
import org.fentaro.delta2.protocol.request.GetBLASTQueryRequest;
import org.fentaro.delta2.protocol.request.GetKMPProfilesRequest;
import org.fentaro.delta2.protocol.request.UpdateKMPProfileRequest;
import org.fentaro.delta2.protocol.response.AddKMPProfileResponse;
import org.fentaro.delta2.protocol.response.GetBLASTQueryResponse;
import org.fentaro.delta2.protocol.response.GetKMPProfilesResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.response.UpdateKMPProfileResponse;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.kmp.KMPProfile;
import org.fentaro.delta2.protocol.so.kmp.KMPQuery;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;
import org.fentaro.tnggui.widget.TNGButton;
import org.fentaro.tnggui.widget.TNGPopup;
import org.fentaro.tnggui.widget.TNGPopupFactory;
import org.fentaro.tnggui.widget.TNGStyle;
import org.fentaro.tnggui.widget.TNGStyles;
import org.fentaro.tngi18n.TNGI18nLocale;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * A KMPUpdateProfileBanter creates or updates a KMP Profile.
 */
public class KMPUpdateProfileBanter extends BanterBase {

    /**
     * Static, so one lock is shared by every instance; getBanterInstanceLock hands it to the base
     * class, and startBantering returns early when allowInstance refuses.
     */
    private static final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();
    
    /**
     * Starts disabled; isOkOk enables it once the name field holds non-blank text of at most 50
     * characters.
     */
    private TNGAction myOKAction = null;
    private KMPProfile myProfile = null;
    /**
     * Name as loaded by displayProfile, with null turned into ""; storeProfile compares the edited
     * name against it to choose between an add and an update.
     */
    private String myOriginalName = null;
    private String myProfileId = null;
    private KMPQuery myQuery = null;
    private ArtifactReport myReport = null;
    private JTextField myProfileName = null;
    private JComboBox myFrequency = null;
    private JComboBox myExpirationMonth = null;
    private JCheckBox myDupDetect = null;
    private KMPQueryView myQueryView = null;
    private JPanel myQueryPane = null;

    /**
     * Each outstanding request is kept so processResponse can pass it to validateRequestResponse
     * together with its reply, after which the field is set back to null.
     */
    private AddKMPProfileRequest myAdd = null;
    private UpdateKMPProfileRequest myUpdate = null;
    private GetBLASTQueryRequest myGetQuery = null;
    private GetKMPProfilesRequest myGetProfiles = null;
    
    private TNGPreferenceValueFactory myPreferenceValueFactory = null;
    private TNGAction mySetEmailAction = null;
    private TNGButton mySetEmailButton = null;
    
    /**
     * Creates this banter with several different ways to obtain the KMP Profile.
     * @param profile       the KMP Profile to update
     * @param profileId     the id of the KMP Profile to update
     * @param query         the KMP Query which has not been added to the database
     * @param report        the ArtifactReport whose query is fetched to build a new KMP Profile
    */
    public void create(KMPProfile profile, String profileId, KMPQuery query, ArtifactReport report) {
        // Only stored here; startBantering chooses the source, with profile first, then a
        // non-empty id, then query, then report.
        myProfile = profile;
        myProfileId = profileId;
        myQuery = query;
        myReport = report;

        JPanel body = BanterStuff.createBodyPanel();
        setBody(body);

        TNGActionContext context = getActionContext();
        
        myOKAction = TNGActionFactory.create(context, "Ok");
        myOKAction.setEnabled(false);
        
        mySetEmailAction = TNGActionFactory.create(context, "PrefEditor_KMP");
        mySetEmailButton = new TNGButton(mySetEmailAction, new TNGStyles(TNGStyle.LONG_LABEL));
        mySetEmailButton = new TNGButton(mySetEmailAction);
        mySetEmailButton.setText(TNGI18nMessages.message("KMPUpdateProfileBanterSetEmailButtonLabel"));

        Font normFont = TNGApplication.getDialogFont();
        Font fixedFont = TNGApplication.getDialogFixedFont();
        
        // Profile Name
        JLabel profileNameLabel = new JLabel(TNGI18nMessages.message("KMPUpdateProfileBanterNameLabel"));
        profileNameLabel.setFont(normFont);
        myProfileName = new JTextField("", 40);
        myProfileName.setFont(fixedFont);
        registerTextComponent(myProfileName);
        // Every change to the name text re-runs isOkOk, including the setText in displayProfile
        // and the truncation done by isOkOk itself, so the Ok state follows the text.
        myProfileName.getDocument().addDocumentListener(
            new DocumentListener() {
                public void changedUpdate(DocumentEvent e) {
                    isOkOk();
                }
                public void insertUpdate(DocumentEvent e) {
                    isOkOk();
                }
                public void removeUpdate(DocumentEvent e) {
                    isOkOk();
                }
        });
        setInitialFocus(myProfileName);

        // Database
        JLabel databaseLabel = new JLabel(TNGI18nMessages.message("KMPUpdateProfileBanterDatabaseLabel"));
        databaseLabel.setFont(normFont);
        JComboBox database = new JComboBox(new String[]{"REGISTRY"});
        database.setEditable(false);
        database.setFont(normFont);

        // Frequency
        JLabel frequencyLabel = new JLabel(TNGI18nMessages.message("KMPUpdateProfileBanterFrequencyLabel"));
        frequencyLabel.setFont(normFont);
        // Items are KMPFrequencyView objects; updateProfile casts the selected item back to read
        // the frequency.
        myFrequency = new JComboBox(KMPFrequencyView.getAllowedFrequencyViews());
        myFrequency.setEditable(false);
        myFrequency.setFont(normFont);

        // ExpirationMonth
        JLabel expirationMonthLabel = new JLabel(TNGI18nMessages.message("KMPUpdateProfileBanterExpirationMonthLabel"));
        expirationMonthLabel.setFont(normFont);
        myExpirationMonth = new JComboBox(KMPExpirationMonthView.getExpirationMonthViews());
        myExpirationMonth.setEditable(false);
        myExpirationMonth.setFont(fixedFont);

        // Skip Duplicate Detection
        myDupDetect = new JCheckBox(TNGI18nMessages.message("KMPUpdateProfileBanterDupDetectLabel"));
        myDupDetect.setFont(normFont);
        
        JPanel headerPane = BanterStuff.createSectionPanel();
        
        // query prompt
        TextDisplayArea prompt = new TextDisplayArea(normFont, TNGI18nMessages.message("KMPUpdateProfileBanterPrompt"), 40);
        
        myQueryPane = BanterStuff.createSectionPanel();
        
        // The body is a single column: header in row 0, prompt in row 1 and the query pane in row
        // 2, whose weighty of 1.0 gives it all extra vertical space.
        int row = 0;
        body.add(headerPane,
                new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0), 0, 0));
        row++;
        body.add(prompt,
            new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(14, 0, 0, 0), 0, 0));
        body.add(myQueryPane,
                new GridBagConstraints(0, ++row, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                    new Insets(14, 0, 0, 0), 0, 0));

        // Row numbering restarts for the header pane's own grid.
        row = 0;

        headerPane.add(profileNameLabel,
                new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));
        headerPane.add(myProfileName,
                new GridBagConstraints(1, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 6, 0, 0), 0, 0));
        headerPane.add(databaseLabel,
                new GridBagConstraints(0, ++row, 1, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE,
                    new Insets(6, 0, 0, 0), 0, 0));
        headerPane.add(database,
                new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(6, 6, 0, 0), 0, 0));
        headerPane.add(frequencyLabel,
                new GridBagConstraints(2, row, 1, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE,
                    new Insets(6, 14, 0, 0), 0, 0));
        headerPane.add(myFrequency,
                new GridBagConstraints(3, row, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(6, 6, 0, 0), 0, 0));
        headerPane.add(expirationMonthLabel,
                new GridBagConstraints(4, row, 1, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE,
                    new Insets(6, 14, 0, 0), 0, 0));
        headerPane.add(myExpirationMonth,
                new GridBagConstraints(5, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(6, 6, 0, 0), 0, 0));
        headerPane.add(myDupDetect,
                new GridBagConstraints(0, ++row, 4, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));
        headerPane.add(mySetEmailButton,
                new GridBagConstraints(1, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE,
                    new Insets(0, 6, 0, 0), 0, 0));
        mySetEmailButton.addTNGActionListener(this);
        // A 200-pixel strut gives the query pane height before any query view exists.
        insertQueryView(Box.createVerticalStrut(200));
    }

    /**
     * Needs myProfile to be non-null. All values are read from the profile on the calling thread
     * into final locals, and only the widget changes are posted with invokeLater. Setting the name
     * text fires the document listener, so Ok becomes enabled when the loaded name is not blank.
     */
    private void displayProfile() {
        myProfileId = myProfile.getId();
        myQuery = myProfile.getQuery();
        final KMPQueryView newView = KMPQueryView.create(myQuery);
        myOriginalName = myProfile.getName();
        // A null name becomes "" so setText and the equals test in storeProfile both get a string.
        if (myOriginalName == null) myOriginalName = "";
        final boolean dupDetect = myProfile.doDupDetect();
        final KMPFrequencyView freq = new KMPFrequencyView(myProfile.getFrequency());
        final KMPExpirationMonthView expirationMonth =
            new KMPExpirationMonthView(myProfile.getExpirationMonth(), myProfile.getExpirationYear());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                myProfileName.setText(myOriginalName);
                myFrequency.setSelectedItem(freq);
                myExpirationMonth.setSelectedItem(expirationMonth);
                myDupDetect.setSelected(!dupDetect);
                // The previous view is released and taken out before the new one goes into the
                // same grid cell.
                if (myQueryView != null) {
                    myQueryView.release();
                    myQueryPane.remove(myQueryView);
                }
                myQueryView = newView;
                insertQueryView(myQueryView);
                myProfileName.setCaretPosition(0);
                setFocus(myProfileName);
                // Clears the progress message and re-enables the dialog that fetchProfileFromId or
                // createProfileFromReport disabled.
                forumMessage("");
                forumNotWaiting();
                forumEnabled();
                forumContentChanged();
            }
        });
    }
    
    /**
     * Every view is placed in cell (0,0) of the query pane and stretched in both directions.
     */
    private void insertQueryView(Component view) {
        myQueryPane.add(view, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0)
            );
    }
    
    public void initBanter() {
        super.initBanter();
        signal("_KMP_BUILD_PROFILE_DELTA_BANTER");
    }
    
    protected BanterInstanceLock getBanterInstanceLock() {
        return MyInstanceLock;
    }
    
    public void startBantering() {
        super.startBantering();
        // Stops here when the instance lock refuses another dialog.
        if (!allowInstance()) return;

        if (myProfile != null) {
            myProfileId = myProfile.getId();
            // A profile without a query is fetched again by id; a query passed in separately
            // replaces the profile's own before display.
            if (myQuery == null) {
                myQuery = myProfile.getQuery();
                if (myQuery == null) {
                    fetchProfileFromId();
                } else {
                    displayProfile();
                }
            } else {
                myProfile.setQuery(myQuery);
                displayProfile();
            }
        } else {
            // An id of null or "" does not count, so the query and then the report are tried next.
            if (myProfileId != null && myProfileId.length() > 0) {
                fetchProfileFromId();
            } else if (myQuery != null) {
                createProfileFromQuery();
            } else if (myReport != null) {
                createProfileFromReport();
            } else {
                throw new RuntimeException("KMPUpdateProfileBanter: No way to build a profile!");
            }
        }
    }
    
    /**
     * Shows a popup over the controller's component, brings the controller to the front and waits
     * for the popup's answer, ignoring interruption, before the base handling runs.
     */
    public void instanceCountExceeded(int limit, BanterForum controller) {
        TNGPopup msg = TNGPopupFactory.create("KMPUpdateProfileBanterTooManyWindows");
        msg.setParent(controller == null ? null : controller.getComponent());
        if (controller != null) controller.moveToFront();
        try {
            msg.queryAction();
        } catch (InterruptedException ex) {}
        super.instanceCountExceeded(limit, controller);
    }

    private void fetchProfileFromId() {
        forumDisabled();
        forumMessage(TNGI18nMessages.message("KMPUpdateProfileBanterGettingQuery"));
        forumWaiting();
        // Asks for exactly this one id; processResponse accepts only a reply holding exactly one
        // profile.
        myGetProfiles = new GetKMPProfilesRequest(new String[]{myProfileId}, true);
        makeRequest(myGetProfiles);
    }
    
    /**
     * The new profile expires one year from now in the current month. Calendar.MONTH is
     * zero-based, so a month index of 2 with year Y stores month 3 and year Y+1. The profile has
     * no id yet, so storeProfile sends it as an add.
     */
    private void createProfileFromQuery() {
        myProfile = new KMPProfile(myQuery);
        Calendar newExpire = Calendar.getInstance(TNGI18nLocale.getLocale());
        newExpire.add(Calendar.YEAR, 1);
        myProfile.setExpirationYear(newExpire.get(Calendar.YEAR));
        myProfile.setExpirationMonth(newExpire.get(Calendar.MONTH) + 1);
        displayProfile();
    }
    
    private void createProfileFromReport() {
        forumDisabled();
        forumMessage(TNGI18nMessages.message("KMPUpdateProfileBanterGettingQuery"));
        forumWaiting();
        // The reply comes back as a GetBLASTQueryResponse, whose query then goes through
        // createProfileFromQuery.
        myGetQuery = new GetBLASTQueryRequest(myReport.getId());
        makeRequest(myGetQuery);
    }
    
    /**
     * Replies are matched by type to the request that was sent. A failed reply only clears the
     * progress message and the waiting state. Any other type goes to the base class.
     */
    public boolean processResponse(Response response) {
        processResponseMessage(response);
        if (!response.wasSuccessful()) {
            forumMessageClear();
            forumNotWaiting();
            return true;
        }
        if (response instanceof GetKMPProfilesResponse) {
            GetKMPProfilesResponse gpResponse = (GetKMPProfilesResponse) response;
            validateRequestResponse(myGetProfiles, gpResponse);
            myGetProfiles = null;
            KMPProfile[] profiles = gpResponse.getProfiles();
            // A null array, an empty one or more than one profile all throw.
            if (profiles != null && profiles.length == 1) {
                myProfile = profiles[0];
                displayProfile();
                return true;
            } else {
                throw new RuntimeException("Bad response");
            }
        } else if (response instanceof GetBLASTQueryResponse) {
            GetBLASTQueryResponse gbqResponse = (GetBLASTQueryResponse) response;
            validateRequestResponse(myGetQuery, gbqResponse);
            myGetQuery = null;
            myQuery = gbqResponse.getQuery();
            createProfileFromQuery();
            return true;
        } else if (response instanceof UpdateKMPProfileResponse) {
            UpdateKMPProfileResponse upResponse = (UpdateKMPProfileResponse)response;
            validateRequestResponse(myUpdate, upResponse);
            myUpdate = null;
            allIsWellImDone(upResponse.getProfile());
            return true;
        } else if (response instanceof AddKMPProfileResponse) {
            AddKMPProfileResponse apResponse = (AddKMPProfileResponse)response;
            validateRequestResponse(myAdd, apResponse);
            myAdd = null;
            // The client's profile count grows only on an add, not on an update.
            DeltaStandaloneClient.incKMPProfileCount();
            allIsWellImDone(apResponse.getProfile());
            return true;
        } else {
            return super.processResponse(response);
        }
    }
    
    /**
     * Hands the saved profile, as returned by the server, to KMPProfilesBanter.update and then
     * ends the conversation.
     */
    protected void allIsWellImDone(KMPProfile profile) {
        KMPProfilesBanter.update(new KMPProfile[]{profile});
        abandonConversation();
    }
    
    /**
     * A Swing DocumentListener may not change the document it is notified about, so an overlong
     * name is cut later on the event thread. The length is checked again there because the text
     * may have changed since. Pasting 60 characters raises the alert and leaves Ok unchanged; the
     * cut to 50 fires the listener again, and that pass sets Ok by whether the name is blank.
     */
    private void isOkOk() {
        final String pName = myProfileName.getText();
        int pLength = pName.length();
        if (pLength > 50) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    String pName = myProfileName.getText();
                    int pLength = pName.length();
                    if (pLength > 50) {
                        myProfileName.setText(pName.substring(0, 50));
                    }
                }
            });
            forumAlert(TNGI18nMessages.message("KMPUpdateProfileBanterLimitExceeded", new Integer(50)));
            return;
        }
        // A name of only spaces disables Ok.
        myOKAction.setEnabled(pName.trim().length() > 0);
    }
    
    public void actionPerformed(TNGActionEvent event) {
        TNGAction action = event.getAction();
        action.getTag();

        // Ok marks the event handled and disables the dialog before sending; other actions,
        // including the e-mail preference action, go to the base class.
        if (action == myOKAction) {
            event.setHandled(true);
            forumDisabled();
            updateProfile();
        } else {
            super.actionPerformed(event);
        }
    }
    /**
     * Needs displayProfile to have placed a query view, since the query is read back from
     * myQueryView; the selected combo items are cast to their view types.
     */
    private void updateProfile() {
        myProfile.setName(myProfileName.getText());
        // Inverted, matching the checkbox meaning set in displayProfile.
        myProfile.setDupDetect(!myDupDetect.isSelected());
        myProfile.setFrequency(
            ((KMPFrequencyView) myFrequency.getSelectedItem()).getFrequency());
        myProfile.setQuery(myQueryView.getKMPQuery());
            KMPExpirationMonthView monthView = (KMPExpirationMonthView) myExpirationMonth.getSelectedItem();
            myProfile.setExpirationYear(monthView.getExpirationYear());
            myProfile.setExpirationMonth(monthView.getExpirationMonth());
        storeProfile(myProfile);
    }
    
    /**
     * Uses myProfile for the id and name test but sends the parameter; updateProfile passes
     * myProfile, so both are the same object.
     */
    protected void storeProfile(KMPProfile profile) {
        forumDisabled();
        forumMessage(TNGI18nMessages.message("KMPUpdateProfileBanterStoringProfile"));
        
        // a new or renamed profile is added; otherwise the existing one is updated
        String id = myProfile.getId();
        // A profile loaded as "Alpha" with an id and saved as "Beta" is sent as an add; kept as
        // "Alpha", it is sent as an update.
        if (id == null || id.length() == 0 || !myProfile.getName().equals(myOriginalName)) {
            myAdd = new AddKMPProfileRequest(profile);
            makeRequest(myAdd);
        } else {
            myUpdate = new UpdateKMPProfileRequest(profile);
            makeRequest(myUpdate);
        }
        // The waiting state is set after the request is sent and is cleared in processResponse or
        // displayProfile.
        forumWaiting();
    }

}
