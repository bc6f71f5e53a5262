package org.fentaro.delta2.client.common.banter.blast;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.protocol.so.blast.BLASTMatchEntry;
import org.fentaro.delta2.protocol.so.blast.BLASTPreferredResult;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;

public class BLASTReportGraphBarSegment extends JPanel implements TNGActionSelecter {
    /**
     * A result can be graphed only when it has at least one match entry.
     */
    public static boolean isGraphable(BLASTPreferredResult result) {
        BLASTMatchEntry[] matches = result.matches();
        return matches != null && matches.length > 0;
    }

    public static final String MATCH_SELECTED_TAG = "SELECTED_MATCH_GRAPH_BLASTREPORT";
    public static final String MATCH_MOUSEOVER_TAG = "MOUSEOVER_MATCH_GRAPH_BLASTREPORT";
    public static final String MATCH_MOUSEEXIT_TAG = "MOUSEEXIT_MATCH_GRAPH_BLASTREPORT";

    private static final TNGAction MATCH_SELECTED_ACTION = new TNGAction(MATCH_SELECTED_TAG);
    private static final TNGAction MATCH_MOUSEOVER_ACTION = new TNGAction(MATCH_MOUSEOVER_TAG);
    public static final TNGAction MATCH_MOUSEEXIT_ACTION = new TNGAction(MATCH_MOUSEEXIT_TAG);

    class MyMouseListener implements MouseListener {
        public MyMouseListener() {}

        public void mouseClicked(MouseEvent e) {
            // do nothing
        }

        /**
         * A selection fires on release only if the press happened on this segment and the mouse
         * did not leave in between, since mouseExited clears myDepressed.
         */
        public void mousePressed(MouseEvent e) {
            myDepressed = true;
            repaint();
        }

        public void mouseReleased(MouseEvent e) {
            if (myDepressed) {
                myDepressed = false;
                repaint();

                TNGActionEvent event = new TNGActionEvent(MATCH_SELECTED_ACTION);
                // The result is attached under its class name as key, so listeners can retrieve it
                // with that key.
                event.setUserObject(BLASTPreferredResult.class.getName(), myResult);
                actionPerformed(event);
            }
        }

        public void mouseEntered(MouseEvent e) {
            TNGActionEvent event = new TNGActionEvent(MATCH_MOUSEOVER_ACTION);
            event.setUserObject(BLASTPreferredResult.class.getName(), myResult);
            actionPerformed(event);
        }

        public void mouseExited(MouseEvent e) {
            TNGActionEvent event = new TNGActionEvent(MATCH_MOUSEEXIT_ACTION);
            event.setUserObject(BLASTPreferredResult.class.getName(), myResult);
            actionPerformed(event);

            // Leaving while pressed cancels the pending selection and redraws the raised look.
            if (myDepressed) {
                myDepressed = false;
                repaint();
            }
        }
    }

    private final TNGActionDelegate myActionDelegate = new TNGActionDelegate();

    private BLASTReportGraphBar myContainer;
    private int myMaxLength;
    private BLASTPreferredResult myResult;
    private BLASTMatchEntry[] myMatches;
    /**
     * These are fractions of myMaxLength; doLayout and paint multiply them by the container width
     * to get pixels.
     */
    private double myLengthScale;
    private double myStartScale;
    private double[] myMatchStartScales;
    private double[] myMatchLenScales;
    private boolean myDepressed = false;

    public BLASTReportGraphBarSegment(BLASTReportGraphBar container, Color color, int maxLength, BLASTPreferredResult match) {
        super(null);

        setBorder(null);
        BanterStuff.initPanel(this);

        myContainer = container;
        myMaxLength = maxLength;
        myResult = match;
        myMatches = myResult.matches();

        setForeground(color);
        addMouseListener(new MyMouseListener());

        // The result start is taken as 1-based. For example, with maxLength 1000, start 101 and
        // length 200, the start scale is 0.1 and the length scale 0.2, so in a 500-pixel container
        // the segment sits at x 50 with width 100.
        myLengthScale = ((double) myResult.matchLength()) / ((double) myMaxLength);
        myStartScale = ((double) (myResult.matchStart() - 1)) / ((double) myMaxLength);

        if (myMatches == null) {
            myMatchLenScales = null;
            myMatchStartScales = null;
        } else {
            int count = myMatches.length;
            myMatchLenScales = new double[count];
            myMatchStartScales = new double[count];

            for (int i = 0; i < count; i++) {
                BLASTMatchEntry entry = myMatches[i];

                int start = entry.matchStart();
                int end = entry.matchEnd();

                // An entry may give its start after its end, so the two are swapped. For example,
                // 150 and 120 become 120..150, a length of 31.
                if (start > end) {
                    int temp = start;
                    start = end;
                    end = temp;
                }

                // The offset is measured from the result's start, so an entry beginning at the
                // result start lies at the segment's own left edge.
                myMatchStartScales[i] = ((double) (start - myResult.matchStart())) / ((double) myMaxLength);
                myMatchLenScales[i] = ((double) (end - start + 1)) / ((double) myMaxLength);
            }
        }
    }

