package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

/**
 * The TextAnalyzeCandidatesRequest is used to generate the set of candidates for a text analyze relationship
 * as defined by the analysis type.
 */
public class TextAnalyzeCandidatesRequest extends Request implements Serializable {
    static final long serialVersionUID = 6786246541337113838L;

    // Type of analysis to perform.
    private String myAnalysisType;
    // Source contains the set of candidates to base the selection on.
    private String mySourceId;
    // Indexes of the entries within the source to group by.
    private String mySourceIndexes;
    // The starting source position number to group by
    private int mySourceStartPosition;
    // Optional id of the conversation list to place the results into.
    private String myTargetId;

    /**
     * Constructs a TextAnalyzeCandidatesRequest.
     *
     */
    public TextAnalyzeCandidatesRequest () {
        init (null, null, 0, null, null);

    }

    /**
     * Constructs a TextAnalyzeCandidatesRequest.
     *
     * @param sourceId The id of conversation list to get candidate element group by information from.
     * @param sourceIndexes The comma delimited list of 1 based indexes of elements in the source to group by.
     * @param analysisType The type of analysis to use to generate the candidates for.
     */
    public TextAnalyzeCandidatesRequest (String sourceId, String sourceIndexes, String analysisType) {
        init (sourceId, sourceIndexes, 0, analysisType, null);

    }

    /**
     * Constructs a TextAnalyzeCandidatesRequest.
     *
     * @param sourceId The id of conversation list to get candidate element group by information from.
     * @param sourceIndexes The comma separated list of 1 based indexes to restrict the groupings by.
     * @param sourceStartPosition The source positions to start placing the resulting entries.
     * @param analysisType The type of analysis to use to generate the candidates for.
     * @param targetId The optional id of conversation list to place the grouping information into.
     */
    public TextAnalyzeCandidatesRequest (String sourceId, String sourceIndexes, int sourceStartPosition,
                                         String analysisType, String targetId) {
        init (sourceId, sourceIndexes, sourceStartPosition, analysisType, targetId);

    }

    private void init (String sourceId, String sourceIndexes, int sourceStartPosition, String analysisType, String targetId) {
        mySourceId = sourceId;
        mySourceIndexes = sourceIndexes;
        mySourceStartPosition = sourceStartPosition;
        myAnalysisType = analysisType;
        myTargetId = targetId;

    }

    /**
     * Sets the id of the source conversation list. This is used to get the set of elements to query against.
     *
     * @param sourceId The id of conversation list to get candidate element information from.
     */
    public void setSourceId (String sourceId) {
        this.mySourceId = sourceId;

    }

    /**
     * Gets the id of the source conversation list. This is used to get the set of elements to query against.
     *
     * @return The id of conversation list to get candidate element information from.
     */
    public String getSourceId () {
        return mySourceId;

    }

    /**
     * Sets the 1 based source indexes used to restrict the source element entries.
     *
     * @param sourceIndexes The source indexes.
     */
    public void setSourceIndexes (String sourceIndexes) {
        this.mySourceIndexes = sourceIndexes;

    }

    /**
     * Gets the 1 based source indexes used to restrict the source element entries.
     *
     * @return The source indexes.
     */
    public String getSourceIndexes () {
        return mySourceIndexes;

    }

    /**
     * Sets the 0 based source starting position.
     *
     * @param start Specifies the source location where the source entries should be placed.
     */
    public void setSourceStartPosition (int start) {
        mySourceStartPosition = start;

    }

    /**
     * Gets the 0 based source starting position.
     *
     * @return The source starting position.
     */
    public int getSourceStartPosition () {
        return mySourceStartPosition;

    }

    /**
     * Sets the type of analysis.
     *
     * @param analysisType The type of analysis to perform.
     */
    public void setAnalysisType (String analysisType) {
        this.myAnalysisType = analysisType;

    }

    /**
     * Gets the analysis type to perform.
     *
     * @return The analysis type to perform.
     */
    public String getAnalysisType () {
        return myAnalysisType;

    }

    /**
     * Sets the optional id of conversation list to place the operations information into.
     *
     * @param targetId Optional list id of conversation list to place the results of the group by into.
     */
    public void setTargetId (String targetId) {
        this.myTargetId = targetId;

    }

    /**
     * Gets the optional id of conversation list to place the operations information into.
     *
     * @return The optional list id of conversation list to place the results of the group by into.
     */
    public String getTargetId () {
        return myTargetId;

    }
}
