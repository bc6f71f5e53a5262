/*
 * Nucleotide dialog where the user picks one database subset group and may restrict lengths to
 * L_1_50. One create overload stores either a sequence array or a single sequence id, plus the
 * program, and then builds the radio buttons and checkbox. ok() expands the chosen button into
 * BLASTDatabaseSubset values, picks the length set and passes both to a new
 * BLASTProgramSettingsBanterFactory through newBanterFactory. A change listener and an overridden
 * fireActionPerformed tie the length checkbox to myNucAll.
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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.protocol.so.blast.BLASTDatabaseSubset;
import org.fentaro.delta2.protocol.so.blast.BLASTNucleotideLength;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Nucleotide subsets Banter.
 */
public class BLASTnSubsetsBanter extends BLASTSubsetsBanter
{
  public BLASTnSubsetsBanter()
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

  /**
   * Builds the body panel: every component goes into one full-width GridBag column, one row each,
   * in the order added.
   */
  private void create()
  {
    JPanel body = BanterStuff.createBodyPanel();
    setBody(body);

    Font std = TNGApplication.getDialogFont();

    JLabel heading = new JLabel(TNGI18nMessages.message("BLASTSubsetsBanterNucleotideSubsetsHeading"));
    heading.setFont(std);

    // All ten radio buttons share this group, so exactly one is selected once myNucAll is clicked
    // below.
    ButtonGroup subsets = new ButtonGroup();

    myNucCAPlus = new JRadioButton(TNGI18nMessages.message("BLASTSubsetsBanterNucleotideSubsetsCAAll"));
    subsets.add(myNucCAPlus);
    myNucCAPlus.setFont(std);

    myNucCAPats = new JRadioButton(TNGI18nMessages.message("BLASTDatabaseSubsetDesc_PATN"));
    subsets.add(myNucCAPats);
    myNucCAPats.setFont(std);

    myNucCAOthers = new JRadioButton(TNGI18nMessages.message("BLASTDatabaseSubsetDesc_CA_RESTN"));
    subsets.add(myNucCAOthers);
    myNucCAOthers.setFont(std);

    myNucGenBank = new JRadioButton(TNGI18nMessages.message("BLASTSubsetsBanterNucleotideSubsetsGBAll"));
    subsets.add(myNucGenBank);
    myNucGenBank.setFont(std);

    myNucEST = new JRadioButton(TNGI18nMessages.message("BLASTDatabaseSubsetDesc_EST"));
    subsets.add(myNucEST);
    myNucEST.setFont(std);

    myNucSTS = new JRadioButton(TNGI18nMessages.message("BLASTDatabaseSubsetDesc_STS"));
    subsets.add(myNucSTS);
    myNucSTS.setFont(std);

    myNucGSS = new JRadioButton(TNGI18nMessages.message("BLASTDatabaseSubsetDesc_GSS"));
    subsets.add(myNucGSS);
    myNucGSS.setFont(std);

    myNucHTGS = new JRadioButton(TNGI18nMessages.message("BLASTDatabaseSubsetDesc_HTGS"));
    subsets.add(myNucHTGS);
    myNucHTGS.setFont(std);

    myNucGBOthers = new JRadioButton(TNGI18nMessages.message("BLASTDatabaseSubsetDesc_GB_RESTN"));
    subsets.add(myNucGBOthers);
    myNucGBOthers.setFont(std);

    myNucAll = new JRadioButton(TNGI18nMessages.message("BLASTSubsetsBanterNucleotideSubsetsALL"));
    myNucAll.addChangeListener(new ChangeListener()
    {
      // A ChangeListener also fires on armed, pressed and rollover changes, not just on selection.
      // So the checkbox is cleared whenever myNucAll is or becomes unselected.
      public void stateChanged(ChangeEvent event)
      {
        if (!myNucAll.isSelected())
          myLength50Only.setSelected(false);
      }
    });
    subsets.add(myNucAll);
    myNucAll.setFont(std);

    myLength50Only = new JCheckBox(TNGI18nMessages.message("BLASTNucleotideLength50OnlyTitle"))
    {
      // super is not called, so no action listeners run. The click has already toggled the
      // checkbox, and when myNucAll is already selected, that toggle simply stands.
      public void fireActionPerformed(ActionEvent event)
      {
        if (!myNucAll.isSelected())
        {
          // doClick arms and presses myNucAll before selecting it, and those change events reach
          // the listener while it is still unselected, which clears the checkbox. The next line
          // checks it again.
          myNucAll.doClick();
          myLength50Only.setSelected(true);
        }
      }
    };
    myLength50Only.setFont(std);

    // Makes myNucAll the initial choice. This must come after the checkbox is built, because the
    // listener uses myLength50Only during the click.
    myNucAll.doClick();

    // row is pre-incremented for each component, so the heading lands on row 1 and the filler on
    // the last row.
    int row = 0;

    body.add(heading,
             new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                    new Insets(0, 0, 0, 0), 0, 0));

