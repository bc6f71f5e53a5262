/*
 * Wraps one KMPProfile with per-row table state: a selected flag and an update-pending flag.
 * Marking a view pending drops its selection, and selecting is refused while it is pending, so a
 * pending view is never selected. The getters at the end forward to the wrapped profile for the
 * comparator and the renderers.
 */
package org.fentaro.delta2.client.common.gui.kmp;

import java.util.Date;

import org.fentaro.delta2.protocol.so.kmp.KMPFrequency;
import org.fentaro.delta2.protocol.so.kmp.KMPProfile;

public class KMPProfileView {
    private KMPProfile myProfile;
    private boolean mySelected;
    private boolean myUpdatePending;

    static {
        KMPFrequencyView.class.hashCode(); //<-------------- force init class
    }
    
    public KMPProfileView(KMPProfile profile) {
        init(profile, false);
    }
    
    private void init(KMPProfile profile, boolean selected) {
        myProfile = profile;
        mySelected = selected;
        myUpdatePending = false;
    }
    
    /**
     * Swapping in a new profile ends any pending update but keeps the selection.
     */
    public void setProfile(KMPProfile profile) {
        myProfile = profile;
        myUpdatePending = false;
    }
    
    public KMPProfile getProfile() {
        return myProfile;
    }

    public void setSelected(boolean selected) {
        if (selected && myUpdatePending)
            return;

        mySelected = selected;
    }
    
    public boolean isSelected() {
        return mySelected;
    }
    
    public void setUpdatePending(boolean pending) {
        myUpdatePending = pending;
        if (myUpdatePending)
            mySelected = false;
    }
    
    public boolean isUpdatePending() {
        return myUpdatePending;
    }
    
    public String getName()   { return myProfile.getName(); }
    public KMPFrequency getFrequency() { return myProfile.getFrequency(); }
    /**
     * The title text comes from KMPFrequencyView rather than from the profile.
     */
    public String getFrequencyTitle() { return KMPFrequencyView.getTitle(myProfile.getFrequency()); }
    public Date getLastRunDate()   { return myProfile.getLastRunDate(); }
    public Date getNextRunDate()   { return myProfile.getNextRunDate(); }
    public int getExpirationYear() { return myProfile.getExpirationYear(); }
    public int getExpirationMonth() { return myProfile.getExpirationMonth(); }
}
