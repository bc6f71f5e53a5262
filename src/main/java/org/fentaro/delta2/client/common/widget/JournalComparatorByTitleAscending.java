/*
 * Orders journals by title, ignoring case, with null journals and null titles first.
 */
package org.fentaro.delta2.client.common.widget;

import java.util.Comparator;

import org.fentaro.delta2.protocol.so.Journal;

/**
 * Comparator for {@link org.fentaro.delta2.protocol.so.Journal Journal} objects, by title.
 *
 */
public class JournalComparatorByTitleAscending implements Comparator {

  public int compare(Object a, Object b) {
    if (a == b) return 0;
    if (a == null) return -1;
    if (b == null) return 1;
    String aTitle = ((Journal)a).getTitle();
    String bTitle = ((Journal)b).getTitle();
    // The same reference, including two null titles, counts as equal before the null checks.
    if (aTitle == bTitle) return 0;
    if (aTitle == null) return -1;
    if (bTitle == null) return 1;
    return aTitle.compareToIgnoreCase(bTitle);
  }
}
