/*
 * Builds the Swing editor component for one table row holding a BLAST preferred result. The
 * component is a summary line with a detail toggle, a group indicator, a selecter, score and
 * e-value text and a sequence link. Below it sit a collapsible group of redundant-result rows,
 * then stats and detail text. One EditorPanel is shared by every row, so each call to
 * getEditorComponent rebinds it through configure to that row's view and remembers the table and
 * row. The panel's doLayout then writes its preferred height back into that row's height.
 * Redundant rows are kept in myGroupSections and reused from view to view, and action events from
 * all selecters and links reach listeners through myActionDelegate.
 */
package org.fentaro.delta2.client.common.gui.blast;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractCellEditor;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.SelectionIndicator;
import org.fentaro.delta2.client.common.gui.TextAreaTableCellRenderer;
import org.fentaro.delta2.protocol.so.blast.BLASTPreferredResult;
import org.fentaro.delta2.protocol.so.blast.BLASTResults;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.widget.TNGHandlesSetEnabled;
import org.fentaro.tnggui.widget.TNGIcon;
import org.fentaro.tnggui.widget.TNGIconFactory;
import org.fentaro.tngi18n.TNGI18nMessages;

public class BLASTPreferredResultViewTableCellEditor extends AbstractCellEditor implements TNGActionSelecter,
    TableCellEditor {

    /** Maximum sequence name chars. */
    public static final int MAX_SEQUENCE_NAME_CHARS = 1000;

    /** Message when selecting/unselecting a BLAST match. */
    public static final String MATCH_SELECTED_TAG = "SELECTED_MATCH_BLAST_DETAIL";

    /** Message when selecting/unselecting a BLAST match. */
    public static final String MATCH_UNSELECTED_TAG = "UNSELECTED_MATCH_BLAST_DETAIL";

    // Members.

    private static TNGIcon MyZoomIn = TNGIconFactory.create("ZoomInSmall");
    private static TNGIcon MyZoomInDisabled = TNGIconFactory.create("ZoomInSmallDisabled");
    private static TNGIcon MyZoomOut = TNGIconFactory.create("ZoomOutSmall");

    private static TNGIcon MyZoomOutDisabled = TNGIconFactory.create("ZoomOutSmallDisabled");
    /**
     * The negated equalsIgnoreCase means an absent property (null) or any value other than "false"
     * in any case gives true. So linking stays on unless the property is set to "false".
     */
    private static final boolean MySequenceLinkName;
    static {
        MySequenceLinkName = !"false".equalsIgnoreCase(TNGApplication.getProperty("Application.LinkSequenceNames"));
    }

    /** Indent of the detail lines below the summary line. */
    private static final int MyDetailIndent = 20;

    /**
     * Header control that folds the redundant group in or out. It stores the new state on the view
     * first, so a later configure for the same view restores it. It then invalidates the group and
     * the editor so doLayout recomputes the row height.
     */
    class GroupSelectionIndicator extends SelectionIndicator {

        public GroupSelectionIndicator()
        {
            super();
            addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    boolean showing = !myView.isShowingGroup();
                    myView.setShowingGroup(showing);
                    setGroupShowing(showing);
                    myGroup.invalidate();
                    myEditor.invalidate();
                    myEditor.repaint();
                }
            });
        }

        public void setGroupShowing(boolean showing)
        {
            // configure marks the indicator unused when the result has no redundants, so there are
            // no group rows to build.
            if (isUnused())
                return;
            myEditor.setGroupShowing(showing);
        }
    }

    /**
     * Toggle for the stats and detail areas. Like the group toggle, it keeps its state on the
     * view, so it survives re-rendering.
     */
    class ViewButton extends JButton {

        public ViewButton()
        {
            super();
            setOpaque(false);
            setMargin(new Insets(0, 0, 0, 0));
            addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev)
                {
                    boolean detailed = !myView.isShowingDetails();
                    myView.setShowingDetails(detailed);
                    setDetailed(detailed);
                    myEditor.invalidate();
                    myEditor.repaint();
                }
            });
        }

        /**
         * Text is only formatted when details are shown. setRows is set to the line count so each
         * area's preferred height fits its text, and that height flows into the table row height.
         * When hidden, the stats text is cleared while the details document is only hidden.
         */
        public void setDetailed(boolean detailed)
        {
            myStats.setVisible(detailed);
            myDetails.setVisible(detailed);
            if (detailed) {
                setIcon(MyZoomOut);
                setDisabledIcon(MyZoomOutDisabled);
                setToolTipText("Hide detail");
                myStats.setText(myView.getFormattedStats());
                myStats.setRows(myStats.getLineCount());
                myDetails.setDocument(myView.getFormattedDetails(myResults));
                myDetails.setRows(myDetails.getLineCount());
            } else {
                setIcon(MyZoomIn);
                setDisabledIcon(MyZoomInDisabled);
                setToolTipText("Show more detail");
                myStats.setText(null);
            }
        }
    }

    /**
     * One indented row of the group: a selecter and a sequence link in their own panel, kept
     * together so the row can be rebound to another view or hidden as a unit.
     */
    class RedundantGroupSection {

        public BLASTRedundantResultViewSelecter selecter;

        public BLASTReportSequenceLink link;

        public JPanel panel;
    }

    class EditorPanel extends JPanel implements TNGHandlesSetEnabled {

        /**
         * Table and row from the last configure, used by refresh and doLayout to reach the row
         * whose height this panel controls.
         */
        private JTable myTable = null;

        private int myRow = 0;

        public EditorPanel()
        {
            super(null);
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            BanterStuff.initPanel(this);
            setOpaque(false);
        }

        public void refresh()
        {
            if (myView != null)
                configure(myTable, myRow, myView);
        }

        /**
         * The early return matters because configure calls this for every cell. Without it, each
         * render would repeat the fan-out and repaint.
         */
        public void setEnabled(boolean enabled)
        {
            if (enabled == isEnabled())
                return;
            super.setEnabled(enabled);
            myViewButton.setEnabled(enabled);
            mySelected.setEnabled(enabled);
            myGroupSelected.setEnabled(enabled);
            myScoreAndEvalue.setEnabled(enabled);
            mySequenceName.setEnabled(enabled);
            myStats.setEnabled(enabled);
            myGroupCount.setEnabled(enabled);
            myDetails.setEnabled(enabled);
            // This loop covers every section, including hidden surplus ones, so a reused row comes
            // back with the current enabled state.
            int rCount = myGroupSections.size();
            for (int r = 0; r < rCount; r++) {
                RedundantGroupSection section = (RedundantGroupSection) myGroupSections.get(r);
                section.selecter.setEnabled(enabled);
                section.link.setEnabled(enabled);
            }
            repaint();
        }

        /** Adjust table for new size. */
        public void doLayout()
        {
            super.doLayout();
            if (myTable != null) {
                Dimension preferred = getPreferredSize();
                int oldHeight = myTable.getRowHeight(myRow);
                // The row height is the preferred height plus the margin above and below. For
                // example, a preferred height of 40 with a row margin of 1 gives a row height of
                // 42.
                int newHeight = preferred.height + (myTable.getRowMargin() << 1);
                if (oldHeight != newHeight)
                    myTable.setRowHeight(myRow, newHeight);
                // The first column is only ever widened here, never narrowed, so it fits the
                // widest row laid out so far.
                TableColumn column = myTable.getColumnModel().getColumn(0);
                int oldWidth = column.getPreferredWidth();
                if (oldWidth < preferred.width)
                    column.setPreferredWidth(preferred.width);
            }
        }

        /**
         * Group rows are rebuilt whenever redundants exist, shown or not. Slot 0 is the preferred
         * view itself and slots 1 to rvCount are the redundants, so the indicator watches rvCount
         * + 1 boxes. For example, with 3 redundants where the preferred view and one redundant are
         * selected, it calls setWatchCounts(4, 2).
         */
        public void setGroupShowing(boolean showing)
        {
            BLASTRedundantResultView[] redundantViews = myView.getRedundantViews();
            int rvCount = redundantViews == null ? 0 : redundantViews.length;
            if (rvCount > 0) {
                int selected = 0;
                addRedundantView(0, myView);
                if (myView.isSelected())
                    selected++;
                for (int rv = 0; rv < rvCount; rv++) {
                    BLASTRedundantResultView view = redundantViews[rv];
                    addRedundantView(rv + 1, view);
                    if (view.isSelected())
                        selected++;
                }
                myGroupSelected.setWatchCounts(rvCount + 1, selected);
            }
            if (showing) {
                myGroup.setVisible(true);
                myGroupCount.setText(myView.getFormattedGroupCount());
                myGroupCount.setRows(myGroupCount.getLineCount());
                int cbCount = myGroupSections.size();
                // Sections left over from an earlier, larger group are hidden and given null
                // views, so they do not show results from another row.
                for (int cb = rvCount + 1; cb < cbCount; cb++) {
                    RedundantGroupSection section = (RedundantGroupSection) myGroupSections.get(cb);
                    section.panel.setVisible(false);
                    section.selecter.setResultView(null);
                    section.link.setResultView(null, false, false);
                }
            } else {
                myGroup.setVisible(false);
                if (rvCount > 0) {
                    int selected = 0;
                    if (myView.isSelected())
                        selected++;
                    for (int rv = 0; rv < rvCount; rv++) {
                        BLASTRedundantResultView view = redundantViews[rv];
                        if (view.isSelected())
                            selected++;
                    }
                    myGroupSelected.setWatchCounts(rvCount + 1, selected);
                }
            }
        }

        /**
         * Each field is rebound on every call because details, group and selection state can
         * change on the same view. The score text and the name link are rebuilt only when a
         * different view object arrives.
         */
        protected void configure(JTable table, int row, BLASTPreferredResultView view)
        {
            myTable = table;
            myRow = row;

            // Pick up the table's enabled status.
            setEnabled(myTable.isEnabled());

            // The identity test must run before myView is overwritten on the next line.
            boolean newView = myView != view;
            myView = view;
            myResult = view.getPreferredResult();
            myViewButton.setDetailed(myView.isShowingDetails());
            mySelected.setPreferredView(myView);
            if (myResult.hasRedundants()) {
                myGroupSelected.setUnused(false);
                myGroupSelected.setGroupShowing(myView.isShowingGroup());
            } else {
                myGroupSelected.setUnused(true);
                myGroup.setVisible(false);
            }
            if (newView) {
                String text = myView.getFormattedScoreAndEvalue(myScoreColumns, myEvalueColumns);
                myScoreAndEvalue.setText(text);
            }
            if (newView)
                mySequenceName.setResultView(myView, MySequenceLinkName, myIncludeKeysInLinks);
        }

        /**
         * Sections are created lazily. Indexes are always passed in order from 0, so a new section
         * is appended exactly at its index, and an existing one is rebound and made visible again.
         * Each new selecter is given mySelected and registered with the group indicator, which
         * ties the redundant boxes to the preferred selecter's fan-out.
         */
        private void addRedundantView(int index, BLASTResultView view)
        {
            if (index >= myGroupSections.size()) {
                RedundantGroupSection section = new RedundantGroupSection();
                myGroupSections.add(section);
                JPanel redundant = section.panel = BanterStuff.createHorizontalBoxPanel();
                myGroup.add(redundant);
                redundant.add(Box.createHorizontalStrut(MyDetailIndent));
                BLASTRedundantResultViewSelecter rsmCheck = section.selecter = new BLASTRedundantResultViewSelecter(
                    myActionDelegate, mySelected);
                rsmCheck.setResultView(view);
                rsmCheck.setEnabled(isEnabled());
                myGroupSelected.addItem(rsmCheck);
                redundant.add(rsmCheck);
                BLASTReportSequenceLink sequenceLink = section.link = new BLASTReportSequenceLink(view,
                    MySequenceLinkName, myIncludeKeysInLinks);
                sequenceLink.setEnabled(isEnabled());
                sequenceLink.addTNGActionListener(myActionDelegate);
                sequenceLink.setToolTipText(TNGI18nMessages.message("BLASTPreferredResultViewTableCellEditorSequenceNameToolTip"));
                redundant.add(sequenceLink);
                redundant.add(Box.createGlue());
            } else {
                RedundantGroupSection section = (RedundantGroupSection) myGroupSections.get(index);
                section.selecter.setResultView(view);
                section.link.setResultView(view, MySequenceLinkName, myIncludeKeysInLinks);
                section.panel.setVisible(true);
            }
        }
    }

    /**
     * Forwards TNG action events from the selecters and sequence links to the listeners added
     * through addTNGActionListener.
     */
    private TNGActionDelegate myActionDelegate = new TNGActionDelegate();

    /**
     * Renders cell values that are not views, such as the search statistics text.
     */
    private TextAreaTableCellRenderer myTextRenderer = new TextAreaTableCellRenderer();

    private final BLASTResults myResults;

    private BLASTPreferredResultView myView = null;

    private BLASTPreferredResult myResult = null;

    private EditorPanel myEditor; // Top level compound panel.

    private ViewButton myViewButton;

    private JTextArea myStats;

    private JTextArea myDetails;

    private JPanel myGroup;

    private JTextArea myGroupCount;

    /**
     * Grows to the largest group seen so far and never shrinks; surplus entries are hidden
     * instead.
     */
    private ArrayList myGroupSections = new ArrayList(100);

    private GroupSelectionIndicator myGroupSelected;

    private BLASTPreferredResultViewSelecter mySelected;

    private JTextField myScoreAndEvalue;

    private boolean myIncludeKeysInLinks;

    private int myScoreColumns;

    private int myEvalueColumns;

    private BLASTReportSequenceLink mySequenceName;

    /**
     * Builds the shared component once. The vertical order is summary, group, stats, then details,
     * and the detail rows use MyDetailIndent to sit under the summary.
     */
    public BLASTPreferredResultViewTableCellEditor(BLASTResults report, boolean includeKeys, int scoreColumns,
        int evalueColumns)
    {
        super();

        myResults = report;
        myIncludeKeysInLinks = includeKeys;
        myScoreColumns = scoreColumns;
        myEvalueColumns = evalueColumns;

        myEditor = new EditorPanel();

        // A fixed-width font keeps the column-formatted score, e-value, stats and group-count text
        // aligned.
        Font monoFont = TNGApplication.getDialogFixedFont();

        // Add top line panels.
        JPanel summary = BanterStuff.createHorizontalBoxPanel();
        JPanel stats = BanterStuff.createHorizontalBoxPanel();
        stats.add(Box.createHorizontalStrut(MyDetailIndent));
        myStats = new JTextArea();
        myStats.setFont(monoFont);
        myStats.setVisible(false);
        myStats.setOpaque(false);
        myStats.setEditable(false);
        stats.add(myStats);
        myGroup = BanterStuff.createVerticalBoxPanel();
        myGroup.setVisible(false);
        myGroupCount = new JTextArea();
        myGroupCount.setFont(monoFont);
        myGroupCount.setOpaque(false);
        myGroupCount.setEditable(false);
        JPanel groupCount = BanterStuff.createHorizontalBoxPanel();
        groupCount.add(Box.createHorizontalStrut(MyDetailIndent));
        groupCount.add(myGroupCount);
        myGroup.add(groupCount);
        JPanel details = BanterStuff.createHorizontalBoxPanel();
        details.add(Box.createHorizontalStrut(MyDetailIndent));
        myDetails = new JTextArea();
        myDetails.setFont(monoFont);
        myDetails.setEditable(false);
        myDetails.setOpaque(false);
        details.add(myDetails);

        // Add vertically.
        myEditor.add(summary);
        myEditor.add(myGroup);
        myEditor.add(stats);
        myEditor.add(details);

        // Add horizontally (from left).
        myViewButton = new ViewButton();
        summary.add(myViewButton);
        myGroupSelected = new GroupSelectionIndicator();
        summary.add(Box.createHorizontalStrut(6));
        summary.add(myGroupSelected);
        mySelected = new BLASTPreferredResultViewSelecter(myActionDelegate);
        mySelected.setToolTipText(TNGI18nMessages.message("BLASTPreferredResultViewTableCellEditorSelecterToolTip"));
        summary.add(Box.createHorizontalStrut(6));
        summary.add(mySelected);
        // Sized one column past the formatted score and e-value width. The maximum size is pinned
        // to the minimum so the box layout cannot stretch the field across the summary line.
        myScoreAndEvalue = new JTextField(BLASTPreferredResultView.getFormattedScoreAndEvalueColumns(scoreColumns,
            evalueColumns) + 1);
        myScoreAndEvalue.setEditable(false);
        myScoreAndEvalue.setBorder(null);
        myScoreAndEvalue.setOpaque(false);
        myScoreAndEvalue.setFont(monoFont);
        myScoreAndEvalue.setMaximumSize(myScoreAndEvalue.getMinimumSize());
        summary.add(Box.createHorizontalStrut(6));
        summary.add(myScoreAndEvalue);

        mySequenceName = new BLASTReportSequenceLink();
        mySequenceName.addTNGActionListener(myActionDelegate);
        mySequenceName.setToolTipText(TNGI18nMessages.message("BLASTReportDetailPanelSequenceNameToolTip"));
        summary.add(Box.createHorizontalStrut(6));
        summary.add(mySequenceName);
        summary.add(Box.createGlue());

        BLASTReportSequenceLink.init();
    }

    public boolean isSelected()
    {
        return mySelected.isSelected();
    }

    public void addTNGActionListener(TNGActionListener listener)
    {
        myActionDelegate.addTNGActionListener(listener);
    }

    public void removeTNGActionListener(TNGActionListener listener)
    {
        myActionDelegate.removeTNGActionListener(listener);
    }

    public void actionPerformed(TNGActionEvent ev)
    {
        myActionDelegate.actionPerformed(ev);
    }

    /**
     * Returns the last configured view object itself. Selection and toggle changes are made on the
     * view directly rather than returned as a new value.
     */
    public Object getCellEditorValue()
    {
        return myView;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        return getEditorComponent(table, row, value);
    }

    /**
     * A null value gives no component. A preferred view configures and returns the shared panel.
     * Any other value is rendered as a newline, the search-stats message, another newline and the
     * value's text.
     */
    protected Component getEditorComponent(JTable table, int row, Object value)
    {
        if (value == null)
            return null;
        else if (value instanceof BLASTPreferredResultView) {
            myEditor.configure(table, row, (BLASTPreferredResultView) value);
            return myEditor;
        } else
            return myTextRenderer.getTableCellRendererComponent(table, "\n"
                + TNGI18nMessages.message("BLASTResultsFormatterSearchStats") + "\n" + value.toString(), false, false,
                row, 0);
    }

    /**
     * Reconfigures using the remembered table, row and view, and does nothing before the first
     * configure.
     */
    public void refresh()
    {
        myEditor.refresh();
    }
}
