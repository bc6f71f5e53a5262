/*
 * Builds a banter where the user tunes BLAST search parameters and submits a query, either for
 * sequences the caller supplies or for a stored sequence given by its id. A public create overload
 * records the search inputs and a mode flag. The private create then lays out a basic panel
 * (sensitivity slider, filter, genetic code, max answers) and a hidden advanced panel. initBanter
 * uses the components made there: it disables or hides what the program does not allow, picks the
 * program's preset table and schedules a reset to the middle preset. On Ok the fields are checked,
 * copied into a BLASTQuery and handed to the submitter for the active mode; processResponse or
 * processException then ends the conversation or reports the failure.
 */
package org.fentaro.delta2.client.common.banter.blast;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.fentaro.delta2.client.common.banter.MessageBanterFactory;
import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.client.common.gui.blast.BLASTGapCost;
import org.fentaro.delta2.client.common.gui.blast.BLASTGapCostMenu;
import org.fentaro.delta2.client.common.gui.blast.BLASTGeneticCodeMenu;
import org.fentaro.delta2.client.common.gui.blast.BLASTProgramSettings;
import org.fentaro.delta2.client.common.gui.blast.BLASTProgramSettingsPreset;
import org.fentaro.delta2.client.common.gui.blast.BLASTWeightMatrixMenu;
import org.fentaro.delta2.protocol.response.InvalidUserInputResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.response.SubmitBLASTSearchResponse;
import org.fentaro.delta2.protocol.so.Message;
import org.fentaro.delta2.protocol.so.blast.BLASTDatabaseSubset;
import org.fentaro.delta2.protocol.so.blast.BLASTParameter;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;
import org.fentaro.delta2.protocol.so.blast.BLASTProgramParameterSet;
import org.fentaro.delta2.protocol.so.blast.BLASTProgramParameters;
import org.fentaro.delta2.protocol.so.blast.BLASTQuery;
import org.fentaro.delta2.protocol.so.blast.BLASTSequenceLength;
import org.fentaro.delta2.protocol.so.blast.BLASTWeightMatrix;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.combobox.TNGDoubleComboBox;
import org.fentaro.tnggui.combobox.TNGLongComboBox;
import org.fentaro.tnggui.messages.TNGMessage;
import org.fentaro.tnggui.messages.TNGMessageEvent;
import org.fentaro.tnggui.messages.TNGMessageEventType;
import org.fentaro.tnggui.messages.TNGMessageListener;
import org.fentaro.tnggui.preferences.TNGPreferenceEnumLong;
import org.fentaro.tnggui.textfield.TNGIntegerSpinField;
import org.fentaro.tnggui.widget.TNGIconFactory;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * A FORUM-controlled banter that allows setting of BLAST program parameters.
 * <p>The create methods build the banter from a result name, either an array
 * of query sequences or a sequence id, a BLAST program, the database subsets
 * and the sequence lengths to search.
 * <p>The Ok action submits the query to the search service.
 * <p>Signals:
 * <ul>
 * <li>"FastBLASTBanterAvailable" after a successful search by sequence, with
 * the query stored in the "MyLastBlastQuery" session context.
 * </ul>
 */
