/*
 * Builds script text that pulls up references and then asks for a display format. The text is
 * assembled from inherited pieces: the start string, the reference lines, an optional combining
 * reference, the format prompt, the end string, and an "S" line naming the last reference
 * variable, followed by the prompt again. The decrement of the shared counter `refLineVarNum`
 * changes which variable that "S" line names.
 */
package org.fentaro.delta2.client.stnext;

import org.fentaro.delta2.protocol.so.blast.BLASTResultKey;

/**
 * Creates and manages STNext report for references and sequences
 * Used to create and manage dialog and file content string
 */
public class STNextReportRefAndSeq extends STNextReport {
  /**
   * Script that asks for a display format and reads it into `_format`. A value of 0 ends the
   * script; any other value is passed to the display command. It is appended twice in the report.
   */
  private String customTypeScriptInstruction = "echo \"Enter display format:\" nocr" + lineSep 
                                                 + "get _format" + lineSep
                                                 + "if ( _format = 0)" + lineSep 
                                                 + "\tbegin" + lineSep
                                                 + "\t=>" + lineSep
                                                 + "\texit" + lineSep
                                                 + "\tend" + lineSep
                                                 + "=>d 1-_$LANS _format";

  public STNextReportRefAndSeq()
  {
    super();
  }

  /**
   * Creates the report text for the given keys.
   */
  public String createReport(BLASTResultKey[] keys) {
    String sReportText = startString + lineSep;

    sReportText += buildReferencesStrings(keys) + lineSep;    

    // Only when more than one reference variable was built does a combining reference get added.
    // The counter then drops by one so the later "S" line uses the lower number.
    if ( refLineVarNum > 1) {
      sReportText += createMultiRefVarsRef();
      refLineVarNum--;
    }
    sReportText += customTypeScriptInstruction + lineSep;
    sReportText += endString + lineSep;

	// Reads `refLineVarNum` after the possible decrement above.
	sReportText += scriptLineStart + "S " + referenceVarName + refLineVarNum 
	                               + lineSep;
    sReportText += customTypeScriptInstruction + lineSep;

    return sReportText;
  }
}
