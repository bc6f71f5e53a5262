/*
 * Pairs an enumerable value with a localized title and description. A caller first fills parallel
 * title and description arrays with initEnumView. It then builds views whose constructor finds the
 * value's index in the enumerable array and copies the strings at that index. getTitleFor does the
 * same lookup on demand. Values are matched by identity, and equality between views compares only
 * their enumerables.
 */
package org.fentaro.delta2.client.common.gui;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * A short brief about an instance of TNGEnumerable.
 *
 */

public class EnumerationView {

  private TNGEnumerable myEnum;
  private String myTitle;
  private String myDesc;

  /**
   * Fills the caller's arrays in place. A null or mismatched input throws before anything is
   * written, but a null value or empty tag met during the loop aborts after earlier slots are
   * filled. Example: prefix "Shape" with tag "CIRCLE" looks up the keys "ShapeTitle_CIRCLE" and
   * "ShapeDesc_CIRCLE". If either message is missing or empty, that slot gets the tag wrapped in
   * double quotes.
   */
  protected static void initEnumView(TNGEnumerable[] all,
                                     String prefix,
                                     String[] titles,
                                     String[] descs) {
    if (all == null) {
      throw new RuntimeException("Enumerable array is null!");
    }
    final int eCount = all.length;
    if (titles == null) {
      throw new RuntimeException("Titles array is null!");
    }
    if (titles.length != eCount) {
      throw new RuntimeException("Titles array is not the right size!");
    }
    if (descs == null) {
      throw new RuntimeException("Descriptions array is null!");
    }
    if (descs.length != eCount) {
      throw new RuntimeException("Descriptions array is not the right size!");
    }
    if (prefix == null || prefix.length() <= 0) {
      throw new RuntimeException("Prefix value is null or zero length!");
    }
    final String titlePrefix = prefix + "Title_";
    final String descPrefix = prefix + "Desc_";
    for (int i = 0;; i++) {
      if (i >= eCount) {
        return;
      }
      TNGEnumerable tenum = all[i];
      if (tenum == null) {
        throw new RuntimeException("Case [" + i + "] of enumeration is null!");
      }
      String tag = tenum.tag();
      if (tag == null || tag.length() <= 0) {
        throw new RuntimeException("Case [" + i + "], id:" + tenum.id() + ", of enumeration has a null tag!");
      }
      String title = TNGI18nMessages.message(titlePrefix + tag);
      if (title == null || title.length() <= 0) {
        title = '"' + tag + '"';
      }
      titles[i] = title;
      String desc = TNGI18nMessages.message(descPrefix + tag);
      if (desc == null || desc.length() <= 0) {
        desc = '"' + tag + '"';
      }
      descs[i] = desc;
    }
  }

  /**
   * The lookup uses ==, so an equal but distinct object is not found and the method throws. The
   * strings array must be parallel to all.
   */
  protected static String getTitleFor(TNGEnumerable[] all, String[] strings, TNGEnumerable wanted) {
    final int eCount = all.length;
    for (int i = 0;; i++) {
      if (i >= eCount) {
        throw new RuntimeException("Specified enumerable is not in specified array!");
      }
      if (all[i] == wanted) {
        return strings[i];
      }
    }
  }

  public EnumerationView(TNGEnumerable tenum, TNGEnumerable[] all, String[] titles, String[] descs) {
    myEnum = tenum;
    final int eCount = all.length;
    // If tenum is not in the array, the loop ends without assigning anything, leaving the title
    // and description null, so toString returns null too.
    for (int i = 0; i < eCount; i++) {
      if (all[i] == myEnum) {
        myTitle = titles[i];
        myDesc = descs[i];
        return;
      }
    }
  }

  public String getTitle() {
    return myTitle;
  }

  public String getDescription() {
    return myDesc;
  }

  public String toString() {
    return myTitle;
  }

  public TNGEnumerable getEnumerable() {
    return myEnum;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (this == null) {
      return false;
    }
    if (other == null) {
      return false;
    }
    if (!(other instanceof EnumerationView)) {
      return false;
    }
    return getEnumerable() == ((EnumerationView) other).getEnumerable();
  }
}
