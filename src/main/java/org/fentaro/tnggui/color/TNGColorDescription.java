/*
 * Pairs a color with the tag it is looked up by and a display name, all fixed in the constructor
 * and only read afterward.
 */
package org.fentaro.tnggui.color;

import java.awt.Color;

/**
 * Simple class that represents how colors are named.
 *
 */
public class TNGColorDescription {
    private final String myTag;
    private final String myName;
    private final Color myColor;

    public TNGColorDescription(String tag, String name, Color color) {
        myTag = tag;
        myName = name;
        myColor = color;
    }

    public String tag() {
        return myTag;
    }

    public String name() {
        return myName;
    }

    public Color color() {
        return myColor;
    }

    /**
     *@returns The name.
     */
    public String toString() {
        // Shows only the name, which may be empty when no title is configured.
        return myName;
    }
}
