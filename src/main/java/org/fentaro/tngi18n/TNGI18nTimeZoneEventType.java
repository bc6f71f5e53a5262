/*
 * Enumeration with the single case CHANGE. Lookups by tag, title or id fall back to DEFAULT, which
 * is CHANGE, when nothing matches.
 */
package org.fentaro.tngi18n;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

public class TNGI18nTimeZoneEventType extends TNGEnumerationCase implements Serializable
{

  public static final int CHANGE_ID = 1;

  public static final TNGI18nTimeZoneEventType CHANGE = new TNGI18nTimeZoneEventType(CHANGE_ID, "CHANGE", "Change");

  public static final TNGI18nTimeZoneEventType DEFAULT = CHANGE;

  /**
   * The list that the tag and title lookups and enumeration() search.
   */
  public static final TNGI18nTimeZoneEventType[] ALL = { CHANGE };

  private TNGI18nTimeZoneEventType(int id, String tag, String title)
  {
    super(id, tag, title);
  }

  public static TNGI18nTimeZoneEventType eventTypeByTag(String tag)
  {
    return (TNGI18nTimeZoneEventType) enumerableByTag(tag, ALL, DEFAULT);
  }

  public static TNGI18nTimeZoneEventType eventTypeByTitle(String title)
  {
    return (TNGI18nTimeZoneEventType) enumerableByTitle(title, ALL, DEFAULT);
  }

  public static TNGI18nTimeZoneEventType eventTypeByID(int id)
  {
    switch (id)
    {
      // Any id other than 1 (for example 0 or 2) yields DEFAULT, so this lookup never returns
      // null.
      case CHANGE_ID: return CHANGE;
      default: return DEFAULT;
    }
  }

  public TNGEnumeration enumeration()
  {
    return new TNGEnumeration(ALL, DEFAULT);
  }

  protected TNGEnumerable readResolveByTag(String tag)
  {
    return enumerableByTag(tag, ALL, DEFAULT);
  }

}
