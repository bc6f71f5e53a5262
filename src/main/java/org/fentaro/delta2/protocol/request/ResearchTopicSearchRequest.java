package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

public class ResearchTopicSearchRequest extends SearchRequest implements Serializable {
    static final long serialVersionUID = 6895147500339103938L;

    // Id of the candidate set use for the search.
    private String myId;
    // List of the candidate indexes to search.
    private String myIndexes;

    /**
     * Constructs a ResearchTopicSearchRequest.
     *
     */
    public ResearchTopicSearchRequest () {
        init (null, null);

    }

    /**
     * Constructs a ResearchTopicSearchRequest.
     *
     * @param candidateSetId The id of conversation list of the candidates to search.
     * @param indexes The comma delimited list of candidate 1 based indexes to search.
     */
    public ResearchTopicSearchRequest (String candidateSetId, String indexes) {
        init (candidateSetId, indexes);

    }

    private void init (String candidateSetId, String indexes) {
        myId = candidateSetId;
        myIndexes = indexes;

    }

    /**
     * Returns the candidate set's id.
     *
     * @return The candidate set's id.
     */
    public String getCandidatesId () {
        return myId;

    }

    /**
     * Sets the candidate set's id.
     *
     * @param id The candidate set's id.
     */
    public void setCandidatesId (String id) {
        myId = id;

    }

    /**
     * Gets the list of candidate indexes to search.
     *
     * @return The list of candidate indexes to search.
     */
    public String getIndexes () {
        return myIndexes;

    }

    /**
     * Sets the list of candidate indexes to search.
     *
     * @param indexes The list of candidate indexes to search.
     */
    public void setIndexes (String indexes) {
        myIndexes = indexes;

    }
}
