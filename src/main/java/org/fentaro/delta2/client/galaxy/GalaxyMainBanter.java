/*
 * Main window controller for running under Galaxy: it mirrors Galaxy's preferences into local TNG
 * preference values, forwards help, exit, abort, sequence and reference requests to Galaxy through
 * native calls, and opens BLAST reports through the Galaxy factory. initBanter looks up the
 * preference objects, and logonSucceeded and galaxyPreferenceChanged then fill them from Galaxy's
 * string values. Each update method writes only on a real change and then calls
 * preferencesModified, which starts at most one daemon thread that saves three seconds later under
 * myPreferencesLock. The first UnsatisfiedLinkError clears myRunningGalaxy, after which the window
 * is shown locally and events are only logged.
 */
package org.fentaro.delta2.client.galaxy;

import java.io.File;

import org.fentaro.delta2.client.common.banter.MainBanter;
import org.fentaro.delta2.protocol.response.LogonResponse;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionChangeListener;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceBoolean;
import org.fentaro.tnggui.preferences.TNGPreferenceEnumLong;
import org.fentaro.tnggui.preferences.TNGPreferenceFile;
import org.fentaro.tnggui.preferences.TNGPreferenceInteger;
import org.fentaro.tnggui.preferences.TNGPreferenceString;
import org.fentaro.tnggui.preferences.TNGPreferenceValue;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeEvent;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeListener;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;
import org.fentaro.tnggui.widget.TNGFrame;

public class GalaxyMainBanter extends MainBanter implements TNGActionChangeListener, TNGPreferenceValueChangeListener {
    /**
     * Result codes of galaxyPreferenceChanged: negative for an unknown category or name,
     * SUCCESSFUL when a value was applied.
     */
    public static final byte ERR_UNRECOGNIZED_PREF_CATEGORY = -1;
    public static final byte ERR_UNRECOGNIZED_PREF_NAME = -2;
    public static final byte SUCCESSFUL = 1;
    
    /**
     * Started by its own constructor, so creating one schedules a save; preferencesModified
     * creates one only while none is pending.
     */
    private class SavePreferencesThread extends Thread {
        public SavePreferencesThread() {
            super("GalaxyMainBanter SavePreferencesThread");
            this.setDaemon(true);
            this.start();
        }
        public void run() {
            try {
                // The delay lets changes made during the next 3000 ms share this one save; an
                // interrupt ends the thread without saving.
                this.sleep(3000);
            } catch (InterruptedException ie) {
                return;
            }
            // The field is cleared under the same lock that preferencesModified uses, so a change
            // that arrives after this point starts a new thread.
            synchronized (myPreferencesLock) {
                mySavePreferencesThread = null;
                if (myKMPPrefsModified) {
                    GalaxyMainBanter.this.preferenceSave();
                }
            }
        }
    }
    private final Object myPreferencesLock = new Object();
    /**
     * Set by preferencesModified, cleared or kept by preferenceSave depending on success, and read
     * by the save thread to decide whether to save at all.
     */
    private boolean myKMPPrefsModified = false;
    private SavePreferencesThread mySavePreferencesThread = null;
    private TNGPreferenceValueFactory myPrefFact = null;
    private TNGPreferenceFile myFavSaveAsPref = null;
    private TNGPreferenceInteger myMaxOpenBlastReportsPref = null;
    private TNGPreferenceInteger myKMPResultLimitPref = null;
    private TNGPreferenceBoolean myKMPEmailNotificationPref = null;
    private TNGPreferenceString myKMPEmailAddressPref = null;
    private TNGPreferenceBoolean mySTNidPreference = null;
    private TNGPreferenceBoolean myShowKeysInBLASTReportPref = null;
    private TNGPreferenceEnumLong myDefaultMaxBLASTAnswersPref = null;
    /**
     * Cleared on the first UnsatisfiedLinkError; it also decides whether logonSucceeded shows the
     * window itself and whether abandonConversationRequest only hides it.
     */
    private boolean myRunningGalaxy = true;
    
