package org.fentaro.delta2.client.common.gui.metaimage;

import java.awt.Graphics;

/**
 * Polygon element of a MetaImage, holding arrays of x and y vertex coordinates.
 */
public abstract class MetaImagePolygon extends MetaImageElement {
    private int[] myX;
    private int[] myY;

    public void paint(Graphics g) {

    }
}
