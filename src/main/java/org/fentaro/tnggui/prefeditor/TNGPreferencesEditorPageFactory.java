/*
 * Builds a TNGPreferencesEditorPage from a Properties table whose keys share a prefix derived from
 * the page tag. The title, the tool tip and, when the styles contain ICON, the icons are read
 * first. Each space-separated token of the ".Panels" key then becomes a sub panel holding editors
 * for the preferences it lists. Each token of ".Sections" becomes a section built by
 * TNGPreferencesEditorSectionFactory. When ".Panels" is set but names no visible preference, the
 * page is hidden and gets no sections.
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
import org.fentaro.tnggui.widget.TNGIconFactory;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tnggui.widget.TNGStyle;
import org.fentaro.tnggui.widget.TNGStyles;
import org.fentaro.tnggui.widget.border.LineBorderFactory;

public class TNGPreferencesEditorPageFactory {


/**
 * Creates and initializes a TNGPreferencesEditorPage using the defined properties.
 *
 * @param tag used to fetch properties from props.
 * @param styles to apply to the page.
 * @param itemStyles to apply to the sections of the page.
 * @param props to fetch properties from.
 *
 * @return the page that was created.
 */

public static TNGPreferencesEditorPage create(String tag, TNGStyles styles, TNGStyles itemStyles, Properties props) {

	TNGPreferencesEditorPage page = new TNGPreferencesEditorPage(tag);

	String val, prefix;
	
	TNGPreferenceValueFactory prefFactory;

	// With no props or no tag, the page keeps only its tag, so getTitle falls back to that tag.
	if (props == null)
		return page;

	if (tag == null || tag.length() <= 0)
		return page;

	// Every key read below starts with this prefix.
	prefix = TNGApplication.createPropertyPrefix("PreferencesEditorPage", tag);

	//  Title
	val = props.getProperty(prefix+".Title");
				
	if(val != null && val.length()>0){
		page.setTitle(val);
	}
	
	//  ToolTip
				
	val = props.getProperty(prefix+".ToolTip");
	if (val != null && val.length()>0)
		page.setToolTipText(val);
						
	//  Icon, DisabledIcon
			if (styles.contains(TNGStyle.ICON)) {
				val = props.getProperty(prefix+".Icon");
				if (val != null && val.length()>0)
					page.setIcon(TNGIconFactory.create(val, props));
				val = props.getProperty(prefix+".DisabledIcon");
				if (val != null && val.length()>0)
					page.setDisabledIcon(TNGIconFactory.create(val, props));
			}
				
			prefFactory = TNGApplication.getPreferenceValueFactory();	
				
				// The factory is required even when no panels are listed; without it, creation
				// aborts with a RuntimeException.
				if (prefFactory == null){
					throw new RuntimeException("No PreferenceValueFactory !!!");
					}
					
			val = props.getProperty(prefix+".Panels");
					
				if (val != null && val.length()>0){
					
					StringTokenizer tokens = new StringTokenizer(val, " ");
					// The array is sized by token count, so "General Advanced" gives two sub
					// panels, and i indexes them in token order.
					int numberOfInnerPanels = tokens.countTokens();
					TNGPanel [] subPanels = new TNGPanel[numberOfInnerPanels];
					page.setDefaultSubPanel(subPanels);
					int i = 0;
					String tokenName = null;
					TNGPreferenceValue prefValue = null;
					TNGStyles myItemStyles = TNGPreferencesEditor.DEFAULT_ITEM_STYLES;
					TNGPreferenceValueEditor  editor  = null;
					boolean hasVisiblePreference = false;
					
						
						while(tokens.hasMoreTokens()){
						tokenName = tokens.nextToken();
						
						subPanels[i] = new TNGPanel(new GridBagLayout());
						
						// A RELATIVE gridy with no fill and zero weighty stacks each editor below
						// the previous one at its natural size, anchored top left.
						GridBagConstraints c = new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, 
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
						 new Insets(1, 1, 1, 1), 0, 0);
						 String panelTitle = props.getProperty(prefix+".Panels."+tokenName+".Title");
						 String borderType = props.getProperty(prefix+".Panels."+tokenName+".Border");
						 
						 // A border is drawn when either the title or the Border value is
						 // non-empty. "Box" in any case gives an etched titled border, and any
						 // other Border value, or a title alone, gives a titled line border.
						 if (panelTitle != null && panelTitle.length() !=0 || borderType != null && borderType.length() !=0 ){
						 
						 	if (borderType!=null){
						 		// Without an explicit title the panel's token name is shown
						 		panelTitle = (panelTitle == null || panelTitle.length() == 0) ? tokenName : panelTitle;
					 			if(borderType.equalsIgnoreCase("Box")){
					 						subPanels[i].setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),panelTitle));
						 					}
						 					else{
								 				subPanels[i].setBorder(LineBorderFactory.createTitledLineBorder(panelTitle));
												}	
								}
						 	else{
						 	subPanels[i].setBorder(LineBorderFactory.createTitledLineBorder(panelTitle));
							}	
									 
							 }
							else{
							// A panel with neither a title nor a border value gets no border.
							subPanels[i].setBorder(null);
							}
						
						String preferences = props.getProperty(prefix+".Panels."+tokenName+".Preferences");
						
						if (preferences!=null && preferences.length()>0){
							
							StringTokenizer tokenz = new StringTokenizer(preferences, " ");
							prefValue = null;
							
							
							while (tokenz.hasMoreTokens()){						
								String prefName = tokenz.nextToken();
							
							prefValue = prefFactory.getPreferenceValue(prefName);
							
							// An unknown preference name aborts the whole page with a
							// RuntimeException naming it.
							if(prefValue == null){
								throw new RuntimeException("No such preference: \"" + prefName + "\"");
		                    }
							
							// Invisible preferences get no editor and are not added, so the page's
							// apply, reset and hasOutstandingChange never see them.
							if (prefValue.isVisible()){
								editor = prefValue==null ? null : prefValue.getEditorView(myItemStyles); 
							
									page.addPreference(prefValue);
									page.addEditor(editor);
									subPanels[i].add(editor, c);
									hasVisiblePreference = true;
							}
						}
					}
						
							
					i++;
				}	
				// The flag spans all panels, so one visible preference anywhere keeps the page
				// shown; setDefaultPanel reads the sub panels, so they must be set first.
				if (hasVisiblePreference){
					page.setDefaultSubPanel(subPanels);
					page.setDefaultPanel();
				}
				else{
					page.setVisible(false);
				}
					
			}
			// A page without a ".Panels" key stays visible and always reads its sections.
			if (page.isVisible()){	
			//	Sections
				
				val = props.getProperty(prefix+".Sections");
				
				if (val != null && val.length()>0){
				
					StringTokenizer tokens = new StringTokenizer(val, " ");
					
					String sectionName = null;
					
					TNGPreferencesEditorSection section = null;
					
					while(tokens.hasMoreTokens()){
						sectionName = tokens.nextToken();
						// Section keys use a prefix built from the tag and the section name, not
						// the page prefix.
						section = TNGPreferencesEditorSectionFactory.create(TNGApplication.createPropertyPrefix(tag,sectionName),styles,itemStyles,props);
						
							page.addSection(section);
					}	
				}
				
		}
				
		return page;
	}
	
}
