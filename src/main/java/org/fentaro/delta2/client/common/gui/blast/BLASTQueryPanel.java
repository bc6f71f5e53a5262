/*
 * Shows the parameters of a BLAST query as a read-only form of right-aligned titles and
 * left-aligned values. init builds every label and empty value field once, and displayRequest
 * fills in the values and then adjusts them for the chosen program. The form is two nested
 * grid-bag panes stacked vertically. The upper pane is a single label/value column. The lower pane
 * holds two label/value column pairs side by side. Both constructors call init before anything
 * else, because displayRequest writes into fields that only init creates. displayRequest may be
 * called any number of times; each call rewrites every field and then re-validates and repaints
 * the panel.
 */
package org.fentaro.delta2.client.common.gui.blast;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.protocol.so.blast.BLASTDatabaseSubset;
import org.fentaro.delta2.protocol.so.blast.BLASTGeneticCode;
import org.fentaro.delta2.protocol.so.blast.BLASTParameter;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;
import org.fentaro.delta2.protocol.so.blast.BLASTProgramParameterSet;
import org.fentaro.delta2.protocol.so.blast.BLASTProgramParameters;
import org.fentaro.delta2.protocol.so.blast.BLASTQuery;
import org.fentaro.delta2.protocol.so.blast.BLASTSequenceLength;
import org.fentaro.delta2.protocol.so.blast.BLASTWeightMatrix;
import org.fentaro.tnggui.number.TNGDoubleFormatter;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Use to display a BLASTQuery
 *
 * @see BLASTQuery
 */

public class BLASTQueryPanel extends JPanel {

  //-------------------------------------------------------------------
  // Data members
  //-------------------------------------------------------------------
  // Components for request parameters

  /** program label */
  private TextDisplayArea myPgmLabel;

  /** program field */
  private JLabel myPgmField;

  /** database subsets label */
  private TextDisplayArea myDbsLabel;

  /** database subsets field */
  private JPanel myDbsField;

  /** sequence length label */
  private TextDisplayArea myLengthLabel;

  /** sequence length field */
  private JLabel myLengthField;

  /** low complexity filter label */
  private TextDisplayArea myLcfLabel;

  /** low complexity filter field */
  private JLabel myLcfField;

  /** query genetic code label */
  private TextDisplayArea myQgcLabel;

  /** query genetic code field */
  private JLabel myQgcField;

  /** max answers label */
  private TextDisplayArea myMaxaLabel;

  /** max answers field */
  private JLabel myMaxaField;

  /** e-value label */
  private TextDisplayArea myEvalLabel;

  /** e-value field */
  private JLabel myEvalField;

  /** word size label */
  private TextDisplayArea myWsizeLabel;

  /** word size field */
  private JLabel myWsizeField;

  /** weight matrix label */
  private TextDisplayArea myWmLabel;

  /** weight matrix field */
  private JLabel myWmField;

  /** open gap cost label */
  private TextDisplayArea myOgcLabel;

  /** open gap cost field */
  private JLabel myOgcField;

  /** extend gap cost label */
  private TextDisplayArea myEgcLabel;

  /** extend gap cost field */
  private JLabel myEgcField;

  /** mismatch penalty label */
  private TextDisplayArea myPmLabel;

  /** mismatch penalty field */
  private JLabel myPmField;

  /** match reward label */
  private TextDisplayArea myRmLabel;

  /** match reward field */
  private JLabel myRmField;

  //-------------------------------------------------------------------
  // Constants
  //-------------------------------------------------------------------
  private static final int SUBSET_VGAP = 0;
  /**
   * Besides spacing the subset labels, this gap is the left inset between every parameter title
   * and its value.
   */
  private static final int SUBSET_HGAP = 6;

  //-------------------------------------------------------------------
  // Miscellaneous
  //-------------------------------------------------------------------
  /** routines for formatting doubles */
  private TNGDoubleFormatter myNumFormat = new TNGDoubleFormatter();

  //-------------------------------------------------------------------
  // Public constructors
  //-------------------------------------------------------------------

  /** empty constructor. */
  public BLASTQueryPanel() {
    // No layout is given here; init installs the real GridBagLayout.
    super(null);
    init();
  }

  /** normal constructor.
   * @param request BLASTQuery to be displayed in this panel
   */
  public BLASTQueryPanel(BLASTQuery request) {
    super(null);
    // init must run first, or displayRequest would dereference fields that are still null.
    init();
    displayRequest(request);
  }

