package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.DatabaseList;

public class SubstanceIdSearchRequest extends SearchRequest implements Serializable {
    static final long serialVersionUID = 6896147500339003938L;

    // List of substance ids to search for. This is specified as a comma separated list.
    private String mySubstanceIds;

    /**
     * Constructs a substance id search request.
     *
     */
    public SubstanceIdSearchRequest () {
        super ();

        init (null);

    }

    /**
     * Constructs a substance id search request.
     *
     * @param databases The list of databases to search.
     * @param subIds The comma delimited list of substance ids to search for.
     */
    public SubstanceIdSearchRequest (DatabaseList databases, String subIds) {
        super (databases);

        init (subIds);

    }

    private void init (String subIds) {
        mySubstanceIds = subIds;

    }

    /**
     * Gets the substance ids.
     *
     * @return The substance ids.
     */
    public String getSubstanceIds () {
        return mySubstanceIds;

    }

    /**
     * Sets the substance ids.
     *
     * @param subIds The substance ids to search for.
     */
    public void setSubstanceIds (String subIds) {
        mySubstanceIds = subIds;

    }
}
