/*
 * Holds the result name, the program and either a sequence array or a single id until create() is
 * called. It then builds a protein subsets dialog, lets manufacture set it up under the name
 * "BLASTpSubsetsBanter" and runs the create overload that matches whichever field is non-null.
 */
package org.fentaro.delta2.client.common.banter.blast;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;

/**
 * Protein subsets Banter factory.
 */
public class BLASTpSubsetsBanterFactory extends BLASTSubsetsBanterFactory
{
  public BLASTpSubsetsBanterFactory(String resultName, String[] sequences, BLASTProgram pgm)
  {
    myResultName = resultName;
    mySequences = sequences;
    myProgram = pgm;
  }

  public BLASTpSubsetsBanterFactory(String resultName, String sequenceId, BLASTProgram pgm)
  {
    myResultName = resultName;
    mySequenceId = sequenceId;
    myProgram = pgm;
  }

  public Banter create()
  {
    BLASTpSubsetsBanter banter = new BLASTpSubsetsBanter();

    // manufacture runs before the dialog's create, so the setup comes before its body and Ok
    // action are built.
    manufacture(banter, "BLASTpSubsetsBanter");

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
