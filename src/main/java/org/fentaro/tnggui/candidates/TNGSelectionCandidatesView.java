/*
 * Base class for candidate views: a panel with a model and a one-way completion flag that
 * subclasses use to permit some calls only before or only after complete().
 */
package org.fentaro.tnggui.candidates;

import org.fentaro.tnggui.widget.TNGPanel;

/**
* <p>
* Abstract base class for all object-selection candidates views.
* </p>
*/


public abstract class TNGSelectionCandidatesView extends TNGPanel
	{

	private boolean myComplete = false;


	public abstract void setModel(TNGSelectionCandidatesModel model);
	public abstract TNGSelectionCandidatesModel getModel();


	/**
	 * Does nothing by default; the window's OK button calls it so a view can commit its edits.
	 */
	public void apply()
		{}


	/**
	 * Guards that throw when the view is used on the wrong side of complete().
	 */
	protected void amComplete()
		{ if (!myComplete) throw new RuntimeException(
			"TNGSelectionCandidatesView: Inappropriate method was used before complete() was called."); }

	protected void amNotComplete()
		{ if (myComplete) throw new RuntimeException(
			"TNGSelectionCandidatesView: Inappropriate method was used after complete() was called."); }


	public boolean isComplete()
		{ return myComplete; }

	public void complete()
		{ myComplete = true; }
	}
