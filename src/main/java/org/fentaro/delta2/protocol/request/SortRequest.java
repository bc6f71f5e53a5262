package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.display.DisplayOrder;

public class SortRequest extends Request implements Serializable {
    static final long serialVersionUID = 6896147500339003938L;

    private String myArtifactId;
    private DisplayOrder myOrder;

    /**
     * Constructs a sort request.
     *
     */
    public SortRequest () {
        init (null, null);

    }

    private void init (String artifactId, DisplayOrder order) {
        myArtifactId = artifactId;
        myOrder = order;

    }

    /**
     * Sets the artifact id.
     *
     * @param id The artifact id.
     */
    public void setArtifactId (String id) {
        myArtifactId = id;

    }

    /**
     * Gets the artifact id.
     *
     * @return The artifact id.
     */
    public String getArtifactId () {
        return myArtifactId;

    }

    /**
     * Sets the display order.
     *
     * @param order The display order.
     */
    public void setOrder (DisplayOrder order) {
        myOrder = order;

    }

    /**
     * Gets the display order.
     *
     * @return The display order.
     */
    public DisplayOrder getOrder () {
        return myOrder;

    }
}