    // Insets show the hierarchy: group heads get a 14-pixel top gap and a 10-pixel indent, and
    // their members a 40-pixel indent.
    body.add(myNucAll,
             new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                    new Insets(14, 10, 0, 0), 0, 0));

    body.add(myNucCAPlus,
             new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                    new Insets(14, 10, 0, 0), 0, 0));

    body.add(myNucCAPats,
             new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                    new Insets(6, 40, 0, 0), 0, 0));

    body.add(myNucCAOthers,
             new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                    new Insets(0, 40, 0, 0), 0, 0));

    body.add(myNucGenBank,
             new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                    new Insets(14, 10, 0, 0), 0, 0));

    body.add(myNucEST,
             new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                    new Insets(6, 40, 0, 0), 0, 0));

    body.add(myNucSTS,
             new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                    new Insets(0, 40, 0, 0), 0, 0));

    body.add(myNucGSS,
             new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                    new Insets(0, 40, 0, 0), 0, 0));

    body.add(myNucHTGS,
             new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                    new Insets(0, 40, 0, 0), 0, 0));

    body.add(myNucGBOthers,
             new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                    new Insets(0, 40, 0, 0), 0, 0));

    JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
    // Only the separator uses HORIZONTAL fill, so it spans the panel width.
    body.add(separator,
             new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                    new Insets(6, 0, 6, 0), 0, 0));

    body.add(myLength50Only,
             new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                    new Insets(0, 10, 0, 0), 0, 0));

    Component filler = BanterStuff.createFiller();
    // The filler alone has weighty 1.0, so it takes all spare height and keeps the controls at the
    // top.
    body.add(filler,
             new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                    new Insets(14, 0, 0, 0), 0, 0));
  }

  /**
   * Expands the single selected button: a group head or myNucAll adds every member of its group.
   * For example, myNucGenBank yields EST, STS, GSS, HTGS and GBREST; myNucAll yields all seven;
   * myNucCAPats yields only NUCPAT.
   */
  protected void ok()
  {
    forumDisabled();

    Vector subsetsV = new Vector(1);
    if (myNucCAPats.isSelected() || myNucCAPlus.isSelected() || myNucAll.isSelected())
      subsetsV.add(BLASTDatabaseSubset.NUCPAT);

    if (myNucCAOthers.isSelected() || myNucCAPlus.isSelected() || myNucAll.isSelected())
      subsetsV.add(BLASTDatabaseSubset.NUCCAREST);

    if (myNucEST.isSelected() || myNucGenBank.isSelected() || myNucAll.isSelected())
      subsetsV.add(BLASTDatabaseSubset.EST);

    if (myNucSTS.isSelected() || myNucGenBank.isSelected() || myNucAll.isSelected())
      subsetsV.add(BLASTDatabaseSubset.STS);

    if (myNucGSS.isSelected() || myNucGenBank.isSelected() || myNucAll.isSelected())
      subsetsV.add(BLASTDatabaseSubset.GSS);

    if (myNucHTGS.isSelected() || myNucGenBank.isSelected() || myNucAll.isSelected())
      subsetsV.add(BLASTDatabaseSubset.HTGS);

    if (myNucGBOthers.isSelected() || myNucGenBank.isSelected() || myNucAll.isSelected())
      subsetsV.add(BLASTDatabaseSubset.GBREST);

    int sCount = subsetsV.size();
    BLASTDatabaseSubset[] subsets = new BLASTDatabaseSubset[sCount];
    // toArray fills the exactly sized array, keeping the order of the tests above.
    subsets = (BLASTDatabaseSubset[])subsetsV.toArray(subsets);

    // Checked yields the single value L_1_50; unchecked yields the whole BLASTNucleotideLength.ALL
    // set.
    BLASTNucleotideLength[] length = myLength50Only.isSelected() ? new BLASTNucleotideLength[]{BLASTNucleotideLength.L_1_50} : BLASTNucleotideLength.ALL;

    // Which branch runs depends on the create overload used, since each overload sets only its own
    // field.
    if (mySequences != null)
      newBanterFactory(new BLASTProgramSettingsBanterFactory(getResultName(), mySequences, myProgram, subsets, length));
    if (mySequenceId != null)
      newBanterFactory(new BLASTProgramSettingsBanterFactory(getResultName(), mySequenceId, myProgram, subsets, length));
  }

  /**
   * Each create overload sets one of these; the other stays null and decides the branch in ok().
   */
  private String[] mySequences;
  private String mySequenceId;

  private BLASTProgram myProgram;

  private JRadioButton myNucCAPlus;
  private JRadioButton myNucCAPats;
  private JRadioButton myNucCAOthers;
  private JRadioButton myNucGenBank;
  private JRadioButton myNucEST;
  private JRadioButton myNucSTS;
  private JRadioButton myNucGSS;
  private JRadioButton myNucHTGS;
  private JRadioButton myNucGBOthers;

  private JRadioButton myNucAll;

  /**
   * Can stay checked only while myNucAll is selected, because of the listener and the override
   * above.
   */
  private JCheckBox myLength50Only;
}
