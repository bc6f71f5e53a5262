package org.fentaro.tnggui.preferences;

import java.lang.ref.WeakReference;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Icon;

import org.fentaro.tngbase.TNGReleasable;
import org.fentaro.tngbase.TNGStringUtilities;
import org.fentaro.tnggui.appl.TNGApplicationError;
import org.fentaro.tnggui.widget.TNGStyles;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * This class defines a base for all preference values.
 * Concrete classes are expected to handle named special preferences.
 * <p>
 * Different subclasses of TNGPreferenceValue have different
 * set() and get() method signatures as they try to get the underlying values
 * by the most natural method for the subclass.
 *
 * All preferences are stored in a Properties file using the tag:
 *
 *    Preference.<tag>
 *
 * Per preference one can define the following:
 *
 *    <tag>.Value       - the current value
 *    <tag>.EditorClass - the class to instantiate to obtain a view/control
 *    <tag>.Title       - the tile for the view/control
 *
 * Derived classes may refine this structure.
 */
public abstract class TNGPreferenceValue implements TNGReleasable
{
   //------------------------------------------------------------------------
   // Data:
   //------------------------------------------------------------------------
   public static final String PROPERTIES_PREFIX      = "Preference";
   public static final String PROPERTIES_VALUE_TAG   = "Value";
   public static final String PROPERTIES_TITLE_TAG   = "Title";
   public static final String PROPERTIES_CANDIDATE_TITLES_TAG   = "CandidateTitles";
   public static final String PROPERTIES_EDITOR_TAG  = "Editor";
   public static final String PROPERTIES_CANDIDATES_TAG = "Candidates";
   public static final String PROPERTIES_MODEL_TAG = "Model";
   public static final String PROPERTIES_EDITOR_CLASS_TAG = "EditorClass";

   public static final int    PERSISTENCE_PERMANENT  = 1;
   public static final int    PERSISTENCE_TRANSIENT  = 2;

   private String                         myTag;
   private Object                         myLock = new Object();
   // The list of the listeners with changes:
   private Vector                         myChangeListeners = new Vector( 1, 1 );
   // The list of the listeners with property changes:
   private Vector                         myPropertyChangeListeners = new Vector( 1, 1 );
   private int                            myPersistence = PERSISTENCE_PERMANENT;
   private boolean                        mySiteModifiable = true;
   private boolean                        myWorkGroupModifiable = true;
   private boolean                        myUserModifiable = true;

   // Controls visibility of the preference by the corresponding editor:
   private boolean                        myVisible = true;
   // Controls availability of the preference by the corresponding editor:
   private boolean                        myAvailable = true;

   // Editor details:
   private String                         myTitle = null;
   private String                         myToolTip = null;
   private Class                          myEditorClass = null;
   private String                         myEditorParameters = null;
   // Normal and disabled icon:
   private Icon                           myNormalIcon = null;
   private Icon                           myDisabledIcon = null;

   // The source of a property:
   public static final int                SOURCE_DEFAULT = 1;        // In code defaults
   public static final int                SOURCE_SITE = 2;           // Site controlled properties
   public static final int                SOURCE_WORKGROUP = 3;      // Group controlled properties
   public static final int                SOURCE_USER = 4;           // User controlled properties


   private int                            mySource = SOURCE_DEFAULT;


   //------------------------------------------------------------------------
   // Construction:
   //------------------------------------------------------------------------
   /**
    * Creates an instance of a preference value.
    */
   public TNGPreferenceValue()
   {
      myTag         = null;
   }

   /**
    * Creates an instance of a preference value that is named 'tag'.
    * @param tag   Preference tag.
    */
   public TNGPreferenceValue( String tag )
   {
      myTag  = tag;
   }

   //------------------------------------------------------------------------
   // Methods:
   //------------------------------------------------------------------------
   /**
    * Retrieve this preference value's current tag.
    * @return   the tag.
    */
   public String getTag()
   {
      return myTag;
   }

