package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.DatabaseList;
import org.fentaro.delta2.protocol.so.blast.BLASTSequenceIdType;

public class SequenceIdCandidatesRequest extends SearchRequest implements Serializable {
    static final long serialVersionUID = 1896143500139003938L;

    // Type of id to search for.
    private BLASTSequenceIdType myIdType;
    // Id to search for.
    private String mySequenceId;

    /**
     * Constructs a sequence id candidate search request.
     *
     */
    public SequenceIdCandidatesRequest () {
        super ();

        init (null, BLASTSequenceIdType.DEFAULT);

    }

    /**
     * Constructs a sequence id candidate search request.
     *
     * @param databases The list of databases to find the sequence in.
     * @param id The sequence id to search for.
     * @param idType The type of id to search for.
     */
    public SequenceIdCandidatesRequest (DatabaseList databases, String id, BLASTSequenceIdType idType) {
        super (databases);

        init (id, idType);

    }

    private void init (String id, BLASTSequenceIdType idType) {
        mySequenceId = id;
        myIdType = idType;

    }

    /**
     * Gets the sequence id.
     *
     * @return The sequence id.
     */
    public String getSequenceId () {
        return mySequenceId;

    }

    /**
     * Sets the sequence id.
     *
     * @param id The sequence id.
     */
    public void setSequenceId (String id) {
        mySequenceId = id;

    }

    /**
     * Gets the sequence id type.
     *
     * @return The sequence id type.
     */
    public BLASTSequenceIdType getIdType () {
        return myIdType;

    }

    /**
     * Sets the sequence id type.
     *
     * @param idType The sequence id type.
     */
    public void setIdType (BLASTSequenceIdType idType) {
        this.myIdType = idType;

    }
}
