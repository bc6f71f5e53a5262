package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.blast.BLASTQuery;

/**
 * Holds the information needed to perform a BLAST search against sequence ids.
 */
public class SubmitBLASTSearchByIdRequest extends SubmitBLASTSearchRequest implements Serializable {
    static final long serialVersionUID = 3138827711323936420L;

    /**
     * Constructs an empty BLAST request by id.
     *
     */
    public SubmitBLASTSearchByIdRequest () {

    }

    /**
     * Constructs a BLAST request by id.
     *
     * @param query Parameters information for the query.
     */
    public SubmitBLASTSearchByIdRequest (BLASTQuery query) {
        super (query);

    }
}