   //------------------------------------------------------------------------
   /**
    * Set the tag for this preference value.
    * @param    tag   Tag.
    */
   public void setTag( String tag )
   {
      myTag = tag;
   }


   /**
    * Obtain the view component for this user control entity.
    * By instantiating the editor class the variance
    * in the interaction between the user and the data contained in an
    * instance of the preference value may be contained.
    * @param    style  The current styles to apply to the control.
    * @return         The view component.
    */
   public TNGPreferenceValueEditor getEditorView( TNGStyles   style )
   {
      if( myEditorClass == null )
      {
         throw new RuntimeException( "EditorClass not set for preference: " + getTag() );
      }

      TNGPreferenceValueEditor  editor;

      // Instantiate the correct class:
      try
      {
         editor = (TNGPreferenceValueEditor)myEditorClass.newInstance();
      }
      catch( Throwable t )
      {
         throw new RuntimeException( "Error instantiating editor\n"
            + TNGApplicationError.toString( t ) );
      }

      editor.setStyle( style );
      editor.init( this, myEditorParameters );
      addPreferencePropertyChangeListener( editor );

      return editor;
   }

   //------------------------------------------------------------------------
   /**
    * Gets the persistent mode of this preference value.
    * @return Persistence mode.
    */
   public int getPersistence()
   {
      return myPersistence;
   }

   //------------------------------------------------------------------------
   /**
    * Sets the persistent mode of this preference value.
    * @param persist   persistence mode.
    */
   public void setPersistence( int persist )
   {
      switch( persist )
      {
         case PERSISTENCE_PERMANENT:
         case PERSISTENCE_TRANSIENT:
            myPersistence = persist;
            return;
      }
      throw new RuntimeException( "Invalid persistence value: " + persist );
   }

   /**
    * Gets the site modifiable capability of this preference value.
    * @return True if site can be modified by a client application.
    */
   public boolean isSiteModifiable()
   {
      return mySiteModifiable;
   }

   //------------------------------------------------------------------------
   /**
    * Sets the site modifiable capability of this preference value.
    * @param modifiable True if modifiable by the client application.
    */
   public void setSiteModifiable( boolean modifiable )
   {
      mySiteModifiable = modifiable;
   }

   //------------------------------------------------------------------------
   /**
    * Gets the work group modifiable flag of this preference value.
    * @return True if work group can be modified by a client application.
    */
   public boolean isWorkGroupModifiable()
   {
      return myWorkGroupModifiable;
   }

   /**
    * Sets the work group modifiable flag of this preference value.
    * @param modifiable True if modifiable by the work group.
    */
   public void setWorkGroupModifiable( boolean modifiable )
   {
      myWorkGroupModifiable = modifiable;
   }

   /**
    * Gets the user modifiable capability of this preference value.
    * @return True if user can be modified by a client application.
    */
   public boolean isUserModifiable()
   {
      return myUserModifiable;
   }


   //------------------------------------------------------------------------
   /**
    * Sets the user modifiable capability of this preference value.
    * @param modifiable True if modifiable by the user.
    */
   public void setUserModifiable( boolean modifiable )
   {
      myUserModifiable = modifiable;

      // Notify any views:
      notifyPropertyListeners( new TNGPreferencePropertyChangeEvent( this ) );
   }

   //------------------------------------------------------------------------
   /**
    * Indicates if view displays this preference value.
    * @return True if visible.
    */
   public boolean isVisible()
   {
      return myVisible;
   }

   //------------------------------------------------------------------------
   /**
    * Sets the visible capability of this preference value.
    * @param visible Sets if the preference value is visible.
    */
   public void setVisible( boolean visible )
   {
      myVisible = visible;
   }


   //------------------------------------------------------------------------
   /**
    * Indicates if the preference value is currently active.
    * @return True if active.
    */
   public boolean isAvailable()
   {
      return myAvailable;
   }

