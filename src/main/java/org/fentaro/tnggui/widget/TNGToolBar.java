/*
 * A non-floatable toolbar whose buttons are TNGButtons built from TNGActions with the bar's styles
 * and optional shape. The bar listens to each button and forwards its action events to a delegate,
 * so outside listeners subscribe once on the bar. Contents come either from add calls followed by
 * finished(), or from a toolbar preference. init(context, pref) subscribes to that preference and
 * builds the buttons, and each later change to it rebuilds them and swaps them in on the Swing
 * event thread. setFont derives a smaller font for buttons that show both an icon and text, and
 * finished() gives all buttons the size of the largest.
 */
package org.fentaro.tnggui.widget;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceToolBar;
import org.fentaro.tnggui.preferences.TNGPreferenceValue;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeEvent;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeListener;

/**
* A ToolBar with helper methods allowing to add (enabled) TNGActions,
* and with appropriate style characteristics assigned.
* <p> 
* The contents are either added directly (programmatically),
* or taken from a TNGPreferenceToolBar, in which case the buttons
* are rebuilt whenever that preference changes.
*/
public class TNGToolBar extends JToolBar
                        implements TNGActionListener,
                                   TNGActionSelecter,
                                   TNGPreferenceValueChangeListener {

   /** Default reference alignment style [ from Properties ] */
   public static TNGStyles DEFAULT_STYLES = null;

   /**
    * Base styles; a non-empty "ToolBar.DefaultStyle" property is combined with them to form
    * DEFAULT_STYLES.
    */
   private static final TNGStyles MyDefaultStyles
      = new TNGStyles(52);

   /**
   * Calculate the default styles - from Properties if available.
   */
   static {
      // Read once, when the class loads; later property changes do not affect DEFAULT_STYLES.
      String style = TNGApplication.getProperty("ToolBar.DefaultStyle");
      if (style != null && style.length() > 0) {
         DEFAULT_STYLES = new TNGStyles(MyDefaultStyles,
                                        style);
      } else {
         DEFAULT_STYLES = MyDefaultStyles;
      }
   }

   /**
    * Captured at construction and used to schedule preference-driven rebuilds.
    */
   private TNGApplication myApplication = TNGApplication.currentApplication();
   private TNGActionContext myContext = null;
   private TNGActionDelegate myDelegate = new TNGActionDelegate();
   /**
    * Read when each button is created, so setStyle affects only buttons made afterwards.
    */
   private TNGStyles myStyles = DEFAULT_STYLES;
   private TNGButtonShape myButtonShape = null;
   private String myTag;
   private TNGPreferenceToolBar myPreference = null;
   /**
    * Both fonts are set by setFont, which init calls, so setButtonFont has fonts to apply.
    */
   private Font myNormalFont;
   private Font mySmallFont;

   public TNGToolBar() {
      init(null);
   }

   public TNGToolBar(String tag) {
      init(tag);
   }

   private void init(String tag) {
      myTag = tag;
      setFloatable(false);
      // Goes through the override below, which also computes the normal and small button fonts.
      setFont(TNGApplication.getDialogFont());
   }

   /**
    * Sets the font but does not equalize sizes; call finished() after the last add.
    */
   public void add(JButton b) {
      setButtonFont(b);
      super.add(b);
   }

   /**
    * A null action, e.g. one the factory could not create, is skipped.
    */
   public void add(TNGAction action) {
      if (action == null) {
         return;
      }
      TNGButton b = newButton(action);
      add(b);
   }

   /**
    * The bar subscribes to the button's events; replaceButtons removes that subscription again
    * when the button is dropped.
    */
   public TNGButton newButton(TNGAction action) {
      if (action == null) {
         return null;
      }
      TNGButton b = new TNGButton(action, myStyles);
      if (myButtonShape != null) {
         b.setShape(myButtonShape);
      }
      b.addTNGActionListener(this);
      return b;
   }

   public void addTNGActionListener(TNGActionListener listener) {
      myDelegate.addTNGActionListener(listener);
   }

   public void removeTNGActionListener(TNGActionListener listener) {
      myDelegate.removeTNGActionListener(listener);
   }

   /**
    * Called by each of the bar's buttons; passes the event on to the listeners held by the
    * delegate.
    */
   public void actionPerformed(TNGActionEvent e) {
      myDelegate.actionPerformed(e);
   }

   public TNGStyles getStyle() {
      return myStyles;
   }

   public void setStyle(TNGStyles style) {
      myStyles = style;
   }

   public String getTag() {
      return myTag;
   }

   public void setTag(String tag) {
      myTag = tag;
   }

   /**
    * A null preference returns without changing anything; the context must be non-null, or
    * installNewPreferences throws. Buttons are built right away, and the swap is queued on the
    * event thread.
    */
   public void init(TNGActionContext context,
                    TNGPreferenceToolBar pref) {
      if (pref == null) {
         return; // !
      }
      myContext = context;
      myPreference = pref;
      myPreference.addPreferenceValueChangeListener(this);
      installNewPreferences();
   }

   /**
    * Compared by identity, so events for any other preference are ignored.
    */
   public void preferenceChanged(TNGPreferenceValueChangeEvent event) {
      if (event == null) {
         return;
      }
      TNGPreferenceValue pref = event.getPreferenceValue();
      if (pref != myPreference) {
         return; // !
      }
      // The rebuild runs through the application's invoke under a name; the actual swap is queued
      // again with invokeLater.
      myApplication.invoke(new Runnable() {
         public void run() {
            installNewPreferences();
         }
      }, "TNGToolBar.installNewPreferences");
   }

   /**
    * Each member is re-created from its tag in this bar's context rather than reused, and the new
    * buttons are handed to replaceButtons on the event thread. A null member list leaves the
    * current buttons in place.
    */
   private void installNewPreferences() {
      if (myPreference == null) {
         throw new RuntimeException("no preferences available");
      }
      if (myContext == null) {
         throw new RuntimeException("no TNGActionCOntext available");
      }
      TNGAction[] actions = myPreference.getMembers();
      if (actions == null) {
         return; // !
      }

      final TNGButton[] buttons = new TNGButton[actions.length];
      for (int i = 0; i < actions.length; i++) {
         TNGAction item = TNGActionFactory.create(myContext,
                                                  actions[i].getTag());
         // When the factory returns null, newButton returns null and replaceButtons skips that
         // slot.
         buttons[i] = newButton(item);
      }

      Runnable worker = new Runnable() {
         public void run() {
            replaceButtons(buttons);
         }
      };
      SwingUtilities.invokeLater(worker);
   }

   /**
    * Only TNGButtons are removed; other components stay, and the new buttons are appended after
    * them.
    */
   private void replaceButtons(TNGButton[] buttons) {
      Component[] contents = getComponents();
      if (contents != null) {
         for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null 
                && contents[i] instanceof TNGButton) {
               ((TNGButton)contents[i]).removeTNGActionListener(this);
               remove(contents[i]);
            }
         }
      }
      for (int i = 0; i < buttons.length; i++) {
         if (buttons[i] != null) {
            add(buttons[i]);
         }
      }
      // The bar's size may change, so the enclosing window is revalidated in a later event.
      finished();
      final Window w = SwingUtilities.windowForComponent(this);
      if (w != null) {
         SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               w.invalidate();
               w.validate();
               w.repaint();
            }
         });
      }
   }

   /**
    * The small font is 75% of the normal size with a 6 pt floor: 12 pt gives 9 pt, 7 pt gives
    * 5.25, raised to 6 pt, and 6 pt or less uses the normal font. Existing JButtons are refitted
    * and then resized equally.
    */
   public void setFont(Font f) {
      super.setFont(f);
      // now let's try to format some of our buttons
      // according to an appropriate theme font size:
      myNormalFont = f;
      float normPtSz = myNormalFont.getSize2D();
      if (normPtSz <= 6f) {
         // we'll just used the specified font as our small font too:
         mySmallFont = myNormalFont;
      } else {
         float smallPtSz = normPtSz * 0.75f;
         if (smallPtSz < 6f) {
            // that's too small - minimum in this case is 6 pt.
            smallPtSz = 6f;
         }
         mySmallFont = myNormalFont.deriveFont(smallPtSz);
      }
      int cCount = getComponentCount();
      for (int i = 0; i < cCount; i++) {
         if (!(getComponent(i) instanceof JButton)) {
            continue;
         }
         JButton j = (JButton)getComponent(i);
         setButtonFont(j);
      }
      finished();
   }

   public TNGPreferenceToolBar getPreference() {
      return myPreference;
   }

   /**
    * Buttons showing both an icon and non-empty text get the small font; icon-only and text-only
    * buttons get the normal font.
    */
   private void setButtonFont(JButton j) {
      String label = j.getText();
      if (j.getIcon() != null
          && label != null && label.length() > 0) {
         // setting smaller font
         j.setFont(mySmallFont);
      } else {
         // setting normal font
         j.setFont(myNormalFont);
      }
   }

   public TNGButtonShape getButtonShape() {
      return myButtonShape;
   }

   public void setButtonShape(TNGButtonShape shape) {
      myButtonShape = shape;
   }

   /**
    * Two passes over the AbstractButtons, other components being skipped via ClassCastException:
    * first the largest width and height, then that size is fixed as preferred, minimum, maximum
    * and current. Example: 40x30 and 60x24 both become 60x30. The fixed preferred sizes feed later
    * calls, so buttons never shrink afterwards; an empty bar is left untouched.
    */
   public void finished() {
      // now let's make them all fit into the same shape,
      // if possible.
      int maxWidth = 0, maxHeight = 0;
      Component[] widgets = getComponents();
      if (widgets != null && widgets.length > 0) {
         for (int i = 0; i < widgets.length; i++) {
            try {
               AbstractButton widget = (AbstractButton)widgets[i];
               Dimension d = widget.getPreferredSize();
               if (d.width > maxWidth) {
                  maxWidth = d.width;
               }
               if (d.height > maxHeight) {
                  maxHeight = d.height;
               }
            } catch (ClassCastException cce) {
               // ignore.
            }
         }

         Dimension newPref = new Dimension(maxWidth, maxHeight);
         for (int i = 0; i < widgets.length; i++) {
            try {
               AbstractButton button = (AbstractButton)widgets[i];
               button.setPreferredSize(newPref);
               button.setMinimumSize(newPref);
               button.setMaximumSize(newPref);
               button.setSize(newPref);
               button.doLayout();
            } catch (ClassCastException cce) {
               // ignore.
            }
         }

         invalidate();
         doLayout();
         repaint();
      }
   }

   /**
   * Return the tracing format of this toolbar.
   */
   public String toString() {
      StringBuffer buff = new StringBuffer(1000);
      formatForTracing(buff, 0);
      return new String(buff);
   }

   /**
   * Tracing hook for the subcomponents; appends nothing yet.
   */
   public void formatForTracing(StringBuffer buff, int indent) {
      Component[] widgets = getComponents();
      if (widgets == null) {
         // ignore.
         return;
      }
      int wCount = widgets.length;
      for (int i = 0; i < wCount ; i++) {
         Component widget = widgets[i];
      }
   }

}
