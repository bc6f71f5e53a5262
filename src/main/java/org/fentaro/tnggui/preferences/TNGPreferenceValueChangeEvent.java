package org.fentaro.tnggui.preferences;

import java.util.EventObject;

/**
 * This class contains notification of changes to a preference value.
 * @see TNGPreferenceValue
 */
public class TNGPreferenceValueChangeEvent extends EventObject
{
   //------------------------------------------------------------------------
   // Data:
   //------------------------------------------------------------------------
   private final Object          myOldValue;
   private final Object          myNewValue;

   //------------------------------------------------------------------------
   // Construction:
   //------------------------------------------------------------------------
   public TNGPreferenceValueChangeEvent( TNGPreferenceValue    source,
                                         Object                oldValue,
                                         Object                newValue )
   {
      super( source );
      myOldValue = oldValue;
      myNewValue = newValue;
   }

   //------------------------------------------------------------------------
   // Methods:
   //------------------------------------------------------------------------
   /**
    * Returns the source of the preference value.
    * @return Source preference value.
    */
   public TNGPreferenceValue getPreferenceValue()
   {
      return (TNGPreferenceValue)getSource();
   }

   //------------------------------------------------------------------------
   /**
    * Provides access to the old value.
    * @return Old preference value.
    */
   public Object getOldValue()
   {
      return myOldValue;
   }

   //------------------------------------------------------------------------
   /**
    * Provides access to the new value.
    * @return New preference value.
    */
   public Object getNewValue()
   {
      return myNewValue;
   }

   //------------------------------------------------------------------------
   /**
    * Provides a string representation of the event.
    * @return A string representation of the event.
    */
   public String toString()
   {
      StringBuffer  buff = new StringBuffer( 100 );

      buff.append( "SourcePreferenceValue: \"" );
      buff.append( getPreferenceValue().getTag() );
      buff.append( "\" OldValue:\"" );
      buff.append( String.valueOf( getOldValue() ) );
      buff.append( "\" NewValue:\"" );
      buff.append( String.valueOf( getNewValue() ) );
      buff.append( "\"" );
      return new String( buff );
   }
}
