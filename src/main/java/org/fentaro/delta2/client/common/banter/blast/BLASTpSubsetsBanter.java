/*
 * Protein dialog with three exclusive subset choices and an optional L_1_50 length restriction.
 * The create overloads store either a sequence array or a sequence id, with the program, and build
 * the panel. ok() converts the choice to BLASTDatabaseSubset values, picks the length set and
 * passes everything to a new BLASTProgramSettingsBanterFactory through newBanterFactory.
 * Overridden fireActionPerformed methods couple the length checkbox to myProtCAPlus.
 */
package org.fentaro.delta2.client.common.banter.blast;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.protocol.so.blast.BLASTDatabaseSubset;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;
import org.fentaro.delta2.protocol.so.blast.BLASTProteinLength;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Protein subsets Banter.
 */
public class BLASTpSubsetsBanter extends BLASTSubsetsBanter
{
  public BLASTpSubsetsBanter()
  {
  }

  /**
   * Variant for sequences given in full; mySequenceId stays null, so ok() forwards the array.
   */
  public void create(String resultName, String[] sequences, BLASTProgram pgm)
  {
    super.create(resultName);

    mySequences = sequences;

    myProgram = pgm;

    create();
  }

  /**
   * Variant for a single sequence id; mySequences stays null, so ok() forwards the id.
   */
  public void create(String resultName, String sequenceId, BLASTProgram pgm)
  {
    super.create(resultName);

    mySequenceId = sequenceId;

    myProgram = pgm;

    create();
  }

  private void create()
  {
    JPanel body = BanterStuff.createBodyPanel();
    setBody(body);

    Font std = TNGApplication.getDialogFont();

    JLabel heading = new JLabel(TNGI18nMessages.message("BLASTSubsetsBanterProteinSubsetsHeading"));
    heading.setFont(std);

    // Passing true preselects this button, so the dialog opens with both protein subsets chosen.
    myProtCAPlus = new JRadioButton(TNGI18nMessages.message("BLASTSubsetsBanterProteinSubsetsCAAll"), true);
    myProtCAPlus.setFont(std);

    myProtCAPats = new JRadioButton(TNGI18nMessages.message("BLASTDatabaseSubsetDesc_PATP"))
    {
      // The group still moves the selection here on a click. The override only replaces listener
      // notification, and it clears the length checkbox instead.
      public void fireActionPerformed(ActionEvent event)
      {
        myLength50Only.setSelected(false);
      }
    };
    myProtCAPats.setFont(std);

    myProtCAOthers = new JRadioButton(TNGI18nMessages.message("BLASTDatabaseSubsetDesc_CA_RESTP"))
    {
      // Same coupling as myProtCAPats: choosing this clears the length checkbox.
      public void fireActionPerformed(ActionEvent event)
      {
        myLength50Only.setSelected(false);
      }
    };
    myProtCAOthers.setFont(std);

    ButtonGroup protGroup = new ButtonGroup();
    protGroup.add(myProtCAPlus);
    protGroup.add(myProtCAPats);
    protGroup.add(myProtCAOthers);

    myLength50Only = new JCheckBox(TNGI18nMessages.message("BLASTProteinLength50OnlyTitle"))
    {
      // The click has already toggled the checkbox. If another subset is chosen, myProtCAPlus is
      // clicked, so checking the box switches the selection to the combined choice.
      public void fireActionPerformed(ActionEvent event)
      {
        if (!myProtCAPlus.isSelected())
          myProtCAPlus.doClick();
      }
    };
    myLength50Only.setFont(std);

    // Unlike the nucleotide dialog, the heading takes row 0, and ++row puts the rest on rows 1 to
    // 6.
    int row = 0;

    body.add(heading,
             new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // A 14-pixel gap and 10-pixel indent for the combined choice, and a 40-pixel indent for the
    // two single subsets beneath it.
    body.add(myProtCAPlus,
             new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                    new Insets(14, 10, 0, 0), 0, 0));

    body.add(myProtCAPats,
             new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                    new Insets(6, 40, 0, 0), 0, 0));

    body.add(myProtCAOthers,
             new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                    new Insets(0, 40, 0, 0), 0, 0));

    JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
    body.add(separator,
             new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                    new Insets(6, 0, 6, 0), 0, 0));

    body.add(myLength50Only,
             new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                    new Insets(0, 10, 0, 0), 0, 0));

    Component filler = BanterStuff.createFiller();
    // weighty 1.0 on the filler alone absorbs spare height and keeps the controls at the top.
    body.add(filler,
             new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                    new Insets(14, 0, 0, 0), 0, 0));
  }

  /**
   * myProtCAPlus adds PROTPAT then PROTCAREST; myProtCAPats adds only PROTPAT, and myProtCAOthers
   * only PROTCAREST.
   */
  protected void ok()
  {
    forumDisabled();

    Vector subsetsV = new Vector(1);
    if (myProtCAPats.isSelected() || myProtCAPlus.isSelected())
      subsetsV.add(BLASTDatabaseSubset.PROTPAT);

    if (myProtCAOthers.isSelected() || myProtCAPlus.isSelected())
      subsetsV.add(BLASTDatabaseSubset.PROTCAREST);

    int sCount = subsetsV.size();
    BLASTDatabaseSubset[] subsets = new BLASTDatabaseSubset[sCount];
    subsets = (BLASTDatabaseSubset[])subsetsV.toArray(subsets);

    // Checked yields only L_1_50; otherwise the full BLASTProteinLength.ALL set is used.
    BLASTProteinLength[] lengths = myLength50Only.isSelected() ? new BLASTProteinLength[]{BLASTProteinLength.L_1_50} : BLASTProteinLength.ALL;

    // Only the field set by the create overload used is non-null, so that branch passes the
    // subsets and lengths on.
    if (mySequences != null)
      newBanterFactory(new BLASTProgramSettingsBanterFactory(getResultName(), mySequences, myProgram, subsets, lengths));
    if (mySequenceId != null)
      newBanterFactory(new BLASTProgramSettingsBanterFactory(getResultName(), mySequenceId, myProgram, subsets, lengths));
  }

  /**
   * Each create overload sets one of these; the other stays null.
   */
  private String[] mySequences;
  private String mySequenceId;

  private BLASTProgram myProgram;

  private JRadioButton myProtCAPlus;
  private JRadioButton myProtCAPats;
  private JRadioButton myProtCAOthers;

  private JCheckBox myLength50Only;
}
