/*
 * Draws a summary graph of BLAST results: a scale across the query positions, a scrolling column
 * of one colored bar per graphable result, and a status label beneath. The constructor pulls the
 * results, the query length and the score buckets from the BLASTResults, then builds the graph and
 * the scale from them. Each bar sends mouse-over and mouse-exit events to actionPerformed, which
 * shows or clears the hovered result's name in the label. Any other event is passed on to the
 * listeners added through addTNGActionListener. The preferred height is capped at 150 pixels.
 */
package org.fentaro.delta2.client.common.banter.blast;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.blast.BLASTReportSequenceLink;
import org.fentaro.delta2.protocol.so.blast.BLASTBucket;
import org.fentaro.delta2.protocol.so.blast.BLASTBuckets;
import org.fentaro.delta2.protocol.so.blast.BLASTPreferredResult;
import org.fentaro.delta2.protocol.so.blast.BLASTResults;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;
import org.fentaro.tnggui.scrolling.TNGScrollPanel;
import org.fentaro.tnggui.widget.TNGHandlesSetEnabled;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Provides a client's common overview graph visual representation of BLASTResults. Interacting with the
 * resulting graph buttons post TNG action selections.
 */
public class BLASTReportGraphPanel extends JPanel
        implements TNGActionSelecter, TNGActionListener, TNGHandlesSetEnabled {

    /**
     * Number of equal intervals in the scale. It sets the count of position labels (MARKS + 1)
     * and, in TickMarks, how many steps apart the tall ticks are.
     */
    private static final int MARKS = 4;
    private static final int TALL_TICK = 12;
    private static final int SHORT_TICK = 6;
    private static final boolean STACK_MATCHES = false;

    /**
     * Left and right insets shared by the red bar, the tick marks and the end labels, so that all
     * three rows of the scale span the same width.
     */
    private int LEFT_GRAPH_FUDGE = 4;
    private int RIGHT_GRAPH_FUDGE = 18;

    /**
     * Button tied to one score bucket, exposing that bucket's result ids.
     */
    public static class BLASTBucketButton extends JButton {
        private final BLASTBucket myBucket;

        public BLASTBucketButton( BLASTBucket bucket, String label ) {
            super (label);
            myBucket = bucket;
        }

        public int[] getIds() {
            return myBucket.getIds();
        }
    }

    /**
     * Plain colored strip. Its 5-pixel width is only a floor, since the scale panel stretches it
     * horizontally. Border and child painting are suppressed so that only the background shows.
     */
    public static class SolidBar extends JPanel {
        private final Dimension myMin;
        public SolidBar( Color color, int height ) {
            super(null);
            myMin = new Dimension( 5, height );
            setBackground( color );
        }
        public Dimension getPreferredSize() {
            return myMin;
        }
        public Dimension getMinimumSize() {
            return myMin;
        }
        protected void paintBorder( Graphics g ) {
        }
        protected void paintChildren( Graphics g ) {
        }
    }

    public static class TickMarks extends JPanel {
        private Dimension myMin = new Dimension( 5, TALL_TICK );
        public TickMarks( ) {
            super(null);
        }
        public Dimension getPreferredSize() {
            return myMin;
        }
        public Dimension getMinimumSize() {
            return myMin;
        }
        /**
         * Splits the width into 20 steps and draws a short tick at each, plus a tall one every
         * MARKS + 1 steps and tall ticks at both edges. For width 200, space is 10, slop is 0 and
         * tallSpace is 50, so short ticks fall at 10 to 190 and tall ones at 50, 100 and 150.
         * Under 20 pixels wide, only the two edge ticks are drawn.
         */
        public void paint( Graphics g ) {
            int width = getWidth();
            int pieces = 20;
            int space = width/pieces;
            int slop = width % pieces;
            g.drawLine(0,0,0,TALL_TICK);
            int tallSpace = space * (MARKS + 1);
            int fudge = 0;
            // Too narrow for inner ticks when space is zero
            if( space > 0 ) {
                for( int x = space ; x < width ; x += space ) {
                    int shiftedX = x+fudge;
                    if( x % tallSpace == 0 )
                        g.drawLine(shiftedX,0,shiftedX,TALL_TICK);
                    else
                        g.drawLine(shiftedX,0,shiftedX,SHORT_TICK);
                    // Spreads the width remainder over the first ticks: each of the first slop
                    // ticks pushes every later tick one more pixel right. For width 205, slop is
                    // 5, so ticks land at 10, 21, 32, 43 and 54, and from then on 5 pixels right.
                    // The tall test still uses the unshifted x.
                    if( slop > 0) {
                        fudge ++;
                        slop --;
                    }
                }
            }
            g.drawLine(width-1,0,width-1,TALL_TICK);
        }
        protected void paintBorder( Graphics g ) {
        }
        protected void paintChildren( Graphics g ) {
        }
    }

    // Instance data...

    private TNGActionDelegate myActionDelegate = new TNGActionDelegate();

    // Per instance data...
    private int myQueryLength;
    private BLASTResults myBLASTResults = null;
    private BLASTPreferredResult[] myBLASTResult = null;
    private BLASTBuckets myBLASTBuckets = null;
    private BLASTBucket[] myBLASTBucket = null;
    private Hashtable myMatchMap = null;

    // GUI data...
    private JPanel myScalePanel;
    private JScrollPane myGraphPanel;
    private JLabel myMouseoverDisplay;
    private boolean myShowKeys;


    /**
     * Results and buckets must be read before createGraphPanel, which colors the bars from them.
     * The scale is built afterwards but placed in row 0, above the graph. Throws if no preference
     * value factory is available. The minimum height is only the border's insets, so the panel may
     * shrink to its titled border.
     */
    public BLASTReportGraphPanel( BLASTResults blastResults ) {
        super( new GridBagLayout() );
        myBLASTResults = blastResults;
        BanterStuff.initPanel( this );

        Border border = BanterStuff.createSectionBorder( TNGI18nMessages.message("BLASTReportGraphPanelSectionTitle" ));
        setBorder( border );

        JPanel inner = new JPanel( new GridBagLayout() );
        this.add( inner , new GridBagConstraints( 0, 0, 1, 1, 1d, 1d, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        myBLASTResult = myBLASTResults.results();
        myQueryLength = myBLASTResults.queryLength();

        // Create and setup buckets...
        myBLASTBuckets = myBLASTResults.buckets();
        myBLASTBucket = myBLASTBuckets.buckets();

        myGraphPanel = createGraphPanel( );
        // Each of the three rows fills the whole width.
        inner.add( myGraphPanel, new GridBagConstraints( 0, 1, GridBagConstraints.REMAINDER, 1, 1d, 1d, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        myScalePanel = createScalePanel();
        inner.add( myScalePanel, new GridBagConstraints( 0, 0, GridBagConstraints.REMAINDER, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));

        myMouseoverDisplay = new JLabel( " " , JLabel.LEFT );
        myMouseoverDisplay.setFont( getFont() );
        myMouseoverDisplay.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder( 1, 2, 1, 2 )));
        inner.add( myMouseoverDisplay, new GridBagConstraints( 0, 2, GridBagConstraints.REMAINDER, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        TNGPreferenceValueFactory pvFact = TNGApplication.getPreferenceValueFactory();
        if( pvFact == null )
            throw new RuntimeException( "Preference Value Factory unavailable" );

        // Passed to BLASTReportSequenceLink.displayName on every mouse-over. It is read once here,
        // so a later change of the preference does not reach this panel.
        myShowKeys = pvFact.getPreferenceBoolean( "ShowKeysInBLASTReport" ).getBoolean();

        Insets insets = border.getBorderInsets ( this );
        int minHeight = insets.top + insets.bottom;
        setMinimumSize( new Dimension( 0, minHeight ));
    }

    /**
     * Returning the capped preferred size keeps layouts that honor maximum sizes from growing the
     * panel beyond 150 pixels tall.
     */
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    public Dimension getPreferredSize() {
        Dimension preferred = super.getPreferredSize();
        if( preferred.height > 150 )
            preferred.height = 150;
        return preferred;
    }

    /**
     * Builds three rows: a red bar, the tick marks, and MARKS + 1 position labels running from 1
     * to the query length. For a query length of 101, incMark is 25 and the labels read 1, 26, 51,
     * 76, 101.
     */
    private JPanel createScalePanel() {
        JPanel panel = BanterStuff.createPanel();
        SolidBar bar = new SolidBar( Color.red, 8 );
        panel.add( bar , new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1d, 0d, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, LEFT_GRAPH_FUDGE, 0, RIGHT_GRAPH_FUDGE), 0, 0));
        TickMarks ticks = new TickMarks();
        panel.add( ticks , new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1d, 0d, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, LEFT_GRAPH_FUDGE, 0, RIGHT_GRAPH_FUDGE), 0, 0));
        int queryMax = myQueryLength;
        float incMark = (float) (queryMax -1 ) / (float) MARKS;

        Font font = getFont();
        FontMetrics metrics = getFontMetrics( font );

        String firstLabelValue = String.valueOf( 1 );
        JLabel firstLabel = new JLabel( firstLabelValue, JLabel.LEFT );
        firstLabel.setFont( font );
        firstLabel.setBorder( null );
        // Half the label's width. It is taken off the left inset so that the label's center, not
        // its edge, sits under the scale's left end; the last label mirrors this on the right.
        int leftFudge = ( metrics.stringWidth( firstLabelValue ) >> 1);
        panel.add( firstLabel, new GridBagConstraints(0, 2, 1, 1, 0.5, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, LEFT_GRAPH_FUDGE - leftFudge, 0, leftFudge ), 0, 0));

        // Inner labels get weight 1 and the two end labels 0.5 each, so the ends take half-width
        // cells and the inner labels full ones.
        GridBagConstraints innerGBC = new GridBagConstraints( GridBagConstraints.RELATIVE, 2, 1, 1, 1d, 0d, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
        float labelVal = 1 + incMark;

        for( int i = 1 ; i < MARKS ; i++ ) {
            // Math.round turns fractional steps into whole positions. For a query length of 100,
            // incMark is 24.75, so the values 25.75, 50.5 and 75.25 show as 26, 51 and 75.
            JLabel label = new JLabel( String.valueOf( Math.round( labelVal ) ), JLabel.CENTER );
            label.setFont( font );
            label.setBorder ( null );
            panel.add( label, innerGBC );
            labelVal += incMark;
        }

        String lastLabelValue = String.valueOf( queryMax );
        JLabel lastLabel = new JLabel( lastLabelValue, JLabel.RIGHT );
        lastLabel.setFont( font );
        lastLabel.setBorder( null );
        int rightFudge = ( metrics.stringWidth( lastLabelValue ) >> 1 );
        panel.add( lastLabel, new GridBagConstraints(GridBagConstraints.RELATIVE, 2, 1, 1, 0.5, 0d, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, RIGHT_GRAPH_FUDGE - rightFudge ), 0, 0));
        // Giving both end labels the same preferred size keeps their cells equal, so the inner
        // labels stay evenly placed between them.
        firstLabel.setPreferredSize( lastLabel.getPreferredSize() );

        return panel;
    }

    /**
     *  Builds one graph bar per graphable result, colored by the score bucket it falls in.
     */
    private JScrollPane createGraphPanel() {
        TNGScrollPanel panel = new TNGScrollPanel( 1 );
        panel.setOpaque(false);
        panel.setScrollableTracksViewportWidth( true );

        BLASTReportGraphBar nextBar = null;
        int rCount = myBLASTResult.length;
        // Maps result id to result. It is rebuilt on every call and holds only graphable results.
        myMatchMap = new Hashtable();
        for( int im = 0 ; im < rCount ; im++ ) {
            BLASTPreferredResult result = myBLASTResult[im];
            if( !BLASTReportGraphBar.isGraphable( result ))
                continue;
            myMatchMap.put( new Integer( result.getId() ), result );
            // score() is a string; a non-numeric value makes parseDouble throw and stops
            // construction.
            double rscore = Double.parseDouble ( result.score() );
            Color color = BLASTReportScoreColors.BUTTON_BACKGROUNDS[0];
            // Bucket bounds are inclusive and every bucket is checked, so where bounds touch, the
            // last matching bucket wins: a score of 50 with buckets [0,50] and [50,100] takes
            // index 1. A score in no bucket keeps the first color, and indices past the table wrap
            // by modulo.
            for( int i = 0 ; i < myBLASTBucket.length ; i ++ ) {
                if( rscore >= myBLASTBucket[i].low() && rscore <= myBLASTBucket[i].high() )
                    color = BLASTReportScoreColors.BUTTON_BACKGROUNDS[ i % BLASTReportScoreColors.BUTTON_BACKGROUNDS.length ];
            }
            nextBar = new BLASTReportGraphBar( color, myQueryLength, result );
            nextBar.addTNGActionListener( this );
            panel.add( nextBar );
        }

        JScrollPane scrollPane = new JScrollPane( panel, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
        scrollPane.setFont( getFont() );
        scrollPane.getVerticalScrollBar().setUnitIncrement(BanterStuff.VERTICAL_SCROLL_INCREMENT);
        scrollPane.getHorizontalScrollBar().setUnitIncrement(BanterStuff.HORIZONTAL_SCROLL_INCREMENT);
        return scrollPane;
    }

    /**
     * Hover events are consumed here and marked handled. The hovered result arrives as a user
     * object keyed by the BLASTPreferredResult class name, and everything else goes to the
     * delegate's listeners.
     */
    public void actionPerformed( TNGActionEvent event ) {
        TNGAction action = event.getAction();
        String tag = action.getTag();
        if ( "MOUSEOVER_MATCH_GRAPH_BLASTREPORT".equals( tag ) ) {
            // should get hit by each member of array of graph buttons.
            BLASTPreferredResult result = (BLASTPreferredResult) event.getUserObject( BLASTPreferredResult.class.getName() );
            myMouseoverDisplay.setText( BLASTReportSequenceLink.displayName( result, myShowKeys ));
            event.setHandled( true );
        }
        else if( "MOUSEEXIT_MATCH_GRAPH_BLASTREPORT".equals( tag ) ) {
            // A single space rather than empty text keeps the label's height when nothing is
            // hovered.
            myMouseoverDisplay.setText( " " );
            event.setHandled( true );
        }
        else {
            myActionDelegate.actionPerformed( event );
        }
    }

    /**
     * Listeners registered here receive every event the panel does not handle itself.
     */
    public void addTNGActionListener( TNGActionListener listener ) {
        myActionDelegate.addTNGActionListener( listener );
    }

    public void removeTNGActionListener( TNGActionListener listener ) {
        myActionDelegate.removeTNGActionListener( listener );
    }
}
