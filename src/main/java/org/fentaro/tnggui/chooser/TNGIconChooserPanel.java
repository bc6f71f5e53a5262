/*
 * Lets the user pick one icon from a set of candidates or clear the choice, showing the current
 * pick in a bordered box above a localized instruction text and a row of buttons. Each candidate
 * button, and one extra button that clears the choice, updates mySelection and refreshes the label
 * through setLabelLabel. selection() then reports whatever was clicked last, or the starting
 * selection if nothing was clicked.
 */
package org.fentaro.tnggui.chooser;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.widget.TNGIcon;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tngi18n.TNGI18nMessages;

public class TNGIconChooserPanel extends TNGPanel {
    public static final int TEXT_AREA_COLUMNS = 40;
    public static final int TEXT_AREA_ROWS = 10;

    private static final Object MyClassLock = new Object();

    private TNGIcon[] myCandidates = null;
    private TNGIcon myOriginalSelection = null;
    private TNGIcon mySelection = null;

    private JLabel mySelectionLabel = null;

    /**
     * @param selection may be null
     * @param candidates may be null
     */
    public TNGIconChooserPanel(TNGIcon selection, TNGIcon[] candidates) {
        super(new GridBagLayout());

        // A null candidates array becomes empty, so only the clear button is added and the loop in
        // createCandidatesPanel needs no null check.
        myCandidates = candidates == null ? new TNGIcon[0] : candidates;
        myOriginalSelection = selection;
        mySelection = selection;

        Font font = TNGApplication.getDialogFont();

        // Built first because createSelectionsPanel creates mySelectionLabel, which the candidate
        // and clear buttons later update.
        add(createSelectionsPanel(font),
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 0, 0, 0),
                                   0, 0));

        /*
         * Instructions for the user.
         */
        JTextArea directions = new JTextArea(1, TEXT_AREA_COLUMNS);
        directions.setFont(font);
        directions.setEditable(false);
        directions.setOpaque(false);
        directions.append(TNGI18nMessages.message("TNGIconChooserPanelDirections"));

        // The row count follows the localized text's line count, capped at TEXT_AREA_ROWS: 3 lines
        // give 3 rows, 14 lines give 10, and a single line keeps the 1 row it was created with.
        int textLines = directions.getLineCount();
        if (textLines > 1) {
            directions.setRows(textLines < TEXT_AREA_ROWS ? textLines : TEXT_AREA_ROWS);
        }

        add(directions,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(20, 0, 20, 0),
                                   0, 0));

        // Weights of 1.0 with BOTH fill let this panel take the remaining space, and its left
        // FlowLayout wraps buttons as the width allows.
        add(createCandidatesPanel(font),
            new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.BOTH,
                                   new Insets(0, 0, 0, 0),
                                   0, 0));
    }

    private TNGPanel createSelectionsPanel(Font font) {
        TNGPanel panel = new TNGPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black),
                                                           BorderFactory.createEmptyBorder(5, 5,5, 5)));

        JLabel l = new JLabel(TNGI18nMessages.message("TNGIconChooserPanelSelectedPrompt"));
        l.setFont(font);
        panel.add(l,
                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 0, 0, 10),
                                         0, 0));

        mySelectionLabel = new JLabel();
        mySelectionLabel.setFont(font);
        panel.add(mySelectionLabel,
                  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 0, 0, 0),
                                         0, 0));

        // Sets the starting state: the given icon, or the localized unset text when the selection
        // is null.
        setLabelLabel();

        return panel;
    }

    /**
     * Shows either the icon or the unset text and clears the other, so the label never carries a
     * stale icon and text together.
     */
    private void setLabelLabel() {
        if (mySelection == null) {
            mySelectionLabel.setIcon(null);
            mySelectionLabel.setText(TNGI18nMessages.message("TNGIconChooserPanelUnsetIconLabel"));
        } else {
            mySelectionLabel.setIcon(mySelection);
            mySelectionLabel.setText(null);
        }
    }

    private TNGPanel createCandidatesPanel(Font font) {
        TNGPanel panel = new TNGPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),
                                                                                            " " + TNGI18nMessages.message("TNGIconChooserPanelCandidatesPrompt") + " ", 
                                                                                            TitledBorder.LEFT, 
                                                                                            TitledBorder.TOP, 
                                                                                            font),
                                                           BorderFactory.createEmptyBorder(5, 5,5, 5)));
        // Uses the same localized text as the unset label, so the button reads the same as the
        // label it produces.
        JButton nbutton = new JButton(TNGI18nMessages.message("TNGIconChooserPanelUnsetIconLabel"));
        nbutton.setFont(font);
        panel.add(nbutton);
        nbutton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Only clears the current pick; myOriginalSelection is left as it was.
                    mySelection = null;
                    setLabelLabel();
                }
            });

        for (int i = 0; i < myCandidates.length; i++) {
            // A final local per pass, so each button's listener captures its own icon instead of a
            // shared loop variable.
            final TNGIcon icon = myCandidates[i];
            JButton button = new JButton(icon);
            button.setFont(font);
            panel.add(button);
            button.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        mySelection = icon;
                        setLabelLabel();
                    }
                });
        }
        return panel;
    }

    /**
     * @return returns the selection icon, or null if none was selected.
     */
    public TNGIcon selection() {
        // Returns the latest click with no confirmation step; a caller that discards the choice
        // just ignores this value.
        return mySelection;
    }
}