    protected void initBanter() {
        super.initBanter();
        myPrefFact = TNGApplication.getPreferenceValueFactory();
        // Every update method relies on the preference objects fetched below, so a missing factory
        // stops initialisation here.
        if (myPrefFact == null) {
            throw new RuntimeException("PreferenceValueFactory is null!");
        }
        myFavSaveAsPref = myPrefFact.getPreferenceFile("FavoriteSaveAsLocation");
        myMaxOpenBlastReportsPref = myPrefFact.getPreferenceInteger("MaxOpenBLASTReports");
        myKMPEmailNotificationPref = myPrefFact.getPreferenceBoolean("KMPEmailNotification");
        myKMPEmailAddressPref = myPrefFact.getPreferenceString("KMPEmailAddress");
        // Only the e-mail address preference is listened to; preferenceChanged throws for any
        // other preference it is notified about.
        myKMPEmailAddressPref.addPreferenceValueChangeListener(this);
        myKMPResultLimitPref = myPrefFact.getPreferenceInteger("KMPResultLimit");
        mySTNidPreference = myPrefFact.getPreferenceBoolean("KMPEmailAddressIsSTN");
        myShowKeysInBLASTReportPref = myPrefFact.getPreferenceBoolean("ShowKeysInBLASTReport");
        myDefaultMaxBLASTAnswersPref = myPrefFact.getPreferenceEnumLong("DefaultMaxBLASTAnswers");
        
        TNGAction fastBlastAction = TNGActionFactory.create(getActionContext(),"FastBLAST");
        // Property changes of the FastBLAST action are delivered to actionChange below.
        fastBlastAction.addActionChangeListener(this);
    }
    
    public void actionPerformed(TNGActionEvent event) {
        TNGAction action = event.getAction();
        String actionTag = action.getTag();
        // The Context String user object picks the help topic, and an empty or missing one falls
        // back to getHelpTag. This branch and the others that check wasHandled leave events that
        // were already handled untouched.
        if ("SFHelpUsing".equalsIgnoreCase(actionTag)) {
            if (event.wasHandled()) {
                return;
            }
            String strContext = (String)event.getUserObject("Context String");
            if (strContext == null || strContext.length() <= 0) {
                strContext = this.getHelpTag();
            }
            this.fireGalaxyEvent(actionTag,new Object[] {strContext});
            event.setHandled(true);
            return;
        } else if ("SFHelpAbout".equalsIgnoreCase(actionTag)) {
            if (event.wasHandled()) {
                return;
            }
            this.fireGalaxyEvent(actionTag,new Object[0]);
            event.setHandled(true);
            return;
        } else if (   "SFHelpAbout".equalsIgnoreCase(actionTag)
                   || "SFMOTD".equalsIgnoreCase(actionTag)
                   || "SFHelpContents".equalsIgnoreCase(actionTag)
                   || "SFHelpSearchOn".equalsIgnoreCase(actionTag)
                   || "SFExit".equalsIgnoreCase(actionTag)
                   || "SFHelpUserGuide".equalsIgnoreCase(actionTag)
                   || "SFNewTask".equalsIgnoreCase(actionTag))
        {
            if (event.wasHandled()) {
                return;
            }
            this.fireGalaxyEvent(actionTag,new Object[0]);
            event.setHandled(true);
            return;
        } else if ("SFGalaxyPrefChanged".equalsIgnoreCase(actionTag)) {
            String strCategory = (String)event.getUserObject("category");
            String strName = (String)event.getUserObject("name");
            String strNewValue = (String)event.getUserObject("newValue");
            this.galaxyPreferenceChanged(strCategory,strName,strNewValue);
            event.setHandled(true);
            return;
        } else if ("SFAbort".equalsIgnoreCase(actionTag)) {
            if (event.wasHandled()) {
                return;
            }
            String strMsg = (String)event.getUserObject("message");
            // A null or empty message is sent as an empty string, so Galaxy always receives
            // exactly one argument.
            if (strMsg == null || strMsg.length() <= 0) {
                strMsg = "";
            }
            this.fireGalaxyEvent(actionTag,new Object[] {strMsg});
            event.setHandled(true);
            return;
        }
        // Tags matched above never reach the superclass.
        super.actionPerformed(event);
    }

