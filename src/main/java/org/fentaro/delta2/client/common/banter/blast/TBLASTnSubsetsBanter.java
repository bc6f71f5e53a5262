/*
 * Shows a single-choice list of nucleotide database subsets for a BLAST search whose program is
 * passed in, and on OK turns the choice into subsets for the program settings step. Each create
 * overload stores either sequence strings or a sequence id, together with the program, and the
 * private create() then lays out the radio buttons. ok() maps the selected button to
 * BLASTDatabaseSubset values. It then opens BLASTProgramSettingsBanterFactory with whichever input
 * was stored, always passing BLASTNucleotideLength.ALL.
 */
package org.fentaro.delta2.client.common.banter.blast;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.protocol.so.blast.BLASTDatabaseSubset;
import org.fentaro.delta2.protocol.so.blast.BLASTNucleotideLength;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

public class TBLASTnSubsetsBanter extends BLASTSubsetsBanter {

  /**
   * Each create overload sets only one of mySequences and mySequenceId; ok() chooses the factory
   * constructor by whichever of the two is non-null.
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
   * Calls super.create(resultName) first, then stores the inputs that ok() reads later, then
   * builds the body.
   */
  public void create(String resultName, String[] sequences, BLASTProgram pgm) {
    super.create(resultName);
    mySequences = sequences;
    myProgram = pgm;
    create();
  }

  public void create(String resultName, String sequenceId, BLASTProgram pgm) {
    super.create(resultName);
    mySequenceId = sequenceId;
    myProgram = pgm;
    create();
  }

