/*
 * Answers a profile update request by carrying a KMPProfile alongside the Response status. The
 * empty and request-based constructors leave the profile null, so it must be supplied with
 * setProfile. The four-argument constructor sets status and profile together.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.UpdateKMPProfileRequest;
import org.fentaro.delta2.protocol.so.kmp.KMPProfile;

/**
 * A response to a UpdateKMPProfile request, carrying the updated profile.
 *
 */
public class UpdateKMPProfileResponse extends Response implements Serializable {

    // Static ////////////////////////////////////////////////////////

    static final long serialVersionUID = 7626147603019003837L;

    // Fields ////////////////////////////////////////////////////////

    private KMPProfile myProfile;

    // Constructors //////////////////////////////////////////////////

    public UpdateKMPProfileResponse() {
        init(null);
    }

    public UpdateKMPProfileResponse(UpdateKMPProfileRequest request) {
        super(request);
        init(null);
    }

    public UpdateKMPProfileResponse(int sequence,
                                    boolean accepted,
                                    boolean successful,
                                    KMPProfile profile) {
        super(sequence, accepted, successful);
        init(profile);
    }

    /**
     * All constructors assign the profile here. Null is a valid value and means no profile is
     * attached.
     */
    private void init(KMPProfile profile) {
        myProfile = profile;
    }

    // Getters & Setters /////////////////////////////////////////////

    public void setProfile(KMPProfile profile) {
        myProfile = profile;
    }

    public KMPProfile getProfile() {
        return myProfile;
    }
}
