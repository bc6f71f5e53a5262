package org.fentaro.tnggui.prefeditor;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JScrollPane;

import org.fentaro.tnggui.preferences.TNGPreferenceValue;
import org.fentaro.tnggui.preferences.TNGPreferenceValueEditor;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tnggui.widget.TNGStyles;

public class TNGPreferencesEditorSection implements TNGPreferencesEditorsInterface{
/**
 * True if this node has been modified.  Modified nodes are
 * rebuilt when their GUI is requested.
 */
	protected boolean myModified = true;
/**
 * Used as the name of the group.
 */
	protected String myGroupBorderTitle;
/**
 * key identifying this node.
 */
	protected String myTag;
/**
 * Used as the name of this section.
 */
	private String myTitle = null;
/**
 * Columns on this section.  Vector of TNGPreferencesEditorColumn.
 *
 * @see #addColumn
 */
	private Vector myColumns = new Vector();
	
/**
 * The graphical user interface component constructed from the section information.
 *
 * @see #getGUI
 */
	private TNGPanel myGUI = null;
/**
 * Tool tip text for this section.
 */
	private String myToolTipText=null;
	protected TNGPanel myDefaultPanel = null;
	
	protected TNGPanel [] myDefaultSubPanel = null;
	
	protected JScrollPane [] myScrollPane = null;
	
	private Vector myPreferences = new Vector();
	
	private TNGStyles myItemStyles = TNGPreferencesEditor.DEFAULT_ITEM_STYLES;
	
	private Vector myEditors = new Vector();
	
	protected final Dimension PREFERRED_SIZE = new Dimension(220, 320);
	protected final Dimension MINIMUM_SIZE = new Dimension(0, 0);
	
