/*
 * Immutable record of one change, built by TNGMacroProperties.setProperty, holding the source
 * properties plus the tag and its old and new values.
 */
package org.fentaro.tnggui.util;

import java.util.EventObject;

/**
 * This class models what changed about a property.
 */
public class TNGMacroPropertiesChangeEvent
  extends EventObject
{
  private final String myTag;							// Name of property that changed.
  /**
   * Values as returned by getProperty before and after the change; the old one is null for a new
   * key.
   */
  private final String myOldValue;
  private final String myNewValue;

	// Constructors.

  /**
   * Create a change event for a property name and the old and new
   * object values.
   *
   * @param tag - tag of the property related to this change
   * @param oldValue - the old object value of the property
   * @param newValue - the new object value of the property
   */
  public TNGMacroPropertiesChangeEvent(TNGMacroProperties props, String tag, String oldValue, String newValue)
  {
    super(props);

    myTag = tag;
    myOldValue = oldValue;
    myNewValue = newValue;
  }

	// Standardized Access Methods.

  public TNGMacroProperties getSourceProperties()
  {
    return (TNGMacroProperties)this.getSource();
  }

  public String getTag()
  {
    return myTag;
  }

  public String getOldValue()
  {
    return myOldValue;
  }

  public String getNewValue()
  {
    return myNewValue;
  }
}
