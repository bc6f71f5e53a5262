package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.blast.BLASTQuery;

/**
 * Holds the information needed to perform a BLAST search.
 */
public class SubmitBLASTSearchRequest extends Request implements Serializable {
    static final long serialVersionUID = 6896147500339003938L;

    // Query to perform a BLAST search on
    private BLASTQuery myQuery;

    /**
     * Constructs an empty BLAST request.
     *
     */
    public SubmitBLASTSearchRequest () {
        init (null);

    }

    /**
     * Constructs a BLAST request.
     *
     * @param query Parameters information for the query.
     */
    public SubmitBLASTSearchRequest (BLASTQuery query) {
        init (query);

    }

    private void init (BLASTQuery query) {
        myQuery = query;

    }

    /**
     * Returns The parameters to use for the query.
     *
     * @return The query parameters and results.
     */
    public BLASTQuery getQuery () {
        return myQuery;
    }

    /**
     * Sets The parameters to use for the query.
     *
     * @param query The query parameters and results.
     */
    public void setQuery (BLASTQuery query) {
        myQuery = query;
    }
}