  //-------------------------------------------------------------------
  // Public initialization
  //-------------------------------------------------------------------
  public void init() {
    ////////////////////////
    // initialize panel //
    ////////////////////////
    setLayout(new GridBagLayout());
    BanterStuff.initPanel(this);
    // Whatever font the panel has after initPanel is passed to every title and value, so all rows
    // share one font.
    Font font = getFont();

    //////////////////////////////////////
    // add single column parameter pane //
    //////////////////////////////////////
    JPanel singleColumn = new JPanel(new GridBagLayout());
    BanterStuff.initPanel(singleColumn);
    int row = 0;
    // The upper pane sits in row 0 of the outer grid, and weightx 1.0 with HORIZONTAL fill
    // stretches it to the panel width.
    add(singleColumn, new GridBagConstraints(0, row,
        1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));

    //////////////////////////////////////
    // add double column parameter pane //
    //////////////////////////////////////
    JPanel doubleColumn = new JPanel(new GridBagLayout());
    BanterStuff.initPanel(doubleColumn);
    row++;//--------------------------------------------------------
    // The lower pane sits in row 1, with a 14-pixel top inset separating it from the upper pane.
    add(doubleColumn, new GridBagConstraints(0, row,
        1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(14, 0, 0, 0), 0, 0));

    ///////////////////////////
    // BLAST program section //
    ///////////////////////////
    row = 0;//--------------------------------------------------------
    // Filler in outer column 1 with gridheight 0 (REMAINDER) and weighty 1.0 takes all spare
    // height, so both panes stay at the top of the panel.
    add(new JPanel(), new GridBagConstraints(1, 0,
        1, GridBagConstraints.REMAINDER, 1.0, 1.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));

    // Left filler in column 0 with weightx 1.0. Paired with the column-4 filler added later, it
    // splits spare width evenly, so the title/value columns stay centered.
    singleColumn.add(new JPanel(), new GridBagConstraints(0, row,
        1, GridBagConstraints.REMAINDER, 1.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));

    // Every parameter uses the same pattern: the localized title plus ':' becomes the row label,
    // and the localized description becomes the label's tooltip.
    String parmTitle = TNGI18nMessages.message(BLASTParameter.PROGRAM.title()) + ':';//$NON-NLS-1$
    String parmDesc = TNGI18nMessages.message(BLASTParameter.PROGRAM.description());
    myPgmLabel = new TextDisplayArea(font, parmTitle);
    myPgmLabel.setToolTipText(parmDesc);
    // Titles go in column 1, anchored EAST so their colons line up. Values go in column 2,
    // anchored SOUTHWEST. Pre-incrementing row places the first pair in row 1.
    singleColumn.add(myPgmLabel, new GridBagConstraints(1, ++row,
        1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    // The value is left empty until displayRequest sets the program title and a tooltip that
    // depends on the value.
    myPgmField = new JLabel("");   //$NON-NLS-1$
    myPgmField.setFont(font);
    singleColumn.add(myPgmField, new GridBagConstraints(2, row,
        1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, SUBSET_HGAP, 0, 0), 0, 0));

    parmTitle = TNGI18nMessages.message(BLASTParameter.DATABASE_SUBSETS.title()) + ':';//$NON-NLS-1$
    parmDesc = TNGI18nMessages.message(BLASTParameter.DATABASE_SUBSETS.description());
    myDbsLabel = new TextDisplayArea(font, parmTitle);
    myDbsLabel.setToolTipText(parmDesc);
    // NORTHEAST, unlike the other titles, keeps this label level with the first line of subsets
    // when the flow panel wraps onto more lines.
    singleColumn.add(myDbsLabel, new GridBagConstraints(1, ++row,
        1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    // The subsets field is a flow panel rather than a label, so that displayRequest can put one
    // JLabel per subset into it. Its vertical gap is 0.
    myDbsField = new JPanel(new FlowLayout(FlowLayout.LEFT, SUBSET_HGAP, SUBSET_VGAP));
    // The font is stored on the container so that displayRequest can copy it to each subset label
    // it creates.
    myDbsField.setFont(font);
    // gridwidth 2 lets the subset list extend into column 3 and gives it more room to lay out
    // before wrapping.
    singleColumn.add(myDbsField, new GridBagConstraints(2, row,
        2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, SUBSET_HGAP, 0, 0), 0, 0));

    parmTitle = TNGI18nMessages.message(BLASTParameter.SEQUENCE_LENGTHS.title()) + ':';//$NON-NLS-1$
    parmDesc = TNGI18nMessages.message(BLASTParameter.SEQUENCE_LENGTHS.description());
    myLengthLabel = new TextDisplayArea(font, parmTitle);
    myLengthLabel.setToolTipText(parmDesc);
    singleColumn.add(myLengthLabel, new GridBagConstraints(1, ++row,
        1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    myLengthField = new JLabel("");  //$NON-NLS-1$
    myLengthField.setFont(font);
    // The sequence-length field reuses the parameter description as its tooltip. The program,
    // genetic-code and weight-matrix fields do not, because displayRequest gives them tooltips
    // tied to their value.
    myLengthField.setToolTipText(parmDesc);
    singleColumn.add(myLengthField, new GridBagConstraints(2, row,
        1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, SUBSET_HGAP, 0, 0), 0, 0));

    parmTitle = TNGI18nMessages.message(BLASTParameter.LOW_COMPLEXITY_FILTER.title()) + ':';//$NON-NLS-1$
    parmDesc = TNGI18nMessages.message(BLASTParameter.LOW_COMPLEXITY_FILTER.description());
    myLcfLabel = new TextDisplayArea(font, parmTitle);
    myLcfLabel.setToolTipText(parmDesc);
    singleColumn.add(myLcfLabel, new GridBagConstraints(1, ++row,
        1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    myLcfField = new JLabel("");  //$NON-NLS-1$
    myLcfField.setFont(font);
    myLcfField.setToolTipText(parmDesc);
    singleColumn.add(myLcfField, new GridBagConstraints(2, row,
        1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, SUBSET_HGAP, 0, 0), 0, 0));

    parmTitle = TNGI18nMessages.message(BLASTParameter.QUERY_GENETIC_CODE.title()) + ':';//$NON-NLS-1$
    parmDesc = TNGI18nMessages.message(BLASTParameter.QUERY_GENETIC_CODE.description());
    myQgcLabel = new TextDisplayArea(font, parmTitle);
    myQgcLabel.setToolTipText(parmDesc);
    singleColumn.add(myQgcLabel, new GridBagConstraints(1, ++row,
        1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    // No tooltip is set here; displayRequest supplies one for the chosen genetic code, or clears
    // it.
    myQgcField = new JLabel("");    //$NON-NLS-1$
    myQgcField.setFont(font);
    singleColumn.add(myQgcField, new GridBagConstraints(2, row,
        1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, SUBSET_HGAP, 0, 0), 0, 0));

    parmTitle = TNGI18nMessages.message(BLASTParameter.MAX_ANSWERS.title()) + ':';//$NON-NLS-1$
    parmDesc = TNGI18nMessages.message(BLASTParameter.MAX_ANSWERS.description());
    myMaxaLabel = new TextDisplayArea(font, parmTitle);
    myMaxaLabel.setToolTipText(parmDesc);
    singleColumn.add(myMaxaLabel, new GridBagConstraints(1, ++row,
        1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    myMaxaField = new JLabel("", SwingConstants.LEFT);        //$NON-NLS-1$
    myMaxaField.setFont(font);
    myMaxaField.setToolTipText(parmDesc);
    singleColumn.add(myMaxaField, new GridBagConstraints(2, row,
        1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, SUBSET_HGAP, 0, 0), 0, 0));

    // Right filler in column 4 with weightx 1.0, balancing the column-0 filler.
    singleColumn.add(new JPanel(), new GridBagConstraints(4, 0,
        1, GridBagConstraints.REMAINDER, 1.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));

    /////////////////////////////////////
    // standard parameter section left //
    /////////////////////////////////////
    doubleColumn.add(new JPanel(), new GridBagConstraints(0, 0,
        1, GridBagConstraints.REMAINDER, 1.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    // Row numbering restarts at 0 for the lower pane. Its left pair (e-value, word size, weight
    // matrix) uses columns 1 and 2, with a 14-pixel right inset that separates it from the middle
    // pair.
    row = 0;//--------------------------------------------------------
    parmTitle = TNGI18nMessages.message(BLASTParameter.EVALUE.title()) + ':';//$NON-NLS-1$
    parmDesc = TNGI18nMessages.message(BLASTParameter.EVALUE.description());
    myEvalLabel = new TextDisplayArea(font, parmTitle);
    myEvalLabel.setToolTipText(parmDesc);
    doubleColumn.add(myEvalLabel, new GridBagConstraints(1, row,
        1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    myEvalField = new JLabel("", SwingConstants.LEFT);        //$NON-NLS-1$
    myEvalField.setFont(font);
    myEvalField.setToolTipText(parmDesc);
    doubleColumn.add(myEvalField, new GridBagConstraints(2, row,
        1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, SUBSET_HGAP, 0, 14), 0, 0));

    parmTitle = TNGI18nMessages.message(BLASTParameter.WORD_SIZE.title()) + ':';//$NON-NLS-1$
    parmDesc = TNGI18nMessages.message(BLASTParameter.WORD_SIZE.description());
    myWsizeLabel = new TextDisplayArea(font, parmTitle);
    myWsizeLabel.setToolTipText(parmDesc);
    doubleColumn.add(myWsizeLabel, new GridBagConstraints(1, ++row,
        1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    myWsizeField = new JLabel("", SwingConstants.LEFT);   //$NON-NLS-1$
    myWsizeField.setFont(font);
    myWsizeField.setToolTipText(parmDesc);
    doubleColumn.add(myWsizeField, new GridBagConstraints(2, row,
        1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, SUBSET_HGAP, 0, 14), 0, 0));

    parmTitle = TNGI18nMessages.message(BLASTParameter.COST_MATRIX.title()) + ':';//$NON-NLS-1$
    parmDesc = TNGI18nMessages.message(BLASTParameter.COST_MATRIX.description());
    myWmLabel = new TextDisplayArea(font, parmTitle);
    myWmLabel.setToolTipText(parmDesc);
    doubleColumn.add(myWmLabel, new GridBagConstraints(1, ++row,
        1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    // The weight matrix value, like the program value, gets a value-specific tooltip in
    // displayRequest instead of the parameter description.
    myWmField = new JLabel("");  //$NON-NLS-1$
    myWmField.setFont(font);
    doubleColumn.add(myWmField, new GridBagConstraints(2, row,
        1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, SUBSET_HGAP, 0, 14), 0, 0));

    ////////////////////////////////////
    // standard parameter section mid //
    ////////////////////////////////////
    row = 0; //--------------------------------------------------------
    // Rows reset to 0 so that the gap-cost, mismatch and reward pairs share rows 0–3 with the left
    // pair, in columns 3 and 4. The 14-pixel left inset on these titles mirrors the right inset on
    // the left values.
    parmTitle = TNGI18nMessages.message(BLASTParameter.OPEN_GAP_COST.title()) + ':';//$NON-NLS-1$
    parmDesc = TNGI18nMessages.message(BLASTParameter.OPEN_GAP_COST.description());
    myOgcLabel = new TextDisplayArea(font, parmTitle);
    myOgcLabel.setToolTipText(parmDesc);
    doubleColumn.add(myOgcLabel, new GridBagConstraints(3, row,
        1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(0, 14, 0, 0), 0, 0));
    myOgcField = new JLabel("", SwingConstants.LEFT);         //$NON-NLS-1$
    myOgcField.setFont(font);
    myOgcField.setToolTipText(parmDesc);
    doubleColumn.add(myOgcField, new GridBagConstraints(4, row,
        1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, SUBSET_HGAP, 0, 0), 0, 0));

    parmTitle = TNGI18nMessages.message(BLASTParameter.EXTEND_GAP_COST.title()) + ':';//$NON-NLS-1$
    parmDesc = TNGI18nMessages.message(BLASTParameter.EXTEND_GAP_COST.description());
    myEgcLabel = new TextDisplayArea(font, parmTitle);
    myEgcLabel.setToolTipText(parmDesc);
    doubleColumn.add(myEgcLabel, new GridBagConstraints(3, ++row,
        1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(0, 14, 0, 0), 0, 0));
    myEgcField = new JLabel("", SwingConstants.LEFT);       //$NON-NLS-1$
    myEgcField.setFont(font);
    myEgcField.setToolTipText(parmDesc);
    doubleColumn.add(myEgcField, new GridBagConstraints(4, row,
        1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, SUBSET_HGAP, 0, 0), 0, 0));

    parmTitle = TNGI18nMessages.message(BLASTParameter.MISMATCH_PENALTY.title()) + ':';//$NON-NLS-1$
    parmDesc = TNGI18nMessages.message(BLASTParameter.MISMATCH_PENALTY.description());
    myPmLabel = new TextDisplayArea(font, parmTitle);
    myPmLabel.setToolTipText(parmDesc);
    doubleColumn.add(myPmLabel, new GridBagConstraints(3, ++row,
        1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(0, 14, 0, 0), 0, 0));
    myPmField = new JLabel("", SwingConstants.LEFT);      //$NON-NLS-1$
    myPmField.setFont(font);
    myPmField.setToolTipText(parmDesc);
    doubleColumn.add(myPmField, new GridBagConstraints(4, row,
        1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, SUBSET_HGAP, 0, 0), 0, 0));

    parmTitle = TNGI18nMessages.message(BLASTParameter.MATCH_REWARD.title()) + ':';//$NON-NLS-1$
    parmDesc = TNGI18nMessages.message(BLASTParameter.MATCH_REWARD.description());
    myRmLabel = new TextDisplayArea(font, parmTitle);
    myRmLabel.setToolTipText(parmDesc);
    doubleColumn.add(myRmLabel, new GridBagConstraints(3, ++row,
        1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(0, 14, 0, 0), 0, 0));
    myRmField = new JLabel("", SwingConstants.LEFT);  //$NON-NLS-1$
    myRmField.setFont(font);
    myRmField.setToolTipText(parmDesc);
    doubleColumn.add(myRmField, new GridBagConstraints(4, row,
        1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, SUBSET_HGAP, 0, 0), 0, 0));

    // Right filler in column 5, balancing the column-0 filler so the lower pane's content is
    // centered.
    doubleColumn.add(new JPanel(), new GridBagConstraints(5, 0,
        1, GridBagConstraints.REMAINDER, 1.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
  }

  /** exposed method to display a BLASTQuery.
   * @param request BLASTQuery to display. null will display defaults
   */
  public void displayRequest(BLASTQuery request) {
    // A null request is replaced by a freshly constructed BLASTQuery, so the panel shows whatever
    // values that object starts with.
    if (request == null) {
      request = new BLASTQuery();
    }
    //------------------------------------------
    BLASTProgram pgmVal = request.getProgram();
    // pgmVal falls back to DEFAULT. The same value later picks the program's parameter set, so the
    // fallback also decides which rows are shown.
    if (pgmVal == null) {
      pgmVal = BLASTProgram.DEFAULT;
    }
    String pgmValTitle = TNGI18nMessages.message(pgmVal.title());
    String pgmValTip = TNGI18nMessages.message(pgmVal.description());
    myPgmField.setText(pgmValTitle);
    myPgmField.setToolTipText(pgmValTip);
    //------------------------------------------
    BLASTDatabaseSubset[] subsets = request.getDatabaseSubsets();
    // A null subset array falls back to BLASTDatabaseSubset.DEFAULTS.
    if (subsets == null) {
      subsets = BLASTDatabaseSubset.DEFAULTS;
    }
    // The previous subset labels are removed first, so repeated calls replace the list rather than
    // appending to it.
    myDbsField.removeAll();
    int sCount = subsets.length;
    // Each subset title is looked up by its tag. With three subsets (sCount 3), i+1 < 3 holds for
    // i = 0 and 1, so the first two labels end in ", " and the last gets nothing.
    for (int i = 0; i < sCount; i++) {
      JLabel slab = new JLabel();
      slab.setFont(myDbsField.getFont());
      myDbsField.add(slab);
      // comma-separate all but the last subset
      slab.setText(TNGI18nMessages.message("BLASTDatabaseSubsetTitle_" + subsets[i].tag()) + ((i+1) < sCount ? ", " : ""));        //$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-1$//$NON-NLS-2$
    }
    // validate makes the flow panel lay out the labels just added.
    myDbsField.validate();
    //------------------------------------------
    BLASTSequenceLength[] lengths = request.getSequenceLengths();
    // When no length or more than one length is present, a single "all" title is shown instead of listing them.
    // Otherwise the title of the first entry comes from BLASTSequenceLengthView.
    String lenVal = (lengths == null || lengths.length != 1) ?
        TNGI18nMessages.message("BLASTSequenceLengthTitle_ALL") : BLASTSequenceLengthView.getTitle(lengths[0]);        //$NON-NLS-1$
    myLengthField.setText(lenVal);
    //------------------------------------------
    String lcfVal = TNGI18nMessages.message(request.getLCFilter() ? "BLASTParameterValue_LOW_COMPLEXITY_FILTER_ON" : "BLASTParameterValue_LOW_COMPLEXITY_FILTER_OFF");        //$NON-NLS-1$        //$NON-NLS-2$
    myLcfField.setText(lcfVal);
    //------------------------------------------
    BLASTGeneticCode qgcVal = request.getGeneticCode();
    // For a null genetic code, both the text and the tooltip are cleared, so values from an
    // earlier call do not linger. The weight matrix below follows the same rule.
    if (qgcVal != null) {
      String qgcValTitle = TNGI18nMessages.message("BLASTGeneticCodeTitle_" + qgcVal.tag());      //$NON-NLS-1$
      myQgcField.setText(qgcValTitle);
      String qgcValTip = TNGI18nMessages.message("BLASTGeneticCodeDesc_" + qgcVal.tag());      //$NON-NLS-1$
      myQgcField.setToolTipText(qgcValTip);
    }
    else {
      myQgcField.setText(null);
      myQgcField.setToolTipText(null);
    }
    //------------------------------------------
    String maxaVal = myNumFormat.format(request.getMaxAnswers());
    myMaxaField.setText(maxaVal);
    //------------------------------------------
    String evalVal = myNumFormat.format(request.getEValue());
    myEvalField.setText(evalVal);
    //------------------------------------------
    String wsizeVal = myNumFormat.format(request.getWordSize());
    myWsizeField.setText(wsizeVal);
    //------------------------------------------
    BLASTWeightMatrix wmVal = request.getWeightMatrix();
    if (wmVal != null) {
      String wmValTitle = TNGI18nMessages.message("BLASTWeightMatrixTitle_" + wmVal.tag());       //$NON-NLS-1$
      myWmField.setText(wmValTitle);
      String wmValTip = TNGI18nMessages.message("BLASTWeightMatrixDesc_" + wmVal.tag());       //$NON-NLS-1$
      myWmField.setToolTipText(wmValTip);
    }
    else {
      myWmField.setText(null);
      myWmField.setToolTipText(null);
    }
    //------------------------------------------
    String ogcVal = myNumFormat.format(request.getOpenGapCost());
    myOgcField.setText(ogcVal);
    //------------------------------------------
    String egcVal = myNumFormat.format(request.getExtendGapCost());
    myEgcField.setText(egcVal);
    //------------------------------------------
    String pmVal = myNumFormat.format(request.getMismatchPenalty());
    myPmField.setText(pmVal);
    //------------------------------------------
    String rmVal = myNumFormat.format(request.getMatchReward());
    myRmField.setText(rmVal);

    /////////////////////////////////////////////////////////////////
    // set ENABLED status per BLASTParameterValue for this program //
    /////////////////////////////////////////////////////////////////
    BLASTProgramParameters parms = BLASTProgramParameterSet.find(pgmVal);
    boolean status = parms.allows(BLASTParameter.PROGRAM);
    myPgmLabel.setEnabled(status);
    myPgmField.setVisible(status);
    status = parms.allows(BLASTParameter.DATABASE_SUBSETS);
    myDbsLabel.setEnabled(status);
    myDbsField.setVisible(status);
    status = parms.allows(BLASTParameter.MAX_ANSWERS);
    myMaxaLabel.setEnabled(status);
    myMaxaField.setVisible(status);
    status = parms.allows(BLASTParameter.LOW_COMPLEXITY_FILTER);
    myLcfLabel.setEnabled(status);
    myLcfField.setVisible(status);
    status = parms.allows(BLASTParameter.QUERY_GENETIC_CODE);
    myQgcLabel.setEnabled(status);
    myQgcField.setVisible(status);
    status = parms.allows(BLASTParameter.COST_MATRIX);
    myWmLabel.setEnabled(status);
    myWmField.setVisible(status);
    status = parms.allows(BLASTParameter.OPEN_GAP_COST);
    myOgcLabel.setEnabled(status);
    myOgcField.setVisible(status);
    status = parms.allows(BLASTParameter.EXTEND_GAP_COST);
    myEgcLabel.setEnabled(status);
    myEgcField.setVisible(status);
    status = parms.allows(BLASTParameter.MISMATCH_PENALTY);
    myPmLabel.setEnabled(status);
    myPmField.setVisible(status);
    status = parms.allows(BLASTParameter.MATCH_REWARD);
    myRmLabel.setEnabled(status);
    myRmField.setVisible(status);
    // finally
    validate();
    repaint();
  }

}