  private void create() {
    // row starts at 0 and goes up before every add, so the heading lands in row 1 and row 0 stays
    // empty.
    int row = 0, col = 0;

    // Create the components
    JPanel body = BanterStuff.createBodyPanel();
    setBody(body);

    Font std = TNGApplication.getDialogFont();

    JLabel heading = new JLabel(TNGI18nMessages.message("BLASTSubsetsBanterNucleotideSubsetsHeading"));
    heading.setFont(std);

    myNucCAPlus = new JRadioButton(TNGI18nMessages.message("BLASTDatabaseSubsetDesc_CA_ALLN"));
    myNucCAPlus.setFont(std);
    myNucCAPats = new JRadioButton(TNGI18nMessages.message("BLASTDatabaseSubsetDesc_PATN"));
    myNucCAPats.setFont(std);
    myNucCAOthers = new JRadioButton(TNGI18nMessages.message("BLASTDatabaseSubsetDesc_CA_RESTN"));
    myNucCAOthers.setFont(std);
    // Selects all GenBank subsets; created and grouped but not placed on the body.
    myNucGenBank = new JRadioButton(TNGI18nMessages.message("BLASTDatabaseSubsetDesc_GB_RESTN"));
    myNucGenBank.setFont(std);

    myNucEST = new JRadioButton(TNGI18nMessages.message("BLASTDatabaseSubsetDesc_EST"));
    myNucEST.setFont(std);
    myNucSTS = new JRadioButton(TNGI18nMessages.message("BLASTDatabaseSubsetDesc_STS"));
    myNucSTS.setFont(std);
    myNucGSS = new JRadioButton(TNGI18nMessages.message("BLASTDatabaseSubsetDesc_GSS"));
    myNucGSS.setFont(std);
    myNucHTGS = new JRadioButton(TNGI18nMessages.message("BLASTDatabaseSubsetDesc_HTGS"));
    myNucHTGS.setFont(std);
    myNucGBOthers = new JRadioButton(TNGI18nMessages.message("BLASTDatabaseSubsetDesc_GB_RESTN"));
    myNucGBOthers.setFont(std);
    myNucAll = new JRadioButton(TNGI18nMessages.message("BLASTSubsetsBanterNucleotideSubsetsALL"));
    myNucAll.setFont(std);

    ButtonGroup nucGroup = new ButtonGroup();
    nucGroup.add(myNucCAPlus);
    nucGroup.add(myNucCAPats);
    nucGroup.add(myNucCAOthers);
    nucGroup.add(myNucGenBank);
    nucGroup.add(myNucEST);
    nucGroup.add(myNucSTS);
    nucGroup.add(myNucGSS);
    nucGroup.add(myNucHTGS);
    nucGroup.add(myNucGBOthers);
    nucGroup.add(myNucAll);
    // The group allows at most one selection; preselecting myNucCAPlus means ok() always finds one
    // selected, and by default it yields NUCPAT and NUCCAREST.
    myNucCAPlus.setSelected(true);

    col = 0;

    row++;
    // gridwidth is col + 0, which is 0 here, the value of GridBagConstraints.REMAINDER, so each
    // component fills the rest of its row and the layout forms a single column.
    body.add(heading,
        new GridBagConstraints(col, row, col + 0, 1, 1.0D, 0D,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    row++;
    body.add(myNucCAPlus, new GridBagConstraints(col, row, col + 0, 1, 1.0D, 0D,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

    row++;
    // A left inset of 40, against 10 for myNucCAPlus, indents the two parts beneath the combined
    // option.
    body.add(myNucCAPats,
        new GridBagConstraints(col, row, col + 0, 1, 1.0D, 0D,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 0), 0, 0));

    row++;
    body.add(myNucCAOthers, new GridBagConstraints(col, row, col + 0, 1, 1.0D, 0D,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 0), 0, 0));

    // A plain label rather than a button; it heads the GenBank options below, and its 14-pixel top
    // inset separates it from the options above.
    JLabel genall = new JLabel("GenBank\u00ae Sequences");
    genall.setFont(std);
    row++;
    body.add(genall,
        new GridBagConstraints(col, row, col + 0, 1, 1.0D, 0D,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(14, 10, 0, 0), 0, 0));
    row++;
    body.add(myNucEST,
        new GridBagConstraints(col, row, col + 0, 1, 1.0D, 0D,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 40, 0, 0), 0, 0));
    row++;
    body.add(myNucSTS,
        new GridBagConstraints(col, row, col + 0, 1, 1.0D, 0D,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 0), 0, 0));
    row++;
    body.add(myNucGSS,
        new GridBagConstraints(col, row, col + 0, 1, 1.0D, 0D,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 0), 0, 0));
    row++;
    body.add(myNucHTGS,
        new GridBagConstraints(col, row, col + 0, 1, 1.0D, 0D,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 0), 0, 0));
    row++;
    body.add(myNucGBOthers,
        new GridBagConstraints(col, row, col + 0, 1, 1.0D, 0D,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 0), 0, 0));

    // The filler is the only component with weighty 1, so it takes the spare vertical space and
    // keeps the options pinned to the top.
    Component component = BanterStuff.createFiller();
    row++;
    body.add(component,
        new GridBagConstraints(col, row, col + 0, 1, 1.0D, 1D,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(14, 0, 0, 0),
            0, 0));
  } // create()

  /**
   * OK hit on -this- pane: collect the selected subsets and move on to the program settings banter.
   */
  @Override
  protected void ok() {
    forumDisabled();

    Vector subsetsV = new Vector(1);
    // A subset is added when its own button, a button that covers it, or myNucAll is selected. For
    // example, myNucCAPlus gives [NUCPAT, NUCCAREST], myNucGenBank gives [EST, STS, GSS, HTGS,
    // GBREST], and myNucHTGS gives [HTGS]. The order of these checks sets the order of the array.
    if (myNucCAPats.isSelected() || myNucCAPlus.isSelected() || myNucAll.isSelected()) {
      subsetsV.add(BLASTDatabaseSubset.NUCPAT);
    }
    if (myNucCAOthers.isSelected() || myNucCAPlus.isSelected() || myNucAll.isSelected()) {
      subsetsV.add(BLASTDatabaseSubset.NUCCAREST);
    }
    if (myNucEST.isSelected() || myNucGenBank.isSelected() || myNucAll.isSelected()) {
      subsetsV.add(BLASTDatabaseSubset.EST);
    }
    if (myNucSTS.isSelected() || myNucGenBank.isSelected() || myNucAll.isSelected()) {
      subsetsV.add(BLASTDatabaseSubset.STS);
    }
    if (myNucGSS.isSelected() || myNucGenBank.isSelected() || myNucAll.isSelected()) {
      subsetsV.add(BLASTDatabaseSubset.GSS);
    }
    if (myNucHTGS.isSelected() || myNucGenBank.isSelected() || myNucAll.isSelected()) {
      subsetsV.add(BLASTDatabaseSubset.HTGS);
    }
    if (myNucGBOthers.isSelected() || myNucGenBank.isSelected() || myNucAll.isSelected()) {
      subsetsV.add(BLASTDatabaseSubset.GBREST);
    }
    // toArray fills the exactly sized array, so subsets has no trailing null slots; the cast is
    // needed because the Vector is raw.
    int sCount = subsetsV.size();
    BLASTDatabaseSubset[] subsets = new BLASTDatabaseSubset[sCount];
    subsets = (BLASTDatabaseSubset[]) subsetsV.toArray(subsets);

    // If the create overload received a null input, neither branch runs and no next banter is
    // requested.
    if (mySequences != null) {
      newBanterFactory(new BLASTProgramSettingsBanterFactory(getResultName(), mySequences, myProgram,
          subsets, BLASTNucleotideLength.ALL));
    }
    if (mySequenceId != null) {
      newBanterFactory(new BLASTProgramSettingsBanterFactory(getResultName(), mySequenceId, myProgram,
          subsets, BLASTNucleotideLength.ALL));
    }
  }

} // TBLASTnSubsetsBanter
