/*
 * Lays out one button per score bucket in a single row, each labeled with the bucket's score range
 * and colored by its position. Pressing a bucket's button alternates between sending
 * SELECT_BY_SCORE_ACTION and UNSELECT_BY_SCORE_ACTION, with the bucket attached, to every listener
 * registered through addTNGActionListener. Events given to actionPerformed are forwarded to the
 * same listeners. Buckets with no result ids get a disabled, uncolored button.
 */
package org.fentaro.delta2.client.common.banter.blast;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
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
import org.fentaro.tngi18n.TNGI18nLocale;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Shows one button per BLAST score bucket; pressing a button toggles selecting the results in that bucket.
 */
public class BLASTReportScoringPanel extends JPanel
        implements TNGActionSelecter {

    /**
     * Non-static, so its presses can reach the outer panel's action delegate. Each button keeps
     * its own select or unselect state, starting at select.
     */
    class BLASTBucketButton extends JButton {
        private boolean mySelect = true;
        private final BLASTBucket myBucket;

        public BLASTBucketButton( BLASTBucket bucket, String label ) {
            super (label);
            setFont( TNGApplication.getDialogFont() );
            myBucket = bucket;
        }

        public int[] getIds() {
            return myBucket.getIds();
        }

        /**
         * Sends the action for the current state and then flips it, so the first press selects and
         * the second unselects. The bucket travels as a user object keyed by the BLASTBucket class
         * name.
         */
        public void fireActionPerformed(ActionEvent event) {
            TNGActionEvent tngEvent = new TNGActionEvent( mySelect ? SELECT_BY_SCORE_ACTION
                                                                   : UNSELECT_BY_SCORE_ACTION );
            mySelect = !mySelect;
            tngEvent.setUserObject( BLASTBucket.class.getName(), myBucket );
            myActionDelegate.actionPerformed( tngEvent );
        }

    }

    /**
     * Tags of the two actions this panel sends; listeners tell selection from unselection by them.
     */
    public static final String SELECT_BY_SCORE = "BLASTReportScoringPanel_Select_by_Score";
    public static final String UNSELECT_BY_SCORE = "BLASTReportScoringPanel_UnSelect_by_Score";

    public static final TNGAction SELECT_BY_SCORE_ACTION = new TNGAction(SELECT_BY_SCORE);
    public static final TNGAction UNSELECT_BY_SCORE_ACTION = new TNGAction(UNSELECT_BY_SCORE);

    private TNGActionDelegate myActionDelegate = new TNGActionDelegate();

    // Per instance data...
    private BLASTResults myBLASTResults;
    private BLASTPreferredResult[] myBLASTResult = null;
    private BLASTBuckets myBLASTBuckets = null;
    private BLASTBucket[] myBLASTBucket = null;
    private NumberFormat myNumberFormat = NumberFormat.getInstance( TNGI18nLocale.getLocale() );

    public BLASTReportScoringPanel( BLASTResults blastResults ) {
        super( new GridBagLayout() );
        myBLASTResults = blastResults;
        BanterStuff.initPanel( this );

        Border border = BanterStuff.createSectionBorder( TNGI18nMessages.message("BLASTReportScoringPanelSectionTitle" ));
        setBorder( border );

        myBLASTResult = myBLASTResults.results();

        // Create and setup buckets...
        myBLASTBuckets = myBLASTResults.buckets();
        myBLASTBucket = myBLASTBuckets.buckets();

        BLASTBuckets buckets = myBLASTResults.buckets();
        BLASTBucket[] bucket = buckets.buckets();

        GridBagConstraints gbc = new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        // Index of the last button, passed to createButton so that the first and last buckets get
        // open-ended labels.
        int lastBucket = bucket.length - 1;

        for( int i = 0 ; i <= lastBucket ; i++ ) {
            add( createButton( bucket[i], i, lastBucket ), gbc );
        }
    }

    /**
     * Labels read '<high' for the first bucket, '>=low' for the last and 'low-high' in between, so
     * buckets (0,10), (10,50) and (50,100) give <10, 10-50 and >=50. With a single bucket, index 0
     * is both first and last, and the first test wins, giving '<high'.
     */
    private JButton createButton( BLASTBucket bucket, int buttonIndex, int lastButton ) {
        StringBuffer buff = new StringBuffer( 16 );
        if( buttonIndex <= 0 ) {
            buff.append( '<' );
            buff.append( bucket.high() );
        }
        else if( buttonIndex >= lastButton ) {
            buff.append( ">=" );
            buff.append( bucket.low() );
        }
        else {
            buff.append( bucket.low() );
            buff.append( '-' );
            buff.append( bucket.high() );
        }
        String buttonLabel = buff.toString();
        JButton button =  new BLASTBucketButton( bucket, buttonLabel );
        button.setFont( TNGApplication.getDialogFont() );
        int[] ids = bucket.getIds();
        // A bucket without ids keeps the default look and cannot be pressed.
        if( ids == null || ids.length <= 0 ) {
            button.setEnabled( false );
        }
        else {
            // Uses the same modulo index as the graph bar colors, so a bucket's button matches its
            // bars. The foreground table supplies the paired text color.
            int colorIndex = buttonIndex % BLASTReportScoreColors.BUTTON_BACKGROUNDS.length;
            button.setBackground( BLASTReportScoreColors.BUTTON_BACKGROUNDS[ colorIndex ]);
            button.setForeground( BLASTReportScoreColors.BUTTON_FOREGROUNDS[ colorIndex ]);
        }
        button.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent event ) {
                BLASTBucketButton bbutton = (BLASTBucketButton) event.getSource();
            }
        });
        // The tooltip shows the bucket's id count, formatted for the current locale; null ids
        // count as zero.
        button.setToolTipText( TNGI18nMessages.message("BLASTReportScoringPanelButtonLabel", myNumberFormat.format( ids != null ? ids.length : 0L )));

        return button;
    }

    public void addTNGActionListener( TNGActionListener listener ) {
        myActionDelegate.addTNGActionListener( listener );
    }

    public void removeTNGActionListener( TNGActionListener listener ) {
        myActionDelegate.removeTNGActionListener( listener );
    }

    public void actionPerformed( TNGActionEvent event ) {
        myActionDelegate.actionPerformed( event );
    }
}