    /*
     * Forwards the Galaxy-related actions to Galaxy; everything else goes to
     * the superclass.
     */
    public boolean processEvent(TNGActionEvent event) {
        TNGAction action = event.getAction();
        String actionTag = action.getTag();
        // Both reference tags forward the SFR String user object, such as the one
        // GalaxyBLASTReportBanter.processEvent attaches, and return true without calling the
        // superclass.
        if ("SFGetReferences".equalsIgnoreCase(actionTag) || "SFGetReferencesSelected".equalsIgnoreCase(actionTag)) {
            String strSFR = (String)event.getUserObject("SFR String");
            this.fireGalaxyEvent(actionTag,new Object[] {strSFR});
            return true;
        } else if ("SFGetSequences".equalsIgnoreCase(actionTag)) {
            String strSFR = (String)event.getUserObject("SFR String");
            this.fireGalaxyEvent(actionTag,new Object[] {strSFR});
            return true;
        } else if ("SFHelpUsing".equalsIgnoreCase(actionTag)) {
            // Unlike actionPerformed, the branches here return true and leave the event's handled
            // flag unchanged.
            if (event.wasHandled()) {
                return true;
            }
            String strContext = (String)event.getUserObject("Context String");
            if (strContext == null || strContext.length() <= 0) {
                strContext = this.getHelpTag();
            }
            this.fireGalaxyEvent(actionTag,new Object[] {strContext});
            return true;
        } else if (   "SFHelpAbout".equalsIgnoreCase(actionTag)
                   || "SFMOTD".equalsIgnoreCase(actionTag)
                   || "SFHelpContents".equalsIgnoreCase(actionTag)
                   || "SFHelpSearchOn".equalsIgnoreCase(actionTag)
                   || "SFExit".equalsIgnoreCase(actionTag)
                   || "SFHelpUserGuide".equalsIgnoreCase(actionTag)
                   || "SFNewTask".equalsIgnoreCase(actionTag))
        {
            if (event.wasHandled()) {
                return true;
            }
        	this.fireGalaxyEvent(actionTag,new Object[0]);
            return true;
        } else if ("SFGalaxyPrefChanged".equalsIgnoreCase(actionTag)) {
            String strCategory = (String)event.getUserObject("category");
            String strName = (String)event.getUserObject("name");
            String strNewValue = (String)event.getUserObject("newValue");
            this.galaxyPreferenceChanged(strCategory,strName,strNewValue);
            return true;
        } else if ("SFAbort".equalsIgnoreCase(actionTag)) {
            if (event.wasHandled()) {
                return true;
            }
            String strMsg = (String)event.getUserObject("message");
            if (strMsg == null || strMsg.length() <= 0) {
                strMsg = "";
            }
            this.fireGalaxyEvent(actionTag,new Object[] {strMsg});
            return true;
        }
        return super.processEvent(event);
    }

    protected boolean preferenceSave() {
        boolean saved = super.preferenceSave();
        // The dirty flag stays set when the save fails and is cleared when it succeeds.
        myKMPPrefsModified = !saved;
        return saved;
    }

    public void logonSucceeded(LogonResponse logon) {
        // Reading the save location is the first native call in this method, so its
        // UnsatisfiedLinkError decides which of the two paths below runs.
        if (myRunningGalaxy) {
            try {
                String strFavoriteSaveAsLocation = (String)this.getOldGalaxyPreference("structEdit","saveLocation");
                // A null location becomes an empty path instead of leaving the preference unset.
                if (strFavoriteSaveAsLocation == null) {
                    strFavoriteSaveAsLocation = "";
                }
                myFavSaveAsPref.setFile(new File(strFavoriteSaveAsLocation));
            } catch (UnsatisfiedLinkError ule) {
                System.err.println("GalaxyMainBanter Warning: Galaxy interface unavailable!");
                myRunningGalaxy = false;
            }
        }
        // This is checked after the try so that a link failure just above also takes this path.
        if (!myRunningGalaxy) {
            /* Without Galaxy, show and register the main window here. */
            this.setInitialVisibility(true);
            this.setVisible(true);
            TNGApplication.registerMainWindow((TNGFrame)this.getForum());
        }
        if (myRunningGalaxy) {
            // Galaxy returns each value as a string; the update methods parse it and change the
            // local preference only when it differs.
            this.updateKMPEmailNotification((String)this.getOldGalaxyPreference("kmp","emailNotification"));
            this.updateKMPEmailAddress((String)this.getOldGalaxyPreference("kmp","emailAddress"));
            this.updateKMPResultLimit((String)this.getOldGalaxyPreference("kmp","maxResults"));
            this.updateBLASTIncludeRNs((String)this.getOldGalaxyPreference("blast","showRegistryNumbers"));
            this.updateDefaultMaxBLASTAnswers((String)this.getOldGalaxyPreference("blast","maxAnswers"));
            this.updateMaxOpenBlastReports((String)this.getOldGalaxyPreference("Delta","openBlastResults"));
        }
        // The superclass runs last, after the local preferences already hold Galaxy's values.
        super.logonSucceeded(logon);
    }
    
