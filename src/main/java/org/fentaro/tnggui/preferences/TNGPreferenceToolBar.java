package org.fentaro.tnggui.preferences;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.widget.TNGToolBar;
import org.fentaro.tnggui.widget.TNGToolBarFactory;

/**
 * This class contains preference values for TNGToolBar instances.
 * <p>
 * An instance of this class contains a set of allowable actions
 * (the candidate actions), a subset of actions (the members), and
 * the name of the toolbar model.  When asked for a toolbar, the instance
 * returns a toolbar containing buttons for all of the member actions.
 */
public class TNGPreferenceToolBar extends TNGPreferenceValue
{
   //------------------------------------------------------------------------
   // Data:
   //------------------------------------------------------------------------
   // Cached toolbar built from the members:
   private TNGToolBar                       myToolBar      = null;
   // All actions to choose from:
   private TNGAction[]                      myCandidates   = null;
   // Current actions on the toolbar:
   private TNGAction[]                      myMembers      = null;
   private String                           myModelTag     = "ToolBarModel";
   private TNGActionContext                 myContext      = new TNGActionContext();

   //------------------------------------------------------------------------
   // Constructors:
   //------------------------------------------------------------------------
   /** Create an uninitialized preference toolbar. */
   public TNGPreferenceToolBar()
   {
      setEditorClass( TNGPreferenceToolBarEditor.class );
   }

   /**
    * Creates a preference toolbar with the given tag.
    * @param tag Tag of the toolbar instance.
    */
   public TNGPreferenceToolBar( String tag )
   {
      super( tag );
      setEditorClass( TNGPreferenceToolBarEditor.class );
   }

   //------------------------------------------------------------------------
   // Methods:
   //------------------------------------------------------------------------
   /**
    * Assigns the toolbar members.
    * If the members argument is <code>null</code>
    * then the toolbar members are set to <code>null</code>,
    * otherwise the members that are also candidates are kept.
    * If this value differs from the current value listeners are notified
    * of the change.
    * @param members Actions to add to the toolbar.
    */
   public void setMembers( TNGAction[] members )
   {
      TNGAction[]     oldMembers = null;
      synchronized( this )
      {
         // Set to new value:
         oldMembers = myMembers;
         myMembers = members;
         myToolBar = null;
         if( myMembers != null )
         {
            // Cull out all actions that are not in the candidate list
            int mCount = members.length;
            if( mCount > 0 )
            {
               if( myCandidates == null )
               {
                  throw new RuntimeException("No candidate list" );
               }
               int cCount = myCandidates.length;
               if( cCount <= 0 )
               {
                  throw new RuntimeException("Candidate count: " + cCount );
               }
               int okMembers = 0;
               for( int m = 0; m < mCount; m++ )
               {
                  if( myContext.contains( members[ m ] ) )
                  {
                     okMembers++;
                  }
                  else
                  {
                     members[ m ] = null;
                  }
               }
               if( okMembers < mCount )
               {
                  if( okMembers <= 0 )
                  {
                     // Oops here just set whole thing to null:
                     myMembers = null;
                     members = null;
                  }
                  else
                  {
                     myMembers = new TNGAction[ okMembers ];
                     int nm = 0;
                     for( int m = 0; m < mCount; m++ )
                     {
                        if( members[ m ] != null )
                        {
                           myMembers[ nm++ ] = members[ m ];
                        }
                     }
                     members = myMembers;
                  }
               }
            }
         }
      }

      if( oldMembers != members )
      {
         notifyListeners( new TNGPreferenceValueChangeEvent( this, oldMembers, members ) );
      }
   }

   /**
    * Returns the candidate actions for this toolbar.
    * @return The candidate actions.
    */
   public synchronized TNGAction[] getCandidates()
   {
      return myCandidates;
   }

   /**
    * Assigns the candidate actions to this toolbar.
    * <p>
    * This method also assures that the current members
    * are also members in the new candidate list.
    * @param candidates Actions to choose from.
    */
   public synchronized void setCandidates( TNGAction[] candidates )
   {
      myContext = new TNGActionContext( candidates );
      myCandidates = myContext.getActions();
      myToolBar = null;
      // Assure that the current members are also in the
      // new candidate list:
      setMembers( myMembers );
   }


   /**
    * Assigns the toolbar model to this toolbar.
    * @param model Toolbar model.
   */
   public synchronized void setModelTag( String model )
   {
      myModelTag = model;
      myToolBar = null;
   }

   /**
    * Returns the toolbar model for this toolbar.
    * @return Toolbar model.
   */
   public synchronized String getModelTag()
   {
      return myModelTag;
   }

   /**
    * Returns the toolbar member actions.
    * @return The toolbar member actions.
    */
   public synchronized TNGAction[] getMembers()
   {
      return myMembers;
   }

   /**
    * Returns the toolbar.
    * @return The toolbar.
    */
   public synchronized TNGToolBar getToolBar()
   {
      if( myToolBar == null )
      {
         myToolBar = TNGToolBarFactory.create( new TNGActionContext(), myModelTag );
         if( myMembers != null )
         {
            for( int i = 0; i < myMembers.length; i++ )
            {
               myToolBar.add( myMembers[ i ] );
            }
         }
      }
      return myToolBar;
   }

   /**
    * Loads preference data from property storage.
    * @param props Properties to read from.
    */
   public void load( Properties props )
   {
      String     propertyName = null;
      String     val          = null;
      propertyName = PROPERTIES_PREFIX + "." + getTag() + '.' + PROPERTIES_VALUE_TAG;
      val = props.getProperty( propertyName );

      if( val == null || val.length() < 0 )
      {
         return;
      }

      StringTokenizer   tokens = new StringTokenizer( val );
      TNGActionContext  candidates = new TNGActionContext( getCandidates() );
      Vector            memberList = new Vector();

      while( tokens.hasMoreTokens() )
      {
         TNGAction member = TNGActionFactory.create( candidates, tokens.nextToken() );
         // Eliminate duplicates:
         if( !memberList.contains( member ) )
         {
            memberList.add( member );
         }
      }

      TNGAction[]    members = new TNGAction[ memberList.size() ];

      members = (TNGAction[])memberList.toArray( members );

      setMembers( members );
   }

   /**
    * Save persistent preference data to property storage.
    * @param props Properties where preferences are started.
    */
   public void save( Properties props )
   {
      if( myMembers == null )
      {
         return;
      }

      props.setProperty( PROPERTIES_PREFIX + "."
         + getTag() + '.'
         + PROPERTIES_VALUE_TAG,
         getStringValue() );
   }

   /**
    * Provides a string representation of the preference.
    * @return A string representation of the preference.
    */
   public String toString()
   {
      if( myMembers == null )
      {
         return "<null>";
      }
      return getStringValue();
   }

   private String getStringValue()
   {
      TNGAction[]    members = null;
      synchronized( this )
      {
         members = myMembers;
      }
      if( members == null )
      {
         return "";
      }
      int mCount = members.length;
      if( mCount <= 0 )
      {
         return "";
      }
      StringBuffer   buff = new StringBuffer( 500 );
      for( int i = 0; i < mCount; i++ )
      {
         TNGAction member = members[ i ];
         if( member != null )
         {
            if( buff.length() > 0 )
            {
               buff.append( ' ' );
            }
            buff.append( member.getTag() );
         }
      }
      return new String( buff );
   }
}
