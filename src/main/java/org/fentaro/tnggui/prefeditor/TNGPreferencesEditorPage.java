package org.fentaro.tnggui.prefeditor;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JScrollPane;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceValue;
import org.fentaro.tnggui.preferences.TNGPreferenceValueEditor;
import org.fentaro.tnggui.widget.TNGIcon;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tnggui.widget.TNGStyles;

public class TNGPreferencesEditorPage implements TNGPreferencesEditorsInterface{
	
	/**
	 * Determine whether this Tab is visible or not.
	 */
	private boolean myVisible = true;
	
/**
 * True if this node has been modified.  Modified nodes are
 * rebuilt when their GUI is requested.
 */
	private boolean myModified = true;
/**
 * key identifying this page.
 */
	private String myTag;
/**
 * Used as the name of this page in the user interface.
 *
 * @see #getTitle
 * @see #setTitle
 */
	private String myTitle = null;
	
/**
 * Sections on this page.  Vector of TNGPreferencesEditorSection.
 *
 * @see #addSection
 */
	 
	private Vector mySections = new Vector();
	
/**
 * The graphical user interface component constructed from the node information.
 *
 * @see #getGUI
 */
	private TNGPanel myGUI = null;
/**
 * Tool tip text for this page.
 */
	private String myToolTipText=null;
	private TNGIcon myIcon = null;
	private TNGIcon myDisabledIcon = null;
	protected TNGPanel myDefaultPanel = null;
	
	protected TNGPanel [] myDefaultSubPanel = null;
	
	protected JScrollPane [] myScrollPane = null;
	
	private Vector myPreferences = new Vector();
	
	
	private TNGStyles myItemStyles = TNGPreferencesEditor.DEFAULT_ITEM_STYLES;
	
	private Vector myEditors = new Vector();
	
	protected final Dimension PREFERRED_SIZE = new Dimension(220, 320);
	protected final Dimension MINIMUM_SIZE = new Dimension(0, 0);
	
	
	
	/*
	 * Creates a page using specified tag.  Dual-use, depending upon whether 
	 * a TNGPreferencesEditorPageFactory() is used to create the TNGPreferencesEditorPage.
	 * If not used with a factory, the label to be used in the interface for
	 * the page must be set with setTitle(), the tool tip text optionally with
	 * setToolTipText(), the icons should be set with setIcon(),
	 * setDisabledIcon(), and the contents added with addSection().
	 *
	 * @param tag the hierarchical tag for this page.
	 *
	 * @see #setTitle
	 * @see #setToolTipText
	 * @see #setIcon
	 * @see #setDisabledIcon
	 * @see #addSection
	 * @see org.fentaro.tnggui.prefeditor.TNGPreferencesEditorPageFactory
	 */
	
	
public TNGPreferencesEditorPage(String tag){
	myTag = tag;
}	

/**
 * Configures the default panel to be used as the entire right panel for this page.
 * The sub panels are stacked vertically.
 */
protected void setDefaultPanel() {
	TNGPanel panel[] = getDefaultSubPanel();
	
	myDefaultPanel = new TNGPanel();
	myDefaultPanel.setMinimumSize(MINIMUM_SIZE);
	
	
	GridBagLayout layout = new GridBagLayout();
	myDefaultPanel.setLayout(layout);
	GridBagConstraints c = new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, 
	GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
	new Insets(0, 0, 0, 0), 0, 0);
	
	for (int x = 0; x < panel.length; x++) {
		myDefaultPanel.add(panel[x], c);
		c.gridy = GridBagConstraints.RELATIVE;
	}	

}

public TNGPanel getDefaultPanel() {
	return myDefaultPanel;	
}

protected void setDefaultScrollPane(JScrollPane [] pane) {
	myScrollPane = pane;	
}

protected JScrollPane [] getDefaultScrollPane() {
	return myScrollPane;	
}

protected void setDefaultSubPanel(TNGPanel[] panel) {
	myDefaultSubPanel = panel;	
}

protected TNGPanel [] getDefaultSubPanel() {
	return myDefaultSubPanel;	
}

