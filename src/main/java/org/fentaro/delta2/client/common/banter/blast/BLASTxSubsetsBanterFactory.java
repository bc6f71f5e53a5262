/*
 * Holds the result name, the program and either a sequence array or a single id. create() builds a
 * BLASTxSubsetsBanter, which shows the protein subset choices, lets manufacture set it up under
 * the name "BLASTxSubsetsBanter" and runs the create overload that matches the non-null field.
 */
package org.fentaro.delta2.client.common.banter.blast;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;

/**
 * Nucleotides translated to protein subsets Banter factory.
 */
public class BLASTxSubsetsBanterFactory extends BLASTSubsetsBanterFactory
{
  public BLASTxSubsetsBanterFactory(String resultName, String[] sequences, BLASTProgram pgm)
  {
    myResultName = resultName;
    mySequences = sequences;
    myProgram = pgm;
  }

  public BLASTxSubsetsBanterFactory(String resultName, String sequenceId, BLASTProgram pgm)
  {
    myResultName = resultName;
    mySequenceId = sequenceId;
    myProgram = pgm;
  }

  public Banter create()
  {
    BLASTxSubsetsBanter banter = new BLASTxSubsetsBanter();

    // manufacture runs before the dialog's create, so the setup comes before its body and Ok
    // action are built.
    manufacture(banter, "BLASTxSubsetsBanter");

    if (mySequences != null)
      banter.create(myResultName, mySequences, myProgram);
    if (mySequenceId != null)
      banter.create(myResultName, mySequenceId, myProgram);

    return banter;
  }

  private String myResultName;
  private String[] mySequences;
  private String mySequenceId;

  private BLASTProgram myProgram;
}
