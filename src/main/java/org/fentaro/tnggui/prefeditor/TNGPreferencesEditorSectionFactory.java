/*
 * Builds one preferences editor section from a Properties set, using keys under a prefix derived
 * from the section tag. create reads the section's title, group border title and tooltip. It then
 * turns each name in the Panels key into a GridBagLayout panel holding editors for that panel's
 * visible preferences. Last, it builds each name in the Columns key through
 * TNGPreferencesEditorColumnFactory and appends the result. Preference values come from the
 * application's TNGPreferenceValueFactory, which must be set before a tagged section is built.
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
 *
 * (top level item in the list displayed for the editor)
 * Factory class to build the TNGPreferencesEditorSection objects from properties
 */

public class TNGPreferencesEditorSectionFactory {

    /**
     * Create a TNGPreferencesEditorSection from a set of Java Properties
     */
    public static TNGPreferencesEditorSection
        create (String tag, TNGStyles styles,
                TNGStyles itemStyles, Properties props) {

        // The section is created first so every exit, including the early ones, returns a section
        // carrying the tag even when nothing else is set.
        TNGPreferencesEditorSection section =
            new TNGPreferencesEditorSection(tag);

        // With no properties there is nothing to read, so the bare section is returned.
        if (props == null) {
            return section;
        }

        // A null or empty tag skips all lookups and falls through to the final return with the
        // bare section.
        if ((tag != null) && (tag.length() > 0)) {

            // Build section header information
            String prefix =
                TNGApplication.createPropertyPrefix("PreferencesEditorSection",
                                                    tag);

            String val = props.getProperty(prefix + ".Title");
            // A key present with an empty value is ignored just like a missing one.
            if ((val != null) && (val.length() > 0)) {
                section.setTitle(val);
            }

            val = props.getProperty(prefix + ".GroupBorderTitle");
            if ((val != null) && (val.length() > 0)) {
                section.setGroupBorderTitle(val);
            }

            val = props.getProperty(prefix + ".ToolTip");
            if ((val != null) && (val.length() > 0)) {
                section.setToolTipText(val);
            }

            TNGPreferenceValueFactory prefFactory =
                TNGApplication.getPreferenceValueFactory();
            // Checked before the Panels key is read, so a tagged section fails here even when it
            // names no panels or preferences.
            if (prefFactory == null) {
                throw new RuntimeException("No PreferenceValueFactory !!!");
            }

            // Preferences is true section items reference
            // preferences (TNGPreferenceValues) that belong to the section.
            // The factory class must build these preference values
            // and their editors.  These items must appear as the first
            // pieces of the section.
            //
            // PanelName may contain a TNGPreferencesEditorSection if the
            // section contains multiple columns
            //
            val = props.getProperty(prefix + ".Panels");
            if ((val != null) && (val.length() > 0)) {
                //
                // Build a panel inside the section
                //
                StringTokenizer tokens = new StringTokenizer(val, " ");
                // Names are split on spaces and StringTokenizer drops empty tokens, so "A  B"
                // gives two panels; the array size equals the number of loop iterations.
                int numberOfInnerPanels = tokens.countTokens();
                TNGPanel subPanels[] = new TNGPanel[numberOfInnerPanels];
                section.setDefaultSubPanel(subPanels);
                int i = 0;

                TNGPreferenceValue prefValue = null;
                // Editors are built with DEFAULT_ITEM_STYLES; the itemStyles argument is only
                // passed on to the column factory.
                TNGStyles myItemStyles = TNGPreferencesEditor.DEFAULT_ITEM_STYLES;
                GridBagConstraints gbc ;
                TNGPreferenceValueEditor editor = null;

                while (tokens.hasMoreTokens()) {
                    String tokenName = tokens.nextToken();

                    subPanels[i] = new TNGPanel(new GridBagLayout());

                    //
                    // Get title and border
                    //

                    String panelTitle =
                        props.getProperty(prefix + ".Panels." + tokenName +
                                          ".Title");
                    String borderType =
                        props.getProperty(prefix + ".Panels." + tokenName +
                                          ".Border");

                    // A border is drawn when either Title or Border is non-empty; with both
                    // missing or empty the panel has no border.
                    if (!(panelTitle == null ||
                          panelTitle.length() == 0) ||
                        !(borderType == null ||
                          borderType.length() == 0)) {

                        if (borderType != null) {
                            // Example: Border=Box with no Title gives an etched titled border
                            // labelled with the panel name, such as "General". Any other non-null
                            // Border value, even an empty one next to a Title, gives a titled line
                            // border.
                            panelTitle = ((panelTitle == null) ||
                                          panelTitle.length() == 0 ?
                                          tokenName : panelTitle);

                            if (borderType.equalsIgnoreCase("Box")) {
                                subPanels[i].
                                    setBorder(BorderFactory.createTitledBorder(
                                        BorderFactory.createEtchedBorder(),
                                        panelTitle));
                            }
                            else {
                                subPanels[i].
                                    setBorder
                                    (LineBorderFactory.createTitledLineBorder
                                        (panelTitle));
                            }
                        }
                        else {
                            // Reached only when Title is non-empty and Border is absent, so the
                            // line border shows the given title.
                            subPanels[i].
                                setBorder(LineBorderFactory.createTitledLineBorder
                                    (panelTitle));
                        }
                    }
                    else {
                        subPanels[i].setBorder(null);
                    }

                    //
                    // Get the preferences to build on this panel
                    //
                    String preferences =
                        props.getProperty(prefix + ".Panels." + tokenName +
                                          ".Preferences");

                    if ((preferences != null) &&
                        (preferences.length() > 0)) {

                        StringTokenizer preferenceTokens = 
                            new StringTokenizer(preferences, " ");

                        preferenceTokens.countTokens();
                        // gridx 0 with gridy -1 (GridBagConstraints.RELATIVE) puts each editor in
                        // the next row of a single column. Reusing one object works because
                        // GridBagLayout copies constraints when a component is added.
                        gbc = new GridBagConstraints(0, -1, 1, 1, 1.0, 1.0, 
                                                     GridBagConstraints.NORTHWEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(0, 0, 0, 0), 0, 0);
                        prefValue = null;

                        while (preferenceTokens.hasMoreTokens()) {
                            String prefName = preferenceTokens.nextToken();

                            // Every listed name must resolve, even for preferences that end up
                            // hidden; an unknown name aborts the whole section build.
                            prefValue = prefFactory.getPreferenceValue(prefName);
                            if (prefValue == null) {
                                throw new RuntimeException("No such preference: \"" + prefName + "\"");
                            }

                            // Hidden preferences are neither registered with the section nor
                            // shown, so preferences and editors are added together in listing
                            // order.
                            if (prefValue.isVisible()) {
                                editor = (prefValue == null ? null :
                                          prefValue.getEditorView(myItemStyles));
                                section.addPreference(prefValue);
                                section.addEditors(editor);
                                subPanels[i].add(editor, gbc);
                            }
                        }
                    }
                    // Advances once per panel name even when that panel lists no preferences,
                    // keeping subPanels in the same order as the Panels names.
                    i++;
                }
                // Handed over again once every panel is filled, before setDefaultPanel is called.
                section.setDefaultSubPanel(subPanels);
                section.setDefaultPanel();
            }

            // Build columns within this section
            //
            val = props.getProperty(prefix + ".Columns");
            if ((val != null) && (val.length() > 0)) {
                StringTokenizer tokens = new StringTokenizer(val, " ");
                while (tokens.hasMoreTokens()) {
                    String columnName =
                        tokens.nextToken();
                    // Each column's keys use a prefix built from the section tag and the column
                    // name. The column factory receives the same styles and Properties, and
                    // columns are added in the listed order.
                    TNGPreferencesEditorColumn column =
                        TNGPreferencesEditorColumnFactory.
                            create(TNGApplication.
                                   createPropertyPrefix(tag, columnName),
                                   styles, itemStyles, props);
                    section.addColumn(column);
                }
            }
            return section;
        }

        return section;
    }
}
