/*
 * Immutable record of one time zone change, holding its type and the old and new zones; ImplBase
 * passes itself as the source.
 */
package org.fentaro.tngi18n;

import java.util.EventObject;
import java.util.TimeZone;

public class TNGI18nTimeZoneEvent extends EventObject
{

  /* variable */
  private final TNGI18nTimeZoneEventType myType;

  private final TimeZone myOldTimeZone;
  private final TimeZone myNewTimeZone;


  /* constructor */

  public TNGI18nTimeZoneEvent(Object source, TNGI18nTimeZoneEventType type, TimeZone oldTimeZone, TimeZone newTimeZone)
  {
    super(source);

    myType = type;

    myOldTimeZone = oldTimeZone;
    myNewTimeZone = newTimeZone;
  }

  public TNGI18nTimeZoneEventType type() { return myType; }
  public TimeZone oldTimeZone() { return myOldTimeZone; }
  public TimeZone newTimeZone() { return myNewTimeZone; }

}
