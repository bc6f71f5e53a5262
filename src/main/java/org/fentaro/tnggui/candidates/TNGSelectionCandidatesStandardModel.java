/*
 * Holds an ordered list of candidate objects and tracks which of them are selected, reporting each
 * change to registered listeners through a delegate. Each candidate is wrapped once in a Candidate
 * record, and that same record sits in the full list and, while selected, also in the selection
 * list, so the two lists always agree on the selected flag. Operations change both lists under one
 * lock and then fire a notification after the lock is released. Queries take a snapshot under the
 * same lock, in selection order or in candidate order depending on the order-tracking flag.
 */
package org.fentaro.tnggui.candidates;

import java.util.Vector;

/**
* <p>
* Concrete implementation of TNGSelectionCandidatesModel that keeps a
* list of candidate objects and tracks which of them are selected.
* </p>
*/

public class TNGSelectionCandidatesStandardModel implements TNGSelectionCandidatesModel
	{
	public static final boolean DEFAULT_SELECTED = false;
	public static final boolean DEFAULT_TRACKS_SELECTION_ORDER = false;


	/**
	 * Record shared by both lists; index is the candidate's position in myCandidates, which copy()
	 * relies on to find the matching record again.
	 */
	private static class Candidate
		{
		public Candidate(Object obj, boolean sel, int i)
			{ object = obj; selected = sel; index = i; }
		/**
		 * Copies the three fields into a new record, so changing the copy's selected flag does not
		 * affect the source model.
		 */
		public Candidate(Candidate model)
			{ object = model.object; selected = model.selected; index = model.index; }
		public Object object;
		public boolean selected;
		public int index;
		}


	/**
	 * Guards the selection operations and the snapshot queries; notifications are fired after
	 * leaving it, so a listener may call back into the model.
	 */
	private Object myCandidatesLock = new Object();
	/**
	 * addSelectionCandidatesListener passes listeners to this delegate, and each selection
	 * operation and copy() calls one of its notification methods.
	 */
	private TNGSelectionCandidatesModelDelegate myDelegate = new TNGSelectionCandidatesModelDelegate(this);
	private Vector myCandidates;
	/**
	 * Contains exactly the selected records, with no duplicates, in the order they were selected;
	 * getUnselectedCount depends on this.
	 */
	private Vector mySelection;
	private boolean myTracksSelectionOrder;


	// construction/initialization

	public TNGSelectionCandidatesStandardModel(Object[] candidates)
		{ init(candidates, DEFAULT_SELECTED, DEFAULT_TRACKS_SELECTION_ORDER); }
	public TNGSelectionCandidatesStandardModel(Object[] candidates, Object[] selectedCandidates)
		{ init(candidates, selectedCandidates, DEFAULT_TRACKS_SELECTION_ORDER); }
	public TNGSelectionCandidatesStandardModel(Object[] candidates, boolean[] selects)
		{ init(candidates, selects, DEFAULT_TRACKS_SELECTION_ORDER); }
	public TNGSelectionCandidatesStandardModel(Object[] candidates, boolean[] selects, boolean tracksSelectionOrder)
		{ init(candidates, selects, tracksSelectionOrder); }
	public TNGSelectionCandidatesStandardModel(Object[] candidates, boolean selected)
		{ init(candidates, selected, DEFAULT_TRACKS_SELECTION_ORDER); }
	public TNGSelectionCandidatesStandardModel(Object[] candidates, boolean selected, boolean tracksSelectionOrder)
		{ init(candidates, selected, tracksSelectionOrder); }
	public TNGSelectionCandidatesStandardModel(Vector candidates, Vector selects)
		{ init(candidates, selects, DEFAULT_TRACKS_SELECTION_ORDER); }
	public TNGSelectionCandidatesStandardModel(Vector candidates, Vector selects, boolean tracksSelectionOrder)
		{ init(candidates, selects, tracksSelectionOrder); }
	public TNGSelectionCandidatesStandardModel(Vector candidates, boolean selected)
		{ init(candidates, selected, DEFAULT_TRACKS_SELECTION_ORDER); }
	public TNGSelectionCandidatesStandardModel(Vector candidates, boolean selected, boolean tracksSelectionOrder)
		{ init(candidates, selected, tracksSelectionOrder); }
	public TNGSelectionCandidatesStandardModel(Vector candidates)
		{ init(candidates, DEFAULT_SELECTED, DEFAULT_TRACKS_SELECTION_ORDER); }


	/**
	 * Builds an independent copy through copy(), which also fires a change notification, though no
	 * listener can be registered yet.
	 */
	public TNGSelectionCandidatesStandardModel(TNGSelectionCandidatesStandardModel model)
		{ copy(model); }


	/**
	 * Leaves both lists null, so a subclass must call one of the init methods before using any
	 * other method.
	 */
	protected TNGSelectionCandidatesStandardModel()
		{ myCandidates = null; mySelection = null; myTracksSelectionOrder = DEFAULT_TRACKS_SELECTION_ORDER; }


	/**
	 * Null candidates are skipped and a candidate is selected if it equals() any non-null entry of
	 * selectedCandidates; for example {"a", null, "b"} with {"b"} gives two records, with "b" at
	 * index 1 and selected.
	 */
	private void init(Object[] candidates, Object[] selectedCandidates, boolean tracksSelectionOrder)
		{
		myTracksSelectionOrder = tracksSelectionOrder;
		int cCount = candidates == null ? 0 : candidates.length;
		int sCount = selectedCandidates == null ? 0 : selectedCandidates.length;
		myCandidates = new Vector(cCount);
		mySelection = new Vector(cCount);
		if (candidates != null)
			{
			for (int i = 0; i < cCount; ++i)
				{
				Object cand = candidates[i];
				if (cand == null) continue;
				boolean select = false;
				for (int j = 0; j < sCount; ++j)
					{
					Object sc = selectedCandidates[j];
					if (sc == null) continue;
					if (cand.equals(sc))
						{ select = true; break; }
					}
				// Uses the list size rather than i, so the index stays equal to the position even
				// after nulls are skipped.
				Candidate c = new Candidate(cand, select, myCandidates.size());
				myCandidates.add(c);
				if (select) mySelection.add(c);
				}
			}
		}


	protected void init(Object[] candidates, boolean[] selects, boolean tracksSelectionOrder)
		{
		myTracksSelectionOrder = tracksSelectionOrder;
		// Extra booleans beyond the candidate count are ignored; null candidates are kept here,
		// unlike in the Object[] selection form.
		if (candidates.length > selects.length)
			throw new RuntimeException("Fewer booleans than candidate objects.");
		int count = candidates.length;
		myCandidates = new Vector(count);
		mySelection = new Vector(count);
		for (int i = 0; i < count; ++i)
			{
			Candidate c = new Candidate(candidates[i], selects[i], i);
			myCandidates.add(c);
			if (c.selected) mySelection.add(c);
			}
		}


	protected void init(Object[] candidates, boolean selected, boolean tracksSelectionOrder)
		{
		myTracksSelectionOrder = tracksSelectionOrder;
		int count = candidates.length;
		myCandidates = new Vector(count);
		mySelection = new Vector(count);
		for (int i = 0; i < count; ++i)
			{
			Candidate c = new Candidate(candidates[i], selected, i);
			myCandidates.add(c);
			if (selected) mySelection.add(c);
			}
		}


	protected void init(Vector candidates, Vector selects, boolean tracksSelectionOrder)
		{
		myTracksSelectionOrder = tracksSelectionOrder;
		int count = candidates.size();
		if (count > selects.size())
			throw new RuntimeException("Fewer booleans than candidate objects.");
		myCandidates = new Vector(count);
		mySelection = new Vector(count);
		for (int i = 0; i < count; ++i)
			{
			// Each entry must be a Boolean; otherwise the exception names its position and its
			// class, or "null".
			Object bool = selects.elementAt(i);
			if (!(bool instanceof Boolean))
				throw new RuntimeException(
					"Element [" + i + "] of boolean Vector is not Boolean;" +
					" it's a \"" + (bool == null ? "null" : bool.getClass().getName()) + "\"");
			Candidate c = new Candidate(candidates.get(i), ((Boolean)bool).booleanValue(), i);
			myCandidates.add(c);
			if (c.selected) mySelection.add(c);
			}
		}


	protected void init(Vector candidates, boolean selected, boolean tracksSelectionOrder)
		{
		myTracksSelectionOrder = tracksSelectionOrder;
		int count = candidates.size();
		myCandidates = new Vector(count);
		mySelection = new Vector(count);
		for (int i = 0; i < count; ++i)
			{
			Candidate c = new Candidate(candidates.get(i), selected, i);
			myCandidates.add(c);
			if (c.selected) mySelection.add(c);
			}
		}


	// properties

	public int getCandidateCount()
		{ return myCandidates.size(); }


	public int getSelectionCount()
		{ return mySelection.size(); }


	public int getUnselectedCount()
		{ return myCandidates.size() - mySelection.size(); }


	public Object getCandidate(int index)
		{ return ((Candidate)myCandidates.get(index)).object; }


	public boolean isSelected(int index)
		{ Candidate c = (Candidate)myCandidates.get(index); return c.selected; }


	// events

	public void addSelectionCandidatesListener(TNGSelectionCandidatesListener listener)
		{ myDelegate.addSelectionCandidatesListener(listener); }


	// operations

	public void selectAll()
		{
		// Rebuilds the selection in candidate order, so any earlier selection order is lost.
		synchronized (myCandidatesLock)
			{
			int count = myCandidates.size();
			mySelection = new Vector(count);
			for (int i = 0; i < count; ++i)
				{
				Candidate c = (Candidate)myCandidates.get(i);
				c.selected = true;
				mySelection.add(c);
				}
			}
		myDelegate.candidatesAllSelected();
		}


	public void unSelectAll()
		{
		synchronized (myCandidatesLock)
			{
			int count = myCandidates.size();
			// A fresh empty selection list, together with clearing every flag below, keeps both
			// lists in agreement.
			mySelection = new Vector(count);
			for (int i = 0; i < count; ++i)
				{
				Candidate c = (Candidate)myCandidates.get(i);
				c.selected = false;
				}
			}
		myDelegate.candidatesAllUnselected();
		}


	public void select(int[] indices)
		{
		if (indices == null) return;
		if (indices.length <= 0) return;
		synchronized (myCandidatesLock)
			{
			for (int i = 0; i < indices.length; ++i)
				{
				int index = indices[i];
				// Out-of-range indices are ignored, and already-selected candidates are skipped so
				// the selection list never holds duplicates.
				if (index < 0 || index >= myCandidates.size()) continue;
				Candidate c = (Candidate)myCandidates.get(index);
				if (c.selected) continue;
				c.selected = true;
				mySelection.add(c);
				}
			}
		// Listeners get the indices exactly as passed, including any that were skipped.
		myDelegate.candidatesSelected(indices);
		}


	public void select(int[] indices, int at)
		{
		if (indices == null) return;
		if (indices.length <= 0) return;
		synchronized (myCandidatesLock)
			{
			// An insertion point outside the current selection falls back to appending;
			// select(indices) fires its own notification, and the return prevents a second one.
			if (at < 0 || at >= mySelection.size())
				{ select(indices); return; }
			for (int i = 0; i < indices.length; ++i)
				{
				int index = indices[i];
				if (index < 0 || index >= myCandidates.size()) continue;
				Candidate c = (Candidate)myCandidates.get(index);
				if (c.selected) continue;
				c.selected = true;
				// Consecutive new selections go in one after another starting at the given
				// position; for example, selecting [4, 7] at 1 into [A, B] gives [A, c4, c7, B].
				mySelection.add(at++, c);
				}
			}
		myDelegate.candidatesSelected(indices);
		}


	public void unSelect(int[] indices)
		{
		if (indices == null) return;
		if (indices.length <= 0) return;
		synchronized (myCandidatesLock)
			{
			for (int i = 0; i < indices.length; ++i)
				{
				int index = indices[i];
				if (index < 0 || index >= myCandidates.size()) continue;
				Candidate c = (Candidate)myCandidates.get(index);
				if (!c.selected) continue;
				c.selected = false;
				// Removes the shared record by equality; Candidate does not override equals, so
				// this is the record for that exact candidate.
				mySelection.remove(c);
				}
			}
		myDelegate.candidatesUnselected(indices);
		}


	public Object clone()
		{ return new TNGSelectionCandidatesStandardModel(this); }

		
	/**
	 * Only another standard model can be copied; any other model type raises an exception.
	 */
	public void copy(TNGSelectionCandidatesModel model)
		{
		if (!(model instanceof TNGSelectionCandidatesStandardModel))
			throw new RuntimeException(
				"Cannot copy TNGSelectionCandidatesStandardModel state" +
				" from object of type \"" + model.getClass().getName() + "\".");
		TNGSelectionCandidatesStandardModel other =
			(TNGSelectionCandidatesStandardModel)model;
		myTracksSelectionOrder = other.myTracksSelectionOrder;
		int ccount = other.myCandidates.size();
		myCandidates = new Vector(ccount);
		for (int i = 0; i < ccount; ++i)
			{
			// New records, so the two models never share selected flags.
			Candidate c = new Candidate((Candidate)other.myCandidates.get(i));
			myCandidates.add(c);
			}
		int scount = other.mySelection.size();
		mySelection = new Vector(scount);
		for (int i = 0; i < scount; ++i)
			{
			// The copied record is used only for its index, which points to the record already
			// built in myCandidates.
			Candidate c = new Candidate((Candidate)other.mySelection.get(i));
			// the selection must share the copied candidate objects
			mySelection.add(myCandidates.get(c.index));
			}
		myDelegate.candidatesChanged();
		}


	// queries

	public boolean tracksSelectionOrder()
		{ return myTracksSelectionOrder; }


	public int[] getSelectionIndices()
		{
		synchronized (myCandidatesLock)
			{
			int count = mySelection.size();
			int[] selection = new int[count];
			// With tracking on, indices follow the selection order; for example, selecting 3 and
			// then 1 gives [3, 1], while without tracking the scan below gives [1, 3].
			if (myTracksSelectionOrder)
				{
				for (int i = 0; i < count; ++i)
					{ selection[i] = ((Candidate)mySelection.get(i)).index; }
				}
			else
				{
				int ccount = myCandidates.size();
				int scount = 0;
				candloop:
				for (int i = 0; i < ccount; ++i)
					{
					if (((Candidate)myCandidates.get(i)).selected)
						{
						selection[scount++] = i;
						// Stops as soon as every selected candidate has been found, without
						// scanning the rest of the list.
						if (scount >= count) break candloop;
						}
					}
				}
			return selection;
			}
		}


	public int[] getUnselectedIndices()
		{
		synchronized (myCandidatesLock)
			{
			int ccount = myCandidates.size();
			// The unselected count is the difference between the two list sizes, which is valid
			// only because the selection list has no duplicates.
			int ucount = ccount - mySelection.size();
			int[] unselected = new int[ucount];
			int scount = 0;
			candloop:
			for (int i = 0; i < ccount; ++i)
				{
				if (!((Candidate)myCandidates.get(i)).selected)
					{
					unselected[scount++] = i;
					if (scount >= ucount) break candloop;
					}
				}
			return unselected;
			}
		}


	public Object[] getSelection()
		{
		synchronized (myCandidatesLock)
			{
			int count = mySelection.size();
			// Returns null rather than an empty array when nothing is selected; getUnselected
			// returns an empty array in the matching case.
			if (count <= 0) return null;
			Object[] selection = new Object[count];
			if (myTracksSelectionOrder)
				{
				for (int i = 0; i < count; ++i)
					{ selection[i] = ((Candidate)mySelection.get(i)).object; }
				}
			else
				{
				int ccount = myCandidates.size();
				int scount = 0;
				candloop:
				for (int i = 0; i < ccount; ++i)
					{
					Candidate c = (Candidate)myCandidates.get(i);
					if (c.selected)
						{
						selection[scount++] = c.object;
						if (scount >= count) break candloop;
						}
					}
				}
			return selection;
			}
		}


	/**
	 * Returns the unselected objects in candidate order, never in selection order.
	 */
	public Object[] getUnselected()
		{
		synchronized (myCandidatesLock)
			{
			int ccount = myCandidates.size();
			int ucount = ccount - mySelection.size();
			Object[] unselected = new Object[ucount];
			int scount = 0;
			candloop:
			for (int i = 0; i < ccount; ++i)
				{
				Candidate c = (Candidate)myCandidates.get(i);
				if (!c.selected)
					{
					unselected[scount++] = c.object;
					if (scount >= ucount) break candloop;
					}
				}
			return unselected;
			}
		}
	}
