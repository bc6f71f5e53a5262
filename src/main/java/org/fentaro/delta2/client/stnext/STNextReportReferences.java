/*
 * Builds script text for references only, from inherited pieces: the start string, the reference
 * lines, an optional combining reference, the end string, and an "S" line for the last reference
 * variable. Unlike the references-and-sequences report, it has no format prompt and no trailing
 * line separator.
 */
package org.fentaro.delta2.client.stnext;

import org.fentaro.delta2.protocol.so.blast.BLASTResultKey;

/**
 * Creates and manages STNext report for references only
 * Used to create and manage dialog and file content string
 */
public class STNextReportReferences extends STNextReport {

  public STNextReportReferences()
  {
    super();
  }

  /**
   * Creates the report text for the given keys.
   */
  public String createReport(BLASTResultKey[] keys) {
    String sReportText = startString + lineSep; 
    
    sReportText += buildReferencesStrings(keys) + lineSep;    

    // With more than one reference variable, a combining reference is added and the counter drops
    // by one before the "S" line below reads it.
    if ( refLineVarNum > 1) {
      sReportText += createMultiRefVarsRef();
      refLineVarNum--;
    }    
    sReportText += endString + lineSep; 

	sReportText += scriptLineStart + "S " + referenceVarName + refLineVarNum;
   
    return sReportText;
  }
}
