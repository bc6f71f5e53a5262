package org.fentaro.tnggui.widget.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Variant of the {@link TitledBorder} with a fixed etched line border and a
 * padded title.
 * 
 * 
 */
public class TitledLineBorder extends TitledBorder {
    private Point            myTextLoc = new Point();
    private static final String MyPadding = "  ";

    /**
     * Constructor.
     * 
     * @param title
     *            The title.
     */
    public TitledLineBorder(String title) {
        super(title);
        border = createDefaultBorder();
        super.setTitleJustification(LEFT);
    }

    /**
     * @see javax.swing.border.TitledBorder#getBorder()
     */
    @Override
    public Border getBorder() {
        Border b = border;

        if (b == null) {
            b = createDefaultBorder();
        }
        return b;
    }

    /**
     * @return The default border when none provided.
     */
    private Border createDefaultBorder() {
        super.setTitlePosition(TOP);
        return new EtchedLineBorder(1, 1);
    }

    /**
     * This border cannot be changed in this implementation.
     * 
     * @see javax.swing.border.TitledBorder#setBorder(Border)
     */
    @Override
    public void setBorder(Border newBorder) {
        if (border == null) {
            border = createDefaultBorder();
        }
    }

    /**
     * @see TitledBorder#paintBorder(Component, Graphics, int, int, int, int)
     */
    @Override
    public void paintBorder(Component c,
                            Graphics g,
                            int x,
                            int y,
                            int width,
                            int height) {
        Border b = getBorder();

        if (getTitle() != null  && !getTitle().equals("")) {
            Rectangle grooveRect = new Rectangle(x + 2,
                                                 y + 2,
                                                 width - 4,
                                                 height - 4);
            Font font = g.getFont();
            Color color = g.getColor();
            int titlePosition = getTitlePosition();

            g.setFont(getFont(c).deriveFont(Font.PLAIN));

            FontMetrics fontMetrics = g.getFontMetrics();
            int fontHeight = fontMetrics.getHeight();
            int descent = fontMetrics.getDescent();
            int ascent = fontMetrics.getAscent();
            Insets borderInsets;

            if (b != null) {
                borderInsets = b.getBorderInsets(c);
            } else {
                borderInsets = new Insets(0, 0, 0, 0);
            }

            int    diff;

            // Restrict the border location and dimensions and place the label
            // according to the title position.
            switch (titlePosition){
                case TitledBorder.DEFAULT_POSITION:
                case TitledBorder.TOP:
                    // Push the border down so the title sits on its top line.
                    diff = Math.max(0, ((ascent / 2) + 2) - 2);
                    grooveRect.y += diff;
                    grooveRect.height -= diff;
                    myTextLoc.y = grooveRect.y - descent + (borderInsets.top + ascent + descent) / 2;
                    break;
                case TitledBorder.ABOVE_TOP:
                    // Push the border down below the whole text height.
                    diff = ascent + descent + (Math.max(2, 4) - 2);
                    grooveRect.y += diff;
                    grooveRect.height -= diff;
                    myTextLoc.y = grooveRect.y - (descent + 2);
                    break;
                case TitledBorder.BELOW_TOP:
                    // Text inside the border, below its top line.
                    myTextLoc.y = grooveRect.y + borderInsets.top + ascent + 2;
                    break;
                case TitledBorder.ABOVE_BOTTOM:
                    // Text inside the border, above its bottom line.
                    myTextLoc.y = grooveRect.y + grooveRect.height - (borderInsets.bottom + descent + 2);
                    break;
                case TitledBorder.BOTTOM:
                    // Move the bottom line up so the title sits on it.
                    grooveRect.height -= fontHeight / 2;
                    myTextLoc.y = grooveRect.y + grooveRect.height - descent + (ascent + descent - borderInsets.bottom) / 2;
                    break;
                case TitledBorder.BELOW_BOTTOM:
                    // Move the bottom line up by the whole text height.
                    grooveRect.height -= fontHeight;
                    myTextLoc.y = grooveRect.y + grooveRect.height + ascent + 2;
                    break;
            }

            // Compute justification with textInsets and direction
            int justification = getTitleJustification();
            if (isLeftToRight(c)) {
                if ((justification == LEADING) || (justification == DEFAULT_JUSTIFICATION)) {
                    justification = LEFT;
                } else if (justification == TRAILING) {
                    justification = RIGHT;
                }
            } else {
                if ((justification == LEADING) || (justification == DEFAULT_JUSTIFICATION)) {
                    justification = RIGHT;
                } else if (justification == TRAILING) {
                    justification = LEFT;
                }
            }

            int labelWidth = fontMetrics.stringWidth(getTitle());
            labelWidth += fontMetrics.stringWidth(MyPadding); // Get allowance for a bit of space at all times.
            
            switch (justification){
                case LEFT:
                    myTextLoc.x = grooveRect.x + TEXT_INSET_H + borderInsets.left;
                    break;
                case RIGHT:
                    myTextLoc.x = grooveRect.x + grooveRect.width - (labelWidth + TEXT_INSET_H + borderInsets.right);
                    break;
                case CENTER:
                	labelWidth += 2*MyPadding.length(); // Get allowance for a bit of space at all times.
                    myTextLoc.x = grooveRect.x + ((grooveRect.width - labelWidth) / 2);
                    break;
            }

            if (b != null) {
                // Where the title overlaps a border line, paint the border only
                // in the regions around the title.
                if (((titlePosition == TitledBorder.TOP) || (titlePosition == TitledBorder.DEFAULT_POSITION))
                  && (grooveRect.y > myTextLoc.y - ascent) || 
                  ((titlePosition == TitledBorder.BOTTOM) && (grooveRect.y + grooveRect.height < myTextLoc.y + descent))) {
                	
                    Rectangle rect = new Rectangle();
                    Rectangle clipBounds = g.getClipBounds();

                    // For paint area left of text
                    rect.setBounds(clipBounds);
                    if (justification != LEFT) {
                        if (computeIntersection(rect,
                                                x,
                                                y,
                                                myTextLoc.x - 1 - x,
                                                height)) {
                            g.setClip(rect);
                            b.paintBorder(c,
                                          g,
                                          grooveRect.x,
                                          grooveRect.y,
                                          grooveRect.width,
                                          grooveRect.height);
                        }
                    }
                    // For paint area right of text
                    rect.setBounds(clipBounds);
                    if (justification != RIGHT) {
                        if (computeIntersection(rect,
                                                myTextLoc.x + (labelWidth) + 1,
                                                y,
                                                x + width - (myTextLoc.x + (labelWidth) + 1),
                                                height)) {
                            g.setClip(rect);
                            b.paintBorder(c,
                                          g,
                                          grooveRect.x,
                                          grooveRect.y,
                                          grooveRect.width,
                                          grooveRect.height);
                        }
                    }
                    // For paint area below the text (top titles) or above it
                    // (bottom titles)
                    if ((titlePosition == TitledBorder.TOP) || (titlePosition == TitledBorder.DEFAULT_POSITION)) {
                        rect.setBounds(clipBounds);
                        if (computeIntersection(rect,
                                                myTextLoc.x - 1,
                                                myTextLoc.y + descent,
                                                labelWidth + 2,
                                                y + height - myTextLoc.y - descent)) {
                            g.setClip(rect);
                            b.paintBorder(c,
                                          g,
                                          grooveRect.x,
                                          grooveRect.y,
                                          grooveRect.width,
                                          grooveRect.height);
                        }
                    } else {
                        rect.setBounds(clipBounds);
                        if (computeIntersection(rect,
                                                myTextLoc.x - 1,
                                                y,
                                                labelWidth + 2,
                                                myTextLoc.y - ascent - y)) {
                            g.setClip(rect);
                            b.paintBorder(c,
                                          g,
                                          grooveRect.x,
                                          grooveRect.y,
                                          grooveRect.width,
                                          grooveRect.height);
                        }
                    }
                    g.setClip(clipBounds);
                } else {
                    // General case; just draw the regular border
                    b.paintBorder(c, g, grooveRect.x, grooveRect.y, grooveRect.width, grooveRect.height);
                }

            }

            // Label
            g.setColor(getTitleColor());
            switch (justification){
                case LEFT:g.drawString(getTitle() + MyPadding, myTextLoc.x, myTextLoc.y);
                	break;
                case CENTER:
                	int half = MyPadding.length() / 2;
                	g.drawString(MyPadding.substring(0, half) + getTitle() + MyPadding.substring(half), myTextLoc.x, myTextLoc.y);
                    break;
                case RIGHT:
                    g.drawString(MyPadding + getTitle(), myTextLoc.x, myTextLoc.y);
                    break;
            }
            g.setFont(font);
            g.setColor(color);
        } else if (b != null) {
            b.paintBorder(c, g, x, y, width, height);
        }
    }

    /**
     * Intersect the destination rectangle with the given one, storing the
     * result in the destination.
     * @param dest Rectangle.
     * @param rx x-coord.
     * @param ry y-coord.
     * @param rw width.
     * @param rh height.
     * @return True if the rectangles intersect.
     */
    private static boolean computeIntersection(Rectangle dest,
                                               int rx,
                                               int ry,
                                               int rw,
                                               int rh) {
        int x1 = Math.max(rx, dest.x);
        int x2 = Math.min(rx + rw, dest.x + dest.width);
        int y1 = Math.max(ry, dest.y);
        int y2 = Math.min(ry + rh, dest.y + dest.height);
        dest.x = x1;
        dest.y = y1;
        dest.width = x2 - x1;
        dest.height = y2 - y1;
        if (dest.width <= 0 || dest.height <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * @param c
     *            The {@link Component}
     * @return If layout is left to right.
     */
    private static boolean isLeftToRight(Component c) {
        return c.getComponentOrientation().isLeftToRight();
    }
}
