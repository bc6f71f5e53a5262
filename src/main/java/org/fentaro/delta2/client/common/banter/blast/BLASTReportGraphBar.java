/*
 * Holds one horizontal row of match segments in a graph made of such bars. add accepts a match
 * only when it starts at or after the end of every segment already in the row; otherwise it
 * returns a fresh bar holding that match. The panel has a null layout, and each segment sizes and
 * places itself from the bar's size in its own doLayout. Action events from segments pass through
 * the bar's delegate to the bar's own listeners.
 */
package org.fentaro.delta2.client.common.banter.blast;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.protocol.so.blast.BLASTPreferredResult;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;

class BLASTReportGraphBar extends JPanel implements TNGActionSelecter, TNGActionListener {
    public static final int DRAW_HEIGHT = 7;
    public static final int GAP_HEIGHT = 2;

    /**
     * Height 11 is GAP_HEIGHT 2 above, DRAW_HEIGHT 7, and GAP_HEIGHT 2 below; only the width may
     * grow.
     */
    public static final Dimension MINIMUM_SIZE = new Dimension(10, GAP_HEIGHT * 2 + DRAW_HEIGHT);
    public static final Dimension PREFERRED_SIZE = MINIMUM_SIZE;
    public static final Dimension MAXIMUM_SIZE = new Dimension(Integer.MAX_VALUE, GAP_HEIGHT * 2 + DRAW_HEIGHT);

    public static boolean isGraphable(BLASTPreferredResult result) {
        return BLASTReportGraphBarSegment.isGraphable(result);
    }

    private final TNGActionDelegate myActionDelegate = new TNGActionDelegate();

    public BLASTReportGraphBar(Color color, int maxLength, BLASTPreferredResult match) {
        super(null);

        setBorder(null);
        BanterStuff.initPanel(this);

        add(color, maxLength, match);
    }

    public Dimension getMinimumSize() {
        return MINIMUM_SIZE;
    }

    public Dimension getMaximumSize() {
        return MAXIMUM_SIZE;
    }

    public Dimension getPreferredSize() {
        return PREFERRED_SIZE;
    }

    /**
     * Returns null when the match was added here, otherwise a new bar the caller must place.
     */
    public BLASTReportGraphBar add(Color color, int maxLength, BLASTPreferredResult match) {
        Component[] components = getComponents();

        // a match starting before the end of an existing segment goes into a new bar

        for (int i = 0; i < components.length; i++) {
            // The cast relies on every child being a segment.
            BLASTReportGraphBarSegment seg = (BLASTReportGraphBarSegment) components[i];
            // The match is compared only with each segment's end. For example, with a segment
            // ending at 120, a match starting at 100 goes to a new bar, while one starting at 120
            // stays in this row.
            if (match.matchStart() < seg.end()) {
                return new BLASTReportGraphBar(color, maxLength, match);
            }
        }

        add(new BLASTReportGraphBarSegment(this, color, maxLength, match));

        return null;
    }

    private void add(BLASTReportGraphBarSegment segment) {
        // The bar listens to each segment so that segment events reach the bar's listeners.
        segment.addTNGActionListener(this);
        add((Component) segment);
    }

    /**
     * No layout manager is set, so each segment positions itself.
     */
    public void doLayout() {
        Component[] components = getComponents();
        for (int i = 0; i < components.length; i++) {
            components[i].doLayout();
        }
    }

    // suppress normal painting

    protected void paintBorder(Graphics g) {}
    /**
     * The bar draws nothing itself; only its segments are visible.
     */
    protected void paintComponent(Graphics g) {}

    public void addTNGActionListener(TNGActionListener listener) {
        myActionDelegate.addTNGActionListener(listener);
    }

    public void removeTNGActionListener(TNGActionListener listener) {
        myActionDelegate.removeTNGActionListener(listener);
    }

    public void actionPerformed(TNGActionEvent event) {
        myActionDelegate.actionPerformed(event);
    }
}
