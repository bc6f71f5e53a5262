package org.fentaro.tnggui.widget;

import javax.swing.AbstractButton;
import javax.swing.JToggleButton;

import org.fentaro.tnggui.appl.TNGApplication;

/**
* A SelectionBar composed of TNGToggleButton members.
*/
public class TNGToggleButtonBar extends TNGSelectionBar {

   /** Default reference alignment style */
   private static final TNGStyles MyDefaultStyles
      = new TNGStyles(4098);

   /** Default reference alignment style */
   private static final TNGStyles MyDefaultItemStyles
      = new TNGStyles(76);

   /** Default reference alignment style [ from Properties ] */
   public static TNGStyles DEFAULT_STYLES = null;

   /** Default reference alignment style [ from Properties ] */
   public static TNGStyles DEFAULT_ITEM_STYLES = null;

   /**
   * Calculate the default styles - from Properties if available.
   */
   static {
      String style = TNGApplication.getProperty("ToggleButtonBar.DefaultStyle");
      if (style != null && style.length() > 0) {
         DEFAULT_STYLES = new TNGStyles(MyDefaultStyles,
                                        style);
      } else {
         DEFAULT_STYLES = MyDefaultStyles;
      }

      style = TNGApplication.getProperty("ToggleButtonBar.DefaultItemStyle");
      if (style != null && style.length() > 0) {
         DEFAULT_ITEM_STYLES = new TNGStyles(MyDefaultItemStyles,
                                             style);
      } else {
         DEFAULT_ITEM_STYLES = MyDefaultItemStyles;
      }
   }

   /**
   * A JToggleButton that also provides convenience
   * TNGSelectionBar getSelectedObject method implementations.
   */
   private static class TNGToggleButton extends JToggleButton {

      private final Object myValue;

      public TNGToggleButton(Object value) {
         super();
         myValue = value;
      }

      public Object[] getSelectedObjects() {
         return new Object[] { myValue };
      }
   }

   /**
   * Create a bar backed by toggle buttons.
   */
   public TNGToggleButtonBar() {
      super(DEFAULT_STYLES,
            DEFAULT_ITEM_STYLES,
            80);
   }

   /**
   * Return a TNGToggleButton to map to the given value.
   */
   protected AbstractButton createButton(Object value) {
      return new TNGToggleButton(value);
   }
}