public void addEditor(TNGPreferenceValueEditor editor){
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

/**
 * Returns true if this page has any preferences available.
 */
public boolean hasPreferences() {
	for (int i = 0; i < myPreferences.size(); i++) {
		if (((TNGPreferenceValue)myPreferences.get(i)).isAvailable())
			return true;
	}
	return false;
}

/**
 * Returns true if this page contains any available sections.
 */
public boolean hasNodes() {
	for (int i = 0; i < mySections.size(); i++) {
		if (((TNGPreferencesEditorSection)mySections.get(i)).isAvailable())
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
 * Adds a section to this page.
 *
 * @param section to be added.
 */

public void addSection(TNGPreferencesEditorSection section) {
	mySections.add(section);
	myModified = true;
}

/**
 * Gets the titles of the available sections of this page as a Vector of Strings.
 *
 * @return the section titles for each available section on this page in order.
 */
public Vector getSectionTitles() {
	Vector returnVal = new Vector();
	for (int i = 0; i < mySections.size(); i++) {
		TNGPreferencesEditorSection section = (TNGPreferencesEditorSection)mySections.get(i);
		if (section.isAvailable()) {
			returnVal.add(section.getTitle());
			}
		
	}
	return returnVal;
}


/**
 * Gets the sections for this page in order.
 *
 * @return section order for this page.
 */
public Vector getSections() {
	return mySections;
}

public void setTag(String tag) {
	myTag = tag;
	}

/**
 * Gets the tag for this page.
 *
 * @return the tag used to identify this page.
 */
public String getTag() {
	return myTag;
	}


/**
 * Explicitly sets the title.
 */
public void setTitle(String title) {
	myTitle = title;
}

/**
 * Gets the title for this page as it should appear on tabs or panels.
 *
 * @return the title for this tab.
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
 * Returns true if this node has been modified.
 */
public boolean isModified() {
	if (myModified)
		return true;
	for (int i = 0; i < mySections.size(); i++) {
		TNGPreferencesEditorSection section = (TNGPreferencesEditorSection)mySections.get(i);
		if (section.isModified())
			return true;
	}
	return false;
}

/**
 * Gets the graphical user interface element for this page.  The
 * GUI is rebuilt around the default panel when it does not exist yet
 * or the page has been modified.
 */
public TNGPanel getGUI() {
	synchronized (this) {
		if (myGUI == null || myModified) {
			if (myGUI != null)
				myGUI.release();
			myGUI = TNGApplication.createWindowPane();
			myGUI.setToolTipText(myToolTipText);
			myGUI.setBorder(null);
			GridBagLayout layout = new GridBagLayout();
			myGUI.setLayout(layout);
			GridBagConstraints c = new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, 
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
			 new Insets(1, 0, 1, 0), 1, 1);
			if (getDefaultPanel() != null)
				myGUI.add(getDefaultPanel(), c);
		}
	}
	myModified = false;
	hideEmptySubPanels();
	return myGUI;
}

private void hideEmptySubPanels(){
	if (myDefaultSubPanel!=null){
		for (int a = 0; a < myDefaultSubPanel.length; a++){
			if (!myDefaultSubPanel[a].isAnyEditorAvailable())
				myDefaultSubPanel[a].setBorder(null);
			}
		}
	}


/**
 * Diagnoses the current modifications for this page.
 * 
 * @return a vector containing messages about errors or problems, or null if no problems were found.
 */
public Vector diagnose() {
	int count = mySections.size();
	Vector allMsgs = new Vector();
	for (int i = 0; i < count; i++) {
		TNGPreferencesEditorSection pane = (TNGPreferencesEditorSection)mySections.get(i);
		Vector someMsgs = pane.diagnose();
		if (someMsgs != null) {
			int mCount = someMsgs.size();
			for (int m = 0; m < mCount; m++) {
				TNGPreferencesEditorMessage msg = (TNGPreferencesEditorMessage)someMsgs.elementAt(m);
				msg.setPage(this);
				allMsgs.add(msg);
			}
		}
	}
	return (allMsgs.size()>0)?allMsgs:null;
}

/**
 * Applys the current modifications for this page.
 */
public void apply () {
	int count = mySections.size();
	int preferenceCount = myEditors.size();
	TNGPreferenceValueEditor editor = null;
	for (int i = 0; i < preferenceCount; i++) {
			editor = (TNGPreferenceValueEditor)myEditors.get(i);
			if (editor != null){
					editor.apply();	
			}	
		}
	
	for (int i = 0; i < count; i++) {
		TNGPreferencesEditorSection section = (TNGPreferencesEditorSection)mySections.get(i);
		section.apply();
	}
}


/**
 * Resets the current modifications for this page.
 */
public void reset () {
	int count = mySections.size();
	int preferenceCount = myEditors.size();
	TNGPreferenceValueEditor editor = null;
	for (int i = 0; i < preferenceCount; i++) {
			editor = (TNGPreferenceValueEditor)myEditors.get(i);
			if (editor != null){
					editor.reset();	
			}	
		}
	
	editor = null;
	for (int i = 0; i < count; i++) {
		TNGPreferencesEditorSection section = (TNGPreferencesEditorSection)mySections.get(i);
		section.reset();
	}
	
 TNGPreferencesEditorSection section = null;

}

/**
 * Returns true when this page has an outstanding change that is not applied.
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
	
	
	for (int i = 0; i < mySections.size(); i++) {
		TNGPreferencesEditorSection section = (TNGPreferencesEditorSection)mySections.get(i);
		if (section.hasOutstandingChange())
			return true;
	}
	return false;
}



/**
 * Gives this page tool tip text that will be offered to GUIs when
 * displaying this page.  Pages can choose to ignore the text.
 *
 * @param tip text to be offered as a tool tip.
 */
public void setToolTipText(String tip) {
	myToolTipText = tip;
}

/**
 * Returns the tool tip text to be offered as a tool tip for this page.
 *
 * @return the tool tip text for this page.
 */
public String getToolTipText() {
	return myToolTipText;
}

/**
 * Sets the icon for this page.
 */
public void setIcon(TNGIcon icon) {
	myIcon = icon;
}

/**
 * Gets the currently set icon for this page.
 */
public TNGIcon getIcon() {
	return myIcon;
}

/**
 * Sets the disabled icon for this page.
 */
public void setDisabledIcon(TNGIcon icon) {
	myDisabledIcon = icon;
}

/**
 * Gets the currently set disabled icon for this page.
 */
public TNGIcon getDisabledIcon() {
	return myDisabledIcon;
}

/**
 * @see #isVisible
 */
public void setVisible(boolean flag) {
	myVisible = flag;
}

/**
 * Tests whether this page should be shown at all.
 *
 * @return true if this page should exist and be used.
 */
public boolean isVisible() { return myVisible; }

/**
 * Returns whether this page has content or not.
 */
public boolean isAvailable() {
	return hasPreferences() || hasNodes();
}

protected void focus(TNGPreferencesEditorSection section, TNGPreferencesEditorColumn column, TNGPreferenceValueEditor prefEditor) {
	if (section == null)
		return;
	section.focus(column, prefEditor);
}

}
