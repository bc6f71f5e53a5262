/*
 * Holds the result name, the program, and either sequence strings or a sequence id until create()
 * is called, then builds a TBLASTnSubsetsBanter from them after passing it to manufacture.
 */
package org.fentaro.delta2.client.common.banter.blast;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;

public class TBLASTnSubsetsBanterFactory extends BLASTSubsetsBanterFactory {

  private String myResultName;

  private String[] mySequences;

  private String mySequenceId;

  private BLASTProgram myProgram;

  public TBLASTnSubsetsBanterFactory(String resultName, String[] sequences, BLASTProgram pgm) {
    myResultName = resultName;
    mySequences = sequences;
    myProgram = pgm;
  }

  public TBLASTnSubsetsBanterFactory(String resultName, String sequenceId, BLASTProgram pgm) {
    myResultName = resultName;
    mySequenceId = sequenceId;
    myProgram = pgm;
  }

  @Override
  public Banter create() {
    TBLASTnSubsetsBanter banter = new TBLASTnSubsetsBanter();
    manufacture(banter, "TBLASTnSubsetsBanter");
    // Each constructor sets only one input, so normally just one branch runs; with a null input
    // neither runs, and the banter is returned without any create(...) call.
    if (mySequences != null) {
      banter.create(myResultName, mySequences, myProgram);
    }
    if (mySequenceId != null) {
      banter.create(myResultName, mySequenceId, myProgram);
    }
    return banter;
  }
}
