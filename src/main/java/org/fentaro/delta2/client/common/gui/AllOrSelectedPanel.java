/*
 * Shows a titled section holding two grouped radio buttons, one above the other, so a caller can
 * ask whether the user chose all items or only the selected ones. The constructor passes the texts
 * and the enabled flag to init, which builds the buttons. isAll and isSelected then read the
 * button states directly.
 */
package org.fentaro.delta2.client.common.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.fentaro.delta2.client.common.banter.basics.BanterStuff;

/**
 * A Panel with a section border and two radio buttons: one for "all"
 * and one for "selected".
 */
public class AllOrSelectedPanel extends JPanel {

    private JRadioButton myAllButton;
    private JRadioButton mySelectedButton;

    /**
     * Creates an instance.
     * @param panelTitle the title for the section border
     * @param allTitle the text for the "All" button
     * @param selectedTitle the text for the "Selected" button
     * @param gotSelection are the radio buttons enabled?
     */
    public AllOrSelectedPanel(String panelTitle, String allTitle, String selectedTitle, boolean gotSelection){
        super(new GridBagLayout());
        init(panelTitle, allTitle, selectedTitle, gotSelection);
    }

    /**
     * Adds a new pair of buttons and replaces both fields on every call, so a second call leaves
     * the first pair in the panel beside the new one.
     */
    public void init(String panelTitle, String allTitle, String selectedTitle, boolean gotSelection){
        BanterStuff.initPanel(this);
        setBorder(BanterStuff.createSectionBorder(panelTitle));
        // The panel and both buttons share the gotSelection flag, so when it is false neither
        // choice can be changed by the user.
        setEnabled(gotSelection);
        myAllButton = new JRadioButton(allTitle, true);
        myAllButton.setEnabled(gotSelection);
        mySelectedButton = new JRadioButton(selectedTitle);
        mySelectedButton.setEnabled(gotSelection);
        // The group makes the two choices exclusive, and the "All" button starts selected, so isAll
        // returns true until the user clicks the other one.
        ButtonGroup group = new ButtonGroup();
        group.add(myAllButton);
        group.add(mySelectedButton);
        add(myAllButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Only this second row has a vertical weight of 1.0, so any extra height goes below the
        // Selected button and both buttons stay at the top.
        add(mySelectedButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }


    /**
     * Was the "All" button selected?
     * @return true if "All" was selected
     */
    public boolean isAll(){
        return myAllButton.isSelected();
    }

    /**
     * Was the "Selected" button selected?
     * @return true if "Selected" was selected
     */
    public boolean isSelected(){
        return mySelectedButton.isSelected();
    }
}
