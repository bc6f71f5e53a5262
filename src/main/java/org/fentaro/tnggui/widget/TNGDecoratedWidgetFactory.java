/*
 * Copies optional labels, a description, icons, a tooltip and accessibility texts from a
 * Properties table onto a TNGDecoratedWidget. Each key is the given prefix followed by a fixed
 * suffix such as ".LongLabel" or ".SmallRolloverIcon". A missing key or an empty value leaves that
 * widget setting as it was, so only the settings the table supplies are overwritten. Icon values
 * go through TNGIconFactory.create together with the same Properties, and the result is set on the
 * widget.
 */
package org.fentaro.tnggui.widget;

import java.util.Properties;

public class TNGDecoratedWidgetFactory {

    /**
     * The private constructor prevents instances, so the class is used only through its static
     * method.
     */
    private TNGDecoratedWidgetFactory () { }

    /**
     * Any null argument, or an empty prefix, returns without touching the widget and without
     * throwing. For example, prefix "Save" reads "Save.LongLabel", "Save.ShortLabel" and so on.
     */
    public static void manufacture (TNGDecoratedWidget widget, String prefix, Properties props) {
        if (widget == null) {
            return ;
        }
        if (props == null) {
            return ;
        }
        if (prefix == null  ||  prefix.length () <= 0) {
            return ;
        }
        // The same variable is reused for every key, and each test checks both null (key absent)
        // and length zero (key present but blank).
        String val;
        val = props.getProperty (prefix + ".LongLabel");
        if (val != null  &&  val.length () > 0) {
            widget.setLongLabel (val);
        }
        val = props.getProperty (prefix + ".ShortLabel");
        if (val != null  &&  val.length () > 0) {
            widget.setShortLabel (val);
        }
        val = props.getProperty (prefix + ".Description");
        if (val != null  &&  val.length () > 0) {
            widget.setDescription (val);
        }
        // The eight icon keys cover large and small variants of the normal, disabled, pressed,
        // rollover and rollover-selected states. Each value is passed with the whole props to
        // TNGIconFactory.create rather than being set directly.
        val = props.getProperty (prefix + ".LargeIcon");
        if (val != null  &&  val.length () > 0) {
            widget.setLargeIcon (TNGIconFactory.create (val, props));
        }
        val = props.getProperty (prefix + ".SmallIcon");
        if (val != null  &&  val.length () > 0) {
            widget.setSmallIcon (TNGIconFactory.create (val, props));
        }
        val = props.getProperty (prefix + ".LargeDisabledIcon");
        if (val != null  &&  val.length () > 0) {
            widget.setLargeDisabledIcon (TNGIconFactory.create (val, props));
        }
        val = props.getProperty (prefix + ".SmallDisabledIcon");
        if (val != null  &&  val.length () > 0) {
            widget.setSmallDisabledIcon (TNGIconFactory.create (val, props));
        }
        val = props.getProperty (prefix + ".LargePressedIcon");
        if (val != null  &&  val.length () > 0) {
            widget.setLargePressedIcon (TNGIconFactory.create (val, props));
        }
        val = props.getProperty (prefix + ".SmallPressedIcon");
        if (val != null  &&  val.length () > 0) {
            widget.setSmallPressedIcon (TNGIconFactory.create (val, props));
        }
        val = props.getProperty (prefix + ".LargeRolloverIcon");
        if (val != null  &&  val.length () > 0) {
            widget.setLargeRolloverIcon (TNGIconFactory.create (val, props));
        }
        val = props.getProperty (prefix + ".SmallRolloverIcon");
        if (val != null  &&  val.length () > 0) {
            widget.setSmallRolloverIcon (TNGIconFactory.create (val, props));
        }
        val = props.getProperty (prefix + ".LargeRolloverSelectedIcon");
        if (val != null  &&  val.length () > 0) {
            widget.setLargeRolloverSelectedIcon (TNGIconFactory.create (val, props));
        }
        val = props.getProperty (prefix + ".SmallRolloverSelectedIcon");
        if (val != null  &&  val.length () > 0) {
            widget.setSmallRolloverSelectedIcon (TNGIconFactory.create (val, props));
        }
        // The last three keys are plain strings for the tooltip and the accessible name and
        // description, handled like the labels.
        val = props.getProperty (prefix + ".ToolTip");
        if (val != null  &&  val.length () > 0) {
            widget.setToolTipText (val);
        }
        val = props.getProperty (prefix + ".AccessibleName");
        if (val != null  &&  val.length () > 0) {
            widget.setAccessibleName (val);
        }
        val = props.getProperty (prefix + ".AccessibleDescription");
        if (val != null  &&  val.length () > 0) {
            widget.setAccessibleDescription (val);
        }
    }

}
