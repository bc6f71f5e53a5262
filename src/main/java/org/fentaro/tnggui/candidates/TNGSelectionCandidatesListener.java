package org.fentaro.tnggui.candidates;

/**
 * Interface for firing candidates changes to form listeners.
 */
public interface TNGSelectionCandidatesListener
{
    /**
     * Signals that all or part of the candidates in the model have changed. Typically this would happen
     * if a new candidate list is provided to an existing model, such as swapping in a new candidates array 
     * in a TNGSelectionCandidatesStandardModel.
     * @param model the model that fired an candidatesChanged event
     */
    public void candidatesChanged(TNGSelectionCandidatesModel model);

    /**
     * Signals that particular candidates were selected.
     * @param model the model that fired an candidatesSelected event
     * @param selects an array of indices identifying the candidates newly selected
     */
    public void candidatesSelected(TNGSelectionCandidatesModel model, int[] selects);

    /**
     * Signals that particular candidates were unselected.
     * @param model the model that fired an candidatesUnselected event
     * @param selects an array of indices identifying the candidates newly unselected
     */
    public void candidatesUnselected(TNGSelectionCandidatesModel model, int[] selects);

    /**
     * Signals that all candidates were selected.
     * @param model the model that fired an candidatesAllSelected event
     */
    public void candidatesAllSelected(TNGSelectionCandidatesModel model);

    /**
     * Signals that all candidates were unselected.
     * @param model the model that fired an candidatesAllUnselected event
     */
    public void candidatesAllUnselected(TNGSelectionCandidatesModel model);
}
