package org.fentaro.tnggui.prefeditor;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.border.TitledBorder;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceValue;
import org.fentaro.tnggui.preferences.TNGPreferenceValueEditor;
import org.fentaro.tnggui.preferences.TNGPreferenceValueEditorMessage;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tnggui.widget.TNGStyles;

/**
 * Holder of TNGPreferenceValue and its editors.
 * @see TNGPreferenceValue
 * @see TNGPreferenceValueEditor
 * @see TNGPreferencesEditorSection
 */
public class TNGPreferencesEditorColumn implements TNGPreferencesEditorsInterface {
	/**
	 * Collections of TNGPreferenceValues held by this column
	 */
	private Vector myPreferences          = new Vector();
	
	/**
	 * Collections of TNGPreferenceValueEditors held by this column;
	 * correspondingly to myPreferences. 
	 */
	private Vector myEditors              = new Vector();
	
	/**
	 * The real GUI for this prefenreces editor 
	 */
	private TNGPanel myGUI                = null;
	
	/**
	 * Title of this prefenreces editor 
	 * @see TNGPreferenceValue#myTitle
	 */
	private String myTitle           	  = "NONE";

	/**
	 * Title of this group, shown as a titled border around the column. 
	 * @see TNGPreferenceValue#myTitle
	 */
	private String myGroupBorderTitle = "NONE";
	
	/**
	 * default layout style for all editors 
	 */
	private TNGStyles myStyles  		  = TNGPreferencesEditor .DEFAULT_STYLES;

	/**
	 * default layout style for all items (so call: myPreferences) in this page 
	 * @see TNGPreferencesEditor#DEFAULT_ITEM_STYLES
	 */
	private TNGStyles myItemStyles    	  = TNGPreferencesEditor .DEFAULT_ITEM_STYLES;
	
	/**
	 * Main GUI component of this editor.
	 */
	protected TNGPanel myDefaultPanel     = null;
	
	/**
	 * Sub-GUI components of the main GUIset of this item.
	 */
	protected TNGPanel[] myDefaultSubPanel= null;
	
	/**
	 * Indicates modification/change status of this editor.
	 */
	private boolean myModified            = true;
	private String myTag;

	protected final Dimension PREFERRED_SIZE= new Dimension( 220, 320 );
	protected final Dimension MINIMUM_SIZE = new Dimension( 0, 0 );
	

//Construction, Destruction and Clone 
	/**
	 * Constructor of a PreferencesEditor column. In addition to 1 parameter which specifies the configuration
	 * information and the linkage between this preference editor column with its preference value
	 * entities, there are two parameters for the style of components of this column. The styles are
	 * just for defaults. 
	 * 
	 * @param tag
	 * This is a key to a group of special properties, which regulates the layout,and style of its sub-components. 
	 * Especially, under this scope, there are two section of tags with regard to preference value,
	 * they are ".Panels" and ".Preferences". Latter would
	 * be the main flow, which regulates this editor to add the sequence of all of (valid) preference
	 * values containd; Former one is also used to do so, but it has a sub-grouping mechanism
	 * notated as ".Panels.P1.Preferences", ".Panels.P2.Preferences", ....  
	 * 
	 * @param styles
	 * Default layout style for all editors
	 * 
	 * @param itemStyles
	 * Default layout style for all items (so call: myPreferences) in this page
	 */
	public TNGPreferencesEditorColumn( String tag, TNGStyles styles, TNGStyles itemStyles ){
		myTag= tag;
		if( styles != null ) myStyles  = styles;
		if( itemStyles != null ) myItemStyles = itemStyles;
	}

	
	/**
	 * Sets the sub-panels which hold the preference value editors of this column. 
	 * @param panel
	 * Intended Components.
	 */
	protected void setDefaultSubPanel( TNGPanel[] panel ) {
		myDefaultSubPanel = panel;
	}

	/**
	 * The getter for instance variable myDefaultSubPanel.
	 * @return TNGPanel[]
	 * Intended Components.
	 * @see TNGPreferencesEditorColumn#myDefaultSubPanel
	 */
	protected TNGPanel[] getDefaultSubPanel() {
		return myDefaultSubPanel;
	}

	/**
	 * Create the main panel of this preference editor from its sub-panels.
	 */
	protected void setDefaultPanel() {
		TNGPanel[] panel = getDefaultSubPanel();
		myDefaultPanel = new TNGPanel();
		myDefaultPanel.setMinimumSize( MINIMUM_SIZE );
		myDefaultPanel.setLayout( new GridBagLayout() );
		for( int i=0; i<panel.length; i++ ){
			myDefaultPanel.add( panel[i] );
		}
	}

	
	/**
	 * Getter for myDefaultPanel
	 * @see TNGPreferencesEditorColumn		#myDefaultPanel
	 */
	public TNGPanel getDefaultPanel(){
		return myDefaultPanel;
	}

//	Item's graphical style
	
	
	/**
	 * setter/getter for myItemStyles: TNGStyles
	 */
	public TNGStyles getItemStyle(){ return myItemStyles; }
	
