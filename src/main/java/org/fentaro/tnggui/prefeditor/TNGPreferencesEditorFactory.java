package org.fentaro.tnggui.prefeditor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.widget.TNGStyles;

/**
 * Base factory class for PreferencesEditor
 * It refers to and creates entities on the
 * basis of a name & given property table. Entities, thus created
 * are also added into local Dictionary.
 */
public class TNGPreferencesEditorFactory {

	/**
	 * Key of the editor dictionary in the application object table.
	 * @see	TNGApplication#objectTable
	 */
	public static final String PREFERENCES_EDITOR_DICTIONARY_TAG = "org.fentaro.tnggui.prefeditor.TNGPreferencesEditorFactory";
	
	/**
	 * Creates the listed editors in a low-priority daemon thread after a short delay,
	 * so that startup is not slowed down.
	 * @param		editorlist - whitespace separated editor tags
	 */
	public static void initialize( final String editorlist ) {
		Thread initThread = new Thread( "TNGPreferencesEditorFactory Initialization" ){
			public void run(){
				try {
					try{ sleep( 5000 ); } catch( InterruptedException itx ){ return; }
					StringTokenizer editors = new StringTokenizer( editorlist );
					while( ! isInterrupted() && editors .hasMoreTokens() ){
						String editor = editors .nextToken();
						create( editor );
					}
				} catch( Throwable t ){
					t.printStackTrace();
				}
			}
		};
		initThread .setDaemon( true );
		initThread .setPriority( Thread .MIN_PRIORITY );
		initThread .start();
	}
		
	/**
	 * Creates an instance of the PreferencesEditor class with the given tag, using the
	 * application properties.
	 * @param		String tag - prefix of subordinate elements of this table
	 * @return		TNGPreferencesEditor
	 */
	public static TNGPreferencesEditor create( String tag ) {
		return create( tag, TNGApplication.getProperties() );
	}
	
	/**
	 * Creates an instance of the PreferencesEditor class with the given tag. The property
	 * keys for all properties associated with the returned instance are prefixed with
	 * the prefix built from "PreferencesEditor" and the tag.
	 * @param		String tag - prefix of subordinate elements of this table
	 * @param		Properties - Registry Table
	 * @return		TNGPreferencesEditor
	 */
	public static TNGPreferencesEditor create( String tag, Properties props ){
		// Get 'the resident preferences editor dictionary' as TBL
		// Look for requested editor tag entry, if available fine.
		if( tag == null || tag .length() <= 0 ) return null;
		String editorKey = tag .trim() .toUpperCase();
		
		Hashtable editors = getPreferencesEditorDictionary();
		TNGPreferencesEditor oldEditor = (TNGPreferencesEditor )editors .get( editorKey );
		if( oldEditor != null ) return oldEditor;	// If available, return the entry
		
		// Not found, no setup of this...
		// Get lock over 'the resident preferences editor dictionary' as TBL
		// Check to see if there has been any Editor of the same tag has now occured.
		synchronized( editors ) {
			oldEditor = (TNGPreferencesEditor )editors .get( editorKey );
			if( oldEditor != null ) return oldEditor;	// If available, return the entry
			// Need to create a new PreferencesEditor
			if( props == null ){
				TNGPreferencesEditor editor = new TNGPreferencesEditorTreeView( tag );
				editors .put( editorKey, editor );
				return editor;
			}
				
			String prefix = TNGApplication.createPropertyPrefix( "PreferencesEditor", tag );
			
			// Applying Apply-and-reset scheme
			String val = props .getProperty( prefix + ".ApplyAndReset" );
			boolean applyAndResetFlag = ( val != null && val .toLowerCase() .equals( "true" ) );
			
			val = props .getProperty( prefix + ".SortedLeaves" );
			boolean sortedLeavesFlag = ( val == null || val .toLowerCase() .equals("true") );
			
			val = props .getProperty( prefix + ".CollaspeLeaves" );
			boolean collaspeLeavesFlag = ( val != null && val .toLowerCase() .equals("true") );

			
			TNGPreferencesEditor editor = null;
			val = props .getProperty( prefix + ".Type" );
			if( val != null && val .length() > 0 ){
				if( val .equals( "TabView" ) ) {
					editor = new TNGPreferencesEditorTabView( tag );
				} else {
					editor = new TNGPreferencesEditorTreeView( tag, applyAndResetFlag, sortedLeavesFlag, collaspeLeavesFlag );
				}
			} else {
				editor = new TNGPreferencesEditorTreeView( tag, applyAndResetFlag, sortedLeavesFlag, collaspeLeavesFlag );
			}
			val = props .getProperty( prefix + ".Title" );
			if( val != null && val .length() > 0 ){
				editor .setTitle( val );
			}
			val = props .getProperty( prefix + ".Style" );
			if( val != null && val .length() > 0 ){
				editor .setStyle( new TNGStyles( TNGPreferencesEditor .DEFAULT_STYLES, val ) );
			}
			val = props .getProperty( prefix + ".ItemStyle" );
			if( val != null && val .length() > 0 ){
				editor .setItemStyle( new TNGStyles( TNGPreferencesEditor .DEFAULT_ITEM_STYLES, val ) );
			}
			
			// Applying some preference items
			val = props .getProperty( prefix + ".Pages" );
			if( val != null && val .length() > 0 ){
				StringTokenizer tokens = new StringTokenizer(val, " " );
				for( ; tokens .hasMoreTokens() ; )  {
					String pageName = tokens .nextToken();
					TNGPreferencesEditorPage pageItem = TNGPreferencesEditorPageFactory.create(
						TNGApplication .createPropertyPrefix( tag, pageName ),
						editor .getItemStyle(),
						editor .getStyle(),
						props );
					if( pageItem .isVisible() ) editor .addPage( pageItem );
				}
			}
			
			editors .put( editorKey, editor );
			return editor;
		}
	}
	
	/**
	 * Quiesces all editors held in the dictionary.
	 */
	public static void quiesceAll() {
		Hashtable editorTable = getPreferencesEditorDictionary();
		synchronized( editorTable ){
			Enumeration editors = editorTable.elements();
			while( editors.hasMoreElements() ){
				((TNGPreferencesEditor )editors.nextElement()).quiesce();
			}
		}
	}
	
	/**
	 * Return the editor dictionary kept in the application object table; created on first use.
	 */
	private static Hashtable getPreferencesEditorDictionary() {
		Hashtable objTable = TNGApplication.objectTable();
		Hashtable myPreferencesEditors = null;
		synchronized( objTable ){
			myPreferencesEditors = (Hashtable )objTable .get( PREFERENCES_EDITOR_DICTIONARY_TAG );
			if( myPreferencesEditors == null ){
				myPreferencesEditors = new Hashtable( 100 );
				objTable .put( PREFERENCES_EDITOR_DICTIONARY_TAG, myPreferencesEditors );
			}
		}
		return myPreferencesEditors;
	}
	
}
