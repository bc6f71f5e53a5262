package org.fentaro.tnggui.font;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

import org.fentaro.tnggui.chooser.TNGFontChooserPanel;

/**
 * Factory for convenient, preloaded access to assorted java.awt.Font and
 * Font-related support.
 * 
 *@see java.awt.Font
 *@see TNGFontChooserPanel
 */
public class TNGFontFactory {
    /**
     * Lock that guards loading of the font array.
     */
    private final static Object MyLock = new Object();

    /**
     * When set (after loading), contains array of known fonts. If not set, it
     * gets loaded when first requested.
     */
    private static Font MyFontArray[] = null;

    /**
     * Start a low-priority daemon thread that will wait 30 seconds before
     * building the static font array and initializing the font chooser panel.
     */
    public static void initialize() {
        if (MyFontArray != null)
            return;
        Thread t = new Thread(new Runnable() {
            public void run() {
                // Wait 30 seconds before loading the fonts
                try {
                    Thread.sleep(30000);
                } catch (InterruptedException e) {
                    return;
                }
                loadFontArray();
                TNGFontChooserPanel.initialize();
            }
        }, "TNGFontFactory.initialize()");
        t.setPriority(Thread.MIN_PRIORITY);
        t.setDaemon(true);
        t.start();
    }// End initialize method

    /**
     * Return all fonts known to the local graphics environment, loading them
     * first if needed.
     * 
     *@return the array of available fonts known to this graphics enviroment
     *@see java.awt.GraphicsEnvironment
     *@see java.awt.GraphicsEnvironment#getAllFonts()
     */
    public static Font[] getAllFonts() {
        if (MyFontArray == null) {
            loadFontArray();
        }

        return MyFontArray;
    }// End getAllFonts method

    /**
     * Call system to get the current font array
     */
    private static void loadFontArray() {
        synchronized (MyLock) {
            if (MyFontArray == null) {
                GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
                MyFontArray = ge.getAllFonts();
            }
        }
    }// End loadFontArray method

    /**
     * Create convenient Font with all parameters appropriately set, matching
     * first the font face, then the font family, and otherwise falling back to
     * the first known font.
     * 
     *@param faceFilter
     *            optional font face that must be matched exactly (ignoring
     *            case), as in "Book Antiqua", "Times New Roman", etc.
     *@param familyFilter
     *            optional font family that may be matched from the known
     *            families on the machine ("Dialog", "MonoSpaced", "Courier
     *            New", "SansSerif", etc.), given that <CODE>faceFilter</CODE>
     *            does not match
     *@param style
     *            desired style for the derived font, as in the style constants
     *            of the <CODE>Font</CODE> class
     *@param size
     *            size in point (absolute font point size) that is desired for
     *            this font
     *@return the best approximation (or the first known font)
     */
    public static Font create(final String faceFilter, final String familyFilter, final int style, final float size) {
        if (MyFontArray == null) {
            loadFontArray();
        }

        Font bestFamilyMatch = null;

        String customizeFaceFilter = faceFilter;

        if (customizeFaceFilter == null || customizeFaceFilter.length() <= 0) {
            // Look for family match:
            if (familyFilter == null || familyFilter.length() <= 0)
                return derive(MyFontArray[0], style, size);
            customizeFaceFilter = familyFilter;
        }// End if

        // We cycle through the entire list ...
        for (int i = 0; i < MyFontArray.length; i++) {
            if (customizeFaceFilter.equalsIgnoreCase(MyFontArray[i].getFontName())) {
                return derive(MyFontArray[i], style, size);
            }// End if
            if (familyFilter != null && familyFilter.equalsIgnoreCase(MyFontArray[i].getFamily()))
                bestFamilyMatch = MyFontArray[i];
        }// End for

        // Didn't find precise match: Use family if we found one
        if (bestFamilyMatch != null)
            return derive(bestFamilyMatch, style, size);

        // Otherwise, use the root font (0th font in the list)
        return derive(MyFontArray[0], style, size);
    }// End create method

    /**
     * Create font based on values which were typically obtained using strings
     * (e.g., formatted conversion from editable character strings in a GUI).
     * A style that cannot be parsed becomes plain, a size that cannot be
     * parsed becomes 12 points.
     * 
     *@param fontFace
     *            optional font face that must be matched exactly (ignoring
     *            case), as in "Book Antiqua", "Times New Roman", etc.
     *@param familyCheck
     *            optional font family that may be matched from the known
     *            families on the machine, given that <CODE>fontFace</CODE>
     *            does not match
     *@param style
     *            one of the valid font style integers as specified by Java as a
     *            static int declared in the <CODE>Font</CODE> class, as text
     *@param size
     *            floating point font size attribute suitable for java, as text
     *@return the best known match for the given font face and family
     */
    public static Font create(final String fontFace, final String familyCheck, final String style, final String size) {
        int fontStyle;
        try {
            fontStyle = Integer.parseInt(style);
        } catch (Throwable t) {
            fontStyle = Font.PLAIN;
        }
        float fontSize;
        try {
            fontSize = Float.parseFloat(size);
        } catch (Throwable t) {
            fontSize = 12.0f;
        }
        return create(fontFace, familyCheck, fontStyle, fontSize);
    }// End create method

    /**
     * Like <code>Font.deriveFont</code> except designed to be robust when
     * <code>initFont</code> is <code>null</code> (for which default is
     * root-glyph font, first item in font array).
     * 
     *@param initFont
     *            the initial font to be derived from, or <code>null</code> if
     *            you want to derive from the system defaults
     *@param size
     *            floating point font size attribute suitable for java
     *@param style
     *            one of the valid font style integers as specified by Java as a
     *            static int declared in the <CODE>Font</CODE> class
     *@return font that implements desired style, size, and associated
     *         parameters
     *@see java.awt.Font#deriveFont(int,float)
     */
    public static Font derive(Font initFont, int style, float size) {
        if (MyFontArray == null) {
            loadFontArray();
        }

        if (initFont == null)
            return (MyFontArray[0]).deriveFont(style, size);

        return initFont.deriveFont(style, size);
    }// End derive method

    /**
     * Express the contents of the style integer received from Java in a more
     * user-friendly character string form.
     * 
     *@param style
     *            one of the valid font style integers as specified by Java as a
     *            static int declared in the <CODE>Font</CODE> class
     *@return character string version of the font style code
     */
    public static String toStringFromFontStyle(int style) {
        switch (style) {
        case Font.PLAIN:
            return "Plain";
        case Font.BOLD:
            return "Bold";
        case Font.ITALIC:
            return "Italic";
        case Font.BOLD + Font.ITALIC:
            return "Bold and Italic";
        default:
            return "??(" + String.valueOf(style) + ")";
        }
    }// End toStringFromFontStyle method

    /**
     * Create a concise text representation for the font: font name, style and
     * size separated by dashes.
     * 
     *@param font
     *            the font to be described
     *@return a short text description of the font
     */
    public static String createFontDescription(Font font) {
        StringBuffer buff = new StringBuffer(100);
        buff.append(font.getFontName());
        buff.append('-');
        buff.append(toStringFromFontStyle(font.getStyle()));
        buff.append('-');
        buff.append(font.getSize2D());
        return new String(buff);
    }// End createFontDescription method
}// End TNGFontFactory class
