package org.fentaro.tnggui.color;

import java.awt.Color;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Properties;

import org.fentaro.tnggui.appl.TNGApplication;

/**
 * Factory to crreate color and color combos.
 * <p>
 */
public class TNGColorFactory {
    private static final TNGApplication unusedApplication = null;  //for access to objects/properties

    private static final TNGColorDescription[] MyDefaultColors = {
							new TNGColorDescription("BLACK", "Black", Color.black),
							new TNGColorDescription("BLUE", "Blue", Color.blue),
							new TNGColorDescription("CYAN", "Cyan", Color.cyan),
							new TNGColorDescription("DARKGRAY", "Dark Gray", Color.darkGray),
							new TNGColorDescription("GRAY", "Gray", Color.gray),
							new TNGColorDescription("LIGHTGRAY", "Light Gray", Color.lightGray),
							new TNGColorDescription("GREEN", "Green", Color.green),
							new TNGColorDescription("MAGENTA", "Magenta", Color.magenta),
							new TNGColorDescription("ORANGE", "Orange", Color.orange),
							new TNGColorDescription("PINK", "Pink", Color.pink),
							new TNGColorDescription("RED", "Red", Color.red),
							new TNGColorDescription("WHITE", "White", Color.white),
							new TNGColorDescription("YELLOW", "Yellow", Color.yellow)
                                                        };

    /**
     * Access to the pool of colors.
     *<p>
     * The pool is created on first use and kept in the application's
     * <em>objects dictionary</em>, which is locked while doing so.
     *<p>
     *@return the <strong>mutable</strong> <code>Hashtable</code>.
     */
    private static Hashtable getColorDictionary() {
        Hashtable myColors;

        Hashtable objTable = TNGApplication.objectTable();
        synchronized (objTable) {
            myColors = (Hashtable)objTable.get("org.fentaro.tnggui.color.TNGColorFactory"); 
            if (myColors == null) {
                myColors = new Hashtable(100);
                for (int i=0; i<MyDefaultColors.length; i++) {
                    myColors.put(MyDefaultColors[i].tag(), MyDefaultColors[i]);
                }
                objTable.put("org.fentaro.tnggui.color.TNGColorFactory", myColors);
            }
        }
        return myColors;
    }

    /**
     * Create a <code>Color</code>.
     *<p>
     *@param tag  A <code>String</code> that describes the color.  If this is name exists
     *in the predefined names, then that color is returned.  Otherwise the color is 
     *resolved from the application properties.  If found as an application property,
     *the color is cached for future requests.  If still not found, then the <code>tag</code>
     *(which can be a number or a combination (red, green, blue, alpha) is passed to the constructor.
     */
    public static Color create(String tag) {
        return create(tag, TNGApplication.getProperties());
    }

    /**
     * @see #create(String)
     */
    public static Color create(String tag, Properties props) {
        if (tag == null || tag.length() <= 0) {
            return null;
        }

        // 1. See whether this color is a defined color.
        String lookupTag = tag.toUpperCase();

        Hashtable myColors = getColorDictionary();
        synchronized (myColors) {
            TNGColorDescription colorDesc = (TNGColorDescription)myColors.get(lookupTag);
            if (colorDesc != null) {
                return colorDesc.color();
            }
    
            // 2. See whether there is a color specifiation in our properties.
            String prefTag = "ColorDescription." + tag;
            String val = props.getProperty(prefTag + ".Color");
            if (val != null && val.length() > 0) {
                TNGColor predefColor = new TNGColor(val);
                if (predefColor != null) {
                    String title = props.getProperty(prefTag + ".Title", "");
                    colorDesc = new TNGColorDescription(tag, title, predefColor);
                    myColors.put(lookupTag, colorDesc);
                    return predefColor;
                }
            }
        }

        // 3. Create a valid TNGColor.
        return new TNGColor(tag);
    }

    /**
      * Retrieve the description of a named (included or set in properties) color.
      *
      *@param tag  The tag of the registered color.
      *
      *@returns  <ul> <li> The <code>TNGColorDescription</code> instance if found; or
      *               <li> <code>null</code> if not found.
      */
    public static TNGColorDescription description(String tag) {
        if (tag == null || tag.length() <= 0) {
            return null;
        }

        // 1. See whether this color is a defined color.
        String lookupTag = tag.toUpperCase();

        Hashtable myColors = getColorDictionary();
        synchronized (myColors) {
            return (TNGColorDescription)myColors.get(lookupTag);
        }
    }

    /**
      * Returns an array of the colors known to the factory.
      *<p>
      * The array returned is a new copy; modifying it does not
      * affect the factory.
      *
      *@return  The array of instances.
      */
    public static TNGColorDescription[] descriptions() {
        Hashtable myColors = getColorDictionary();
        Collection colors = myColors.values();
        TNGColorDescription[] ca = new TNGColorDescription[colors.size()];
            ca = (TNGColorDescription[])colors.toArray(ca);
        return ca;
    }
}
