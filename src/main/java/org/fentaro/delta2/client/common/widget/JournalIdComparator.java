/*
 * Orders journal ids by ISSN, then by CODEN, both through String.compareTo, with null before any
 * value; a null id also sorts before any id. JournalIdSet relies on this for both sorting and
 * binary search.
 */
package org.fentaro.delta2.client.common.widget;

import java.util.Comparator;

import org.fentaro.delta2.protocol.so.JournalId;

/**
 * Comparator for {@link org.fentaro.delta2.protocol.so.JournalId JournalId} objects.
 *
 */
public class JournalIdComparator implements Comparator {

  public JournalIdComparator() {
    super();
  }

  public int compare(Object a, Object b) {
    if (a == b) return 0;
    if (a == null) return -1;
    if (b == null) return 1;
    JournalId aId = (JournalId)a;
    JournalId bId = (JournalId)b;
    String aISSN = aId.getISSN();
    String bISSN = bId.getISSN();
    // The same reference, including both null, goes straight to the CODEN; for example ("1234",
    // null) against ("1234", "AB") gives -1.
    if (aISSN != bISSN) {
      if (aISSN == null) return -1;
      if (bISSN == null) return 1;
      int rc = aISSN.compareTo(bISSN);
      if (rc != 0) return rc;
    }
    String aCODEN = aId.getCODEN();
    String bCODEN = bId.getCODEN();
    if (aCODEN == bCODEN) return 0;
    if (aCODEN == null) return -1;
    if (bCODEN == null) return 1;
    return aCODEN.compareTo(bCODEN);
  }
}
