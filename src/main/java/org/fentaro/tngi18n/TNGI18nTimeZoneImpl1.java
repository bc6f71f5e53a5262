/*
 * Default implementation named by TNGI18nTimeZone; it only adds a public no-argument constructor
 * to ImplBase.
 */
package org.fentaro.tngi18n;

/**
 *
 * "TNGI18n" Subsystem implementation.
 * 
 */
public class TNGI18nTimeZoneImpl1 
         extends TNGI18nTimeZoneImplBase
{

  /**
   * Constructor
   *
   */
  public TNGI18nTimeZoneImpl1()
  {
    super();
  }

}