	/*
	 * Creates a section using specified tag.  Dual-use, depending upon whether 
	 * a TNGPreferencesEditorSectionFactory() is used to create the TNGPreferencesEditorSection.
	 * If not used with a factory, the label to be used in the interface for
	 * the section must be set with setGroupBorderTitle(), the tool tip text optionally with
	 * setToolTipText(), and the contents with addColumn().
	 *
	 * @param tag the hierarchical tag for this section.
	 *
	 * @see #setGroupBorderTitle
	 * @see #setToolTipText
	 * @see #addColumn
	 * @see TNGPreferencesEditorSectionFactory
	 */
	
	
public TNGPreferencesEditorSection(String tag){
	myTag = tag;
}	

/**
 * Configures the default panel to be used as the entire right panel for this section.
 * The sub panels are stacked vertically.
 */
protected void setDefaultPanel() {
	TNGPanel panel[] = getDefaultSubPanel();
	JScrollPane [] pane = getDefaultScrollPane();
	
	myDefaultPanel = new TNGPanel();
	myDefaultPanel.setMinimumSize(MINIMUM_SIZE);
	
	
	GridBagLayout layout = new GridBagLayout();
	myDefaultPanel.setLayout(layout);
	GridBagConstraints c = new GridBagConstraints(0, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, 
	GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
	new Insets(0, 0, 0, 0), 0, 0);
	
	for (int x = 0; x < panel.length; x++) {
		myDefaultPanel.add(panel[x], c);
	}	

}

public TNGPanel getDefaultPanel() {
	return myDefaultPanel;	
}

protected void setDefaultSubPanel(TNGPanel[] panel) {
	myDefaultSubPanel = panel;	
}

protected TNGPanel [] getDefaultSubPanel() {
	return myDefaultSubPanel;	
}

protected void setDefaultScrollPane(JScrollPane [] pane) {
	myScrollPane = pane;	
}

protected JScrollPane [] getDefaultScrollPane() {
	return myScrollPane;	
}


public void addEditors(TNGPreferenceValueEditor editor){
		myEditors.add(editor);
}
	
	
protected void addPreference(TNGPreferenceValue prefValue, int index){
	if (prefValue != null) {
		myPreferences.add(prefValue);

		if (!prefValue.isAvailable())
			prefValue.setAvailable(false);

		if (!prefValue.isUserModifiable())
			prefValue.setUserModifiable(false);
		myModified = true;
	}
}

public boolean hasPreferences() {
	for (int i = 0; i < myPreferences.size(); i++) {
		if (((TNGPreferenceValue)myPreferences.get(i)).isAvailable())
			return true;
	}
	return false;
}

public boolean hasNodes() {
	for (int i = 0; i < myColumns.size(); i++) {
		if (((TNGPreferencesEditorColumn)myColumns.get(i)).isAvailable())
			return true;
	}
	return false;
}


protected void addPreference(TNGPreferenceValue prefValue){
	if (prefValue != null) {
		myPreferences.add(prefValue);

		if (!prefValue.isAvailable())
			prefValue.setAvailable(false);

		if (!prefValue.isUserModifiable())
			prefValue.setUserModifiable(false);

		myModified = true;
	}
}


/**
 * Adds a column to this section.
 *
 * @param column to be added.
 */
public void addColumn(TNGPreferencesEditorColumn column) {
	myColumns.add(column);
	myModified = true;
}

/**
 * Gets the columns for this section as a Vector of Strings.
 *
 * @return the column titles for each column in this section in order.
 */
public Vector getColumnTitles() {
	Vector returnVal = new Vector();
	for (int i = 0; i < myColumns.size(); i++) {
		String thisTitle = ((TNGPreferencesEditorColumn)myColumns.get(i)).getTitle().trim();
		returnVal.add(i, thisTitle);
	}
	return returnVal;
}


/**
 * Gets the columns for this section in order.
 *
 * @return column order for this section.
 */
public Vector getColumns() {
	return myColumns;
}

/**
 * Returns whether this section has content or not.
 */
public boolean isAvailable() {
	return hasPreferences() || hasNodes();
}

/**
 * Sets the tag used to identify the preferences in this section.
 *
 * @param tag the hierarchical tag for this section.
 */
public void setTag(String tag) {
	myTag = tag;
}

/**
 * Returns the tag used to identify the preferences in this section.
 *
 * @return the hierarchical tag for this section.
 */
public String getTag() {
	return myTag;
}

/**
 * Sets the title used to name this section.
 *
 * @param title name to be used for this section.
 */
public void setTitle(String title) {
	myTitle = title;
}

/**
 * Gets the title used to name or group the children of this section.  If not explicitly set the 
 * final part of the section's tag is used.
 *
 * @return title name used for the group to hold the children of this section or null if the title
 * was never set and the tag is invalid.
 */
public String getTitle() {
	if (myTitle != null)
		return myTitle;
	if (myTag != null && myTag.length()>0) {
		int pos = myTag.lastIndexOf('.');
		if (pos < 0)
			return myTag;
		return myTag.substring(pos+1);
	}
	else
		return null;
}

/**
 * Sets the text to be used for the border around the group holding the children of this section.
 *
 * @param title string to be used when displaying the border.
 */
public void setGroupBorderTitle(String title) {
	myGroupBorderTitle = title;
}

/**
 * Gets the text to be used for the border around the group holding the children of this section.
 * If not explicitly set the final part of the section's tag is used.
 *
 * @return border title text to be used when displaying the border or null if the border title
 * was never set and the tag is invalid.
 */
public String getGroupBorderTitle() {
	if (myGroupBorderTitle != null)
		return myGroupBorderTitle;
	if (myTag != null && myTag.length()>0) {
		int pos = myTag.lastIndexOf('.');
		if (pos < 0)
			return myTag;
		return myTag.substring(pos+1);
	}
	else
		return null;
}

/**
 * Returns true if this node has been modified.
 */
public boolean isModified() {
	if (myModified)
		return true;
	for (int i = 0; i < myColumns.size(); i++) {
		TNGPreferencesEditorColumn column = (TNGPreferencesEditorColumn)myColumns.get(i);
		if (column.isModified())
			return true;
	}
	return false;
}


/**
 * Gets the graphical user interface element for this section.  The
 * GUI is rebuilt around the default panel when it does not exist yet
 * or the section has been modified.
 */
public TNGPanel getGUI() {
	if (myGUI == null || myModified) {
		if (myGUI != null)
			myGUI.release();
		
		GridBagLayout layout = new GridBagLayout();
		myGUI = new TNGPanel(layout);
			
				String borderTitle = getGroupBorderTitle();
			if (borderTitle != null) {
				borderTitle = borderTitle.trim();
			}
			if (borderTitle != null && borderTitle.length()>0 && !borderTitle.equalsIgnoreCase("NONE")){
			}
			myGUI.setToolTipText(myToolTipText);
			GridBagConstraints egbc = new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, 
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
			 new Insets(1, 0, 1, 0), 1, 1);
			myGUI.add(getDefaultPanel(), egbc);
	}
	myModified = false;
	return myGUI;
}

