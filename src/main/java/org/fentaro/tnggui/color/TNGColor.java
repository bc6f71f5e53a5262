package org.fentaro.tnggui.color;

import java.awt.Color;
import java.util.StringTokenizer;

import org.fentaro.tngbase.TNGSpaces;

/**
 * Simple extension of Color that has a costructor accepting a description
 * string instead of being passed raw values.
 */
@SuppressWarnings("serial")
public class TNGColor extends Color {

    /**
     * Create a color corresponding to a "descriptive string".'
     * <p>
     *@param  str A <code>String</code> in one of several formats:
     * <ul>1. A character string of six hex-digits (i.e. <code>#RRGGBB<code>) valid for <code>ARGB</code> (alpha channel = max).
     * <ul>2. An integer string valid for <code>Integer.decode()</code>.
     * <ul>3. A coded string valid for the <code>toString</code> method without the tranparency byte (alpha = 0): @code "(<red>,<green>,<blue>)"
     * <ul>4. A coded string valid for the <code>toString</code> and including the tranparency byte: @code "(<red>,<green>,<blue>,<alpha>)"
     * <ul>Items 3 and 4 support comma-separated values, space-separated values, or both the comma and space separators.
     */
    public TNGColor(String str) throws IllegalArgumentException {
        super(toRGB(str), true);
    }

    /**
     * Create a TNGColor from a raw Color.
     */
    public TNGColor(Color c) {
        super(c.getRGB(), true);
    }

    /**
     * Decode the argument.
     *<p>
     * See  see class description for supported formats.
     *<p>
     * Called by extension class constructor.
     *@param str  The string to decode.
     *@returns The packed 4-byte ARGB value.
     */
    private static int toRGB(String str1) throws IllegalArgumentException {
        if (str1 == null) {
            throw new IllegalArgumentException("Null argument");
        }
        String str = str1.trim();
        if (str.length() <= 0) {
            throw new IllegalArgumentException("Enmpty argument");
        }

        // try HTML style first
        if (str.length() == 7 && str.charAt(0) == '#') {
            try {
                int r = Integer.valueOf(str.substring(1, 3), 16).intValue();
                int g = Integer.valueOf(str.substring(3, 5), 16).intValue();
                int b = Integer.valueOf(str.substring(5, 7), 16).intValue();
                return combine(r, g, b, 255);
            } catch (Throwable t) {
            }
        }

        // try the simple decode style second
        try {
            return Integer.decode(str).intValue();
        } catch (Throwable t) {
        }

        // finally try formated string
        if (str.length() >= 7 && str.charAt(0) == '(' && str.charAt(str.length()-1) == ')') {
            try {
                StringTokenizer intStrings = new StringTokenizer(str.substring(1, str.length()-1), ", ");
                int r = Integer.decode(intStrings.nextToken());
                int g = Integer.decode(intStrings.nextToken());
                int b = Integer.decode(intStrings.nextToken());
                int alpha = 0;
                if (intStrings.hasMoreTokens()) {
                    alpha = Integer.decode(intStrings.nextToken());
                }
                return combine(r, g, b, alpha);
            } catch (Throwable t) {
            }
        }

        throw new IllegalArgumentException("Cannot interpret argument \"" + str + "\"");
    }

    private static int combine(int r, int g, int b, int alpha) {
        return (alpha<<24) + (r<<16) +(g<<8) + b;
    }

    /**
     * Build the <code>(red,green,blue,alpha)</code> representation.
     * @return A <code>String</code> containing the format descried above.
     */
    public String toString() {
        return toString(this);
    }

    /**
     * Append the <code>(red,green,blue,alpha)</code> representation to a buffer.
     *<p>
     * This format includes the alpha channel.
     *@param buff  The <code>StringBuffer</code> to which the output is appended.
     *@param indent The number of leading blanks.
     */
    public void formatForTracing(StringBuffer buff, int indent) {
        formatForTracing(this, buff, indent);
    }


    public static String toString(Color color) {
        StringBuffer buff = new StringBuffer(20);
        formatForTracing(color, buff, 0);
        return new String(buff);
    }

    public static void formatForTracing(Color color, StringBuffer buff, int indent) {
        TNGSpaces.append(buff, indent);
        buff.append('(');
        buff.append(color.getRed());
        buff.append(',');
        buff.append(color.getGreen());
        buff.append(',');
        buff.append(color.getBlue());
        buff.append(',');
        buff.append(color.getAlpha());
        buff.append(')');
    }
}
