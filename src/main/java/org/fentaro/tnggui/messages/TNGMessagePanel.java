package org.fentaro.tnggui.messages;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tnggui.widget.TNGPopup;

/**
 * UI Panel for Message display.
 */
public class TNGMessagePanel
extends TNGPanel 
implements TNGMessageSelecter {
	
	/// Title text size
	public static final int TITLE_ROWS = 2;
	/// Title text size
	public static final int TITLE_COLUMNS = 40;
	/// Text area size
	public static final int TEXT_ROWS = 4;
	/// Text area size
	public static final int TEXT_COLUMNS = 40;
	/// Default label for the select button.
	public static final String SELECT_LABEL = "Select";
	/// Default label for the details button.
	public static final String DETAILS_LABEL = "Details";

	/// A message delegate responsible for Message listeners
	private TNGMessageDelegate myMessageDelegate = new TNGMessageDelegate();
	/// The managed message.
	private TNGMessage myMsg;
	/// The label for the select button.
	private String mySelectLabel = SELECT_LABEL;
	/// The label for the details button.
	private String myDetailsLabel = DETAILS_LABEL;
	/// Title text size
	private int myTitleRows = TITLE_ROWS;
	/// Title text size
	private int myTitleColumns = TITLE_COLUMNS;
	/// Text area size
	private int myTextRows = TEXT_ROWS;
	/// Text area size
	private int myTextColumns = TEXT_COLUMNS;
	
	/**
	 * Create a panel for the message. Requires {@link #complete()} to become useful.
	 */
	public TNGMessagePanel(TNGMessage msg) {
		super((LayoutManager)null);
		myMsg = msg;
		}
	
	/** 
	 * Constructor. Requires {@link #complete()} to become useful.
	 */
	public TNGMessagePanel(TNGMessage msg, String selectLabel) {
		super((LayoutManager)null);
		myMsg = msg;
		mySelectLabel = selectLabel;
		}
	
	/** 
	 * Constructor.
	 */
	public TNGMessagePanel(
		TNGMessage msg, 
		String selectLabel, 
		String detailsLabel, 
		int titleRows, 
		int titleCols, 
		int textRows, 
		int textCols	) {
		super((LayoutManager)null);
		myMsg = msg;
		mySelectLabel = selectLabel;
		myDetailsLabel = detailsLabel;
		myTitleRows = titleRows;
		myTitleColumns = titleCols;
		myTextRows = textRows;
		myTextColumns = textCols;
		complete();
		}
	
	/**
	 * Complete the initialization of this widget. 
	 */
	public void complete() {
		removeAll();
		setBorder(TNGApplication.createWindowBorder());
		GridBagLayout grid = new GridBagLayout();
		setLayout(grid);
		// Text
		Component msgPanel = makeMessagePanel();
        grid.setConstraints(msgPanel, 
        	new GridBagConstraints(
        		1, 0,		// Position
        		1, 1,			// Size
        		1.0, 1.0,	// Weight: expand in both directions 
        		GridBagConstraints.NORTHWEST, 
       			GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0),	// Border Insets
        		0, 0));	// Padding
		add(msgPanel);
		// The buttons
		Component buttonPanel = makeButtonBar();
        grid.setConstraints(buttonPanel,
        	new GridBagConstraints(
        		0, 0,		// Position
        		1, 1,			// Size
        		0.0, 1.0,	// Weight: expand vertically 
        		GridBagConstraints.NORTHWEST, 
        		GridBagConstraints.VERTICAL,
        		new Insets(0, 0, 0, 10),	// Border Insets
        		0, 0));	// Padding
		add(buttonPanel);
		}
	
	/// Create a panel containing the message
	private JPanel makeMessagePanel() {
		final JPanel panel = new JPanel();
		GridBagLayout grid = new GridBagLayout();
		panel.setLayout(grid);
		int row = 0;
		// Title
		String text = myMsg.getTitle();
		if (text != null && text.length() > 0) {
			JTextArea textArea = new JTextArea(
				text,
				(text.length() <= myTitleColumns) ? 1 : myTitleRows,
				myTitleColumns
				);
			textArea.setEditable(false);
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);
			textArea.setOpaque(false);
			grid.setConstraints(textArea,
				new GridBagConstraints(0, row++,		// Position
						1, 1,					// Size
						1.0, 0.0,			// Weight, expand horizontally 
						GridBagConstraints.NORTHWEST, 
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 10, 0),	// Border Insets
						0, 0));	// Padding
			panel.add(textArea);
			}
		// Text
		text = myMsg.getText();
		if (text != null && text.length() > 0) {
			JTextArea textArea = new JTextArea(
				text,
				(text.length() <= myTextColumns) ? 1 : myTextRows, 
				myTextColumns
				);
			textArea.setEditable(false);
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);
			textArea.setOpaque(false);
			JScrollPane textPane = new JScrollPane(textArea);
			textPane.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			grid.setConstraints(textPane,
				new GridBagConstraints(0, row++,		// Position
						0, 1,					// Size
						1.0, 1.0,			// Weight: expand in both directions 
						GridBagConstraints.NORTHWEST, 
						GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0),	// Border Insets
						0, 0));	// Padding
			panel.add(textPane);
			}
		return panel;
		}

	/// Create a panel with the main buttons in it.
	private JPanel makeButtonBar() {
		JPanel panel = new JPanel();
		GridBagLayout grid = new GridBagLayout();
		panel.setLayout(grid);
		GridBagConstraints buttonGBC = new GridBagConstraints(
			0, GridBagConstraints.RELATIVE,			// Position
			1, 1, 									// Size
			1.0, 0.0,							// Weight: expand horizontally
			GridBagConstraints.NORTHWEST, 				// Alignment
			GridBagConstraints.HORIZONTAL,		// Fill
			new Insets(0, 0, 0, 0),	// Border Insets
			0, 0											// Padding
			);

		// Select
		if (mySelectLabel != null && mySelectLabel.length() > 0) {
			JButton button = new JButton(mySelectLabel);
			grid.setConstraints(button, buttonGBC);
			panel.add(button);
			button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						processMessage(new TNGMessageEvent(TNGMessageEventType.SELECTED, myMsg));
						}
					});
			}
		
		// Details
		final String details = myMsg.getDetails();
		if (details != null && details.length() > 0 && myDetailsLabel != null && myDetailsLabel.length() > 0) {
			JButton detButton = new JButton(myDetailsLabel);
			detButton.setToolTipText("Show details of this message.");
			grid.setConstraints(detButton, buttonGBC);
			panel.add(detButton);
			final TNGMessagePanel parentComponent = this;
			final TNGApplication parentApp = TNGApplication.currentApplication();
			detButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						parentApp.invoke(new Runnable() {
								public void run() {
									TNGPopup popup = new TNGPopup(parentComponent, "Message Details", details);
									popup.addButton("Ok", "Close this window", true);
									popup.display();
									}
								}, 
							"TNGMessagePanel Displaying Details"
							);
						}
					});
			}
		return panel;
		}
	
	// Implement TNGMessageSelecter
	
	public void addTNGMessageListener(TNGMessageListener listener) {
		myMessageDelegate.addTNGMessageListener(listener);
		}
	
	/// Remove an TNGMessageListener.
	public void removeTNGMessageListener(TNGMessageListener theListener) {
		myMessageDelegate.removeTNGMessageListener(theListener);
		}
	
	/// Fire a message event
	public void processMessage(TNGMessageEvent event) {
		myMessageDelegate.processMessage(event);
		}
	
	public void setTitleAreaSize(int rows, int cols) {
		myTitleRows = rows;
		myTitleColumns = cols;
		}

	public int getTitleAreaColumns() { return myTitleColumns; }
	public int getTitleAreaRows() { return myTitleRows; }
	
	public void setTextAreaSize(int rows, int cols) {
		myTextRows = rows;
		myTextColumns = cols;
		}
	
	public int getTextAreaRows() { return myTextRows; }
	public int getTextAreaColumns() { return myTextColumns; }

	public void setSelectLabel(String selectLabel) { mySelectLabel = selectLabel; }
	public String getSelectLabel() { return mySelectLabel; }

	public void setDetailsLabel(String detailsLabel) { myDetailsLabel = detailsLabel; }
	public String getDetailsLabel() { return myDetailsLabel; }
	}