/**
 * Diagnoses the current modifications for this section.
 * 
 * @return a vector containing messages about errors or problems, or null if no problems were found.
 */
public Vector diagnose() {
	int count = myColumns.size();
	Vector allMsgs = new Vector();
	for (int i = 0; i < count; i++) {
		TNGPreferencesEditorColumn column = (TNGPreferencesEditorColumn)myColumns.get(i);
		Vector someMsgs = column.diagnose();
		if (someMsgs != null) {
			int mCount = someMsgs.size();
			for (int m = 0; m < mCount; m++) {
				TNGPreferencesEditorMessage msg = (TNGPreferencesEditorMessage)someMsgs.elementAt(m);
				msg.setSection(this);
				allMsgs.add(msg);
			}
		}
	}
	return (allMsgs.size()>0)?allMsgs:null;
}

/**
 * Applys the current modifications for this section.
 */
public void apply () {
	int count = myColumns.size();
	int preferenceCount = myEditors.size();
	TNGPreferenceValueEditor editor = null;
	for (int i = 0; i < preferenceCount; i++) {
			editor = (TNGPreferenceValueEditor)myEditors.get(i);
			if (editor != null){
					editor.apply();	
			}	
		}
	for (int i = 0; i < count; i++) {
		TNGPreferencesEditorColumn column = (TNGPreferencesEditorColumn)myColumns.get(i);
		column.apply();
	}
}


/**
 * Resets the current modifications for this section.
 */
public void reset () {
	int count = myColumns.size();
	int preferenceCount = myEditors.size();
	TNGPreferenceValueEditor editor = null;
	for (int i = 0; i < preferenceCount; i++) {
			editor = (TNGPreferenceValueEditor)myEditors.get(i);
			if (editor != null){
					editor.reset();	
			}	
		}
	for (int i = 0; i < count; i++) {
		TNGPreferencesEditorColumn column = (TNGPreferencesEditorColumn)myColumns.get(i);
		column.reset();
	}
}

/**
 * Returns true when this section has an outstanding change that is not applied.
 */
public boolean hasOutstandingChange() {
	int preferenceCount = myEditors.size();
	TNGPreferenceValueEditor editor = null;
	for (int i = 0; i < preferenceCount; i++) {
			editor = (TNGPreferenceValueEditor)myEditors.get(i);
			if (editor != null){
				if(editor.hasOutstandingChange())
					return true;	
			}	
		}
	
	
	for (int i = 0; i < myColumns.size(); i++) {
		TNGPreferencesEditorColumn column = (TNGPreferencesEditorColumn)myColumns.get(i);
		if (column.hasOutstandingChange())
			return true;
	}
	return false;
}


/**
 * Gives this section tool tip text that will be offered to GUIs when
 * displaying this section.  Sections can choose to ignore the text.
 *
 * @param tip text to be offered as a tool tip.
 */
public void setToolTipText(String tip) {
	myToolTipText = tip;
}



protected void focus(TNGPreferencesEditorColumn column, TNGPreferenceValueEditor prefEditor) {
	column.focus(prefEditor);
}



}
