package org.fentaro.tnggui.chooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.widget.TNGButton;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tnggui.widget.TNGStyles;
import org.fentaro.tnggui.widget.TNGToolBar;
import org.fentaro.tngi18n.TNGI18nMessages;

public class TNGActionChooserPanel extends TNGPanel
{

    /** @see TNGStyles */
    public static final TNGStyles DEFAULT_STYLES = TNGToolBar.DEFAULT_STYLES;

    /**
     * Number of columns of the directions text area.
     */
    public static final int TEXT_AREA_COLUMNS = 40;
    /**
     * Maximum number of rows of the directions text area.
     */
    public static final int TEXT_AREA_ROWS = 10;

    private static final Object MyClassLock = new Object();

    /** The current application. */
    private final TNGApplication myApplication = TNGApplication.currentApplication();

    /** The parent window. */
    private Window myWindow = null;

    /**
     * The list of candidate actions, cloned from those given when
     * creating the chooser.
     */
    private TNGAction[] myOriginalCandidates = null;

    /**
     * The list of initial selections that correspond to the actions
     * contained in myOriginalCandidates.
     */
    private TNGAction[] myOriginalSelections = null;

    private Vector myCandidates = null;
    private Vector mySelections = null;
    private TNGPanel mySelectionsPanel = null;
    private TNGPanel myCandidatesPanel = null;

    private Vector myListeners = new Vector();

    private TNGStyles myStyles = DEFAULT_STYLES;

    /** Class used to keep track of action selections */
    class MyActionSelection
    {
	private TNGAction myAction;
	private Component myButton;

	MyActionSelection(TNGAction action, Component button)
	{
	    myAction = action;
	    myButton = button;
	}

	TNGAction getAction()
	{
	    return myAction;
	}

	Component getButton()
	{
	    return myButton;
	}
    }

    class MySelectListener implements TNGActionListener
    {
	private MyActionSelection mySelection;

	MySelectListener(MyActionSelection selection)
	{
	    mySelection = selection;
	    myListeners.add(this);
	}

	public void actionPerformed(TNGActionEvent e)
	{
	    TNGActionChooserPanel.this.selected(mySelection);
	    myListeners.remove(this);
	}
    }

    class MyDeselectListener implements TNGActionListener
    {
	private MyActionSelection mySelection;

	MyDeselectListener(MyActionSelection selection)
	{
	    mySelection = selection;
	    myListeners.add(this);
	}

	public void actionPerformed(TNGActionEvent e)
	{
	    TNGActionChooserPanel.this.deselected(mySelection);
	    myListeners.remove(this);
	}
    }

    /**
     * Constructor taking the list of candidate actions and the list of
     * initially selected actions.
     *
     * @param candidates the array of candidate actions.
     * @param selections the array of selected actions.
     */
    public TNGActionChooserPanel(TNGAction[] candidates,
				 TNGAction[] selections)
    {
	super(new GridBagLayout());
	myOriginalCandidates = (candidates == null) ? new TNGAction[0] 
	                                            : candidates;
	myOriginalSelections = (selections == null) ? new TNGAction[0]
	                                            : selections;
	TNGActionContext context = new TNGActionContext();
	for (int i = 0; i < myOriginalCandidates.length; i++) {
	    myOriginalCandidates[i]
		= TNGActionFactory.clone(myOriginalCandidates[i].getTag());
	    context.putAction(myOriginalCandidates[i]);
	}
	for (int i = 0; i < myOriginalSelections.length; i++) {
	    myOriginalSelections[i]
		= TNGActionFactory.create(context, 
					  myOriginalSelections[i].getTag());
	}
	Font font = TNGApplication.getDialogFont();
	copyActions();

	createSelectionsPanel(font);
	add(mySelectionsPanel, 
	    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				   GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

	JTextArea directions = new JTextArea(1, TEXT_AREA_COLUMNS);
	directions.setFont(font);
	directions.setEditable(false);
	directions.setOpaque(false);
	directions.append(TNGI18nMessages.message("TNGActionChooserPanelDirections"));
	// Grow the text area to fit the directions, up to TEXT_AREA_ROWS lines.
	int textLines = directions.getLineCount();
	if (textLines > 1) {
	    directions.setRows(textLines < TEXT_AREA_ROWS?
			       textLines : TEXT_AREA_ROWS);
	}
	add(directions, 
	    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(20, 0, 20, 0), 0, 0));

	createCandidatesPanel(font);
	add(myCandidatesPanel, 
	    new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				   GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

	for (int i = 0; i < mySelections.size(); i++) {
	    addSelection((TNGAction) mySelections.elementAt(i));
	}
	for (int i = 0; i < myCandidates.size(); i++) {
	    addCandidate((TNGAction) myCandidates.elementAt(i));
	}
    }

    /**
     * Create the vectors of candidates and selected actions given to this
     * panel upon construction.
     */
    private void copyActions()
    {
	myCandidates = new Vector(myOriginalCandidates.length);
	for (int i = 0; i < myOriginalCandidates.length; i++) {
	    myCandidates.add(myOriginalCandidates[i]);
	}
	mySelections = new Vector(myOriginalCandidates.length);
	for (int i = 0; i < myOriginalSelections.length; i++) {
	    if (myCandidates.remove(myOriginalSelections[i])) {
		mySelections.add(myOriginalSelections[i]);
	    }
	}
    }

    /**
     * Create the top panel where TNG actions chosen by the user
     * are displayed.
     *
     * @param font the Font to use
     */
    private void createSelectionsPanel(Font font)
    {
	mySelectionsPanel = new TNGPanel(new FlowLayout(FlowLayout.LEFT));
	mySelectionsPanel.setBorder(
	    BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),
						 " " + TNGI18nMessages.message("TNGActionChooserPanelSelectedPrompt") + " ",
						 TitledBorder.LEFT,
						 TitledBorder.TOP, 
						 font),
		BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    } // createSelectionsPanel