   //------------------------------------------------------------------------
   /**
    * Indicates if the preference value is currently active.
    * @param avail Sets if the preference value is available for display etc.
    */
   public void setAvailable( boolean avail )
   {
      myAvailable = avail;
      // Notify any views:
      notifyPropertyListeners( new TNGPreferencePropertyChangeEvent( this ) );
   }

   /**
    * Obtain the title for this user control user interface.
    * @return    the title.
    */
   public String getTitle()
   {
      return myTitle;
   }

   //------------------------------------------------------------------------
   /**
    * Sets the title to use with this user interface interaction.
    * @param title Title.
    */
   public void setTitle( String title )
   {
      myTitle = title;
   }


   //------------------------------------------------------------------------
   /**
    * Gets the tool tip for this user control user interface.
    * @return    the tool tip.
    */
   public String getToolTip()
   {
      return myToolTip;
   }

   //------------------------------------------------------------------------
   /**
    * Sets the tool tip to use with this user interface interaction.
    * @param tooltip Tool Tip.
    */
   public void setToolTip( String tooltip )
   {
      myToolTip = tooltip;
   }

   //------------------------------------------------------------------------
   // Change specific methods:
   //------------------------------------------------------------------------
   /**
    * Add a listener to be notified of changes in the preference.
    * @param listener    Listener to add.
    */
   public  void addPreferenceValueChangeListener( TNGPreferenceValueChangeListener listener )
   {
      if( listener == null )
      {
         return;
      }

      // Create and add a weak reference:
      WeakReference  wr = new WeakReference( listener );

      synchronized( myLock )
      {
         if( myChangeListeners == null )
         {
            return;
         }
         myChangeListeners.add( wr );
      }
   }

   //------------------------------------------------------------------------
   /**
    * Remove a listener from the notify list.
    * @param  oldListener   Listener to remove.
    */
   public  void removePreferenceValueChangeListener( TNGPreferenceValueChangeListener oldListener )
   {
      if( oldListener == null )
      {
         return;
      }

      synchronized( myLock )
      {
         if( myChangeListeners == null )
         {
            return;
         }

         // Remove weak references to listeners that went away (or don't listen anymore):
         for( int i = 0; i < myChangeListeners.size(); )
         {
            TNGPreferenceValueChangeListener listener = (TNGPreferenceValueChangeListener)( (WeakReference)myChangeListeners.get( i ) ).get();

            if( listener == null || listener == oldListener )
            {
               myChangeListeners.remove( i );
            }
            else
            {
               i++;
            }
         }
      }
   }

   //------------------------------------------------------------------------
   /**
    * Notify all active listeners of change.
    */
   protected void notifyListeners( TNGPreferenceValueChangeEvent change )
   {
      if( change == null )
      {
         return;
      }

      synchronized( myLock )
      {
         if( myChangeListeners == null )
         {
            return;
         }

         // Iterate over the listeners, dropping references to listeners that went away.
         // Note that: the listener(s) being called might call more add and/or remove methods!
         for( int i = 0; i < myChangeListeners.size(); )
         {
            TNGPreferenceValueChangeListener listener = (TNGPreferenceValueChangeListener)( (WeakReference)myChangeListeners.get( i ) ).get();
            if( listener == null )
            {
               myChangeListeners.remove( i );
            }
            else
            {
               try
               {
                  listener. preferenceChanged( change );
               }
               catch( Exception e )
               {
                  e.printStackTrace();
               }
               if( i < myChangeListeners.size() && ( (WeakReference)myChangeListeners.get( i ) ).get() == listener )
               {
                  i++;
               }
            }
         }
      }
   }