public class BLASTProgramSettingsBanter
    extends BanterBase
{
    /** The action command for this program. */
    private TNGAction myProgramAction;

    /** The tag for the BLAST program. */
    private String myProgramTag;

    /** All the parameter preset information for this banter. */
    private BLASTProgramSettingsPreset myProgramPreset;

    /** The default preset value (index into settings array) */
    private int myDefaultPreset;

    /** The default parameters. */
    private BLASTProgramSettings myDefaultParameters;

    /** Used to quantify sensitivity. User adjustable level 0..6 */
    private JSlider mySensitivity;

    /** Whether or not to filter regions of low complexity. */
    private JCheckBox myLowComplexFilter;

    /** Labels the query gene code combo box. */
    private JLabel myQueryGenCodeLabel;

    /** The query gene code UI model component. */
    private BLASTGeneticCodeMenu myQueryGenCodeMenu;

    /** Combo box for selecting the query genetic code. */
    private JComboBox myQueryGenCode;

    /** Labels the max answers selector. */
    private TextDisplayArea myMaxAnswersLabel;

    /** The combo box to use to select the max answers to return. */
    private TNGLongComboBox myMaxAnswers;

    /** Component to use to display the advanced options panel. */
    private AbstractButton myShowAdvanced;

    /** Components that are shown when "advanced" options are displayed. */
    private JPanel myAdvancedPanel;

    /** Resets the advanced parameters to default values. */
    private JButton myResetToDefaults;

    /** Allows the user to set the expectation. */
    private TNGDoubleComboBox myExpectation;

    /** The length of seed words. */
    private TNGIntegerSpinField myWordSize;

    /** A combo box label that currently displays the combined gap cost label */
    private JLabel myCombinedGapCostLabel;

    /** Use this when some combination of open and extend cost is used */
    private JComboBox myCombinedGapCost;

    /** Label for integer field used to input the open gap cost. */
    private JLabel myOpenGapCostLabel;

    /**
     * Use this when open cost and extend gap costs are input separately.
     * Otherwise {@link #myCombinedGapCost} is used.
     */
    private TNGIntegerSpinField myOpenGapCost;

    /** Label for integer field used to input the extend gap cost. */
    private JLabel myExtendGapCostLabel;

    /**
     * Entry for the gap extension cost. It is hidden with its label when the program allows a
     * combined gap cost, but submit still reads its value, which the combined box keeps in step.
     */
    private TNGIntegerSpinField myExtendGapCost;

    /** Label for the mismatch penalty field. */
    private JLabel myMismatchPenaltyLabel;

    /** Scoring parameter */
    private TNGIntegerSpinField myMismatchPenalty;

    /** Label for the match reward field. */
    private JLabel myMatchRewardLabel;

    /** Scoring parameter */
    private TNGIntegerSpinField myMatchReward;

    /** Label for the Weight matrix menu. */
    private JLabel myWeightMatrixLabel;

    /** The weight matrix described model component. */
    private BLASTWeightMatrixMenu myWeightMatrixMenu;

    /** Combo box for selecting the weight matrix. */
    private JComboBox myWeightMatrix;

    /** Used to relay error messages from integer components to the user. */
    private TNGMessageListener myMessageListener;

    /** The query to submit. */
    private BLASTQuery myQuery = null;
    /** The query sequence tokens */
    private String[] mySequences = null;

    /** the sequence id to use if we're taking an existing sequence from the database */
    private String mySequenceId;

    /**
     * An object that manages the submission process, once {@link #create(String,
     * String[], BLASTProgram, BLASTDatabaseSubset[], BLASTSequenceLength[])}
     * is called.
     */
    private BLASTSearchSubmitter mySubmitter = null;
    
    /**
     * Submitter for searches by sequence id. submitSearchById creates it on first use and keeps it
     * for later submissions; its processResponse decides whether the conversation ends.
     */
    private BLASTSearchByIdSubmitter mySearchByIdSubmitter = null;
    
    // true if we're doing a search on sequences provided by the user
    private boolean mySearchBySequence = false;
    
    // true if we're doing a search on a sequence given by its id
    private boolean mySearchById = false;

    /** The query's result name */
    private String myResultName;

    /** The BLAST program used for the query. */
    private BLASTProgram myBLASTProgram;

    /** Database to search. */
    private BLASTDatabaseSubset[] mySubSets = null;

    /** Range of sequence lengths to search. */
    private BLASTSequenceLength[] myLengths = null;

    /** The relevant BLAST program parameters. */
    private BLASTProgramParameters myBLASTProgramParameters;

    /** The default max answers to return. */
    private long myDefaultMaxAnswers = 1;

    /**
     * Prepares a search over the caller's own sequences. It stores the inputs, sets the
     * by-sequence flag read by submit and processResponse, then builds the components; the arrays
     * are kept by reference.
     */
    public void create(String resultName, String[] sequences, BLASTProgram pgm,
                       BLASTDatabaseSubset[] databases, BLASTSequenceLength[] lengths) {
        myResultName = resultName;
        mySequences = sequences;
        myBLASTProgram = pgm;
        mySubSets = databases;
        myLengths = lengths;
        mySearchBySequence = true;
        create();
    }
    /**
     * Prepares a search on a sequence already in the database, given by its id. It differs from
     * the other overload only in storing the id and setting the by-id flag.
     */
    public void create(String resultName, String sequenceId, BLASTProgram pgm,
            BLASTDatabaseSubset[] databases, BLASTSequenceLength[] lengths) {
        myResultName = resultName;
        mySequenceId = sequenceId;
        myBLASTProgram = pgm;
        mySubSets = databases;
        myLengths = lengths;
        mySearchById = true;
        create();
    }

    /**
     * Builds every component and the layout but applies no program-specific limits. Those limits,
     * the preset table and the starting values are set later in initBanter, which needs the fields
     * created here.
     */
    private void create() {
        getActionContext();
        JPanel panel = BanterStuff.createBodyPanel();
        setBody(panel);

        // The icon name is the program tag; the greyed variant uses the same tag with a "Disabled"
        // suffix.
        setIcon(TNGIconFactory.create(myBLASTProgram.tag()));
        setDisabledIcon(TNGIconFactory.create(myBLASTProgram.tag() + "Disabled"));

        final Font font = TNGApplication.getDialogFont();

        // The 0..6 range with value 3 holds only until initBanter sets the maximum to the preset
        // count minus one and the value to the middle preset.
        mySensitivity = new JSlider(JSlider.HORIZONTAL, 0, 6, 3) {
        	// last value handled, so the expectation is only updated on real changes
        	private int oldValue = -1;
			// Each real move looks up the preset settings at the new index and schedules the
			// expectation box to show that preset's e-value, so the slider acts as a shortcut for
			// the e-value. The index must lie inside the settings array; initBanter keeps this
			// true by setting the slider's maximum to the array length minus one.
			protected void fireStateChanged() {
				int newValue = getValue();
				if(newValue != oldValue) {
					oldValue = newValue;
					final double newExpectation = myProgramPreset.getSettings()[newValue].getExpectation();
		            // Deferred to the event queue, so the expectation box is updated only after
		            // the current change notification has finished.
		            SwingUtilities.invokeLater(new Runnable() {
		                public void run() {
		                    myExpectation.setSelectedDouble(newExpectation);
		                }
		            });
				}
				// Registered change listeners are still notified whether or not the expectation
				// was updated.
				super.fireStateChanged();
			}
		};
		mySensitivity.setFont(font);
		mySensitivity.setMajorTickSpacing(1);
		mySensitivity.setSnapToTicks(true);
		mySensitivity.setPaintTicks(true);
        mySensitivity.setToolTipText(TNGI18nMessages.message("BLASTProgramSettingsBanterSliderToolTip"));

        TextDisplayArea sensHeading = new TextDisplayArea(font, TNGI18nMessages.message("BLASTProgramSettingsBanterSearchSensitivity"));

        JLabel sensLess = new JLabel(TNGI18nMessages.message("BLASTProgramSettingsBanterSliderLeftLabel"));
        sensLess.setFont(font);

        JLabel sensArrow = new JLabel(TNGIconFactory.create("RightArrowSmall"));
        sensArrow.setFont(font);
        sensArrow.setBorder(null);

        JLabel sensMore = new JLabel(TNGI18nMessages.message("BLASTProgramSettingsBanterSliderRightLabel"));
        sensMore.setFont(font);

        // Ticking the box flips the advanced panel's visibility. The title is refreshed afterwards
        // because it reads that visibility, and the forum is told its content changed.
        myShowAdvanced = new JCheckBox(TNGI18nMessages.message("BLASTProgramSettingsBanterShowAdvanced")) {
			protected void fireActionPerformed(ActionEvent event) {
				myAdvancedPanel.setVisible(!myAdvancedPanel.isVisible());
                setWindowTitleText();
				forumContentChanged();
				super.fireActionPerformed(event);
			}
        };
        myShowAdvanced.setFont(font);
        myShowAdvanced.setToolTipText(TNGI18nMessages.message("BLASTProgramSettingsBanterShowAdvancedToolTip"));

        // ----------------------------------------------------------------

        JPanel basicLeft = BanterStuff.createSectionPanel(TNGI18nMessages.message("BLASTProgramSettingsBanterPresetsLabel"));

        // The heading and slider span the whole row. The next row puts the less and more labels at
        // the ends, and the arrow takes the spare width.
        basicLeft.add(sensHeading, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                                          GridBagConstraints.CENTER,
                                                          GridBagConstraints.NONE,
                                                          new Insets(0, 0, 0, 0), 0, 0));
        basicLeft.add(mySensitivity, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                          GridBagConstraints.NORTH,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(0, 0, 0, 0), 0, 0));
        basicLeft.add(sensLess, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                       GridBagConstraints.WEST,
                                                       GridBagConstraints.NONE,
                                                       new Insets(0, 0, 0, 0), 0, 0));
        basicLeft.add(sensArrow, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                                                        GridBagConstraints.CENTER,
                                                        GridBagConstraints.NONE,
                                                        new Insets(0, 10, 0, 10), 0, 0));
        basicLeft.add(sensMore, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                                                       GridBagConstraints.EAST,
                                                       GridBagConstraints.NONE,
                                                       new Insets(0, 0, 0, 0), 0, 0));
        basicLeft.add(myShowAdvanced, new GridBagConstraints(0, 3, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                                             GridBagConstraints.NORTH,
                                                             GridBagConstraints.NONE,
                                                             new Insets(14, 0, 0, 0), 0, 0));

        // ----------------------------------------------------------------

        myLowComplexFilter = new JCheckBox(TNGI18nMessages.message(BLASTParameter.LOW_COMPLEXITY_FILTER.title()));
        myLowComplexFilter.setFont(font);
        myLowComplexFilter.setToolTipText(TNGI18nMessages.message(BLASTParameter.LOW_COMPLEXITY_FILTER.description()));
        // Filtering starts on, the same value resetToDefaults restores.
        myLowComplexFilter.setSelected(true);

        myQueryGenCodeLabel = new JLabel(TNGI18nMessages.message(BLASTParameter.QUERY_GENETIC_CODE.title()) + ':');
        myQueryGenCodeLabel.setFont(font);
        String qgcTip = TNGI18nMessages.message(BLASTParameter.QUERY_GENETIC_CODE.description());
        myQueryGenCodeLabel.setToolTipText(qgcTip);
        myQueryGenCodeMenu = new BLASTGeneticCodeMenu();
        // The menu object serves as the combo box model; submit reads the chosen code from the
        // menu, not from the combo box.
        myQueryGenCode = new JComboBox(myQueryGenCodeMenu);
        myQueryGenCode.setFont(font);
        myQueryGenCode.setEditable(false);
        myQueryGenCode.setToolTipText(qgcTip);

        myMaxAnswersLabel = new TextDisplayArea(font, TNGI18nMessages.message(BLASTParameter.MAX_ANSWERS.title()) + ':');
        myMaxAnswersLabel.setToolTipText(TNGI18nMessages.message(BLASTParameter.MAX_ANSWERS.description()));
        // Editable, so the user can type a count; setValidRange bounds it, and diagnose on this
        // field is checked before any submission.
        myMaxAnswers = new TNGLongComboBox(BLASTProgramSettingsTables.answersReturnedList());
        myMaxAnswers.setEditable(true);
        myMaxAnswers.setValidRange(BLASTProgramSettingsTables.minAnswersReturned(),
                                   BLASTProgramSettingsTables.maxAnswersReturned());
        // The starting max answers comes from the application preference. It is kept in
        // myDefaultMaxAnswers so resetToDefaults can restore it.
        TNGPreferenceEnumLong defPref = (TNGPreferenceEnumLong)
            TNGApplication.getPreferenceValue("DefaultMaxBLASTAnswers");
        myDefaultMaxAnswers = defPref.getLong();
        myMaxAnswers.setSelectedLong(myDefaultMaxAnswers);

        JPanel basicRight = BanterStuff.createSectionPanel(TNGI18nMessages.message("BLASTProgramSettingsBanterBasicOptionsLabel"));

        // Rows in this section start at 3. GridBagLayout gives empty rows no height, so rows 0 to
        // 2 leave no gap.
        basicRight.add(myLowComplexFilter, new GridBagConstraints(0, 3, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                                                  GridBagConstraints.NORTHWEST,
                                                                  GridBagConstraints.NONE,
                                                                  new Insets(6, 0, 0, 0), 0, 0));
        basicRight.add(myQueryGenCodeLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                                                                   GridBagConstraints.EAST,
                                                                   GridBagConstraints.NONE,
                                                                   new Insets(6, 0, 0, 0), 0, 0));
        basicRight.add(myQueryGenCode, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
                                                              GridBagConstraints.WEST,
                                                              GridBagConstraints.HORIZONTAL,
                                                              new Insets(6, 6, 0, 0), 0, 0));
        basicRight.add(myMaxAnswersLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                                                                 GridBagConstraints.NORTHEAST,
                                                                 GridBagConstraints.NONE,
                                                                 new Insets(6, 0, 0, 0), 0, 0));
        basicRight.add(myMaxAnswers, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
                                                            GridBagConstraints.SOUTHWEST,
                                                            GridBagConstraints.HORIZONTAL,
                                                            new Insets(6, 6, 0, 0), 0, 0));

        // ----------------------------------------------------------------

        myAdvancedPanel = BanterStuff.createSectionPanel(TNGI18nMessages.message("BLASTProgramSettingsBanterAdvancedOptions"));
        // Hidden until the show-advanced box is ticked.
        myAdvancedPanel.setVisible(false);

        JLabel expectLabel = new JLabel(TNGI18nMessages.message(BLASTParameter.EVALUE.title()) + ':',
                                                                JLabel.RIGHT);
        expectLabel.setFont(font);
        expectLabel.setToolTipText(TNGI18nMessages.message(BLASTParameter.EVALUE.description()));
        myExpectation = new TNGDoubleComboBox(BLASTProgramSettingsTables.EVALUE_LIST);
        myExpectation.setValidRange(BLASTProgramSettingsTables.MIN_EVALUE, BLASTProgramSettingsTables.MAX_EVALUE);
        // An empty e-value is treated as invalid; actionPerformed separately refuses a value of
        // exactly zero.
        myExpectation.setMissingValueOK(false);
        myExpectation.setEditable(true);

        JLabel wordSizeLabel = new JLabel(TNGI18nMessages.message(BLASTParameter.WORD_SIZE.title()) + ':',
                                                                  JLabel.RIGHT);
        wordSizeLabel.setFont(font);
        String wsizeTip = TNGI18nMessages.message(BLASTParameter.WORD_SIZE.description());
        wordSizeLabel.setToolTipText(wsizeTip);
        // For BLASTN, initBanter replaces these word size metrics with 7, 23, 1, 7.
        myWordSize = new TNGIntegerSpinField(BLASTProgramSettingsTables.MIN_WORD_SIZE, BLASTProgramSettingsTables.MAX_WORD_SIZE, 1, 3);
        myWordSize.setToolTipText(wsizeTip);

        myOpenGapCostLabel = new JLabel(TNGI18nMessages.message(BLASTParameter.OPEN_GAP_COST.title()) + ':',
                                                                JLabel.RIGHT);
        myOpenGapCostLabel.setFont(font);
        String ogcTip = TNGI18nMessages.message(BLASTParameter.OPEN_GAP_COST.description());
        myOpenGapCostLabel.setToolTipText(ogcTip);
        myOpenGapCost = new TNGIntegerSpinField(BLASTProgramSettingsTables.MIN_OPEN_GAP_COST, BLASTProgramSettingsTables.MAX_OPEN_GAP_COST, 1, 0);
        myOpenGapCost.setToolTipText(ogcTip);

        myExtendGapCostLabel = new JLabel(TNGI18nMessages.message(BLASTParameter.EXTEND_GAP_COST.title()) + ':',
                                                                  JLabel.RIGHT);
        myExtendGapCostLabel.setFont(font);
        String egcTip = TNGI18nMessages.message(BLASTParameter.EXTEND_GAP_COST.description());
        myExtendGapCostLabel.setToolTipText(egcTip);
        myExtendGapCost = new TNGIntegerSpinField(BLASTProgramSettingsTables.MIN_EXTEND_GAP_COST, BLASTProgramSettingsTables.MAX_EXTEND_GAP_COST, 1, 0);
        myExtendGapCost.setToolTipText(egcTip);

        myCombinedGapCostLabel = new JLabel(TNGI18nMessages.message(BLASTParameter.COMBINED_GAP_COST.title()) + ':',
                                                                    JLabel.RIGHT);
        myCombinedGapCostLabel.setFont(font);
        String cgcTip = TNGI18nMessages.message(BLASTParameter.COMBINED_GAP_COST.description());
        myCombinedGapCostLabel.setToolTipText(cgcTip);
        myCombinedGapCost = new JComboBox();
        myCombinedGapCost.setFont(font);
        // submit never reads this box. Its only effect is to write the chosen pair into the
        // separate open and extend fields, which are the values actually sent.
        myCombinedGapCost.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // If the user made a selection for gap costs then set the
                // open & extend gap cost fields to the selected combination
                // of open and extend cost but only if the combined gap cost
                // combo box is visible and enabled.
                if (myCombinedGapCost.isVisible() && myCombinedGapCost.isEnabled()) {
                    // The cast relies on the model holding BLASTGapCost items, as the
                    // BLASTGapCostMenu models installed by the weight matrix box and by
                    // resetToDefaults do.
                    BLASTGapCost gc = (BLASTGapCost)
                        myCombinedGapCost.getSelectedItem();
                    myOpenGapCost.setInteger(gc.getOpenCost());
                    myExtendGapCost.setInteger(gc.getExtendCost());
                }
            }
        });
        myCombinedGapCost.setToolTipText(cgcTip);

        myMismatchPenaltyLabel = new JLabel(TNGI18nMessages.message(BLASTParameter.MISMATCH_PENALTY.title()) + ':',
                                                                    JLabel.RIGHT);
        myMismatchPenaltyLabel.setFont(font);
        myMismatchPenalty = new TNGIntegerSpinField(BLASTProgramSettingsTables.MIN_MISMATCH_PENALTY, BLASTProgramSettingsTables.MAX_MISMATCH_PENALTY, 1, 0);
        String mpTip = TNGI18nMessages.message(BLASTParameter.MISMATCH_PENALTY.description());
        myMismatchPenalty.setToolTipText(mpTip);
        // The label copies the field's tooltip, which was just set to the mismatch penalty
        // description.
        myMismatchPenaltyLabel.setToolTipText(myMismatchPenalty.getToolTipText());

        myMatchRewardLabel = new JLabel(TNGI18nMessages.message(BLASTParameter.MATCH_REWARD.title()) + ':',
                                                                JLabel.RIGHT);
        myMatchRewardLabel.setFont(font);
        String mrTip = TNGI18nMessages.message(BLASTParameter.MATCH_REWARD.description());
        myMatchRewardLabel.setToolTipText(mrTip);
        myMatchReward = new TNGIntegerSpinField(1, 8, 1, 1);
        myMatchReward.setToolTipText(mrTip);

        myWeightMatrixLabel = new JLabel(TNGI18nMessages.message(BLASTParameter.COST_MATRIX.title()) + ':',
                                                                 JLabel.RIGHT);
        myWeightMatrixLabel.setFont(font);
        String wmTip = TNGI18nMessages.message(BLASTParameter.COST_MATRIX.description());
        myWeightMatrixLabel.setToolTipText(wmTip);
        myWeightMatrixMenu = new BLASTWeightMatrixMenu();
        // The override ties the combined gap cost choices to the selected matrix. Each change
        // builds a fresh BLASTGapCostMenu from that matrix's costs and installs it as the gap box
        // model before the superclass notifies listeners.
        myWeightMatrix = new JComboBox(myWeightMatrixMenu) {
            public void selectedItemChanged() {
                // If selected matrix changes, then the set of available
                // combined gap cost selections changes too.
                BLASTGapCostMenu combinedGapCostMenu = new BLASTGapCostMenu(myWeightMatrixMenu.getSelectedMatrixCosts());
                combinedGapCostMenu.setAsModelOf(myCombinedGapCost);
                super.selectedItemChanged();
            }
        };
        myWeightMatrix.setFont(font);
        myWeightMatrix.setEditable(false);
        myWeightMatrix.setToolTipText(wmTip);

        // Pressing the button restores the preset defaults before the normal action listeners run.
        myResetToDefaults = new JButton(TNGI18nMessages.message("BLASTProgramSettingsBanterResetToDefaultsLabel")) {
            protected void fireActionPerformed(ActionEvent event) {
                resetToDefaults();
                super.fireActionPerformed(event);
            }
        };
        myResetToDefaults.setFont(font);

        // One constraints object is reused for the whole grid. GridBagLayout copies the
        // constraints on each add, so changing gridx or gridy afterwards does not move components
        // already added.
        GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.HORIZONTAL,
                                                        new Insets(6, 10, 0, 10), 0, 0);
        // First row
        gbc.gridx = 0; gbc.gridy = 0;
        myAdvancedPanel.add(expectLabel, gbc);
        gbc.gridx = 1;
        myAdvancedPanel.add(myExpectation, gbc);
        gbc.gridx = 2;
        myAdvancedPanel.add(myOpenGapCostLabel, gbc);
        // The open gap cost pair and the combined gap cost pair occupy the same cells. initBanter
        // hides one of the two pairs, so only one of them shows.
        myAdvancedPanel.add(myCombinedGapCostLabel, gbc);
        gbc.gridx = 3;
        myAdvancedPanel.add(myOpenGapCost, gbc);
        myAdvancedPanel.add(myCombinedGapCost, gbc);
        // Second row
        gbc.gridx = 0; gbc.gridy = 1;
        myAdvancedPanel.add(wordSizeLabel, gbc);
        gbc.gridx = 1;
        myAdvancedPanel.add(myWordSize, gbc);
        gbc.gridx = 2;
        myAdvancedPanel.add(myExtendGapCostLabel, gbc);
        gbc.gridx = 3;
        myAdvancedPanel.add(myExtendGapCost, gbc);
        // Third row
        gbc.gridx = 0; gbc.gridy = 2;
        myAdvancedPanel.add(myWeightMatrixLabel, gbc);
        gbc.gridx = 1;
        myAdvancedPanel.add(myWeightMatrix, gbc);
        gbc.gridx = 2;
        myAdvancedPanel.add(myMismatchPenaltyLabel, gbc);
        gbc.gridx = 3;
        myAdvancedPanel.add(myMismatchPenalty, gbc);
        // Fourth row
        gbc.gridx = 0; gbc.gridy = 3;
        // Columns 0 and 1 of the fourth row stay empty, so the match reward pair sits under the
        // mismatch penalty pair.
        gbc.gridx = 1;
        gbc.gridx = 2;
        myAdvancedPanel.add(myMatchRewardLabel, gbc);
        gbc.gridx = 3;
        myAdvancedPanel.add(myMatchReward, gbc);
        // The reset button gets its own row spanning all columns.
        myAdvancedPanel.add(myResetToDefaults, new GridBagConstraints(0, 4, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                                                      GridBagConstraints.CENTER,
                                                                      GridBagConstraints.NONE,
                                                                      new Insets(14, 0, 0, 0), 0, 0));

        // ----------------------------------------------------------------

        JPanel basic = BanterStuff.createPanel();
        basic.add(basicLeft, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.VERTICAL,
                                                    new Insets(0, 0, 0, 0), 0, 0));
        basic.add(basicRight, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.VERTICAL,
                                                     new Insets(0, 14, 0, 0), 0, 0));

        panel.add(basic, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 0, 0));

        panel.add(myAdvancedPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                           GridBagConstraints.NORTHWEST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(14, 0, 0, 0), 0, 0));
        // Two fillers take the spare width on the right and the spare height below, so the panels
        // stay packed at the top left.
        panel.add(BanterStuff.createFiller(), new GridBagConstraints(1, 0, 1, 2, 1.0, 1.0,
                                                                    GridBagConstraints.NORTHWEST,
                                                                    GridBagConstraints.NONE,
                                                                    new Insets(0, 0, 0, 0), 0, 0));
        panel.add(BanterStuff.createFiller(), new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0,
                                                                    GridBagConstraints.NORTHWEST,
                                                                    GridBagConstraints.NONE,
                                                                    new Insets(14, 0, 0, 0), 0, 0));

        // Sets the title once the advanced panel exists, so the visibility check in
        // setWindowTitleText reads a real panel.
        setWindowTitleText();
    }

    // -------------------------------------------------------------------------

    protected void initBanter() {
        super.initBanter();
        // Finds which parameters the chosen program accepts; the result is dereferenced at once.
        // Parameters the program does not allow are greyed out rather than removed, so the layout
        // is the same for every program.
        myBLASTProgramParameters = BLASTProgramParameterSet.find(myBLASTProgram);

        // Turn off GUI components not applicable to the BLAST program.
        if (!myBLASTProgramParameters.allows(BLASTParameter.MAX_ANSWERS)) {
            myMaxAnswersLabel.setEnabled(false);
            myMaxAnswers.setEnabled(false);
        }
        if (!myBLASTProgramParameters.allows(BLASTParameter.LOW_COMPLEXITY_FILTER)) {
            myLowComplexFilter.setEnabled(false);
        }
        if (!myBLASTProgramParameters.allows(BLASTParameter.QUERY_GENETIC_CODE)) {
            myQueryGenCodeLabel.setEnabled(false);
            myQueryGenCode.setEnabled(false);
        }
        if (!myBLASTProgramParameters.allows(BLASTParameter.COST_MATRIX)) {
            myWeightMatrixLabel.setEnabled(false);
            myWeightMatrix.setEnabled(false);
        }
        if (!myBLASTProgramParameters.allows(BLASTParameter.OPEN_GAP_COST)) {
            myOpenGapCost.setEnabled(false);
            myOpenGapCostLabel.setEnabled(false);
        }
        if (!myBLASTProgramParameters.allows(BLASTParameter.EXTEND_GAP_COST)) {
            myExtendGapCost.setEnabled(false);
            myExtendGapCostLabel.setEnabled(false);
        }
        if (!myBLASTProgramParameters.allows(BLASTParameter.COMBINED_GAP_COST)) {
            // The gap cost pairs are hidden rather than disabled. When combined costs are allowed,
            // the combined box replaces the separate open and extend fields; otherwise the
            // combined box is hidden. Visibility also controls whether the combined box's listener
            // copies values.
            myCombinedGapCost.setVisible(false);
            myCombinedGapCostLabel.setVisible(false);
        }
        else {
            myOpenGapCost.setVisible(false);
            myOpenGapCostLabel.setVisible(false);
            myExtendGapCost.setVisible(false);
            myExtendGapCostLabel.setVisible(false);
        }
        if (!myBLASTProgramParameters.allows(BLASTParameter.MISMATCH_PENALTY)) {
                myMismatchPenaltyLabel.setEnabled(false);
                myMismatchPenalty.setEnabled(false);
        }
        if (!myBLASTProgramParameters.allows(BLASTParameter.MATCH_REWARD)) {
                myMatchRewardLabel.setEnabled(false);
                myMatchReward.setEnabled(false);
        }

        // Only BLASTN gets different word size metrics; other programs keep the ones set in
        // create.
        if (myBLASTProgram == BLASTProgram.BLASTN) {
            myWordSize.setMetrics(7, 23, 1, 7);
        }

        // A program without its own entry falls back to preset table 0; a matching entry replaces
        // it, and the first match wins.
        myProgramPreset = BLASTProgramSettingsTables.PROGRAM_PRESETS[0]; // default to the first preset
        for(int i = 0; i < BLASTProgramSettingsTables.PROGRAM_PRESETS.length; ++i) {
            if(myBLASTProgram == BLASTProgramSettingsTables.PROGRAM_PRESETS[i].getProgram()) {
                myProgramPreset = BLASTProgramSettingsTables.PROGRAM_PRESETS[i];
                break;
            }
        }

        // Figure out safe limits on the user sensitivity knob.
        BLASTProgramSettings[] settings = myProgramPreset.getSettings();
        // The slider range follows the preset count, so every slider position is a valid index
        // into settings. Changing the range or value here can fire the slider override, which is
        // why myProgramPreset is assigned first.
        int presetCount = settings.length;
        mySensitivity.setMinimum(0);
        mySensitivity.setMaximum(presetCount-1);

        // Set up defaults and initial state.
        myDefaultPreset = presetCount>>>1;
        // The default is the middle preset, presetCount >>> 1. For example, seven settings give
        // index 3 and four give index 2.
        myDefaultParameters = settings[myDefaultPreset];
        // Moving the slider here can schedule an expectation update through the override;
        // resetToDefaults later sets the same value directly.
        mySensitivity.setValue(myDefaultPreset);

        // Relay messages from the input fields to the forum.
        myMessageListener = new TNGMessageListener() {
            // Relays field messages to the forum only while bantering. A CLEARED event clears the
            // forum message; any other event with non-null text raises an alert.
            public void processMessage(TNGMessageEvent event) {
                if (!isBantering()) {
                    return;
                }

                if (event.getMessageEventType() == TNGMessageEventType.CLEARED) {
                    forumMessageClear();
                    return;
                }

                TNGMessage msg = event.getMessage();
                String text = msg.getText();
                if (text != null) {
                    forumAlert(text);
                }
            }
        };

        // The same seven fields that actionPerformed checks with diagnose are registered here, so
        // their messages reach the forum.
        myMaxAnswers.addTNGMessageListener(myMessageListener);
        myExpectation.addTNGMessageListener(myMessageListener);
        myWordSize.addTNGMessageListener(myMessageListener);
        myOpenGapCost.addTNGMessageListener(myMessageListener);
        myExtendGapCost.addTNGMessageListener(myMessageListener);
        myMismatchPenalty.addTNGMessageListener(myMessageListener);
        myMatchReward.addTNGMessageListener(myMessageListener);

        // Defaults are applied on a later event, after initialization returns. Until then the
        // fields hold the values given in create.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                resetToDefaults();
            }
        });
    }

    /**
     * Picks the advanced or plain title key by the advanced panel's visibility and fills in the
     * program title. It then appends the result name if there is one: title T with result name R
     * gives "T - R", and an empty title gives just R. The null check covers a call made before the
     * advanced panel exists.
     */
    private void setWindowTitleText() {
        String title = TNGI18nMessages.message(
                (myAdvancedPanel != null && myAdvancedPanel.isVisible())
                    ? "BLASTProgramSettingsBanterWindowTitleAdvanced"
                    : "BLASTProgramSettingsBanterWindowTitle",
                TNGI18nMessages.message(myBLASTProgram.title()));

        if (myResultName != null && myResultName.length() > 0) {
            if (title != null && title.length() > 0) {
                title = title + " - " + myResultName;
            }
            else {
                title = myResultName;
            }
        }
        setWindowTitle(title);
        setHeading(title);
    }

    // -------------------------------------------------------------------------

    public void actionPerformed(TNGActionEvent event) {
        // Clears any earlier forum message before the action is handled.
        forumMessage("");

        // Only Ok is handled here; any other action goes to the base class.
        if (!"Ok".equals(event.getAction().getTag())) {
            super.actionPerformed(event);
            return;
        }

		// A diagnosis from any of the seven fields blocks submission. The action is marked handled
		// so the base class does not act on it.
		if (   myMaxAnswers.diagnose() != null
			|| myExpectation.diagnose() != null
            || myWordSize.diagnose() != null
            || myOpenGapCost.diagnose() != null
            || myExtendGapCost.diagnose() != null
            || myMismatchPenalty.diagnose() != null
            || myMatchReward.diagnose() != null) {
			// Messages should have been dropped on the forum by the
			// TNGMessageListener.
			event.setHandled(true);
			return;
		}

        // A zero e-value is refused with its own alert, and nothing is submitted.
        if (myExpectation.getSelectedDoubleValue() == 0.0) {
            forumAlert(TNGI18nMessages.message("BLASTProgramSettingsBanterZeroEValue"));
            event.setHandled(true);
            return;
        }

        TNGAction action = event.getAction();
        String tag = action.getTag();
        if ("Ok".equals(tag)) {
            event.setHandled(true);
            submit();
            return;
        }
        super.actionPerformed(event);
    }

    private void submit() {
        // Puts the forum into its waiting state, then copies every setting into a new query. The
        // open and extend gap costs come from the separate fields even when they are hidden, since
        // the combined box writes into them. The long values are narrowed to int by cast.
        forumWaiting();

        // Collect GUI settings into a query.
        myQuery = new BLASTQuery();
        myQuery.setResultName(myResultName);
        myQuery.setProgram(myBLASTProgram);
        myQuery.setDatabaseSubsets(mySubSets);
        myQuery.setSequenceLengths(myLengths);
        myQuery.setMismatchPenalty((int) myMismatchPenalty.getLong());
        myQuery.setMatchReward((int) myMatchReward.getLong());
        myQuery.setGeneticCode(myQueryGenCodeMenu.getSelectedCode());
        myQuery.setEValue(myExpectation.getSelectedDoubleValue());
        myQuery.setWeightMatrix(myWeightMatrixMenu.getSelectedMatrix());
        myQuery.setLCFilter(myLowComplexFilter.isSelected());
        myQuery.setMaxAnswers((int) myMaxAnswers.getSelectedLongValue());
        myQuery.setWordSize((int) myWordSize.getLong());
        myQuery.setOpenGapCost((int) myOpenGapCost.getLong());
        myQuery.setExtendGapCost((int) myExtendGapCost.getLong());

        // Submit the query to the search service.
        if(mySearchBySequence) {
        	submitSearchBySequence();
        }
        if(mySearchById) { 
        	submitSearchById();
        }
        if(mySearchBySequence == false && mySearchById == false) { 
        	throw new RuntimeException("no sequence or sequenceId provided for search");
        }
    }

    private void submitSearchBySequence() {
        // Created on first use and reused afterwards; processException clears it, so the next
        // submission builds a fresh one. A false return from submit ends the conversation.
        if (mySubmitter == null) {
            mySubmitter = new BLASTSearchSubmitter(this);
        }

        if (!mySubmitter.submit(myQuery, mySequences, myResultName)) {
            abandonConversation();
        }
    }

    private void submitSearchById() {
        // Same lazy creation as the by-sequence path, reusing the id submitter across submissions;
        // a false return ends the conversation.
        if (mySearchByIdSubmitter == null) {
            mySearchByIdSubmitter = new BLASTSearchByIdSubmitter(this);
        }

        if (!mySearchByIdSubmitter.submit(myQuery, mySequenceId, myResultName)) {
            abandonConversation();
        }
    }
    
    /**
     * A search response goes to the submitter for the active mode, an invalid-input response opens
     * a message banter, and any other response goes to the base class.
     */
    public boolean processResponse(Response response) {
        // The BLAST search service has responded. If the query was invalid,
        // a Message will be returned with an explanation.
        if (response instanceof SubmitBLASTSearchResponse) {
            SubmitBLASTSearchResponse sbsResponse =
                (SubmitBLASTSearchResponse) response;

            if(mySearchBySequence) {
	            // Give the submitSearch response to the submitter and see if it
	            // indicates a result array was retrieved from the server.
	            if (mySubmitter.processResponse(sbsResponse)) {
	                // Keep the query in the session with a placeholder sequence.
	            	myQuery.setSequence(".");
	                // The query is stored before the signal is sent, so whatever the signal
	                // triggers can already read it from the session.
	                putSessionContext("MyLastBlastQuery", myQuery);
	
	                // open FastBLASTBanter
	                signal("FastBLASTBanterAvailable");
	
	                // Return control to the FORUM.
	                abandonConversation();
	            }
            }
            // For id searches, a positive response from the submitter only ends the conversation.
            // Nothing is stored in the session and no signal is sent.
            if(mySearchById) {
                if (mySearchByIdSubmitter.processResponse(sbsResponse)) {
                    // Return control to the FORUM.
                    abandonConversation();
                }            	
            }

            // A search response counts as handled even when the submitter returns false and the
            // banter stays open.
            return true;
        }
        else if (response instanceof InvalidUserInputResponse) {
            // Extract the detailed error message from the response. Open a
            // MessageBanter on the response and then return control to the FORUM.
            InvalidUserInputResponse errorResponse = (InvalidUserInputResponse) response;
            // The summary and detail messages both go to the new message banter before this
            // conversation ends.
            Message summaryMsg = errorResponse.getUserSummaryMessage();
            Message detailMsg  = errorResponse.getUserDetailMessage();
            newBanterFactory(
                new MessageBanterFactory(summaryMsg, detailMsg));

            // Return control to the FORUM on the response.
            abandonConversation();

            // This is indeed a response.
            return true;
        }
        else {
            // Other responses are handled by the base class.
            return super.processResponse(response);
        }
    }

    /**
     * Reports a failed submission with the given text, or a default message when it is null. It
     * then re-enables the forum and brings it to the front, leaving the settings in place for
     * another try.
     */
    private void submissionFailed(String msg) {
        if (msg == null) {
            msg = TNGI18nMessages.message("BLASTProgramSettingsBanterSubmissionFailed");
        }
        forumAlert(msg);
        forumEnabled();
        forumToFront();
    }

    /**
     * The stack trace is printed first, and the base class gets the first chance to handle the
     * exception. Otherwise recognizeException may supply text, which is wrapped in the
     * submission-exception message. Every exception that reaches here is reported as handled.
     */
    public boolean processException(Throwable exception) {
        exception.printStackTrace();

        if (super.processException(exception)) {
            return true;
        }

        // Give the submission process a chance.
        String msg = recognizeException(exception);
        if (msg != null) {
            msg = TNGI18nMessages.message("BLASTProgramSettingsBanterSubmissionException", msg);
        }
        // Dropping the by-sequence submitter makes the next submit build a new one.
        mySubmitter = null;
        submissionFailed(msg);
        return true;
    }

    // -------------------------------------------------------------------------

    /** Restores the advanced panel components to their default values. */
    private synchronized void resetToDefaults() {
        // Moving the slider can also schedule an expectation update through its override, with the
        // same value that is set directly just below.
        mySensitivity.setValue(myDefaultPreset);

        BLASTProgramSettings parms = myProgramPreset.getSettings()[myDefaultPreset];
        myExpectation.setSelectedDouble(parms.getExpectation());
        myWordSize.setInteger(parms.getWordSize());
        myOpenGapCost.setInteger(parms.getOpenGapCost());
        myExtendGapCost.setInteger(parms.getExtendGapCost());
        myMismatchPenalty.setInteger(parms.getMismatchPenalty());
        myMatchReward.setInteger(parms.getMatchReward());

        BLASTWeightMatrix matrix = parms.getWeightMatrix();
        myWeightMatrixMenu.setSelectedMatrix(matrix);
        // Rebuilds the combined gap cost list for the matrix just selected through the menu, as
        // the weight matrix box's override does when the change is made through the box.
        BLASTGapCostMenu combinedGapCostMenu =
            new BLASTGapCostMenu(myWeightMatrixMenu.getSelectedMatrixCosts());
        combinedGapCostMenu.setAsModelOf(myCombinedGapCost);

        // The basic options return to the first genetic code, the preference-based max answers,
        // and filtering on.
        myQueryGenCode.setSelectedIndex(0);
        myMaxAnswers.setSelectedLong(myDefaultMaxAnswers);
        myLowComplexFilter.setSelected(true);
    }
}
