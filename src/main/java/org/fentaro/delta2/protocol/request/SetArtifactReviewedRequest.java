package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

public class SetArtifactReviewedRequest extends Request implements Serializable {
    static final long serialVersionUID = 6896147500339003938L;

    // Id of artifact to change
    private String myId;
    // True if the artifact should be considered reviewed.
    private boolean myReviewed;

    /**
     * Constructs a set artifact reviewed request. This is used to set the reviewed status of an existing artifact.
     *
     */
    public SetArtifactReviewedRequest () {
        init (null, true);

    }

    /**
     * Constructs a set artifact reviewed request. This is used to set the reviewed status of an existing artifact.
     *
     * @param id The id of the artifact.
     * @param newReviewed If true, the artifact is marked reviewed.
     */
    public SetArtifactReviewedRequest (String id, boolean newReviewed) {
        init (id, newReviewed);

    }

    private void init (String id, boolean newReviewed) {
        myId = id;
        myReviewed = newReviewed;

    }

    /**
     * Sets the id of the artifact to set the reviewed status of.
     *
     * @param id The id of the artifact.
     */
    public void setId (String id) {
        myId = id;

    }

    /**
     * Gets the id of the artifact.
     *
     * @return The id of the artifact.
     */
    public String getId () {
        return myId;

    }

    /**
     * Sets the reviewed status of the artifact.
     *
     * @param newReviewed The reviewed status of the artifact.
     */
    public void setReviewed (boolean newReviewed) {
        myReviewed = newReviewed;

    }

    /**
     * Returns true if the artifact is considered reviewed.
     *
     * @return True if the artifact is considered reviewed.
     */
    public boolean isReviewed () {
        return myReviewed;

    }
}
