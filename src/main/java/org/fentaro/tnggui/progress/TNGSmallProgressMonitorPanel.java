package org.fentaro.tnggui.progress;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceIcon;
import org.fentaro.tnggui.preferences.TNGPreferenceValue;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeEvent;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeListener;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;
import org.fentaro.tnggui.widget.TNGButton;
import org.fentaro.tnggui.widget.TNGIcon;
import org.fentaro.tnggui.widget.TNGIconFactory;

/**
 * Implementation for a small progress display panel.
 *
 * <p>
 * This panel can be used anywhere as a progress display (e.g. Status bar).
 *
 * <br>Updates to the panel are posted to the Swing event thread.
 */
public class TNGSmallProgressMonitorPanel
   extends
      TNGProgressMonitorPanel
   implements
      TNGPreferenceValueChangeListener
{

   /** Object used for locking gui (including Icon at this point). */
   private Object myGUILock = new Object();

   /** Current Application. */
   private TNGApplication myApplication =
                            TNGApplication.currentApplication();

   /** Preference used for displaying the current icon. */
   private TNGPreferenceIcon myIconPreference = null;

   /** Icon to display. */
   private TNGIcon myIcon = null;

   /** Icon label used for display. */
   private JLabel myIconLabel = null;

   /** Text field for displaying the message. */
   private JTextField myTextField = null;

   /** Label showing the percent complete. */
   private JLabel myPercentComplete = null;


   /**
    * Constructor requiring the creation of another parent
    * TNGProgressMonitorImpl for this progress display panel.
    *
    * <br>Because the parent is not involved,
    * the panel's creator is responsible for any removal from the GUI,
    * and the release actually ends up destroying the panel.
    */
   public TNGSmallProgressMonitorPanel()
   {
      super();
      init();
   }

   /**
    * Constructor using specified TNGProgressMonitorImpl as parent object
    * for the panel.
    *
    * @param parent
    *     TNGProgressMonitorImpl
    */
   public TNGSmallProgressMonitorPanel(final TNGProgressMonitorImpl parent)
   {
      super(parent);
      init();
   }

   /**
    * Constructor requiring the creation of another parent
    * TNGProgressMonitorImpl for this progress display panel.
    * <br>Because the parent is not involved,
    * the panel's creator is responsible for any removal from the GUI,
    * and the release actually ends up destroying the panel.
    *
    * @param msg
    *     String message to display
    */
   public TNGSmallProgressMonitorPanel(final String msg)
   {
      super(msg);
      init();
   }

   /**
    * Constructor using specified TNGProgressMonitorImpl as parent object
    * for the panel.
    *
    * @param parent
    *     TNGProgressMonitorImpl
    * @param msg
    *     String message to display
    */
   public TNGSmallProgressMonitorPanel(final TNGProgressMonitorImpl parent,
                                       final String msg)
   {
      super(parent, msg);
      init();
   }

   /**
    * Initialize this instance.
    *
    */
   private void init()
   {
      setLayout(new GridBagLayout());
      myTextField = new JTextField(getText(), 40)
      {

         /**
          * Text field shouldn't be focusable.
          */
         @Override
         public boolean isFocusable()
         {
            return false;
         }

      };
      myTextField.setRequestFocusEnabled(false);
      myTextField.setEditable(false);
      add(myTextField,
          new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                 GridBagConstraints.HORIZONTAL, new Insets(0,
                                                                           0,
                                                                           0,
                                                                           0),
                                 0, 0));

      myPercentComplete = new JLabel("   ");
      add(myPercentComplete,
          new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                 GridBagConstraints.NONE, new Insets(0, 5, 0,
                                                                     0),
                                 0, 0));

      selectIcon();

      myIconLabel = new JLabel(myIcon);
      if (myIcon != null)
      {
         myIcon.setImageObserver(myIconLabel);
      }
      add(myIconLabel,
          new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                 GridBagConstraints.NONE, new Insets(0, 5, 0,
                                                                     0),
                                 0, 0));

      final TNGButton button =
         new TNGButton(TNGIconFactory.create("StopSign", "StopSign.gif"));
      button.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(final ActionEvent e)
         {
            interrupt();
         }
      });
      add(button,
          new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                 GridBagConstraints.NONE, new Insets(0, 5, 0,
                                                                     0),
                                 0, 0));
   }

   /**
    * Pick the correct icon file based on the current application
    * preferences.
    */
   private void selectIcon()
   {
      final TNGPreferenceValueFactory prefFactory =
         TNGApplication.getPreferenceValueFactory();
      if (prefFactory != null)
      {
         myIconPreference =
            prefFactory.getPreferenceIcon("ProgressMonitorSmallIcon");
         if (myIconPreference == null)
         {
            myIconPreference =
               prefFactory.getPreferenceIcon("ProgressMonitorIcon");
            if (myIconPreference == null)
            {
               myIconPreference =
                  prefFactory.getPreferenceIcon("ProgressMonitorLargeIcon");
            }
         }
      }
      if (myIconPreference != null)
      {
         myIconPreference.addPreferenceValueChangeListener(this);
         myIcon = myIconPreference.getIcon();
      }
      if (myIcon == null)
      {
         myIcon = TNGIconFactory.create("ProgressMonitorSmall",
                                        "rt/org/fentaro/tnggui/images/ProgressSmall.gif");
      }
   }

   /**
    * Adjust icon after a displayed preference value has changed.
    */
   @Override
   public void preferenceChanged(final TNGPreferenceValueChangeEvent event)
   {
      if (event == null)
      {
         return;
      }
      if (myIconLabel == null)
      {
         return;
      }
      final TNGPreferenceValue pref = event.getPreferenceValue();
      if (pref == null)
      {
         return;
      }
      if (pref instanceof TNGPreferenceIcon)
      {
         final TNGIcon icon = ((TNGPreferenceIcon) pref).getIcon();
         SwingUtilities.invokeLater(new Runnable()
         {
            @Override
            public void run()
            {
               synchronized (myGUILock)
               {
                  myIconLabel.setIcon(icon);
               }
            }
         });
      }
   }

   /**
    * Method to be called for formatting, etc. of the message of the
    * ProgressChangeEvent.
    */
   @Override
   public void messageUpdate()
   {
      if (myTextField == null)
      {
         return;
      }
      final String msg = getText();
      SwingUtilities.invokeLater(new Runnable()
      {
         @Override
         public void run()
         {
            myTextField.setText(msg);
         }
      });
   }

   /**
    * Method to be called for formatting, etc. of the progress of the
    * ProgressChangeEvent.
    */
   @Override
   public void progressUpdate()
   {
      final int percent = getPercentComplete();
      final StringBuffer buff = new StringBuffer(100);
      buff.append("  ");
      buff.append(percent);
      buff.delete(0, (buff.length() - 3));
      buff.append('%');
      final String msg = new String(buff);
      SwingUtilities.invokeLater(new Runnable()
      {
         @Override
         public void run()
         {
            myPercentComplete.setText(msg);
         }
      });
   }

   /**
    * Release this panel, removing its preference listener.
    */
   @Override
   public void release()
   {
      if (myIconPreference != null)
      {
         myIconPreference.removePreferenceValueChangeListener(this);
         myIconPreference = null;
      }
      super.release();
   }

   /**
    * Indicate whether this class knows how allow for interrupts and will
    * cause the interrupt request to happen.
    *
    * @return
    *     boolean
    */
   @Override
   public boolean providesInterrupt()
   {
      return true;
   }

}

// end of class TNGSmallProgressMonitorPanel
