/*
 * Edits a TNGPreferenceEnumString through a non-editable combo box of its candidate titles, shown
 * to the right of a label. init stores the enum, registers the editor as a listener, builds the
 * combo and sets the renderer's justification from the "justify" editor parameter. setComboItems
 * is the only place that fills the box; reset, and through it preferenceChanged, rebuild the items
 * from the enum's current state. apply passes the selected title to setSelectedValueByTitle only
 * when hasOutstandingChange finds it differs.
 */
package org.fentaro.tnggui.preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.util.TNGOptionsParser;

/**
 * The TNGPreferenceEnumStringComboEditor class provides a combo-box for 
 * editing a TNGPreferenceEnumString value. The Combo-box values and items contain
 * the value-titles for the TNGPreferenceEnumString. 
 *
 */
public class TNGPreferenceEnumStringComboEditor extends TNGPreferenceValueEditor {

    protected TNGPreferenceEnumString myEnum;
    protected JComboBox myComboBox;

    protected boolean myInitialized = false;

    public TNGPreferenceEnumStringComboEditor() { 
        super(new GridBagLayout(), 3);
    }

    public void init( TNGPreferenceValue enumString, String params ) {
        myEnum = (TNGPreferenceEnumString)enumString;
        enumString.addPreferenceValueChangeListener(this);

        JLabel label = createLabel( enumString );
        // Label in column 0 and combo in column 1, both filling horizontally with equal weight.
        this.add(  label, new GridBagConstraints( 0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,10), 0, 0 ) );

        myComboBox = createCombo();
        myComboBox.setToolTipText(enumString.getToolTip());
        this.add( myComboBox, new GridBagConstraints( 1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0 ) );

        TNGPreferenceEnumStringComboCellRenderer renderer = new TNGPreferenceEnumStringComboCellRenderer();
        myComboBox.setRenderer(renderer);

        String just = null;
        Properties edProps = TNGOptionsParser.parseProperties(params);
        if ( edProps != null ) {
            just = edProps.getProperty("justify");
            if ( just != null && just.length()>0 ) {
                // Matching ignores case; any other "justify" value leaves the renderer's default
                // alignment.
                if ( just.equalsIgnoreCase( "left" ) ) {
                    renderer.setLeftJustified();
                }else if ( just.equalsIgnoreCase("right") ) {
                    renderer.setRightJustified();
                }else if ( just.equalsIgnoreCase("center") ) {
                    renderer.setCenterJustified();
                }
            }
        }

        // Set even when there are no candidates, unlike the radio editor, so the other methods act
        // on an empty box.
        myInitialized = true;
    }

    private JComboBox createCombo() {
        JComboBox box = new JComboBox();
        box.setFont(TNGApplication.getDialogFont());
        box.setEditable(false);

        setComboItems( box );

        return box;
    }

    private void setComboItems( JComboBox box ) {

        // Clearing first keeps reset from appending the titles a second time.
        if ( box.getItemCount()>0 ) {
            box.removeAllItems();
        }

        // In init myEnum is assigned before createCombo runs, so the box is filled on first build.
        if ( myEnum == null ) return;

        String items[] = myEnum.getCandidateTitles();
        if ( items != null && items.length>0 ) {
            String selected = myEnum.getSelectedValueTitle();
            boolean foundSelectedItem = false;
            for ( int i=0; i<items.length; i++ ) {
                String item = items[i];
                if ( item == null || item.length()<=0 ) continue;
                box.addItem( item );
                // With no current title, the first non-empty item becomes the selected one; for
                // titles A and B the box shows A, and hasOutstandingChange then compares a null
                // title with "A" and reports a change.
                if ( item.equals(selected) || selected == null ) {
                    foundSelectedItem = true;
                    selected = item;
                }
            }

            if ( selected != null ) {
                // A current title that is not among the candidates is appended as an extra item so
                // it can be shown; titles A and B with current title C give items A, B, C with C
                // selected.
                if ( !foundSelectedItem ) box.addItem(selected);
                box.setSelectedItem(selected);
            }
        }
    }

    public Vector diagnose() {
        return null;	// no diagnosis
    }

    public void apply() {
        if ( hasOutstandingChange() ) {
            myEnum.setSelectedValueByTitle((String)myComboBox.getSelectedItem());
        }
    }

    public void reset() {
        if ( !myInitialized ) return;

        setComboItems( myComboBox );
    }

    public boolean hasOutstandingChange() {
        if ( !myInitialized ) return false;

        String val = myEnum.getSelectedValueTitle();
        String gui = (String)myComboBox.getSelectedItem();

        // Both null counts as unchanged; exactly one null counts as a change.
        if ( val == null && gui == null ) return false;    // don't care about no change.
        if ( val == null || gui == null ) return true;
        return !val.equals(gui);   // not equal is an outstanding change
    }

    public TNGPreferenceValue getPreferenceValue() {
        return (TNGPreferenceValue)myEnum;
    }

    public void focus() {
        if ( !myInitialized ) return;
        // Focus goes to the combo itself rather than the surrounding panel.
        myComboBox.requestFocus();
    }

    public void preferenceChanged( TNGPreferenceValueChangeEvent change ) {
        // Rebuilding the items keeps the combo in step with changes made elsewhere, including by
        // apply.
        reset();
    }
}
