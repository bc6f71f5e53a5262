package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

public class SaveKMPResultsRequest extends Request implements Serializable {
    static final long serialVersionUID = 6896147500339003938L;

    private String[] myIds;

    /**
     * Constructs a save KMP results request.
     *
     */
    public SaveKMPResultsRequest () {
        init (null);

    }

    /**
     * Constructs a save KMP results request.
     *
     * @param ids An array of the artifact ids to perform the save on.
     */
    public SaveKMPResultsRequest (String[] ids) {
        init (ids);

    }

    private void init (String[] ids) {
        myIds = ids;

    }

    /**
     * Returns the array of the artifact ids to perform the save on.
     *
     * @return Array of the artifact ids to perform the save on.
     */
    public String[] getIds () {
        return myIds;

    }

    /**
     * Sets the array of the artifact ids to perform the save on.
     *
     * @param id Array of the artifact ids to perform the save on.
     */
    public void setIds (String[] id) {
        myIds = id;

    }

}
