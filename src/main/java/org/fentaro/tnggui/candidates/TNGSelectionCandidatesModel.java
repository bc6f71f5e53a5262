package org.fentaro.tnggui.candidates;

/**
 * This interface makes it possible to use a variety of different underlying vectors of data 
 * as an underlying model for a candidates selector.
 */
public interface TNGSelectionCandidatesModel
{
    /**
     * Accessor method for the number of candidates in the model.
     * @return the number of candidates is the model
     */
    public int getCandidateCount();

    /**
     * Returns the number of candidates selected. 
     * @return the number of candidates selected
     */
    public int getSelectionCount();

    /**
     * Returns the number of candidates unselected. 
     * @return the number of candidates unselected
     */
    public int getUnselectedCount();

    /**
     * Returns a given candidate, or null if it cannot.
     * @param index the zero based candidate number
     * @return a candidate string, or null if it cannot
     */
    public Object getCandidate(int index);

    /**
     * Returns whether a candidate is selected, or false if it is not. If the index is invalid, return false.
     * @param index the zero based candidate number
     * @return whether a candidate is selected, or false if it is not or the index is invalid
     */
    public boolean isSelected(int index);

    /**
     * Selects everything.
     */
    public void selectAll();

    /**
     * Unselects everything.
     */
    public void unSelectAll();

    /**
     * Selects a group of indices.
     * @param selections an array of zero based index values 
     */
    public void select(int[] selections);

    /**
     * Selects a group of indices at a particular place in the selection queue. If this method
     * is called on a model that does not have a stack of selected candidates ordered by selection event
     * order, meaning that the method tracksSelectionOrder() returns false, then the position argument 
     * will be ignored and the candidates will be selected and not place-ordered.
     * @param selections an array of zero based index values 
     * @param position 1-based position in the selection queue where this sequence should be placed.
     */
    public void select(int[] selections, int position);

    /**
     * Unselects a group of indices.
     * @param selections an array of zero based index values 
     */
    public void unSelect(int[] selections);

    /**
     * Adds a listener for candidates selection events.
     * @param listener the delegate to add that receives selection events.
     */
    public void addSelectionCandidatesListener(TNGSelectionCandidatesListener listener);

    /**
     * Clones this object. Since TNGSelectionCandidatesView objects can choose to duplicate the models they utilize to prevent
     * the cascading effect of select/unselect events in the threat of multiple listeners, it is important to
     * utilize a method that creates a distinct but equal entity. Be sure to maintain currently selected values
     * in the clone.
     * @return a distinct clone of the same type with the same values, so that changes in the clone have
     * no effect on this object, and vice versa.
     */
    public Object clone();

    /**
     * Copies the state of the given model into this one. Do not synchronize on the argument model, since
     * it may not be a model of the same type.
     * @param other the model to read values from
     */
    public void copy(TNGSelectionCandidatesModel other);

    /**
     * Indicates whether candidates in this model that are selected are internally sorted.
     * @return whether candidates in this model that are selected are internally sorted
     */
    public boolean tracksSelectionOrder();

    /**
     * Returns the selected candidate indices in an array.
     * @return the selected candidate indices in an array
     */
    public int[] getSelectionIndices();

    /**
     * Returns the unselected candidate indices in an array.
     * @return the unselected candidate indices in an array
     */
    public int[] getUnselectedIndices();

    /**
     * Returns the selected candidates in an array.
     * @return the selected candidates in an array
     */
    public Object[] getSelection();

    /**
     * Returns the unselected candidates in an array.
     * @return the unselected candidates in an array
     */
    public Object[] getUnselected();
}
