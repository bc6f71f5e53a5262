/*
 * Wraps an expiration month and year as a comparable list item whose text is a localized month
 * title followed by the year. Month 0 stands for the no-expiration choice: its year is forced to
 * Integer.MIN_VALUE and its text is the month-0 title alone. getExpirationMonthViews builds the
 * offered choices from the current calendar, and compareTo orders views by year and then month,
 * which equals reuses.
 */
package org.fentaro.delta2.client.common.gui.kmp;

import java.util.Calendar;

import org.fentaro.tngi18n.TNGI18nLocale;
import org.fentaro.tngi18n.TNGI18nMessages;

public class KMPExpirationMonthView implements Comparable
  {
  /**
   * Index 0 holds the no-expiration title and indexes 1 to 12 the calendar months, all read once
   * from the message bundle.
   */
  private static final String[] MyTitles = new String[13];

  static
    {
    for (int m = 0; m <= 12; m++)
      {
      String title = TNGI18nMessages.message("KMPExpirationMonthTitle_"+m);
      // A missing message becomes a visible placeholder instead of null.
      if (title == null || title.length() <= 0) title = "<missing title for month: "+m+'>';
      MyTitles[m] = title;
      }
    }

  public static String getTitle(int month)
    {
    if (month >= 0 && month <= 12) return MyTitles[month];
    return "Unrecognized month: "+month;
    }

  public static KMPExpirationMonthView[] getExpirationMonthViews()
    {
    KMPExpirationMonthView[] views = new KMPExpirationMonthView[13];


    Calendar nextMonth = Calendar.getInstance(TNGI18nLocale.getLocale());
    // The array is filled backwards and each pass first moves one month ahead, so if today is in
    // March of year Y, slot 11 is April Y and slot 0 is March Y+1. Calendar months are zero-based,
    // hence the +1.
    for (int m = 11; m >= 0; m--)
      {
      nextMonth.add(Calendar.MONTH,1);
      views[m] = new KMPExpirationMonthView(nextMonth.get(Calendar.MONTH) + 1,nextMonth.get(Calendar.YEAR));
      }
    // The no-expiration entry always goes last, in slot 12.
    views[12] = new KMPExpirationMonthView(0,0);

    return views;
    }

  private final int myExpirationMonth;
  private final int myExpirationYear;
  private final String myTitle;

  public KMPExpirationMonthView(int month, int year)
    {
    // Out-of-range months are clamped, so 15 becomes 12 and -3 becomes 0, which means no
    // expiration.
    myExpirationMonth = (month < 0) ? 0 : ((month > 12) ? 12 : month);
    // Because years are compared first, MIN_VALUE sorts no-expiration before every dated view. It
    // also makes any two no-expiration views equal, whatever year was passed in.
    myExpirationYear = (myExpirationMonth == 0) ? Integer.MIN_VALUE : year;
    myTitle = (myExpirationMonth > 0) ? getTitle(myExpirationMonth)+"-"+myExpirationYear : getTitle(0);
    }

  public String getTitle() { return myTitle; }

  public String toString() { return getTitle(); }

  public int getExpirationMonth() { return myExpirationMonth; }
  public int getExpirationYear() { return myExpirationYear; }

  public boolean equals(Object other) { return compareTo(other) == 0; }

  public int compareTo(Object other)
    {
    if (this == other) return 0;
    if (this == null) return -1;
    if (other == null) return 1;
    // Objects that are not month views are ordered by class name.
    if (!(other instanceof KMPExpirationMonthView)) return getClass().getName().compareTo(other.getClass().getName());
    KMPExpirationMonthView otherView = (KMPExpirationMonthView)other;

    int otherYear = otherView.getExpirationYear();
    if (myExpirationYear < otherYear) return -1;
    if (myExpirationYear > otherYear) return 1;

    int otherMonth = otherView.getExpirationMonth();
    if (myExpirationMonth < otherMonth) return -1;
    if (myExpirationMonth > otherMonth) return 1;

    return 0;
    }
  }
