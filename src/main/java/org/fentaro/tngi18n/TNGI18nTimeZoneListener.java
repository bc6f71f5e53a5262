package org.fentaro.tngi18n;

/**
 * Callback for time zone change events, held only weakly by ImplBase.
 */
public interface TNGI18nTimeZoneListener
{
  public void notify(TNGI18nTimeZoneEvent event);
}
