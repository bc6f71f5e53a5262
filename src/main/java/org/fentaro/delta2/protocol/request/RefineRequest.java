package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

public class RefineRequest extends SearchRequest implements Serializable {
    static final long serialVersionUID = 6786143501338103838L;

    // Original search result to refine.
    private String myTargetId;

    /**
     * Constructs a refine request. The database list is not specified here.
     *
     */
    public RefineRequest () {
        init (null);

    }

    /**
     * Constructs a refine request. The database list is not specified here.
     *
     * @param resultName The name to give the results of this search
     * @param targetId The target id.
     */
    public RefineRequest (String resultName, String targetId) {
        super (null, resultName);

        init (targetId);

    }

    /**
     * Constructs a refine request. The database list is not specified here.
     *
     * @param targetId The target id.
     */
    public RefineRequest (String targetId) {
        super (null, null);

        init (targetId);

    }

    private void init (String targetId) {
        myTargetId = targetId;

    }

    /**
     * Sets the target id.
     *
     * @param targetId The target.
     */
    public void setTargetId (String targetId) {
        myTargetId = targetId;

    }

    /**
     * Gets the target id.
     *
     * @return The target id.
     */
    public String getTargetId () {
        return myTargetId;

    }
}
