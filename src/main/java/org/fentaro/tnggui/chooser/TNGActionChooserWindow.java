package org.fentaro.tnggui.chooser;

import java.awt.Component;
import java.util.Properties;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.action.TNGActionQueue;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGParentTracker;
import org.fentaro.tnggui.position.TNGScreenPosition;
import org.fentaro.tnggui.position.TNGWindowHeight;
import org.fentaro.tnggui.position.TNGWindowSize;
import org.fentaro.tnggui.position.TNGWindowWidth;
import org.fentaro.tnggui.widget.TNGButtonBar;
import org.fentaro.tnggui.widget.TNGButtonBarFactory;
import org.fentaro.tnggui.widget.TNGFrame;
import org.fentaro.tnggui.widget.TNGFrameFactory;

public class TNGActionChooserWindow extends TNGFrame
{

    private TNGParentTracker myParent = new TNGParentTracker();
    private String myActionSetTitle;
    private TNGAction myOKAction, myCancelAction, myCloseAction;
    private TNGAction[] myCandidates, mySelections;
    private TNGActionQueue myQueue = null;
    private TNGActionChooserPanel myChooserPanel = null;

    /**
     * Show a new TNGActionChooserWindow and return the selected actions.
     *
     * @param parent the parent component whose containing JFrame
     *        that this TNGActionChooserWindow appears on top of.
     * @param actionSetTitle the title to display for the window
     * @param candidates the set of allowable actions
     * @param selections the initial set of selected actions
     * @return the selected actions
     */
    public static TNGAction[] showDialog(Component parent,
					    String actionSetTitle, 
					    TNGAction[] candidates,
					    TNGAction[] selections)
    {
	TNGActionChooserWindow window
	    = new TNGActionChooserWindow(parent, actionSetTitle, 
					 candidates, selections);
	TNGWindowSize.size(window, TNGWindowWidth.WIDE, TNGWindowHeight.NORMAL);
	return window.showActionChooser();
    } // showDialog

    /**
     * Create a new TNGActionChooserWindow with the given title.
     *
     * @param parent the parent component whose containing JFrame
     *        that this TNGActionChooserWindow appears on top of.
     * @param actionSetTitle the title to display for the window
     * @param candidates the set of allowable actions
     * @param selections the initial set of selected actions
     */
    public TNGActionChooserWindow(Component parent,
				  String actionSetTitle,
				  TNGAction[] candidates, 
				  TNGAction[] selections)
    {
	myParent.set(parent);
	myActionSetTitle = actionSetTitle;
	myCandidates = candidates;
	mySelections = selections;
	newWindow();
    } // TNGActionChooserWindow

    /**
     * Show this TNGActionChooserWindow and return the selected actions.
     * This is a modal operation so this routine does not return until the
     * user has either confirmed the selections (OK button) or closed the
     * window, in which case the initial selections are returned.
     *
     * @return the selected actions, or null if interrupted
     */
    public TNGAction[] showActionChooser()
    {
	// Make window modal
	myParent.disable();

	// Show window, center on parent
	myQueue = new TNGActionQueue();
	addTNGActionListener(myQueue);
	TNGScreenPosition.center(this, myParent.get());
	setVisible(true);

	TNGAction action = null;
	for (;;) {
	    myQueue.flush();
	    TNGActionEvent event = null;
	    try {
		event = myQueue.nextAction();
	    }
	    catch (InterruptedException e) {
		dispose();
		myParent.restore();
		return null;
	    }
	    if (event == null) continue;
	    action = event.getAction();
	    if (action == null) continue;

	    if (action == getClosedAction() || action == myCancelAction) {
		break;
	    }
	    else if (action == myOKAction) {
		mySelections = myChooserPanel.selections();
		break;
	    }

	    TNGApplication.handleAction(event, myQueue);
	}
	
	dispose();
	myParent.restore();

	return mySelections;
    }

    private void newWindow()
    {
	Properties props = TNGApplication.getProperties();
	TNGActionContext context = new TNGActionContext();
	// Build the frame from the properties
	TNGFrameFactory.manufacture(this, "Frame",
				     context,
				     "TNGActionChooser", 
				     props);
	myChooserPanel = new TNGActionChooserPanel(myCandidates, mySelections);
	myChooserPanel.setBorder(TNGApplication.createWindowBorder());
	setTitle(myActionSetTitle);
	setMainPanel(myChooserPanel);

	TNGButtonBar bb = TNGButtonBarFactory.create(context, 
						     "TNGActionChooser", 
						     props);
	myOKAction = TNGActionFactory.create(context, "Ok", props);
	bb.add(myOKAction);
	myCancelAction = TNGActionFactory.create(context, "Cancel", props);
	bb.add(myCancelAction);
	bb.finished();
	setButtonBar(bb, "South");
	pack();
    } // newWindow

} // end of TNGActionChooserWindow