   //------------------------------------------------------------------------
   // PropertyChange specific methods:
   //------------------------------------------------------------------------
   /**
    * Add a listener to be notified of property changes in the preference value.
    * @param listener    Listener to add.
    */
   public  void addPreferencePropertyChangeListener( TNGPreferencePropertyChangeListener listener )
   {
      if( listener == null )
      {
         return;
      }

      // Create and add a weak reference:
      WeakReference  wr = new WeakReference( listener );

      synchronized( myLock )
      {
         if( myPropertyChangeListeners == null )
         {
            return;
         }

         myPropertyChangeListeners.add( wr );
      }
   }

   //------------------------------------------------------------------------
   /**
    * Remove a listener from the property change notify list.
    * @param  oldListener   Listener to remove.
    */
   public void removePreferenceValuePropertyChangeListener( TNGPreferencePropertyChangeListener oldListener )
   {
      if( oldListener == null )
      {
         return;
      }

      synchronized( myLock )
      {
         if( myPropertyChangeListeners == null )
         {
            return;
         }

         // Remove weak references to listeners that went away (or don't listen anymore):
         for( int i = 0; i < myPropertyChangeListeners.size(); )
         {
            TNGPreferencePropertyChangeListener listener = (TNGPreferencePropertyChangeListener)( (WeakReference)myPropertyChangeListeners.get( i ) ).get();

            if( listener == null || listener == oldListener )
            {
               myPropertyChangeListeners.remove( i );
            }
            else
            {
               i++;
            }
         }
      }
   }

   //------------------------------------------------------------------------
   /**
    * Notify all active listeners of property change.
    */
   protected void notifyPropertyListeners( TNGPreferencePropertyChangeEvent propertyChange )
   {
      if( propertyChange == null )
      {
         return;
      }

      synchronized( myLock )
      {
         if( myPropertyChangeListeners == null )
         {
            return;
         }

         // Iterate over the listeners, dropping references to listeners that went away.
         // Note that: the listener(s) being called might call more add and/or remove methods!
         for( int i = 0; i < myPropertyChangeListeners.size(); )
         {
            TNGPreferencePropertyChangeListener listener = (TNGPreferencePropertyChangeListener)( (WeakReference)myPropertyChangeListeners.get( i ) ).get();

            if( listener == null )
            {
               myPropertyChangeListeners.remove( i );
            }
            else
            {
               try
               {
                  listener. preferencePropertyChanged( propertyChange );
               }
               catch( Exception e )
               {
                  e.printStackTrace();
               }
               if( i < myPropertyChangeListeners.size() && ( (WeakReference)myPropertyChangeListeners.get( i ) ).get() == listener )
               {
                  i++;
               }
            }
         }
      }
   }


   /**
    * Release resources held.
    */
   public void release()
   {
      synchronized( myLock )
      {
         if( myChangeListeners != null )
         {
            myChangeListeners.clear();
            myChangeListeners = null;
         }
         if( myPropertyChangeListeners != null )
         {
            myPropertyChangeListeners.clear();
            myPropertyChangeListeners = null;
         }
      }
   }

   /**
    * Indicates if this preference value has been released.
    * @return true if the preference value has been released by calling the
    * release() method.
    */
   public boolean isReleased()
   {
      if( myChangeListeners == null
         && myPropertyChangeListeners == null  )
      {
         return true;
      }
      return false;
   }

   /**
    * Loads preference value data from properties.
    * @param props Properties to read from.
    */
   abstract public void load( Properties props );

   /**
    * Save persistent preference data to properties.
    * @param props Properties where preferences are started.
    */
   abstract public void save( Properties props );

   /**
    * Provides a string representation of the preference.
    * @return A string representation of the preference.
    */
   abstract public String toString();

   //////////////////////////////////////////////////////////////////////////
   /**
    * Assigns the user control preference value editor class.
    * @param    editorClass   New preference editor class.
    */
   public void setEditorClass( Class   editorClass )
   {
      myEditorClass = editorClass;
   }


