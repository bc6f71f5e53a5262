/*
 * Lets the user pick a time format from a combo box of all format cases and shows, beside it, the
 * current time rendered in the selected format. The sample updates as soon as a selection is made,
 * while the preference itself changes only on apply. The editor listens to the format preference
 * and, when the application's preference factory provides them, to the ApplicationLocale and
 * ApplicationTimeZone preferences; on any of these changes reset reselects the stored case and
 * redraws the sample, replacing a choice not yet applied.
 */
package org.fentaro.tnggui.preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.fentaro.tnggui.appl.TNGApplication;

public class TNGPreferenceTimeFormatEditor
    extends TNGPreferenceValueEditor
{
    /////////////////////////////////////////////////////////////
    // Variables
    /////////////////////////////////////////////////////////////

    private TNGPreferenceTimeFormat myDateFormat;
    private JComboBox myComboBox;
    private JLabel mySample;
    private boolean myInitialized = false;

    /////////////////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////////////////

    public TNGPreferenceTimeFormatEditor() {
        super(new GridBagLayout(), 3);
    }

    /////////////////////////////////////////////////////////////
    // TNGPreferenceValueEditor (Abstract) Methods
    /////////////////////////////////////////////////////////////

    public /*virtual*/ void init(TNGPreferenceValue value, String params) {
        this.myDateFormat = (TNGPreferenceTimeFormat)value;

        JLabel label = createLabel(this.myDateFormat);

        this.myComboBox = new JComboBox(TNGPreferenceTimeFormat.ALL);
        this.myComboBox.setFont(TNGApplication.getDialogFont());
        this.myComboBox.setEditable(false);
        // Redraws the sample whenever the combo box fires an action, so a user's choice is
        // previewed before it is applied.
        this.myComboBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    updateSample((TNGPreferenceTimeFormat.TYPE)myComboBox.getSelectedItem());
                }
            });

        this.mySample = new JLabel();
        this.mySample.setFont(TNGApplication.getDialogFixedFont());
        this.mySample.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                                                                   BorderFactory.createEmptyBorder(4, 4, 4, 4)));

        String tip = this.myDateFormat.getToolTip();
        label.setToolTipText(tip);
        this.myComboBox.setToolTipText(tip);
        this.mySample.setToolTipText(tip);

        // The label spans the whole first row; the combo box and the sample share the second row,
        // with a 10-pixel left inset before the sample.
        add(label, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(0, 0, 0, 0), 0, 0));
        add(this.myComboBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(0, 0, 0, 0), 0, 0));
        add(this.mySample, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(0, 10, 0, 0), 0, 0));

        this.myDateFormat.addPreferenceValueChangeListener(this);

        // Locale and time zone affect the sample text, so their changes also trigger reset; a
        // missing factory or preference skips that listener.
        TNGPreferenceValueFactory fac = TNGApplication.getPreferenceValueFactory();
        if (fac != null) {
            TNGPreferenceValue pref = fac.getPreferenceValue("ApplicationLocale");
            if (pref != null)
                pref.addPreferenceValueChangeListener(this);
            pref = fac.getPreferenceValue("ApplicationTimeZone");
            if (pref != null)
                pref.addPreferenceValueChangeListener(this);
        }

        // The flag is set before reset so that reset actually selects the stored case and draws
        // the first sample.
        this.myInitialized = true;
        reset();
    }

    public /*virtual*/ Vector diagnose() {
        return null;
    }

    public /*virtual*/ void apply() {
        if (! hasOutstandingChange())
            return;

        this.myDateFormat.setDateFormat((TNGPreferenceTimeFormat.TYPE)this.myComboBox.getSelectedItem());
    }

    public /*virtual*/ void reset() {
        if (! this.myInitialized)
            return;

        TNGPreferenceTimeFormat.TYPE t = this.myDateFormat.getDateFormatType();
        this.myComboBox.setSelectedItem(t);
        updateSample(t);
    }

    private void updateSample(TNGPreferenceTimeFormat.TYPE t) {
        // Formats the current moment on each call, so the sample shows the time of the last
        // selection or reset rather than a running clock.
        this.mySample.setText(this.myDateFormat.getDateFormat(t).format(new Date()));
    }

    public /*virtual*/ boolean hasOutstandingChange() {
        if (! this.myInitialized)
            return false;
        // Reference comparison works because the combo box holds the same TYPE constants the
        // preference stores.
        return (this.myComboBox.getSelectedItem() != this.myDateFormat.getDateFormatType());
    }

    public /*virtual*/ TNGPreferenceValue getPreferenceValue() {
        return this.myDateFormat;
    }

    /////////////////////////////////////////////////////////////
    // TNGWidget (Abstract) Methods
    /////////////////////////////////////////////////////////////

    public /*virtual*/ void focus() {
        if (! this.myInitialized)
            return;
        this.myComboBox.requestFocus();
    }

    /////////////////////////////////////////////////////////////
    // TNGPreferenceValueChangeListener Methods
    /////////////////////////////////////////////////////////////

    public /*virtual*/ void preferenceChanged(TNGPreferenceValueChangeEvent change) {
        reset();
    }
}