	/**
	 * @param _style
	 * TNGStyles
	 * @see TNGPreferenceValue
	 */
	public void setItemStyle( TNGStyles _style  ){ myItemStyles = _style; } 

//Items maintenance
	/**
	 * Add a preference value to this column.
	 * @param prefValue
	 * @param index unused
	 * @see TNGPreferenceValue
	 */
	protected void addPreference( TNGPreferenceValue prefValue, int index ){
		if( prefValue != null ){
			myPreferences.add( prefValue );
			if( ! prefValue.isAvailable() ) prefValue.setAvailable( false );
			if( ! prefValue.isUserModifiable() ) prefValue.setUserModifiable( false );
			myModified = true;
		}
	}
	
	/**
	 * Add a preference value to this column.
	 * @param prefValue
	 * @see TNGPreferenceValue
	 */
	protected void addPreference( TNGPreferenceValue prefValue ){
		if( prefValue != null ){
			myPreferences.add( prefValue );
			if( ! prefValue.isAvailable() ) prefValue.setAvailable( false );
			if( ! prefValue.isUserModifiable() ) prefValue.setUserModifiable( false );
			myModified = true;
		}
	}
	
	
	/**
	 * Add a preference value editor to this column
	 * @param editor
	 */
	public void addEditors( TNGPreferenceValueEditor editor ){
		myEditors.add( editor );
	}

	
	/**
	 * @return boolean 
	 * whether or not any preference of this column is available. 
	 * @see TNGPreferenceValue
	 */
	public boolean isAvailable(){
		for( int i=0; i<myPreferences.size(); i++ ){
			 if( ((TNGPreferenceValue )myPreferences .get( i )) .isAvailable() ) return true;
		}
		return false;
	}

	/**
	 * The getter of editor 
	 * @return Vector
	 * @see TNGPreferenceValueEditor
	 */
	public Vector getPreferenceValueEditors(){ return myEditors; }

	/**
	 * The getter of preference value's title 
	 * @return Vector
	 * @see TNGPreferenceValue
	 */
	public Vector getPreferenceValueTitles(){ 
		Vector returnVal = new Vector();
		String title = null; 
		for( int i=0; i<myPreferences .size(); i++ ){
			TNGPreferenceValue pref = (TNGPreferenceValue )myPreferences .get( i );
			if( pref != null ) title = pref .getTitle();
			if( title == null  ) title = "Pref" + i;
			returnVal .add( i, title );
		}
		return returnVal; 
	}

	
	/**
	 * The getter of myModified
	 * @return 
	 */
	public boolean isModified(){ return myModified; }
	
	/**
	 * The final prefenrece editor GUI of this column is reproduced by this method. 
	 * The preference values and editors need to be added first.
	 * @return TNGPanel 
	 * GUI resource for page template 
	 */
	public TNGPanel getGUI(){
		if( isModified() || myGUI == null ){
			// Get GUI resource
			// Make up some GIU
			if( myGUI != null ){ myGUI .release(); }
			myGUI = new TNGPanel( new GridBagLayout() );
			// Include Group title border if specified
			String borderTitle = getGroupBorderTitle();
			if( borderTitle != null ) borderTitle = borderTitle.trim();
			if( borderTitle != null && borderTitle .length() > 0 && ! borderTitle .equalsIgnoreCase("NONE") ) {
				myGUI .setBorder(
					BorderFactory .createCompoundBorder(
							BorderFactory .createTitledBorder( BorderFactory .createEtchedBorder(), ' ' + borderTitle + ' ', TitledBorder .LEFT, TitledBorder .TOP ,TNGApplication .getDialogFont() ),
							BorderFactory .createEmptyBorder(0,5,5,5)
					)
				);
			}
			// Determine stretch behaviour from the editors.
			GridBagConstraints editorGBC = new GridBagConstraints( 0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 1,0,1,0 ), 0, 0 );
			boolean verticalStretch = false;
			boolean horizontalStretch = false;
			for( int i = 0; i < myPreferences.size(); i++ ){ 
					TNGPreferenceValueEditor editor = (TNGPreferenceValueEditor )myEditors.get(i);
					if( editor == null ){
						editorGBC.fill = GridBagConstraints.NONE;
						editorGBC.weightx = 0.0; editorGBC.weighty = 1.0;
						myGUI   .add( Box.createVerticalStrut(8), editorGBC );
					} else if( ! editor.isVerticallyLocked() && ! editor.isHorizontallyLocked() ){
						editorGBC.fill = GridBagConstraints.NONE;
						verticalStretch = horizontalStretch = true;
						editorGBC.weightx = 0.0; editorGBC.weighty = 1.0;
					} else if( editor.isVerticallyLocked() && editor.isHorizontallyLocked() ){
						editorGBC.fill = GridBagConstraints.NONE;
						editorGBC.weightx = 0.0; editorGBC.weighty = 1.0;
					} else if( ! editor.isVerticallyLocked() ) {
						editorGBC.fill = GridBagConstraints.NONE;
						editorGBC.weightx = 1.0; editorGBC.weighty = 1.0;
						verticalStretch = true;
					} else {
						editorGBC.fill = GridBagConstraints.NONE;
						editorGBC.weightx = 1.0; editorGBC.weighty = 1.0;
						horizontalStretch = true;
					}
			}
			GridBagConstraints egbc = new GridBagConstraints( 0, 0, GridBagConstraints.REMAINDER , 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 1,0,1,0 ), 1, 1 );
			myGUI .add( getDefaultPanel(), egbc );
			
			
			
