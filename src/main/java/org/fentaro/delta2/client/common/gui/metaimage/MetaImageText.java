package org.fentaro.delta2.client.common.gui.metaimage;

import java.awt.Font;
import java.awt.Graphics;

/**
 * Text element of a MetaImage, holding a string, the position to draw it at, and the font to draw
 * it in.
 */
public abstract class MetaImageText extends MetaImageElement {
    private int myX;
    private int myY;
    private String myText;
    private Font myFont;

    public void paint(Graphics g) {

    }
}
