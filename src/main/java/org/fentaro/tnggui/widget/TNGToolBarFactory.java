package org.fentaro.tnggui.widget;

import java.util.Properties;
import java.util.StringTokenizer;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceToolBar;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;

/**
* A factory for creating ToolBars.
* <p>
* Contents are configured in the Properties with
* <pre>
*    <Prefix>.Actions = TNGActionTag_1 TNGActionTag_2 ...
* </pre>
* or simply
* <pre>
*    <Prefix> = TNGActionTag_1 TNGActionTag_2 ...
* </pre>
* If neither is given, the contents may come from a toolbar preference:
* <pre>
*    <Prefix>.Preference = ...
* </pre>
* <p>
* Other relevant fields in the Properties file are:
* <pre>
*    <Prefix>.Floatable = ... [boolean]
*    <Prefix>.Style = ...
*    <Prefix>.ButtonShape = ...
* </pre>
* <p>
* The Floatable property refers to the fact that the toolbar
* may be set adrift, so that it floats in the current window
* frame.
*/
public class TNGToolBarFactory {

   /**
   * Default static factory method, completely configured by name
   * according to the Application Properties file.
   */
   public static TNGToolBar create(TNGActionContext context,
                                   String tag) {
      return create(context,
                    tag,
                    TNGApplication.getProperties());
   }

   /**
   * Default static factory method, completely configured by name
   * from the given Properties file.
   */
   public static TNGToolBar create(TNGActionContext context,
                                   String tag,
                                   Properties props) {
      TNGToolBar tb = new TNGToolBar(tag);
      if (props == null) {
         return tb;
      }

      String tbTagPrefix = TNGApplication.createPropertyPrefix("ToolBar",
                                                               tag);
      manufacture(tb, context, tbTagPrefix, props);
      return tb;
   }


   public static void manufacture(TNGToolBar tb, 
                                  TNGActionContext context, 
                                  String tbTagPrefix, 
                                  Properties props) {
      // Style = ...
      TNGStyles style = new TNGStyles(TNGToolBar.DEFAULT_STYLES,
                                      props.getProperty(tbTagPrefix + ".Style"));
      tb.setStyle(style);

      // ButtonShape = ...
      String val = props.getProperty(tbTagPrefix + ".ButtonShape");
      if (val != null && val.length() > 0) {
         tb.setButtonShape(TNGButtonShape.shapeByTag(val));
      }

      // Floatable = ...
      val = props.getProperty(tbTagPrefix + ".Floatable");
      if (val != null && val.length() > 0) {
         tb.setFloatable(Boolean.valueOf(val).booleanValue());
      }

      // Actions = ...
      String barContents = props.getProperty(tbTagPrefix + ".Actions");
      if (barContents == null
          || barContents.length() <= 0) {
         barContents = props.getProperty(tbTagPrefix);
      }
      if (barContents != null
          && barContents.length() > 0) {
         StringTokenizer barTokens
            = new StringTokenizer(barContents);
         while (barTokens.hasMoreTokens()) {
            String barItem = barTokens.nextToken();
            tb.add(TNGActionFactory.create(context, barItem, props));
         }
         tb.finished();
      } else {
         // otherwise look for a Preference item.
         String preferenceTag = props.getProperty(tbTagPrefix + ".Preference");
         if (preferenceTag != null
             && preferenceTag.length() > 0) {
            TNGPreferenceValueFactory pvf
               = TNGApplication.getPreferenceValueFactory();
            TNGPreferenceToolBar ptb 
               = pvf.getPreferenceToolBar(preferenceTag);
            if (ptb != null) {
               tb.init(context, ptb);
            }
         }
      }
   }
}
