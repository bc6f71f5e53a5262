/*
 * Builds a panel with a title label on row 0 and one radio button for each non-empty candidate
 * title of a TNGPreferenceEnum, filling columns top to bottom with at most "rows" buttons per
 * column. init must run first: it registers the editor as a change listener and fills the
 * ButtonGroup, which every other method walks to find the buttons. apply writes the selected
 * button's text back through setSelectedValueByTitle. reset, which preferenceChanged also calls,
 * reselects the button whose text matches the enum's current title.
 */
package org.fentaro.tnggui.preferences;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.util.TNGOptionsParser;

/**
 * Provides a GUI for a {@link org.fentaro.tnggui.preferences.TNGPreferenceEnum}
 * preference that is rendered as a series of {@link javax.swing.JRadioButton}s.
 * The radio-buttons are laid out in the EditorParameters(specified in the
 * TNGPreferences.properties file) so that a series of columns are created where
 * the number of rows per column is at most 'rows'.
 *
 */
public class TNGPreferenceEnumRadioEditor extends TNGPreferenceValueEditor {

    /**
     * Used when the editor parameters give no "rows"; with this limit the wrap test never passes,
     * so all buttons stay in column 0.
     */
    static final public int DEFAULT_ROWS = Integer.MAX_VALUE;
    
    private TNGPreferenceEnum myEnum;
    private ButtonGroup myButtonGroup;

    private boolean myInitialized = false;

    public TNGPreferenceEnumRadioEditor() {
        super(new GridBagLayout(), 3);
    }

    public void init( TNGPreferenceValue value, String params ) {
        myEnum = (TNGPreferenceEnum)value;
        value.addPreferenceValueChangeListener(this);
        
        int rowLimit = TNGPreferenceEnumRadioEditor.DEFAULT_ROWS;

        Properties edProps = TNGOptionsParser.parseProperties(params);
        if ( edProps != null ) {
            String val = edProps.getProperty("rows");
            if ( val != null && val.length()>0) {
            	// A non-numeric value makes Integer.parseInt throw NumberFormatException out of
            	// init.
            	rowLimit = Integer.parseInt(val);
            }
        }

        this.setBorder(null);

        JLabel title = createLabel(value);
        // The title spans all remaining columns on row 0, so buttons are placed from row 1 down.
        this.add(  title, new GridBagConstraints( 0, 0, GridBagConstraints.REMAINDER, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,4,0), 0, 0 ));

        myButtonGroup = new ButtonGroup();

        String[] items = myEnum.getCandidateTitles();
        if ( items != null && items.length>0 ) {
            String selected = myEnum.getSelectedValueTitle();
            // One constraints object is reused for every button; only gridx and gridy change
            // before each add.
            GridBagConstraints buttonGBC = new GridBagConstraints( 0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,8,0,0), 0, 0 );

            Font font = TNGApplication.getDialogFont();

            int row = 1;
            int col = 0;
            for ( int i=0,iCount=items.length; i<iCount; i++ ) {
                String valueTitle = items[i];
                // Empty titles are skipped before a row is used, so they leave no gap in the grid.
                if ( valueTitle == null || valueTitle.length()<=0 ) continue;

                JRadioButton button = new JRadioButton(valueTitle);
                button.setFont(font);
                myButtonGroup.add(button);
                // A null selected title matches no button, so the group then starts with nothing
                // selected.
                button.setSelected(valueTitle.equals(selected));

                // Example with rows=2 and titles A to E: A and B go to column 0 rows 1 and 2, C
                // and D to column 1, E to column 2 row 1.
                if ( row > rowLimit ) {
                    row = 1;
                    col++;
                }
                buttonGBC.gridx = col;
                buttonGBC.gridy = row++;
                this.add( button, buttonGBC );
            }

            this.setToolTipText(value.getToolTip());

            // Set only when at least one candidate title exists; otherwise reset,
            // hasOutstandingChange, apply and focus do nothing.
            myInitialized = true;
        }
    }

    public Vector diagnose() {
        return null;	// no diagnosis
    }

    public void apply() {
        // The first selected button's text becomes the enum's title; if no button is selected,
        // nothing is written even though a change is reported.
        if ( hasOutstandingChange() ) {
            // find the one button that is selected and set the title accordingly
            Enumeration enums = myButtonGroup.getElements();
            while ( enums.hasMoreElements() ) {
                JRadioButton button = (JRadioButton)enums.nextElement();
                if ( button.isSelected() ) {
                    myEnum.setSelectedValueByTitle(button.getText());
                    break;
                }
            }
        }
    }

    public void reset() {
        if ( !myInitialized ) return;

        String selected = myEnum.getSelectedValueTitle();
        // With no current title the buttons are left as they are.
        if ( selected==null || selected.length()<=0 ) return;

        Enumeration enums = myButtonGroup.getElements();
        while ( enums.hasMoreElements() ) {
            JRadioButton button = (JRadioButton)enums.nextElement();
            button.setSelected(selected.equals(button.getText()));
        }
    }

    public boolean hasOutstandingChange() {
        if ( !myInitialized ) return false;

        String selected = myEnum.getSelectedValueTitle();
        if ( selected==null || selected.length()<=0 ) return false;

        Enumeration enums = myButtonGroup.getElements();
        while ( enums.hasMoreElements() ) {
            JRadioButton button = (JRadioButton)enums.nextElement();
            if ( button.isSelected() ) {
                // The first selected button decides: a change exists only if its text differs from
                // the enum's title.
                return selected.equals(button.getText()) == false;
            }
        }

        // Reached when the enum has a title but no button in the group is selected.
        return true;	// no button is selected
    }

    public TNGPreferenceValue getPreferenceValue() {
        return (TNGPreferenceValue)myEnum;
    }

    public void focus() {
        if ( !myInitialized ) return;

        // Focus goes to the panel rather than to a single button.
        this.requestFocus();	// this is a group of different JRadioButtons
    }
    
    public void preferenceChanged( TNGPreferenceValueChangeEvent change ) {
        // Re-syncs the buttons with the enum after any change, including one made by apply.
        reset();
    }
}
