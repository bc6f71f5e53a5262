/*
 * Builds only the opening part of a report: the start string, the reference lines and, for more
 * than one reference variable, a combining reference. It adds no end string and no "S" line, and
 * it leaves `refLineVarNum` unchanged.
 */
package org.fentaro.delta2.client.stnext;

import org.fentaro.delta2.protocol.so.blast.BLASTResultKey;

/**
 * Creates and manages STNext report for sequences only
 * Used to create and manage dialog and file content string
 */
public class STNextReportSequences extends STNextReport {

  public STNextReportSequences()
  {
    super();
  }

  /**
   * Creates the report text for the given keys.
   */
  public String createReport(BLASTResultKey[] keys) {
    String sReportText = startString + lineSep;
    sReportText += buildReferencesStrings(keys) + lineSep;    

    if ( refLineVarNum > 1) {
      sReportText += createMultiRefVarsRef();
    }
    return sReportText;
  }
}
