/*
 * Orders KMPProfileView rows by one table column, optionally reversed, for the sorts in
 * KMPProfileTableModel. Each column maps a view to a Comparable key. Missing dates become the
 * largest possible date, so they sort last when ascending and first when descending.
 */
package org.fentaro.delta2.client.common.gui.kmp;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

public class KMPProfileViewComparator implements Comparator {
    private final int myColumn;
    private final boolean myAscending;

    public KMPProfileViewComparator(int sortColumn, boolean ascending) {
        myColumn = sortColumn;
        myAscending = ascending;
    }

    public int compare(Object o1, Object o2) {
        return compare((KMPProfileView)o1, (KMPProfileView)o2);
    }

    public int compare(KMPProfileView a1, KMPProfileView a2) {
        if (a1 == a2) return 0;
        // Null views return before the direction flip, so a null view sorts first in either
        // direction.
        if (a1 == null) return -1;
        if (a2 == null) return 1;

        Comparable e1 = null;
        Comparable e2 = null;

        switch (myColumn) {
            case KMPProfileTableModel.NAME_COL:         e1 = name(a1);e2 = name(a2); break;
            case KMPProfileTableModel.FREQUENCY_COL:    e1 = frequency(a1);e2 = frequency(a2); break;
            case KMPProfileTableModel.LAST_RUN_COL:     e1 = lastRunDate(a1);e2 = lastRunDate(a2); break;
            case KMPProfileTableModel.NEXT_RUN_COL:     e1 = nextRunDate(a1);e2 = nextRunDate(a2); break;
            case KMPProfileTableModel.EXPIRATION_COL:   e1 = expirationDate(a1);e2 = expirationDate(a2); break;
            // DATABASE_COL has no key; the model never sorts by it because it is marked
            // unsortable.
            default: throw new RuntimeException("Bad column: " + myColumn);
        }

        int result = e1.compareTo(e2);
        if (!myAscending)
            result *= -1;

        return result;
    }

    private Comparable name(KMPProfileView profile) {
        // Lowercased so that names compare without regard to case.
        return profile.getName().toLowerCase();
    }

    private Comparable frequency(KMPProfileView profile) {
        // Compares the frequency's text, so the order is alphabetical by that text.
        return profile.getFrequency().toString().toLowerCase();
    }

    private Comparable lastRunDate(KMPProfileView profile) {
        Date lastRun = profile.getLastRunDate();
        if (lastRun == null)
            lastRun = new Date(Long.MAX_VALUE);
        return lastRun;
    }

    private Comparable nextRunDate(KMPProfileView profile) {
        Date nextRun = profile.getNextRunDate();
        if (nextRun == null)
            nextRun = new Date(Long.MAX_VALUE);
        return nextRun;
    }

    private Comparable expirationDate(KMPProfileView profile) {
        // Month 0 means no expiration and ranks like a missing date.
        if (profile.getExpirationMonth() == 0)
            return new Date(Long.MAX_VALUE);

        Calendar cal  = Calendar.getInstance();
        cal.set(profile.getExpirationYear(), profile.getExpirationMonth(), 1);
        return cal.getTime();
    }
}
