/*
 * Draws a picture held as an ordered array of elements, painting each one in array order on the
 * given Graphics, so later elements draw over earlier ones. The foreground color is the fallback
 * color that elements use when they have none of their own.
 */
package org.fentaro.delta2.client.common.gui.metaimage;

import java.awt.Color;
import java.awt.Graphics;

public class MetaImage {
    private MetaImageElement[] myElements;
    private Color myForeground;

    public void paint(Graphics g) {
        // A null or empty element array paints nothing and leaves the Graphics unchanged.
        if(myElements == null || myElements.length <= 0) return;
        final int eCount = myElements.length;
        for(int e = 0; e < eCount; e++) {
            myElements[e].paint(g);
        }
    }

    public Color getForeground() {
        return myForeground;
    }

    public void setForeground(Color foreground) {
        myForeground = foreground;
    }
}
