/*
 * Line element of a MetaImage, holding a width and two end points. Painting applies the element's
 * color to the Graphics through setColor.
 */
package org.fentaro.delta2.client.common.gui.metaimage;

import java.awt.Graphics;

public abstract class MetaImageLine extends MetaImageElement {
    private int myWidth;
    private int myX1;
    private int myY1;
    private int myX2;
    private int myY2;

    public void paint(Graphics g) {
        setColor(g);
    }
}
