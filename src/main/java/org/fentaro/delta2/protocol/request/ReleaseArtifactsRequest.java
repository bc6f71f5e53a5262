package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

public class ReleaseArtifactsRequest extends Request implements Serializable {
    static final long serialVersionUID = 4836117500139003138L;

    private String[] myIds;

    /**
     * Constructs a release artifacts request.
     *
     */
    public ReleaseArtifactsRequest () {
        init (null);

    }

    /**
     * Constructs a release artifacts request.
     *
     * @param ids An array of the artifact ids to release.
     */
    public ReleaseArtifactsRequest (String[] ids) {
        init (ids);

    }

    private void init (String[] ids) {
        myIds = ids;

    }

    /**
     * Returns the array of the artifact ids to release.
     *
     * @return Array of the artifact ids to release.
     */
    public String[] getIds () {
        return myIds;

    }

    /**
     * Sets the array of the artifact ids to release.
     *
     * @param id Array of the artifact ids to release.
     */
    public void setIds (String[] id) {
        myIds = id;

    }
}
