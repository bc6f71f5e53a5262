/*
 * Paints a horizontal bar whose length is the set share of the component width, replacing all
 * standard label painting. For a width of 125 and a share of 0.4, the filled part is 50 pixels
 * wide. It is edged with a two-pixel black line on its right and bottom and a white one on its top
 * and left.
 */
package org.fentaro.delta2.client.common.gui.textanalyze;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;

/** a candidate value histogram bar */
class HistogramBar extends JLabel {

    private double myShare = 0.0;

    public HistogramBar() {
        super();
        setPreferredSize(new Dimension(125, 20));
    }

    public void setShare(double share) {
        myShare = share;
    }

    public void paintBorder(Graphics g) {}

    public void paintChildren(Graphics g) {}

    public void paintComponent(Graphics g) {}

    public void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        int shareWidth = (int) ((float) width * myShare);

        g.setColor(java.awt.Color.blue);
        g.fillRect(0, 0, shareWidth, height);

        // Moved to the last pixel column and row so the edge lines fall inside the filled area.
        shareWidth--;
        height--;

        g.setColor(java.awt.Color.black);
        g.drawLine(0, height, shareWidth, height);
        g.drawLine(0, height - 1, shareWidth, height - 1);
        g.drawLine(shareWidth, 0, shareWidth, height);
        g.drawLine(shareWidth - 1, 0, shareWidth - 1, height);

        g.setColor(java.awt.Color.white);
        g.drawLine(0, 0, shareWidth, 0);
        g.drawLine(0, 1, shareWidth - 1, 1);
        g.drawLine(0, 0, 0, height);
        g.drawLine(1, 0, 1, height - 1);
    }
}
