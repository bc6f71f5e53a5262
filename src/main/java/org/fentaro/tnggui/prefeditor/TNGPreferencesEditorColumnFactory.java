/*
 * Builds a preferences editor column from a property table, keyed by the column's tag. It first
 * applies the column and group-border titles, then fills sub-panels: either one panel per name
 * listed under '.Panels', each with an optional border and its own '.Preferences' list, or a
 * single panel from a flat '.Preferences' list. Each visible preference value yields an editor
 * that is added to the column and to its sub-panel in the same order, keeping the column's
 * preference and editor vectors index-aligned for getGUI. Finally the filled array is handed to
 * the column and setDefaultPanel assembles the main panel from it.
 */
package org.fentaro.tnggui.prefeditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceValue;
import org.fentaro.tnggui.preferences.TNGPreferenceValueEditor;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tnggui.widget.TNGStyles;
import org.fentaro.tnggui.widget.border.LineBorderFactory;

/**
 * Factory class for TNGPreferencesEditorColumn
 * @see	TNGPreferencesEditor
 * @see	TNGPreferencesEditorSectionFactory
 */
public class TNGPreferencesEditorColumnFactory{
	
	/**
	 * Creates an instance of the PreferencesEditorColumn class with the given tag and the
	 * property table.
	 * The properties are looked up under the prefix built from "PreferencesEditorColumn" and
	 * the tag; either '.Panels' (with '.Panels.NAME.Preferences' for each panel) or
	 * '.Preferences' lists the preference values of the column.
	 */
	public static TNGPreferencesEditorColumn create( 
			String tag,
			TNGStyles styles,
			TNGStyles itemStyles, 
			Properties props ) {
		
		TNGPreferencesEditorColumn column = new TNGPreferencesEditorColumn( tag, styles, itemStyles );
		// Without properties the column keeps only its tag and styles; no sub-panels or default
		// panel are built.
		if( props == null ) return column;
		
		// A null or empty tag likewise skips all property lookups.
		if( tag != null && tag .length() > 0 )  {
			// Match tag
			String prefix = TNGApplication.createPropertyPrefix( "PreferencesEditorColumn", tag );
			
			// Apply Column's title
			String val = props .getProperty( prefix + ".Title" );
			// An empty title is ignored, so the column keeps its "NONE" default.
			if( val != null && val .length() > 0 ){
				column .setTitle( val );
			}

			// Apply Column's title of group border
			val = props .getProperty( prefix + ".GroupBorderTitle" );
			// getGUI draws this as a titled border unless it is blank or "NONE".
			if( val != null && val .length() > 0 ){
				column .setGroupBorderTitle( val );
			}
			
			// Applying some preference items
			
			// Number of inner panels declared under '.Panels'
			int    numberOfInnerPanels = 0;
			// Example: ".Panels" = "P1 P2" gives two sub-panels; without ".Panels" one sub-panel
			// holds the flat list.
			StringTokenizer panelTokens= null;
			val = props .getProperty( prefix + ".Panels" );
			if( val != null && val .length() > 0 ){
				panelTokens = new StringTokenizer(val, " ");
				numberOfInnerPanels = panelTokens .countTokens();
			} else {
				numberOfInnerPanels = 1;
			}
			TNGPanel[] subPanels = new TNGPanel[ numberOfInnerPanels ];
			// The array is filled in place after this call and handed over again before
			// setDefaultPanel reads it.
			column .setDefaultSubPanel( subPanels );
			
			TNGPreferenceValueFactory prefFactory = TNGApplication.getPreferenceValueFactory();
			// Every listed preference name is resolved through this factory, so a missing factory
			// aborts the whole build.
			if( prefFactory == null ) throw new RuntimeException( "No PreferenceValueFactory !!!" );
			TNGPreferenceValue prefValue= null ;
			// Editors here get the default item styles; the itemStyles argument only reaches the
			// column.
			TNGStyles myItemStyles 		= TNGPreferencesEditor .DEFAULT_ITEM_STYLES;
			TNGPreferenceValueEditor    editor = null;
			int i = 0;
			if( panelTokens != null && numberOfInnerPanels > 0 ){
				for(; panelTokens.hasMoreTokens(); i++ ){
					String tokenName = panelTokens .nextToken();
					subPanels[i] = new TNGPanel( new GridBagLayout() );
					// RELATIVE rows stack each editor below the previous one in a single grid
					// column.
					GridBagConstraints gbc = new GridBagConstraints( 0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 0,0,0,0 ), 0, 0 );

					String panelTitle = props .getProperty( prefix + ".Panels." + tokenName + ".Title" );
					String borderType = props .getProperty( prefix + ".Panels." + tokenName + ".Border" );
					// Border "Box" gives an etched titled border, any other Border a titled line
					// border, a Title alone a line border, neither no border. With Border set and
					// no Title, the panel name is the title, e.g. P1.
					if( ( panelTitle != null && panelTitle .length() != 0 ) || ( borderType != null && borderType .length() != 0 ) ){
						if( borderType != null ){
							panelTitle = ( panelTitle == null || panelTitle.length() == 0 ? tokenName : panelTitle );
							if( borderType .equalsIgnoreCase( "Box" ) ){ 
									subPanels[i] .setBorder( BorderFactory .createTitledBorder( BorderFactory .createEtchedBorder(), panelTitle ) );
							} else {
									subPanels[i] .setBorder( LineBorderFactory .createTitledLineBorder( panelTitle ) );
							}
						} else {
							subPanels[i] .setBorder( LineBorderFactory .createTitledLineBorder( panelTitle ) );
						}
					} else {
						subPanels[i] .setBorder( null );
					}
					
					String preferences  = props .getProperty( prefix + ".Panels." + tokenName + ".Preferences" );
					if( preferences != null && preferences.length() > 0 ){
						StringTokenizer preferenceTokens = new StringTokenizer(preferences, " " );
						for( prefValue = null; preferenceTokens .hasMoreTokens(); prefValue = null )  {
							String prefName = preferenceTokens .nextToken();
							prefValue = prefFactory .getPreferenceValue( prefName );
							// An unknown name throws and stops the build of this column.
							if( prefValue == null ) throw new RuntimeException( "No such preference: \"" + prefName + "\"" );
							// Invisible values add neither a preference nor an editor, so both
							// vectors stay aligned.
							if( prefValue .isVisible() ){
								editor  = ( prefValue == null ? null : prefValue .getEditorView( myItemStyles ) );
								column  .addPreference( prefValue );
								// Added right after its preference so index i of both vectors
								// refers to the same item.
								column  .addEditors( editor );
								subPanels[i] .add( editor, gbc );
							}
						}
						
					}
				} 
			} else {
				val = props .getProperty( prefix + ".Preferences" );
				if( val != null && val.length() > 0 ){
					StringTokenizer tokens = new StringTokenizer(val, " " );
					int index = 0;
					subPanels[index] = new TNGPanel( new GridBagLayout() );
					// REMAINDER width and 1-pixel insets differ from the per-panel constraints.
					GridBagConstraints gbc = new GridBagConstraints( 0, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 1,1,1,1 ), 0, 0 );
					for( prefValue = null; tokens .hasMoreTokens(); prefValue = null )  {
						String prefName = tokens .nextToken();
						// "-" stands for a separator and has no preference value
						if( !"-".equals( prefName ) )
						{
							prefValue = prefFactory .getPreferenceValue( prefName );
							if( prefValue == null ) throw new RuntimeException( "No such preference: \"" + prefName + "\"" );
						}
						
						if( prefValue != null && prefValue .isVisible() ){
							editor  = ( prefValue == null ? null : prefValue .getEditorView( myItemStyles ) );
							column  .addPreference( prefValue );
							column  .addEditors( editor );
							// i is still 0 in this branch, so this is the single sub-panel.
							subPanels[i] .add( editor, gbc );
						}
					}
				}
			}
			column  .setDefaultSubPanel( subPanels );
			// Must follow the filling above, as it adds every sub-panel of the array to the main
			// panel.
			column  .setDefaultPanel();
		}
		return column;
	}
}