   //------------------------------------------------------------------------
   /**
    * Assigns the user control preference value editor parameters.
    * @param    params   New preference editor parameters.
    */
   public void setEditorParameters( String  params )
   {
      myEditorParameters = params;
   }

   //------------------------------------------------------------------------
   /**
    * Returns the preference value editor class.
    * @return Preference value editor class.
    */
   public Class getEditorClass()
   {
      return myEditorClass;
   }

   //------------------------------------------------------------------------
   /**
    * Returns the preference value editor parameters.
    * @return Preference value editor parameters.
    */
   public String getEditorParameters( )
   {
      return myEditorParameters;
   }

   //------------------------------------------------------------------------
   /**
    * Sets the preference normal icon.
    * @param icon Icon to use when preference value is enabled.
    */
   public void setNormalIcon( Icon icon )
   {
      myNormalIcon = icon;
   }

   //------------------------------------------------------------------------
   /**
    * Returns the preference enabled icon.
    * @return Icon to use when preference value is enabled.
    */
   public Icon getNormalIcon()
   {
      return myNormalIcon;
   }


   //------------------------------------------------------------------------
   /**
    * Sets the preference disabled icon.
    * @param icon Icon to use when preference value is disabled.
    */
   public void setDisabledIcon( Icon icon )
   {
      myDisabledIcon = icon;
   }


   //------------------------------------------------------------------------
   /**
    * Returns the preference value disabled icon.
    * @return Icon to use when preference value is disabled.
    */
   public Icon getDisabledIcon()
   {
      return myDisabledIcon;
   }


   //------------------------------------------------------------------------
   // Utility methods:
   //------------------------------------------------------------------------
   /**
    * Parses a list of items contained in a string.
    * See TNGStringUtilities.substringAtDelimiters.
    * @param itemlist Item list string to parse.
    * @return Parse items.
    */
   public static String[] parseItems( String   itemlist )
   {
      String[]          items = TNGStringUtilities.substringAtDelimiters( itemlist );
      if( items != null )
      {
         // Check the items to see if they should be considered I18N strings:
         int         iCount = items.length;
         for( int i = 0; i < iCount; i++ )
         {
            if( items[ i ].startsWith( "~" ) )
            {
               items[ i ] = TNGI18nMessages.message( items[ i ].substring( 1 ) );
            }
         }
      }
      return items;
   }

   //------------------------------------------------------------------------
   /**
    * Stitches a list of items into a delimited string.
    * See TNGStringUtilities.concatenateWithDelimiters.
    * @param items Items to combine.
    * @return delimited string.
    */
   public static String combineItems( String[] items )
   {
      return TNGStringUtilities.concatenateWithDelimiters( items );
   }

   //------------------------------------------------------------------------
   /**
    * Gets the source of this preference value, which may be:
    * @return Source of the preference.
    * <dl>
    * <dt><b>SOURCE_DEFAULT</b></dt><dd>In code defined default values.</dd>
    * <dt><b>SOURCE_SITE</b></dt><dd>Site controlled properties.</dd>
    * <dt><b>SOURCE_WORKGROUP</b></dt><dd>Group controlled properties.</dd>
    * <dt><b>SOURCE_USER</b></dt><dd>User controlled properties.</dd>
    * </dl>
    */
   public int getSource()
   {
      return mySource;
   }

   /**
    * Sets the source of this preference value.
    * The argument value can be:
    * <dl>
    * <dt><b>SOURCE_DEFAULT</b></dt><dd>In code defined default values.</dd>
    * <dt><b>SOURCE_USER</b></dt><dd>User controlled properties.</dd>
    * </dl>
    * @param source Source of the preference.
    */
   public void setSource( int source )
   {
      switch( source )
      {
         // Only SOURCE_DEFAULT and SOURCE_USER are supported:
         case SOURCE_DEFAULT:
         case SOURCE_USER:
            mySource = source;
            return;
      }
      throw new RuntimeException( "Invalid source value: " + source );
   }
}