    public void abandonConversationRequest() {
        if (myRunningGalaxy) {
            /* Under Galaxy, only hide the window. */
            this.setVisible(false);
            return;
        }
        super.abandonConversationRequest();
    }
    
    /**
     * Maps a Galaxy category and name, both compared case-insensitively, to the matching update
     * method. Example: ("kmp", "maxResults", "50") calls updateKMPResultLimit("50") and returns
     * SUCCESSFUL; ("kmp", "other", …) returns ERR_UNRECOGNIZED_PREF_NAME; ("misc", …) returns
     * ERR_UNRECOGNIZED_PREF_CATEGORY. A null category or name throws NullPointerException.
     */
    public short galaxyPreferenceChanged(String strCategory, String strName, String strNewValue) {
        // A null value becomes "", which leaves a numeric preference unchanged because parsing
        // fails, and sets a boolean preference to false.
        if (strNewValue == null) {
            strNewValue = "";
        }
        if (strCategory.equalsIgnoreCase("structEdit")) {
            if (strName.equalsIgnoreCase("saveLocation")) {
                myFavSaveAsPref.setFile(new File(strNewValue));
                return SUCCESSFUL;
            }
            return ERR_UNRECOGNIZED_PREF_NAME;
        }
        if (strCategory.equalsIgnoreCase("kmp")) {
            if (strName.equalsIgnoreCase("emailAddress")) {
                this.updateKMPEmailAddress(strNewValue);
                return SUCCESSFUL;
            }
            if (strName.equalsIgnoreCase("emailNotification")) {
                this.updateKMPEmailNotification(strNewValue);
                return SUCCESSFUL;
            }
            if (strName.equalsIgnoreCase("maxResults")) {
                this.updateKMPResultLimit(strNewValue);
                return SUCCESSFUL;
            }
            return ERR_UNRECOGNIZED_PREF_NAME;
        }
        if (strCategory.equalsIgnoreCase("blast")) {
            if (strName.equalsIgnoreCase("maxAnswers")) {
                this.updateDefaultMaxBLASTAnswers(strNewValue);
                return SUCCESSFUL;
            }
            if (strName.equalsIgnoreCase("showRegistryNumbers")) {
                this.updateBLASTIncludeRNs(strNewValue);
                return SUCCESSFUL;
            }
            return ERR_UNRECOGNIZED_PREF_NAME;
        }
        if (strCategory.equalsIgnoreCase("Delta")) {
            if (strName.equalsIgnoreCase("openBlastResults")) {
                this.updateMaxOpenBlastReports(strNewValue);
                return SUCCESSFUL;
            }
            return ERR_UNRECOGNIZED_PREF_NAME;
        }
        return ERR_UNRECOGNIZED_PREF_CATEGORY;
    }

    protected void openBLASTReportBanter(ArtifactReport report) {
        // BLAST reports opened from here use the Galaxy factory, so their sequence links also go
        // to Galaxy.
        this.newBanterFactory(new GalaxyBLASTReportBanterFactory(report));
    }

    /**
     * Returns true only when the native call returned normally; otherwise the tag is logged and
     * false is returned.
     */
    private boolean fireGalaxyEvent(String strActionTag, Object[] arArgs) {
        if (myRunningGalaxy) {
            try {
                this.fireOldGalaxyEvent(strActionTag,arArgs);
                return true;
            } catch (UnsatisfiedLinkError ule) {
                System.err.println("GalaxyMainBanter Warning: Galaxy interface not available!");
                myRunningGalaxy = false;
            }
        }
        System.err.println("GalaxyMainBanter.fireGalaxyEvent: \""+strActionTag+"\"");
        return false;
    }
    native short fireOldGalaxyEvent(String strActionTag, Object[] arArgs);
    native Object getOldGalaxyPreference(String strCategory, String strName);
    
    /*
     * Called when a property of the FastBLAST action changes; a change of its
     * "enabled" property is reported to Galaxy.
     */
    public void actionChange(TNGAction action, String propertyName, Object oldValue, Object newValue) {
        String actionTag = action.getTag();
        if (!actionTag.equalsIgnoreCase("FastBLAST")) {
            return;
        }
        if (!propertyName.equalsIgnoreCase("enabled")) {
            return;
        }
        // Only the fact of a change is sent; neither the old nor the new enabled value is passed.
        GalaxyMainBanter.this.fireGalaxyEvent("FastBLASTBanterAvailable",null);
    }

