/*
 * Builds and configures TNGTextLabel instances from Properties entries whose keys start with a
 * prefix made from "TextLabel" and a tag. Each key is optional, and missing or empty values leave
 * the label's defaults in place. Text is applied before Columns, and a Background value also makes
 * the label opaque so that the background is painted. The font is applied last, through
 * TNGDialogFontFactory.
 */
package org.fentaro.tnggui.widget;

import java.util.Properties;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.color.TNGColorFactory;
import org.fentaro.tnggui.font.TNGDialogFontFactory;

/**
* Factory for creating TNGTextLabel.
*/
public class TNGTextLabelFactory {

   public static TNGTextLabel create() {
      return new TNGTextLabel();
   }

   public static TNGTextLabel create(String tag) {
      return create(tag, TNGApplication.getProperties());
   }

   /**
    * Starts from a default label (30 columns, 0 rows) and then applies the property entries under
    * the derived prefix.
    */
   public static TNGTextLabel create(String tag, Properties props) {
      String tlTagPrefix = TNGApplication.createPropertyPrefix("TextLabel",
                                                               tag);
      TNGTextLabel l = new TNGTextLabel();
      manufacture(l, tlTagPrefix, props);
      return l;
   }

   public static void manufacture(TNGTextLabel l, String tlTagPrefix,
                                  Properties props) {
      // With no Properties the label keeps its constructor defaults.
      if (props == null) return;
      // Text = ...
      String val = props.getProperty(tlTagPrefix + ".Text");
      if (val != null && val.length() > 0) {
         // Rows are still 0 here, so setText(String) sizes them to the text's line count; the
         // Columns entry applied next changes only the width.
         l.setText(val);
      }

      // Columns = ...
      val = props.getProperty(tlTagPrefix + ".Columns");
      if (val != null && val.length() > 0) {
         try {
            // A non-numeric value such as "abc" stops construction with a RuntimeException naming
            // the key and the value.
            l.setColumns(Integer.parseInt(val));
         } catch (NumberFormatException nfe) {
            throw new RuntimeException(" Invalid " + tlTagPrefix +
                                       ".Columns value: \"" +
                                       val +
                                       "\"");
         }
      }

      // ToolTip = ...
      val = props.getProperty(tlTagPrefix + ".ToolTip");
      if (val != null && val.length() > 0) {
         l.setToolTipText(val);
      }

      // AccessibleName = ...
      val = props.getProperty(tlTagPrefix + ".AccessibleName");
      if (val != null && val.length() > 0) {
         l.getAccessibleContext().setAccessibleName(val);
      }

      // AccessibleDescription = ...
      val = props.getProperty(tlTagPrefix + ".AccessibleDescription");
      if (val != null && val.length() > 0) {
         l.getAccessibleContext().setAccessibleDescription(val);
      }

      // Foreground = ...
      val = props.getProperty(tlTagPrefix + ".Foreground");
      if (val != null && val.length() > 0) {
         l.setForeground(TNGColorFactory.create(val));
      }

      // Background = ...
      val = props.getProperty(tlTagPrefix + ".Background");
      if (val != null && val.length() > 0) {
         // Needed because init makes the label transparent; without it the background color would
         // not be painted.
         l.setOpaque(true);
         l.setBackground(TNGColorFactory.create(val));
      }

      // Font = ... [ Theme font ]
      TNGDialogFontFactory.setFont(l, tlTagPrefix, props);
   }
}
