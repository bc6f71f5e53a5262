/*
 * Builds a Swing panel that edits a connections preference: two radio buttons for the connection
 * type, plus an HTTP host text field and a port spinner. init lays the components out from the
 * preference and registers the editor as its change listener. reset, hasOutstandingChange and
 * focus do nothing until init has finished. apply copies the radio choice, port and trimmed host
 * into the preference values. reset copies them back into the components, and preferenceChanged
 * calls reset so that changes made elsewhere show up here. The host and port controls are disabled
 * whenever the direct-connection button is selected.
 */
package org.fentaro.tnggui.preferences;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.fentaro.tngi18n.TNGI18nMessages;

public class TNGPreferenceConnectionsEditor extends TNGPreferenceValueEditor implements ActionListener {
	private TNGPreferenceConnections myPreferenceConnections;

	public static final int DEFAULT_ROWS = Integer.MAX_VALUE;

	private final JLabel myTopLabel = new JLabel(TNGI18nMessages.message("TNGConnectionsEditorHeadingLabel"));
	private final JLabel myPortLabel = new JLabel(TNGI18nMessages.message("TNGConnectionsEditorPortLabel"));
	private final JLabel myHttpLabel = new JLabel(TNGI18nMessages.message("TNGConnectionsEditorHttpLabel"));

	private ButtonGroup myButtonGroup;

	private JTextField myHttpTextField = new JTextField(15);
	private JSpinner myHttpPortSpinner = new JSpinner();

	/**
	 * Set only at the very end of init, so when the candidate list is empty and init returns
	 * early, the editor stays inert: reset, hasOutstandingChange and focus all return at once.
	 */
	private boolean myInitialized = false;

	private TNGPreferenceInteger myHttpPreferenceInteger;
	private TNGPreferenceString myHttpHostPreferenceString;
	private TNGPreferenceEnumString myConnectionTypePreferenceString;

	private SpinnerNumberModel myHttpSpinnerNumberModel;

	/**
	 * Localized titles compared case-insensitively against button text to decide whether the host
	 * and port controls are enabled.
	 */
	private final String myDirectConnection = TNGI18nMessages.message("TNGConnectionsEditorDirectConnection");
	private final String myProxyConnection = TNGI18nMessages.message("TNGConnectionsEditorProxyConnection");

	public TNGPreferenceConnectionsEditor() {
		super(new GridBagLayout());
	}

	/**
	 * Initializes this editor with the specified preference value and parameters.
	 * 
	 * @param value
	 *          is the {@link TNGPreferenceValue} to be represented by this editor.
	 * @param params
	 *          is a {@link String} of parameters; not used by this editor.
	 */
	@Override
	public void init(TNGPreferenceValue value, String params) {
		setLayout(new GridBagLayout());			
		myPreferenceConnections = (TNGPreferenceConnections) value;
		// Registering here makes any change to the preference value call preferenceChanged, which
		// re-reads it through reset.
		myPreferenceConnections.addPreferenceValueChangeListener(this);
				
		// The spinner keeps its default height but gets three times its default width; a 40x20
		// preferred size becomes 120x20.
		int width = (int) myHttpPortSpinner.getPreferredSize().getWidth();
		int height = (int) myHttpPortSpinner.getPreferredSize().getHeight();		
		Dimension portSize = new Dimension(width * 3, height);
		myHttpPortSpinner.setPreferredSize(portSize);
		
		final JRadioButton radioDirectConnectionButton;
		final JRadioButton radioProxyConnectionButton;
		int x = 0, y = 0;
		// This single constraints object is mutated and reused for every add below, so each add
		// must set gridx, gridy, gridwidth and insets as needed.
		GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 2, 2);

		myConnectionTypePreferenceString = myPreferenceConnections.getConnectionType();

		String valueTitle;

		myButtonGroup = new ButtonGroup();

		String[] items = myConnectionTypePreferenceString.getCandidateTitles();
		if (items != null && items.length > 0) {
			String selected = myConnectionTypePreferenceString.getSelectedValueTitle();

			// The first candidate title becomes the direct button and the second the proxy button;
			// a button is checked only if its title equals the stored selected title.
			valueTitle = items[0];
			radioDirectConnectionButton = new JRadioButton(valueTitle);
			myButtonGroup.add(radioDirectConnectionButton);
			radioDirectConnectionButton.setSelected(valueTitle.equals(selected));
			radioDirectConnectionButton.addActionListener(this);

			valueTitle = items[1];
			radioProxyConnectionButton = new JRadioButton(valueTitle);
			myButtonGroup.add(radioProxyConnectionButton);
			radioProxyConnectionButton.setSelected(valueTitle.equals(selected));
			radioProxyConnectionButton.addActionListener(this);
			// The heading spans row 0, and the two buttons sit below it at rows 1 and 2, indented
			// by 10 pixels.
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			add(myTopLabel, gbc);

			gbc.gridx = x;
			gbc.gridy = ++y;
			gbc.gridwidth = 1;
			gbc.insets = new Insets(0, 10, 0, 0);
			add(radioDirectConnectionButton, gbc);

			gbc.gridx = x;
			gbc.gridy = ++y;
			add(radioProxyConnectionButton, gbc);
		}
		else {
			// Without candidates nothing else is built and myInitialized stays false.
			return;
		}
		
