/*
 * Shows the selected candidates of a model as quoted strings in a read-only text area, optionally
 * with an Edit button that opens another view in a separate window. Nothing is built until
 * complete(), which creates the widgets and the editor window and then registers this view as a
 * listener on the model and fills the text. Every model notification rebuilds the whole text from
 * the model and hands it to the Swing event thread.
 */
package org.fentaro.tnggui.candidates;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGScreenPosition;
import org.fentaro.tnggui.widget.TNGFrame;
import org.fentaro.tnggui.widget.TNGPanel;

/**
* <p>
* Concrete implementation of TNGSelectionCandidatesView that displays
* the string form of each selected candidate, quoted, in a read-only
* text area, with an optional button that opens an editor view.
* </p>
*/


public class TNGSelectionCandidatesTextView
	extends TNGSelectionCandidatesView
	implements TNGSelectionCandidatesListener
	{
	public static final int DEFAULT_ROWS = 3;
	public static final int DEFAULT_COLUMNS = 30;


	/**
	 * Set before or after complete(); before complete() it is only stored, because setModel
	 * registers the listener only once the text area exists.
	 */
	private TNGSelectionCandidatesModel myModel;
	private TNGSelectionCandidatesView myEditorView;
	private int myRows;
	private int myColumns;
	private JTextArea myTextArea;
	private JScrollPane myScrollPane;
	/**
	 * Created in complete() only when an editor view is present; edit() and release() use it.
	 */
	private TNGSelectionCandidatesWindow myEditorWindow = null;


	public TNGSelectionCandidatesTextView()
		{ myModel = null; myEditorView = null; myRows = DEFAULT_ROWS; myColumns = DEFAULT_COLUMNS; }


	public TNGSelectionCandidatesTextView(
		TNGSelectionCandidatesModel model
	,	TNGSelectionCandidatesView editorView
	,	int rows
	,	int columns
	)
		{ myModel = model; myEditorView = editorView; myRows = rows; myColumns = columns; }


	public TNGSelectionCandidatesTextView(TNGSelectionCandidatesModel model, int rows, int columns)
		{ myModel = model; myEditorView = null; myRows = rows; myColumns = columns; }


	// properties


	public void setModel(TNGSelectionCandidatesModel model)
		{ synchronized (this) { myModel = model; if (myModel != null && myTextArea != null) { myModel.addSelectionCandidatesListener(this); candidatesChanged(myModel); } } }


	public TNGSelectionCandidatesModel getModel()
		{ return myModel; }


	public void complete()
		{ synchronized (this) {
		// complete() is idempotent, so a second call does not add the widgets twice.
		if (isComplete()) return;
		super.complete();
		setLayout(new GridBagLayout());
		// The text area takes all extra space in column 0, while the Edit button keeps its natural
		// size in column 1.
		myTextArea = new JTextArea(myRows, myColumns);
		myTextArea.setFont(TNGApplication.getDialogFont());
		myTextArea.setLineWrap(true);
		myTextArea.setWrapStyleWord(true);
		myTextArea.setEditable(false);
		myScrollPane = new JScrollPane(myTextArea);
		add(myScrollPane, new GridBagConstraints(
				0
			,	0
			,	1
			,	1
			,	1.0
			,	1.0
			,	GridBagConstraints.NORTHWEST
			,	GridBagConstraints.BOTH
			,	new Insets(0, 0, 0, 0)
			,	0
			,	0
			) );
		if (myEditorView != null)
			{
			JButton editButton = new JButton("Edit");
			editButton.setFont(TNGApplication.getDialogFont());
			editButton.addActionListener(new ActionListener()
				{ public void actionPerformed(ActionEvent e) { edit(); } } );
			add(editButton, new GridBagConstraints(
					1
				,	0
				,	1
				,	1
				,	0.0
				,	0.0
				,	GridBagConstraints.NORTHWEST
				,	GridBagConstraints.NONE
				,	new Insets(0, 0, 0, 0)
				,	0
				,	0
				) );
            // The editor is completed here and wrapped in its own window, with this view as the
            // parent that the window disables while it is open.
            myEditorView.setModel(myModel);
			myEditorView.complete();
			myEditorWindow = new TNGSelectionCandidatesWindow(myEditorView, this);
			}
        // registers as listener and fills the text area
        setModel(myModel);
		} } // complete()
 

	/**
	 * Only allowed before complete(), because complete() builds the Edit button and the editor
	 * window from this view.
	 */
	public void setEditorView(TNGSelectionCandidatesView view)
		{ amNotComplete(); myEditorView = view; }


	public TNGSelectionCandidatesView getEditorView()
		{ return myEditorView; }


	// operations

	public void edit()
		{
		// Points the editor at the current model again before opening, in case setModel changed it
		// after complete().
		if (myEditorView != null)
			{ myEditorView.setModel(myModel); myEditorWindow.open(); }
		}


	// TNGSelectionCandidatesListener implementation


	public void candidatesChanged(TNGSelectionCandidatesModel model)
		{
		synchronized (this) {
		// Notifications from a model other than the current one are ignored.
		if (model != myModel) return;
		if (myModel == null) return;
		StringBuffer buff = new StringBuffer(4096);
		int count = myModel.getCandidateCount();
		for (int i = 0; i < count; ++i)
			{
			if (myModel.isSelected(i))
				{
				Object candidate = myModel.getCandidate(i);
				// Quotes each selected candidate's toString() and separates entries with single
				// spaces; for example "a" and "b c" give "a" "b c" with each in double quotes.
				if (buff.length() > 0) buff.append(' ');
				buff.append('"'); buff.append(candidate.toString()); buff.append('"'); }
			}
		final String text = new String(buff);
		// The text is built on the calling thread but set on the Swing event thread.
		SwingUtilities.invokeLater(new Runnable()
			{ public void run() { myTextArea.setText(text); } } );
		} } // candidatesChanged()


	/**
	 * Each specific notification simply rebuilds the full text.
	 */
	public void candidatesSelected(TNGSelectionCandidatesModel model, int[] selects)
		{ candidatesChanged(model); }
	

	public void candidatesUnselected(TNGSelectionCandidatesModel model, int[] selects)
		{ candidatesChanged(model); }


	public void candidatesAllSelected(TNGSelectionCandidatesModel model)
		{ candidatesChanged(model); }


	public void candidatesAllUnselected(TNGSelectionCandidatesModel model)
		{ candidatesChanged(model); }


	public static void main(String[] argv)
		{
		new TNGApplication()
		{
		public void runApplication()
			{
			// Demo: 100 unselected string choices, shown in a 4 by 50 text view with a shuttle
			// view as its editor.
			int choices = 100;
			String[] data = new String[choices];
			for (int i = 0; i < choices; ++i) data[i] = "Choice #" + i;
			TNGSelectionCandidatesStandardModel model = new TNGSelectionCandidatesStandardModel(data);
			TNGSelectionCandidatesShuttleView editor = new TNGSelectionCandidatesShuttleView();
			editor.complete();
			TNGSelectionCandidatesTextView selector = new TNGSelectionCandidatesTextView(model, editor, 4, 50);
			selector.complete();
			TNGFrame frame = new TNGFrame("TNGSelectionCandidatesTextView");
			TNGApplication.registerMainWindow(frame);
			frame.addTNGActionListener(TNGApplication.currentApplication());
			TNGPanel panel = frame.getMainPanel();
            panel.add(selector, BorderLayout.CENTER);
			frame.pack();
			TNGScreenPosition.center(frame);
			frame.setVisible(true);
			super.runApplication();
			}
		}.startApplication();
		}


    /**
     * Releases and drops the editor window once; later calls do nothing.
     */
    public void release()
    	{ synchronized (this) { if (myEditorWindow != null) { myEditorWindow.release(); myEditorWindow = null; } } }
	}
