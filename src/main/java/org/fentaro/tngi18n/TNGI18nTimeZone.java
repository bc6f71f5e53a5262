/*
 * Static front end for the time zone subsystem. When the class loads, it reads the system property
 * "ApplTimeZone" (defaulting to TNGI18nTimeZoneImpl1), loads that class by name, instantiates it
 * and calls its init. Every static getter, setter and listener method then forwards to that one
 * stored implementation. Calling loadImplementation again replaces the stored implementation for
 * all later calls.
 */
package org.fentaro.tngi18n;

import java.util.TimeZone;

/**
 *
 * Defines the Time Zone subsystem of "TNG Application Base Framework".
 *
 */
public class TNGI18nTimeZone
{

  private static TNGI18nTimeZoneImpl MyImplementation = null;

  /**
   * Runs once when the class is first used, so an implementation is in place before any static
   * method body runs.
   */
  static 
  {
    String timeZoneClassName = System.getProperty("ApplTimeZone", // constant
      "org.fentaro.tngi18n.TNGI18nTimeZoneImpl1"); // ClassName

    loadImplementation(timeZoneClassName);
  }

  /**
   * Empty; calling it only forces the class to load, which runs the static block and picks the
   * implementation.
   */
  public static void init()
  {
  }

  public static void loadImplementation(String timeZoneClassName)
  {
    Class timeZoneClass = null;
    Object subsysObj = null;

    try
    {
      timeZoneClass = Class.forName(timeZoneClassName);
      subsysObj = null;
    } 
    catch (ClassNotFoundException e)
    {
      throw new RuntimeException("Cannot load subsystem implementation class \"" + // constant
                                 timeZoneClassName + "\""); // ClassName
    } 

    try
    {
      // The class must have an accessible no-argument constructor; any failure here is rewrapped
      // with the class name.
      subsysObj = timeZoneClass.newInstance();
    } 
    catch (Exception e)
    {
      throw new RuntimeException("Cannot instantiate from subsytem implementation class \"" + // constant
                                 timeZoneClassName + "\"\n" + // ClassName
                                 e.getMessage());
    } 

    try
    {
      // A class that does not implement TNGI18nTimeZoneImpl fails here with a ClassCastException,
      // which is rewrapped.
      MyImplementation = (TNGI18nTimeZoneImpl) subsysObj;
    } 
    catch (Exception e)
    {
      throw new RuntimeException("Cannot cast to \"ApplTimeZoneImpl\" from subsytem implementation class \"" + // constant
                                 timeZoneClassName + "\"\n" + // ClassName
                                 e.getMessage());
    } 

    // init runs only after the field is assigned.
    MyImplementation.init();
  }


  /**
   * TimeZone property state
   *
   */
  public static TimeZone getTimeZone()
  {
    return MyImplementation.getTimeZone();
  }

  public static void setTimeZone(TimeZone timeZone)
  {
    MyImplementation.setTimeZone(timeZone);
  }


  /**
   * TimeZone Listeners
   *
   */
  public static void addTimeZoneListener(TNGI18nTimeZoneListener listener)
  {
    MyImplementation.addTimeZoneListener(listener);
  }

  public static void removeTimeZoneListener(TNGI18nTimeZoneListener listener)
  {
    MyImplementation.removeTimeZoneListener(listener);
  }

}
