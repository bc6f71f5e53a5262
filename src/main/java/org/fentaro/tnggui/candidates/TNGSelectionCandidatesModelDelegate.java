package org.fentaro.tnggui.candidates;

import java.lang.ref.WeakReference;
import java.util.Vector;

/**
 * A class that predigests many methods required to fire events to candidate selection listeners.
 */
public class TNGSelectionCandidatesModelDelegate
{
    private TNGSelectionCandidatesModel myModel;
    private Vector myListeners = new Vector(2);

    /**
     * Constructs a delegate that fires events back to the given model.
     * @param model the model to fire events as
     */
    public TNGSelectionCandidatesModelDelegate(TNGSelectionCandidatesModel model)
    {
        myModel = model;
    }

    /**
     * Adds a listener for candidates selection events.
     * @param listener the delegate to add that receives fired action events
     */
    public void addSelectionCandidatesListener(TNGSelectionCandidatesListener listener)
    {
        WeakReference wr = new WeakReference(listener);
        synchronized (myListeners)
        {
            myListeners.add(wr);
        }
    }

    /**
     * Signals that all or part of the options in the model have changed. Typically this would happen
     * if a new option list is provided to an existing model, such as swapping in a new option array
     * in a TNGSelectionCandidatesStandardModel.
     */
    public void candidatesChanged()
    {
        synchronized (myListeners)
        {
            for (int i = 0; i < myListeners.size(); )
            {
                TNGSelectionCandidatesListener listener = (TNGSelectionCandidatesListener) ((WeakReference) myListeners.get(i)).get();
                if (listener == null)
                {
                    myListeners.remove(i);
                    continue;
                }
                listener.candidatesChanged(myModel);
                i++;
            }
        }
    }

    /**
     * Signals that particular options were selected.
     * @param selects an array of indices identifying the options newly selected
     */
    public void candidatesSelected(int[] selects)
    {
        synchronized (myListeners)
        {
            for (int i = 0; i < myListeners.size(); )
            {
                TNGSelectionCandidatesListener listener = (TNGSelectionCandidatesListener) ((WeakReference) myListeners.get(i)).get();
                if (listener == null)
                {
                    myListeners.remove(i);
                    continue;
                }
                listener.candidatesSelected(myModel, selects);
                i++;
            }
        }
    }

    /**
     * Signals that all options were selected.
     */
    public void candidatesAllSelected()
    {
        synchronized (myListeners)
        {
            for (int i = 0; i < myListeners.size(); )
            {
                TNGSelectionCandidatesListener listener = (TNGSelectionCandidatesListener) ((WeakReference) myListeners.get(i)).get();
                if (listener == null)
                {
                    myListeners.remove(i);
                    continue;
                }
                listener.candidatesAllSelected(myModel);
                i++;
            }
        }
    }

    /**
     * Signals that particular options were unselected.
     * @param selects an array of indices identifying the options newly unselected
     */
    public void candidatesUnselected(int[] selects)
    {
        synchronized (myListeners)
        {
            for (int i = 0; i < myListeners.size(); )
            {
                TNGSelectionCandidatesListener listener = (TNGSelectionCandidatesListener) ((WeakReference) myListeners.get(i)).get();
                if (listener == null)
                {
                    myListeners.remove(i);
                    continue;
                }
                listener.candidatesUnselected(myModel, selects);
                i++;
            }
        }
    }

    /**
     * Signals that all options were unselected.
     */
    public void candidatesAllUnselected()
    {
        synchronized (myListeners)
        {
            for (int i = 0; i < myListeners.size(); )
            {
                TNGSelectionCandidatesListener listener = (TNGSelectionCandidatesListener) ((WeakReference) myListeners.get(i)).get();
                if (listener == null)
                {
                    myListeners.remove(i);
                    continue;
                }
                listener.candidatesAllUnselected(myModel);
                i++;
            }
        }
    }
}