    /**
     * Create the bottom panel, where TNG actions available for selection
     * by the user are displayed.
     *
     * @param font the Font to use
     */
    private void createCandidatesPanel(Font font)
    {
	myCandidatesPanel = new TNGPanel(new FlowLayout(FlowLayout.LEFT));
	myCandidatesPanel.setBorder(
	    BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),
						 " " + TNGI18nMessages.message("TNGActionChooserPanelCandidatesPrompt") + " ",
						 TitledBorder.LEFT,
						 TitledBorder.TOP, 
						 font),
		BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    } // createCandidatesPanel

    private void selected(MyActionSelection selection)
    {
	final TNGAction action = selection.getAction();
	myCandidates.remove(action);
	mySelections.add(action);

	myCandidatesPanel.remove(selection.getButton());
	myApplication.invoke(
	    new Runnable() { 
		    public void run() { 
			TNGActionChooserPanel.this.addSelection(action); 
		    }
		} , "TNGActionChooserPanel.addSelection()" );
    }

    private void deselected(MyActionSelection selection)
    {
	final TNGAction action = selection.getAction();
	mySelections.remove(action);
	myCandidates.add(action);

	mySelectionsPanel.remove(selection.getButton());
	myApplication.invoke(
	    new Runnable() { 
		    public void run() { 
			TNGActionChooserPanel.this.addCandidate(action); 
		    }
		} , "TNGActionChooserPanel.addCandidate()" );
    }

    private void addSelection(TNGAction action)
    {
	final TNGButton button = createButton(action);
	MyActionSelection selection
	    = new MyActionSelection(action, button);
	button.addTNGActionListener(new MyDeselectListener(selection));
	SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		    mySelectionsPanel.add(button);
		    mySelectionsPanel.invalidate();
		    refresh();
		}
	    });
    }

    private void addCandidate(TNGAction action)
    {
	final TNGButton button = createButton(action);
	MyActionSelection selection
	    = new MyActionSelection(action, button);
	button.addTNGActionListener(new MySelectListener(selection));
	SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		    myCandidatesPanel.add(button);
		    myCandidatesPanel.invalidate();
		    refresh();
		}
	    });
    }

    private TNGButton createButton(TNGAction action)
    {
	// Buttons in the chooser must always be clickable
	action.setEnabled(true);
	return new TNGButton(action, myStyles);
    }

    /**
     * Return the array of selected actions.
     *
     * @return the array of selected actions.
     */
    public TNGAction[] selections()
    {
	int sCount = mySelections.size();
	TNGAction[] selections = new TNGAction[sCount];
	for (int i = 0; i < sCount; i++)
	    selections[i] = (TNGAction) mySelections.elementAt(i);
	return selections;
    }

    /**
     * Return the first Window which this chooser panel is added to.
     *
     * @return the first Window which this chooser panel is added to.
     */
    private Window getWindow()
    {
	if (myWindow == null) {
	    myWindow = SwingUtilities.windowForComponent(this);
	}
	return myWindow;
    }

    /**
     * Cause the window that this panel is in (if any) to ''validate()'' 
     * and ''repaint()''.
     */
    private void refresh()
    {
	Window win = getWindow();
	if (win != null) {
	    win.validate();
	    win.repaint();
	}
    }

} // end of TNGActionChooserPanel
