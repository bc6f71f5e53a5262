/*
 * Works like the TBLASTn factory but builds a TBLASTxSubsetsBanter, which inherits
 * TBLASTnSubsetsBanter's create overloads, nucleotide subset choices and ok() handling.
 */
package org.fentaro.delta2.client.common.banter.blast;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;

public class TBLASTxSubsetsBanterFactory extends BLASTSubsetsBanterFactory {

  private String myResultName;

  private String[] mySequences;

  private String mySequenceId;

  private BLASTProgram myProgram;

  public TBLASTxSubsetsBanterFactory(String resultName, String[] sequences, BLASTProgram pgm) {
    myResultName = resultName;
    mySequences = sequences;
    myProgram = pgm;
  }

  public TBLASTxSubsetsBanterFactory(String resultName, String sequenceId, BLASTProgram pgm) {
    myResultName = resultName;
    mySequenceId = sequenceId;
    myProgram = pgm;
  }

  @Override
  public Banter create() {
    TBLASTxSubsetsBanter banter = new TBLASTxSubsetsBanter();
    manufacture(banter, "TBLASTxSubsetsBanter");
    // Each constructor sets only one input, so normally one branch runs; a null input leaves the
    // banter returned without any create(...) call.
    if (mySequences != null) {
      banter.create(myResultName, mySequences, myProgram);
    }
    if (mySequenceId != null) {
      banter.create(myResultName, mySequenceId, myProgram);
    }
    return banter;
  }
}
