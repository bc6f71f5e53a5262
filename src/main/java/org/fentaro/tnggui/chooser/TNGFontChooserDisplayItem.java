package org.fentaro.tnggui.chooser;

import java.awt.Font;

/**
 * This is an object class for displaying Font choices within
 * list and combo box choosers.
 */
public class TNGFontChooserDisplayItem
{

    private Font myFont;
    private String myLabel;

    public TNGFontChooserDisplayItem(Font font)
    {
	myFont = font;
	if (myFont == null) {
	    myLabel = "<None>";
	}
	else {
	    myLabel = myFont.getFontName();
	}
    }

    @Override
    public String toString() { return myLabel; }

    public Font font() { return myFont; }

} // end of TNGFontChooserDisplayItem
