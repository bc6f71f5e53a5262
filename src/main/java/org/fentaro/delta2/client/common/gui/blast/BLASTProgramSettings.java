package org.fentaro.delta2.client.common.gui.blast;

import org.fentaro.delta2.protocol.so.blast.BLASTWeightMatrix;

/**
 * <p>
 * Data item encapsulating a set of program options that somehow display grouping characteristics in an options dialog
 * box.
 * </p>
 */
public class BLASTProgramSettings {
    /**
     * <p>
     * The value of the {@link BLASTParameter#EVALUE} parameter.
     * </p>
     * 
     * @see BLASTProgramSettings#BLASTProgramSettings(double,int,int,int,int,int,BLASTWeightMatrix)
     * @see BLASTProgramSettings#getExpectation()
     */
    private final double myExpectation;

    /**
     * <p>
     * The value of the {@link BLASTParameter#WORD_SIZE} parameter.
     * </p>
     * 
     * @see BLASTProgramSettings#BLASTProgramSettings(double,int,int,int,int,int,BLASTWeightMatrix)
     * @see BLASTProgramSettings#getWordSize()
     */
    private final int myWordSize;

    /**
     * <p>
     * The value of the {@link BLASTParameter#OPEN_GAP_COST} parameter.
     * </p>
     * 
     * @see BLASTProgramSettings#BLASTProgramSettings(double,int,int,int,int,int,BLASTWeightMatrix)
     * @see BLASTProgramSettings#getOpenGapCost()
     */
    private final int myOpenGapCost;

    /**
     * <p>
     * The value of the {@link BLASTParameter#EXTEND_GAP_COST} parameter.
     * </p>
     * 
     * @see BLASTProgramSettings#BLASTProgramSettings(double,int,int,int,int,int,BLASTWeightMatrix)
     * @see BLASTProgramSettings#getExtendGapCost()
     */
    private final int myExtendGapCost;

    /**
     * <p>
     * The value of the {@link BLASTParameter#MISMATCH_PENALTY} parameter.
     * </p>
     * 
     * @see BLASTProgramSettings#BLASTProgramSettings(double,int,int,int,int,int,BLASTWeightMatrix)
     * @see BLASTProgramSettings#getMismatchPenalty()
     */
    private final int myMismatchPenalty;

    /**
     * <p>
     * The value of the {@link BLASTParameter#MATCH_REWARD} parameter.
     * </p>
     * 
     * @see BLASTProgramSettings#BLASTProgramSettings(double,int,int,int,int,int,BLASTWeightMatrix)
     * @see BLASTProgramSettings#getMatchReward()
     */
    private final int myMatchReward;

    /**
     * <p>
     * The value of the {@link BLASTParameter#COST_MATRIX} parameter.
     * </p>
     * 
     * @see BLASTProgramSettings#BLASTProgramSettings(double,int,int,int,int,int,BLASTWeightMatrix)
     * @see BLASTProgramSettings#getWeightMatrix()
     */
    private final BLASTWeightMatrix myWeightMatrix;

    public BLASTProgramSettings(double expectationValue, int wordSizeValue, int openGapCostValue,
            int extendGapCostValue, int mismatchPenaltyValue, int matchRewardValue, BLASTWeightMatrix weightMatrixValue) {
        super();
        myExpectation = expectationValue;
        myWordSize = wordSizeValue;
        myOpenGapCost = openGapCostValue;
        myExtendGapCost = extendGapCostValue;
        myMismatchPenalty = mismatchPenaltyValue;
        myMatchReward = matchRewardValue;
        myWeightMatrix = weightMatrixValue;
    }

    /**
     * <p>
     * Returns the {@link BLASTParameter#EVALUE} parameter.
     * </p>
     * 
     * @return the evalue.
     */
    public double getExpectation() {
        return myExpectation;
    }

    /**
     * <p>
     * Returns the {@link BLASTParameter#WORD_SIZE} parameter.
     * </p>
     * 
     * @return the wordSize.
     */
    public int getWordSize() {
        return myWordSize;
    }

    /**
     * <p>
     * Returns the {@link BLASTParameter#OPEN_GAP_COST} parameter.
     * </p>
     * 
     * @return the openGapCost.
     */
    public int getOpenGapCost() {
        return myOpenGapCost;
    }

    /**
     * <p>
     * Returns the {@link BLASTParameter#EXTEND_GAP_COST} parameter.
     * </p>
     * 
     * @return the extendGapCost.
     */
    public int getExtendGapCost() {
        return myExtendGapCost;
    }

    /**
     * <p>
     * Returns the {@link BLASTParameter#MISMATCH_PENALTY} parameter.
     * </p>
     * 
     * @return the mismatchPenalty.
     */
    public int getMismatchPenalty() {
        return myMismatchPenalty;
    }

    /**
     * <p>
     * Returns the {@link BLASTParameter#MATCH_REWARD} parameter.
     * </p>
     * 
     * @return the matchReward.
     */
    public int getMatchReward() {
        return myMatchReward;
    }

    /**
     * <p>
     * Returns the {@link BLASTParameter#COST_MATRIX} parameter.
     * </p>
     * 
     * @return the weightMatrix.
     */
    public BLASTWeightMatrix getWeightMatrix() {
        return myWeightMatrix;
    }
}
