package org.fentaro.tngi18n;

import java.util.TimeZone;

// every TNG subsystem *Impl interface is package prvate by convention
// every TNG subsystem *Impl implementation is is a public class and 
//   has a public default constructor

interface TNGI18nTimeZoneImpl
{

  /* Implementation */

  public void init();


  /* TimeZone property */

  public TimeZone getTimeZone();
  public void setTimeZone(TimeZone timeZone);

  
  /* TimeZone listeners */

  public void addTimeZoneListener(TNGI18nTimeZoneListener listener);
  public void removeTimeZoneListener(TNGI18nTimeZoneListener listener);

}