			if( ! verticalStretch )   myGUI.setVerticalLock( true );
			if( ! horizontalStretch ) myGUI.setHorizontalLock( true );
			// Done (for now)
			myModified = false;
		}
		
		return myGUI;
	}
	
	/**
	 * This is the setter method for myTitle. It is used as a title of groups, sub-pages, etc.
	 * @return void
	 * @see TNGPreferenceValueEditor
	 */
	public void setTitle( String title ){ 
		myTitle = title; 
	}
	
	
	/**
	 * This is the getter method for myTitle. It is used as a title of groups, sub-pages, etc.
	 * @return String
	 * @see TNGPreferenceValueEditor
	 */
	public String getTitle(){ 
		if( myTitle != null ) return myTitle;
		if( myTag != null && myTag .length() > 0 ){
			int pos = myTag .lastIndexOf( '.' );
			if( pos <= 0 ) return myTag;
			else   return myTag .substring( pos + 1 );
		}
		return null;
	}
	
	
	
	
	
	/**
	 * This is the setter method for this group's title. It is represented as a titled border
	 * around this column. 
	 * @return void
	 * @see TNGPreferenceValueEditor 
	 */
	public void setGroupBorderTitle( String title ){ 
		myGroupBorderTitle = title; 
	}
	
	
	/**
	 * This is the getter method for this group's title. It is represented as a titled border
	 * around this column. 
	 * @return String
	 * @see TNGPreferenceValueEditor
	 */
	public String getGroupBorderTitle(){ 
		if( myGroupBorderTitle != null ) return myGroupBorderTitle;
		if( myTag != null && myTag .length() > 0 ){
			int pos = myTag .lastIndexOf( '.' );
			if( pos < 0 ) return myTag;
			else   return myTag .substring( pos + 1 );
		}
		return null;
	}
	
	
	
	

	

//Diagnositic and status adjustment.
	
	/**
	 * Collects the diagnostic messages of all editors; null if there are none.
	 */
	public Vector diagnose(){
		int count = myEditors.size();
		Vector allMsgs = new Vector();
		for( int i=0; i<count; i++ ){
			TNGPreferenceValueEditor editor = (TNGPreferenceValueEditor )myEditors .get( i );
			if( editor != null ){
				Vector someMsgs = editor .diagnose();
				if( someMsgs != null ){
					int mCount = someMsgs .size();
					for( int m = 0; m < mCount; m++ ){
						allMsgs .add( new TNGPreferencesEditorMessage( this, (TNGPreferenceValueEditorMessage )someMsgs .elementAt( m ) ) );
					}
				}
			}
		}
		
		return ( allMsgs .size() > 0 ? allMsgs : null );
	}
	
	/**
	 * Apply the contents of all editors of this column.
	 */
	public void apply(){
		int count = myEditors.size();
		for( int i=0; i<count; i++ ){
			TNGPreferenceValueEditor editor = (TNGPreferenceValueEditor )myEditors .get( i );
			if( editor != null ) editor .apply();
		}
	}

	
	/**
	 * Reset Whole control contents / status / etc of this preferences editor page.
	 */
	public void reset(){
		int count = myEditors.size();
		for( int i=0; i<count; i++ ){
			TNGPreferenceValueEditor editor = (TNGPreferenceValueEditor )myEditors .get( i );
			if( editor != null ) editor .reset();
		}
	}
	
	/**
	 * Test if any editor of this column has a change waiting to be applied.
	 * @return boolean  
	 * @see TNGPreferencesEditor
	 */
	 public boolean hasOutstandingChange() {
		 int count = myEditors.size();
		 for( int i=0; i<count; i++ ){
			 TNGPreferenceValueEditor editor = (TNGPreferenceValueEditor )myEditors .get( i );
			 if( editor != null && editor.hasOutstandingChange() ) return true;
		 }
		 return false;
	 }

	 
	 /**
	  * Focus on the given preference value editor.
	  * @see TNGPreferencesEditor
	  */
	  protected void focus( TNGPreferenceValueEditor editor ){ 
		  editor .focus(); 
	  }
	  
}