    public int start() {
        return myResult.matchStart();
    }

    public int end() {
        return myResult.matchEnd();
    }

    public int length() {
        return myResult.matchLength();
    }

    public void doLayout() {
        // set:

        // x = within container, the number of pixels corresponding to the start scale
        // y = always 0

        // width = within container, the width needed to correspond to the length scale
        // height = always equal to container height

        Dimension d = myContainer.getSize();
        int height = d.height;
        // The casts truncate, so fractional pixels are dropped.
        int width = (int) ((d.width) * myLengthScale);

        int x = (int) ((d.width) * myStartScale);
        int y = 0;

        // Calls the superclass methods directly, because this class's own overrides ignore outside
        // calls.
        super.setSize(width, height);
        super.setLocation(x, y);
    }

    /**
     * Outside calls through this overload and setLocation(int, int) are ignored; doLayout sets the
     * bounds through the superclass.
     */
    public void setSize(Dimension d) {
        // suppress external setting
    }

    public void setLocation(int x, int y) {
        // suppress external setting
    }

    public void paint(Graphics g) {
        int x = 0;
        // The box is drawn GAP_HEIGHT pixels below the top and DRAW_HEIGHT pixels tall.
        int y = BLASTReportGraphBar.GAP_HEIGHT;

        int width = getWidth();
        int height = BLASTReportGraphBar.DRAW_HEIGHT;

        // clear whole rect

        g.setColor(getBackground());
        g.fillRect(0, 0, width, getHeight());

        // entire graphic is enclosed in a beveled box and drawn in color, offset by GAP_HEIGHT pixels from the top
        // reverse aspect when depressed (by the mouse)

        width--;
        // Shrinking by one keeps the right and bottom edge lines inside the component.
        height--;

        Color topColor = Color.white;
        Color botColor = Color.black;

        // When pressed, the bevel colours swap and the drawing shifts one pixel down and right.
        if (myDepressed) {
            topColor = Color.black;
            botColor = Color.white;
            x++;
            y++;
        }

        // For example, a 100-pixel-wide segment that is not pressed gives width 99 and height 6,
        // so maxX is 98 and maxY is 7, and hatch lines fall every 9 pixels.
        int maxX = x + width - 1;
        int maxY = y + height - 1;
        int hatchXInc = height + 3;

        g.setColor(getForeground());
        for (int chX = x; chX <= maxX; chX += hatchXInc) {
            // Each hatch line runs diagonally from the bottom edge up to the top.
            g.drawLine(chX, maxY, chX + height, y);
        }

        g.setColor(botColor);
        g.drawLine(x, maxY, maxX, maxY);
        g.drawLine(maxX, y, maxX, maxY);

        g.setColor(topColor);
        g.drawLine(x, y, maxX, y);
        g.drawLine(x, y, x, maxY);

        // Moves one pixel inside the bevel on every side, so the match fills do not cover its
        // edges.
        x++;
        y++;
        maxX--;
        maxY--;
        width -= 2;
        height -= 2;

        g.setColor(getForeground());
        if (myMatchStartScales != null) {
            // The width comes from the container because the fractions are of maxLength, the same
            // basis used for the segment's width. For example, a 501-pixel container and an entry
            // scale of 0.02 give an offset of 10 pixels.
            int cWidth = myContainer.getWidth() - 1;
            int mCount = myMatchStartScales.length;

            for (int i = 0; i < mCount; i++) {
                int mx = x + (int) (Math.round((double) cWidth * myMatchStartScales[i]));
                int mw = (int) (Math.round((double) cWidth * myMatchLenScales[i]));
                // Clips the fill so it cannot run past the inner right edge of the bevel.
                if (mx + mw - 1 > maxX) {
                    mw = maxX - mx + 1;
                }
                g.fillRect(mx, y, mw, height);
            }
        }
    }

    // suppress normal painting

    protected void paintBorder(Graphics g) {}
    protected void paintComponent(Graphics g) {}
    /**
     * paint draws the whole segment itself, so the default painting steps are turned off.
     */
    protected void paintChildren(Graphics g) {}

    public void addTNGActionListener(TNGActionListener listener) {
        myActionDelegate.addTNGActionListener(listener);
    }

    public void removeTNGActionListener(TNGActionListener listener) {
        myActionDelegate.removeTNGActionListener(listener);
    }

    /**
     * Passes events to the listeners registered here, which includes the containing bar.
     */
    public void actionPerformed(TNGActionEvent event) {
        myActionDelegate.actionPerformed(event);
    }
}
