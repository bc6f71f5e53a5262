package org.fentaro.tnggui.widget.border;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A single etched horizontal line along the top of a component: a shadow line
 * over a highlight line, each of the given thickness, in colours derived from
 * the component's background.
 */
public class EtchedLineBorder extends AbstractBorder {
    private int myShadowThickness;
    private int myHighlightThickness;

    /**
     * Constructor.
     * 
     * @param shadowThickness
     *            Rows of the shadow line.
     * @param highlightThickness
     *            Rows of the highlight line below it.
     */
    public EtchedLineBorder(int shadowThickness, int highlightThickness) {
        myShadowThickness = shadowThickness;
        myHighlightThickness = highlightThickness;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        g.setColor(c.getBackground().darker());
        for (int i = 0; i < myShadowThickness; i++)
            g.drawLine(x, y + i, x + width - 1, y + i);
        g.setColor(c.getBackground().brighter());
        for (int i = 0; i < myHighlightThickness; i++)
            g.drawLine(x, y + myShadowThickness + i, x + width - 1, y + myShadowThickness + i);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(myShadowThickness + myHighlightThickness, 0, 0, 0);
    }
}
