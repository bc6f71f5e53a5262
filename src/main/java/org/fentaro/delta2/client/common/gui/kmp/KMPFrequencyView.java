/*
 * Presents KMPFrequency values as enumeration views with localized titles and descriptions, and
 * limits the offered choices to a configured list. Static setup fills the title and description
 * tables through initEnumView under the "KMPFrequency" key prefix. It then reads the allowed tags
 * from an application property, and the views built by getAllowedFrequencyViews share those
 * tables.
 */
package org.fentaro.delta2.client.common.gui.kmp;

import java.util.StringTokenizer;

import org.fentaro.delta2.client.common.gui.EnumerationView;
import org.fentaro.delta2.protocol.so.kmp.KMPFrequency;
import org.fentaro.tnggui.appl.TNGApplication;

public class KMPFrequencyView extends EnumerationView
  {
  private static String[] MyTitles;
  private static String[] MyDescs;
  private static KMPFrequency[] MyAllowedFrequencys;

  static
    {
    // Both tables are sized to KMPFrequency.ALL, the same array handed to initEnumView and to the
    // superclass.
    MyTitles = new String[KMPFrequency.ALL.length];
    MyDescs = new String[KMPFrequency.ALL.length];
    initEnumView(KMPFrequency.ALL,"KMPFrequency",MyTitles,MyDescs);
    }

  private static final KMPFrequency[] MyDefaultAllowedFrequencys =
    {
    KMPFrequency.WEEKLY
    };


  static
    {
    // The property lists tags separated by whitespace. Two tags separated by a space give a
    // two-element array in that order, and an empty or blank value gives zero tokens and the
    // weekly-only default.
    String allowed = TNGApplication.getProperty("KMPFrequencyView.Allowed","");
    StringTokenizer freqs = new StringTokenizer(allowed," \t\n\f\r");
    int fcount = freqs.countTokens();
    if (fcount <= 0)
      {
      MyAllowedFrequencys = MyDefaultAllowedFrequencys;
      }
    else
      {
      MyAllowedFrequencys = new KMPFrequency[fcount];
      // Each token is resolved by its tag, and the count taken earlier matches the number of
      // nextToken calls.
      for (int i = 0; i < fcount; i++) MyAllowedFrequencys[i] = KMPFrequency.frequencyByTag(freqs.nextToken());
      }
    }

  public static String getTitle(KMPFrequency frequency)
    { return getTitleFor(KMPFrequency.ALL,MyTitles,frequency); }

  public static String getDescription(KMPFrequency frequency)
    { return getTitleFor(KMPFrequency.ALL,MyDescs,frequency); }

  public static KMPFrequency[] getAllowedFrequencys() { return MyAllowedFrequencys; }

  public static KMPFrequencyView[] getAllowedFrequencyViews()
    {
    // A null or empty allowed list yields null rather than an empty array.
    if (MyAllowedFrequencys == null) return null;
    int fCount = MyAllowedFrequencys.length;
    if (fCount <= 0) return null;

    KMPFrequencyView[] views = new KMPFrequencyView[fCount];
    for (int f = 0; f < fCount; f++) views[f] = new KMPFrequencyView(MyAllowedFrequencys[f]);
    return views;
    }

  public KMPFrequencyView(KMPFrequency frequency)
    {
    super(frequency,KMPFrequency.ALL,MyTitles,MyDescs);
    }

  public KMPFrequency getFrequency() { return (KMPFrequency)getEnumerable(); }
  }