		JPanel addressPanel = new JPanel(new GridBagLayout());

		// The address panel has its own grid, so the shared constraints restart at row 0; x is
		// still 0 here and then steps to columns 1, 2 and 3 for the field, the port label and the
		// spinner.
		gbc.gridy = 0;

		gbc.gridx = x;
		gbc.insets = new Insets(0, 20, 0, 0);
		gbc.weightx = 0.25;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		addressPanel.add(myHttpLabel, gbc);
		
		myHttpHostPreferenceString = myPreferenceConnections.getHttpPreferenceHost();
		String httpHost = myHttpHostPreferenceString.getString();
		// A null host leaves the text field empty.
		if (httpHost != null) {
			myHttpTextField.setText(httpHost);
		}
		gbc.gridx = ++x;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(0, 5, 0, 0);
		addressPanel.add(myHttpTextField, gbc);
		
		gbc.gridx = ++x;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		addressPanel.add(myPortLabel, gbc);
		
		myHttpPreferenceInteger = myPreferenceConnections.getHttpPreferencePort();
		myHttpSpinnerNumberModel = myHttpPreferenceInteger.getSpinnerModel();
		// Without a model from the preference, the spinner keeps the default number model it was
		// created with.
		if (myHttpSpinnerNumberModel != null) {
			myHttpPortSpinner.setModel(myHttpSpinnerNumberModel);
		}
		gbc.gridx = ++x;		
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		addressPanel.add(myHttpPortSpinner, gbc);
						
		// Row 3 places the address panel below the two radio buttons.
		add(addressPanel, new GridBagConstraints(0, 3, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 2, 2));
		
