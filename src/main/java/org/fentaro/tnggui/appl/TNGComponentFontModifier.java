/*
 * Replaces fonts on a single component by table lookup: a font equal to oldFonts[i] becomes
 * newFonts[i]. The component's own font is checked, and so is the title font of a TitledBorder on
 * a JComponent, each independently. modify returns true if either changed, and child components
 * are not visited.
 */
package org.fentaro.tnggui.appl;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class TNGComponentFontModifier
 implements TNGComponentModifier
{
    private final int     myFontCount;
    private final Font[]  myOldFonts;
    private final Font[]  myNewFonts;

    public TNGComponentFontModifier (final Font[] oldFonts, final Font[] newFonts)
    {
        myFontCount = oldFonts.length;
        myOldFonts = oldFonts;
        myNewFonts = newFonts;

        // The arrays are parallel, so a length mismatch fails construction.
        if (myFontCount != newFonts.length)
        {
            throw new RuntimeException("Old Fonts=" + oldFonts.length + " New Fonts=" + newFonts.length);
        }
    }

    public boolean modify (final Component component)
    {
        boolean result = false;

        if (component != null)
        {
            Font font = component.getFont();
            if (font != null)
            {
                for (int i = 0; i < myFontCount; i++)
                {
                    // Matching uses Font.equals, and the first equal entry wins. Example: with old
                    // {A, B} and new {C, D}, a component font equal to B becomes D.
                    if (font.equals(myOldFonts[i]))
                    {
                        component.setFont(myNewFonts[i]);
                        result = true;
                        break;
                    }
                }
            }

            if (component instanceof JComponent)
            {
                JComponent jc = (JComponent)component;
                Border b = jc.getBorder();

                if (b != null && b instanceof TitledBorder)
                {
                    TitledBorder tb = (TitledBorder)b;
                    Font tfont = tb.getTitleFont();
                    if (tfont != null)
                    {
                        for (int i = 0; i < myFontCount; i++)
                        {
                            if (tfont.equals(myOldFonts[i]))
                            {
                                tb.setTitleFont(myNewFonts[i]);
                                // The border has no link back to the component, so layout and
                                // painting are refreshed here after the title font changes.
                                component.invalidate();
                                component.validate();
                                component.repaint();
                                result = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }
}
