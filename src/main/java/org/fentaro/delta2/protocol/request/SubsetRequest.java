package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

/**
 * The subset request is to mark elements of the artifact to keep or mark for drop.
 */
public class SubsetRequest extends Request implements Serializable {
    static final long serialVersionUID = 3896147510339003938L;

    // Id of the artifact whose elements are selected
    private String myArtifactId;
    // List of elements to keep or drop depending on the setting of keep
    private String myElements;
    // If true, selected elements are kept. If false, selected elements are marked for later drop.
    private boolean myKeep;

    /**
     * Constructs a subset request.
     *
     */
    public SubsetRequest () {
        init (null, null, true);

    }

    /**
     * Constructs a subset request.
     *
     * @param artifactId The artifact whose elements are selected.
     * @param elements The comma delimited list of 1 based element indexes starting from the left of the artifact.
     * @param keep If true, the selected elements are to be kept.
     */
    public SubsetRequest (String artifactId, String elements, boolean keep) {
        init (artifactId, elements, keep);

    }

    private void init (String artifactId, String elements, boolean keep) {
        this.myArtifactId = artifactId;
        this.myElements = elements;
        this.myKeep = keep;

    }

    /**
     * Sets the artifact id to apply the subset on.
     *
     * @param id The artifact id.
     */
    public void setArtifactId (String id) {
        myArtifactId = id;

    }

    /**
     * Gets the artifact id to apply the subset on.
     *
     * @return The artifact id.
     */
    public String getArtifactId () {
        return myArtifactId;

    }

    /**
     * Sets the list of selected elements.
     *
     * @param elements The comma delimited list of 1 based element indexes starting from the left of the artifact.
     */
    public void setElements (String elements) {
        myElements = elements;

    }

    /**
     * Gets the list of selected elements.
     *
     * @return The comma delimited list of 1 based element indexes starting from the left of the artifact.
     */
    public String getElements () {
        return myElements;

    }

    /**
     * Sets the keep state for the selected elements.
     *
     * @param keep If true, the selected elements are to be kept.
     */
    public void setKeep (boolean keep) {
        myKeep = keep;

    }

    /**
     * Returns true if the selected elements are to be kept.
     *
     * @return True if the selected elements are to be kept.
     */
    public boolean toKeep () {
        return myKeep;

    }
}
