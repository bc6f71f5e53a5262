/*
 * Holds either a profile or a profile id, and create builds a KMPUpdateProfileBanter, runs
 * manufacture on it, then passes both values with no query or report, so the banter either shows
 * the profile or fetches it by id.
 */
package org.fentaro.delta2.client.common.banter.kmp;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.protocol.so.kmp.KMPProfile;

/**
 * A KMPUpdateProfileBanterFactory creates interactive dialogs that allow users
 * to update KMP Profiles.
 */
public class KMPUpdateProfileBanterFactory extends BanterFactoryBase {
    private KMPProfile myProfile;
    private String myProfileId;
    
    /**
     * The profile must be non-null because its id is read at once.
     */
    public KMPUpdateProfileBanterFactory(KMPProfile profile) {
        myProfile = profile;
        myProfileId = myProfile.getId();
    }
    
    public KMPUpdateProfileBanterFactory(String profileId) {
        myProfile = null;
        myProfileId = profileId;
    }
    
    public Banter create() {
        KMPUpdateProfileBanter banter = new KMPUpdateProfileBanter();
        manufacture(banter, "KMPUpdateProfileBanter");
        // Query and report are null, so startBantering never takes the query or report branches
        // for dialogs built here.
        banter.create(myProfile, myProfileId, null, null);
        return banter;
    }

}
