package org.fentaro.tnggui.preferences;

/**
 * This interface defines a callback interface for receiving change notification
 * of TNGPreference instances.  Objects interested in listening in on preference
 * value changes must implement this interface.
 *
 * @see TNGPreferenceValueChangeEvent
 */
public interface TNGPreferenceValueChangeListener
{
   //------------------------------------------------------------------------
   // Methods:
   //------------------------------------------------------------------------
   /**
    * Receive notification of the source preference change.
    * @param change Information about the source change.
    */
   public void preferenceChanged( TNGPreferenceValueChangeEvent  change );
}