		// The initial enabled state follows the first (direct) button; if neither title matched
		// the stored one, the fields start enabled.
		if (radioDirectConnectionButton.isSelected()) {
			disableTextFields();
		} else {
			enableTextFields();
		}
		myInitialized = true;
	}

	/**
	 * Diagnoses this editor's representation.
	 * 
	 * @return a Vector of Strings containing diagnostic information - should be null if no problems are discovered.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public Vector diagnose() {
		return null;
	}

	/**
	 * Applies any change in this editor's representation to the preference value it represents.
	 */
	@Override
	public void apply() {
		// Nothing is written unless the port, host or connection type differs from the stored
		// values.
		if (!hasOutstandingChange()) {
			return;
		}

		Enumeration<AbstractButton> enums = myButtonGroup.getElements();
		while (enums.hasMoreElements()) {
			JRadioButton button = (JRadioButton) enums.nextElement();
			if (!button.isSelected()) {
				continue;	
			}
			// The selected button's text is stored back by title, so a button's text must equal
			// its candidate title.
			myConnectionTypePreferenceString.setSelectedValueByTitle(button.getText());
			if (button.getText().equalsIgnoreCase(myDirectConnection)) {
				disableTextFields();
			} else if (button.getText().equalsIgnoreCase(myProxyConnection)) {
				enableTextFields();
			}
			break;
		}
				
		// The cast assumes the spinner's model holds Integer values.
		myPreferenceConnections.setHttpPreferencePortValue((Integer) myHttpPortSpinner.getValue());
		// After the port value changes, the preference rebuilds its spinner model, and the new
		// model is cached in the field.
		myHttpPreferenceInteger = myPreferenceConnections.getHttpPreferencePort();
		myHttpPreferenceInteger.setSpinnerModel();
		myHttpSpinnerNumberModel = myHttpPreferenceInteger.getSpinnerModel();
		// The host is stored trimmed, which matches the trimmed comparison in
		// hasOutstandingChange.
		myHttpHostPreferenceString.setString(myHttpTextField.getText().trim());
	}

	/**
	 * Resets this editor's representation to the preference value it represents.
	 */
	@Override
	public void reset() {
		if (!myInitialized) {
			return;
		}
		String selected = myConnectionTypePreferenceString.getSelectedValueTitle();

		// With no stored title the radio selection is left alone, but the port and host are still
		// reset.
		if (selected != null && selected.length() > 0) {
			JRadioButton button = null;
			Enumeration<AbstractButton> enums = myButtonGroup.getElements();
			while (enums.hasMoreElements()) {
				button = (JRadioButton) enums.nextElement();
				if (selected.equals(button.getText())) {
					myButtonGroup.setSelected(button.getModel(), true);
					button.setSelected(true);
					if (button.getText().equalsIgnoreCase(myDirectConnection)) {
						disableTextFields();
					} else {
						enableTextFields();
					}
					button = null;
					break;
				}
			}
		}
		
		myHttpPortSpinner.setValue(new Integer(myHttpPreferenceInteger.getInteger()));
		myHttpTextField.setText(myHttpHostPreferenceString.getString().trim());
		// Marks the panel's layout as needing validation after the component values changed.
		invalidate();
	}
	
	/**
	 * Determines whether this editor's representation has been changed since the most recent {@link #apply} or
	 * {@link #reset}
	 * 
	 * @return true if this editor's representation differs from the value it represents, and false otherwise.
	 */
	@Override
	public boolean hasOutstandingChange() {
		if (!myInitialized) {
			return false;
		}

		// Checks run in order: port, then host, then connection type, and the first difference
		// returns true. Both hosts are trimmed, so a field holding "proxy " against a stored
		// "proxy" counts as unchanged.
		if (((Integer) myHttpPortSpinner.getValue()).intValue() != myHttpPreferenceInteger.getInteger()) {
			return true;
		}
		
		if (!myHttpTextField.getText().trim().equals(myHttpHostPreferenceString.getString().trim())) {
			return true;
		}
		
		String selected = myConnectionTypePreferenceString.getSelectedValueTitle();

		// With no stored title, a different radio selection is not reported as a change.
		if (selected != null && selected.length() > 0) {
			Enumeration<AbstractButton> elements = myButtonGroup.getElements();
		    while (elements.hasMoreElements()) {
	            JRadioButton button = (JRadioButton) elements.nextElement();
	            if (button.isSelected()) {
	            	// Only the first selected button is examined; a ButtonGroup allows at most
	            	// one.
	            	return !selected.equals(button.getText());
	            }
		    }
		}
		return false;
	}

	/**
	 * Returns the {@link TNGPreferenceValue} represented by this editor.
	 * 
	 * @return the {@link TNGPreferenceValue} represented by this editor.
	 */
	@Override
	public TNGPreferenceValue getPreferenceValue() {
		return myPreferenceConnections;
	}

	/**
	 * Method called to gain focus.
	 */
	@Override
	public void focus() {
		if (!myInitialized) {
			return;
		}
	}

	/**
	 * Method called to notify listeners that this {@link TNGPreferenceValue} has changed.
	 * 
	 * @param change
	 *          determines the scope of the change.
	 */
	@Override
	public void preferenceChanged(TNGPreferenceValueChangeEvent change) {
		// Every change event triggers a full reset, whatever its scope, which also discards
		// unapplied edits.
		reset();
	}

	/**
	 * Responds to selection changes in the radio buttons.
	 * 
	 * @param e the action event generated by the button selection change
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// A click only toggles the host and port controls; the preference itself changes only on
		// apply.
		Object srcObj = e.getSource();
		if (srcObj instanceof JRadioButton) {
			String value = ((JRadioButton) srcObj).getText();
			if(value.equalsIgnoreCase(myDirectConnection)) {
				disableTextFields();
			} else {
				enableTextFields();
			}
		}
	}
	
	/**
	 * Runs on the calling thread, whereas disableTextFields moves its work to the event dispatch
	 * thread.
	 */
	private synchronized void enableTextFields() {
		myPortLabel.setEnabled(true);
		myHttpLabel.setEnabled(true);
		myHttpTextField.setEditable(true);
		myHttpTextField.setEnabled(true);
		myHttpPortSpinner.setEnabled(true);
	}

	private void disableTextFields() {		
		Runnable runOnEDT = new Runnable() {
			@Override
			public void run() {
				myHttpLabel.setEnabled(false);
				myPortLabel.setEnabled(false);
				myHttpTextField.setEditable(false);
				myHttpTextField.setEnabled(false);
				myHttpPortSpinner.setEnabled(false);			
			}
		};

		// Off the event dispatch thread, invokeAndWait blocks until the controls are disabled; if
		// it throws, the controls may stay enabled.
		if (SwingUtilities.isEventDispatchThread()) {
			runOnEDT.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(runOnEDT);
			} catch (Exception ioe) {
				// fail quietly
			}
		}
	}
}
