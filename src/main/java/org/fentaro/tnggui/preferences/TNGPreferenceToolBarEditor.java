/*
 * Lets the user pick a preference toolbar's members through a button and holds the picks until
 * they are applied. init binds the editor to a TNGPreferenceToolBar and listens for its changes.
 * Pressing the button queues openActionChooser on the application, which stores the chooser's
 * result and flags an outstanding change. apply pushes that result into the preference through
 * setMembers. The resulting change event calls back into preferenceChanged, whose reset re-reads
 * the members and clears the flag.
 */
package org.fentaro.tnggui.preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.chooser.TNGActionChooserWindow;
import org.fentaro.tnggui.position.TNGParentTracker;
import org.fentaro.tnggui.widget.TNGButton;
import org.fentaro.tnggui.widget.TNGIconFactory;

/**
 * This class provides a button for choosing the members of a preference toolbar.
 */
public class TNGPreferenceToolBarEditor extends TNGPreferenceValueEditor
{
   //------------------------------------------------------------------------
   // Data:
   //------------------------------------------------------------------------
   private TNGApplication                       myApplication = TNGApplication.currentApplication();
   private TNGPreferenceToolBar                 myPreferenceToolBar;
   // Current actions on the toolbar:
   private TNGAction[]                          myMembers = null;
   private TNGButton                            myButton = null;
   // Used to track parent window:
   private TNGParentTracker                     myParent = new TNGParentTracker( this );
   /**
    * Set when the chooser returns, and cleared by apply, by reset, or by any change event from the
    * preference.
    */
   private boolean                              myOutstandingChange = false;
   /**
    * apply, reset and focus return early until init has run, because myPreferenceToolBar and
    * myButton are still null before then.
    */
   private boolean                              myInitialized = false;

   //------------------------------------------------------------------------
   // Construction:
   //------------------------------------------------------------------------
   public TNGPreferenceToolBarEditor()
   {
      // init casts getLayout() to GridBagLayout, so the layout passed here must stay a
      // GridBagLayout.
      super( new GridBagLayout(), 1 );
   }

   //------------------------------------------------------------------------
   // Methods:
   //------------------------------------------------------------------------
   public void init( TNGPreferenceValue value, String params )
   {
      // Any other preference type fails here with a ClassCastException.
      myPreferenceToolBar = (TNGPreferenceToolBar)value;
      // The base class keeps this listener only through a weak reference.
      myPreferenceToolBar.addPreferenceValueChangeListener( this );
      // The chooser starts from these members, and its picks stay here until apply.
      myMembers = myPreferenceToolBar.getMembers();
      myOutstandingChange = false;
      GridBagLayout  layout = (GridBagLayout)getLayout();
      myButton = createClickToUpdateButton( TNGIconFactory.create( "Hammer", "Hammer.gif" ),
                                            myPreferenceToolBar.getTitle() );

      myButton.addActionListener( new ActionListener()
      {
         public void actionPerformed( ActionEvent e )
         {
            toolbarButtonPressed();
         }
      } );
      // One fixed-size cell anchored at the top-left, with no stretching or padding.
      layout.setConstraints( myButton, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
         GridBagConstraints.NORTHWEST,
         GridBagConstraints.NONE,
         new Insets( 0, 0, 0, 0 ),
         0, 0 ) );
      myButton.setToolTipText( myPreferenceToolBar.getToolTip() );
      add( myButton );
      myInitialized = true;
   }

   public Vector diagnose()
   {
      return null;
   }

   public void apply()
   {
      if( !myInitialized )
      {
         return;
      }
      if( myOutstandingChange )
      {
         // setMembers drops actions that are not candidates and may notify this editor. Its reset
         // then loads the culled list back into myMembers.
         myPreferenceToolBar.setMembers( myMembers );
         myOutstandingChange = false;
      }
   }

   public void reset()
   {
      if( !myInitialized )
      {
         return;
      }
      // Discards any chooser result that has not been applied.
      myMembers = myPreferenceToolBar.getMembers();
      myOutstandingChange = false;
   }

   public boolean hasOutstandingChange()
   {
      return myOutstandingChange;
   }

   public TNGPreferenceValue getPreferenceValue()
   {
      return myPreferenceToolBar;
   }

   private void toolbarButtonPressed()
   {
      // The check and the disable share one lock. A second click while a chooser is queued or open
      // therefore returns early, until openActionChooser calls restore.
      synchronized( this )
      {
         // Avoid the following if we are already executing
         // or still processing any old query requests:
         if( !myParent.isEnabled() )
         {
            return;
         }
         myParent.disable();
      }

      // Queue the real work:
      myApplication.invoke( new Runnable()
         {
            public void run()
            {
               openActionChooser();
            }
         },
         "TNGPreferenceToolBarEditor calling openActionChooser()" );
   }


   private void openActionChooser()
   {
      // Whatever showDialog returns replaces myMembers and is flagged as a change. It is not
      // compared with the previous list first.
      TNGAction[] newActions = TNGActionChooserWindow.showDialog( myParent.get(), myPreferenceToolBar.getTitle(),
         myPreferenceToolBar.getCandidates(),
         myMembers );
      myMembers = newActions;
      myOutstandingChange = true;
      myParent.restore();
   }

   public void focus()
   {
      if( !myInitialized )
      {
         return;
      }
      myButton.requestFocus();
   }

   public void preferenceChanged( TNGPreferenceValueChangeEvent change )
   {
      // Any value change, including one made outside this editor, drops pending picks.
      reset();
   }
}
