/*
 * Base class for the drawable parts of a MetaImage. Subclasses paint themselves, and setColor
 * picks the color first: the element's own color if set, else the owning image's foreground, else
 * the Graphics color is left as it is.
 */
package org.fentaro.delta2.client.common.gui.metaimage;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Encapsulates a meta-image element
 */
public abstract class MetaImageElement {
    private MetaImage myImage;
    private Color myColor;

    public abstract void paint(Graphics g);

    public Color getColor() {
        return myColor;
    }

    public void setColor(Graphics g) {
        if(myColor != null) {
            g.setColor(myColor);
            return;
        }
        // Reached only when the element has no color of its own. Without an owning image the color is left as it is.
        Color defColor = myImage != null ? myImage.getForeground() : null;
        if(defColor != null) {
            g.setColor(defColor);
        }
    }
}