    private void updateKMPEmailNotification(String kmpEmailNotification) {
        // "yes", "true", "1" or "ok" in any letter case count as true; anything else, including
        // null, sets false.
        boolean notify = trueSomeHow(kmpEmailNotification);
        if (myKMPEmailNotificationPref.getBoolean() != notify) {
            myKMPEmailNotificationPref.setBoolean(notify);
            this.preferencesModified();
        }
    }
    
    private void updateMaxOpenBlastReports(String value) {
        try {
            // Surrounding spaces are allowed, so " 10 " sets 10; a null or non-numeric value
            // throws inside the try and is swallowed, which leaves the preference as it was.
            int newVal = Integer.parseInt(value.trim());
            if (myMaxOpenBlastReportsPref.getInteger() != newVal) {
                myMaxOpenBlastReportsPref.setInteger(newVal);
                this.preferencesModified();
            }
        } catch (Throwable t) {}
    }
    
    private void updateKMPEmailAddress(String kmpEmailAddress) {
        if (kmpEmailAddress == null) {
            kmpEmailAddress = "";
        }
        // An unchanged address writes nothing and triggers no save; null was already turned into
        // "".
        if (!kmpEmailAddress.equals(myKMPEmailAddressPref.getString())) {
            myKMPEmailAddressPref.setString(kmpEmailAddress);
            this.preferencesModified();
        }
    }

    private void updateKMPResultLimit(String value) {
        try {
            // Parsed the same way as the BLAST report limit: trimmed, and left unchanged if
            // parsing fails.
            int newVal = Integer.parseInt(value.trim());
            if (myKMPResultLimitPref.getInteger() != newVal) {
                myKMPResultLimitPref.setInteger(newVal);
                this.preferencesModified();
            }
        } catch (Throwable t) {}
    }

    private void updateBLASTIncludeRNs(String include) {
        boolean doit = trueSomeHow(include);
        if (myShowKeysInBLASTReportPref.getBoolean() != doit) {
            myShowKeysInBLASTReportPref.setBoolean(doit);
            this.preferencesModified();
        }
    }
    private void updateDefaultMaxBLASTAnswers(String value) {
        try {
            // Parsed as a long with the same trimming, and the preference is left unchanged on
            // failure.
            long newVal = Long.parseLong(value.trim());
            if (myDefaultMaxBLASTAnswersPref.getLong() != newVal) {
                myDefaultMaxBLASTAnswersPref.setLong(newVal);
                this.preferencesModified();
            }
        } catch (Throwable t) {}
    }

    /**
     * Coalesces saves: the flag is set on every call, but a thread starts only when none is
     * pending, so several changes within the delay share one preferenceSave call.
     */
    public void preferencesModified() {
        synchronized (myPreferencesLock) {
            myKMPPrefsModified = true;
            if (mySavePreferencesThread == null) {
                mySavePreferencesThread = new SavePreferencesThread();
            }
        }
    }

    public void preferenceChanged(TNGPreferenceValueChangeEvent change) {
        if (change == null) {
            return;
        }
        TNGPreferenceValue pref = change.getPreferenceValue();
        if (pref == null) {
            return;
        }
        // The comparison is by identity, so only the object fetched in initBanter matches. A local
        // edit of the address is scheduled for saving and sent to Galaxy as category kmp, name
        // emailAddress, with the new string.
        if (pref == myKMPEmailAddressPref) {
            this.preferencesModified();
            this.fireGalaxyEvent("PreferenceChange",new String[] {"kmp","emailAddress",myKMPEmailAddressPref.getString()});
            return;
        }
        // Any other preference reaching this listener is treated as an error and throws.
        throw new RuntimeException("Received change notification about an unrecognized preference:\n"+
                                   "   tag=\""+pref.getTag()+"\"\n"+
                                   "   class=\""+pref.getClass().getName()+"\"");
    }
    
    private boolean trueSomeHow(String value) {
        // Example: "YES" and "Ok" give true; "on", "2" and null give false.
        return (value != null && (value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true") || value.equalsIgnoreCase("1") || value.equalsIgnoreCase("ok")));
    }
}
