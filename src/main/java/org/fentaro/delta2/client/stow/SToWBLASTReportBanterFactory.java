/*
 * A BLAST report banter factory whose only change is to create the SToW banter, which adds the
 * sequence-transfer action.
 */
package org.fentaro.delta2.client.stow;

import org.fentaro.delta2.client.common.banter.blast.BLASTReportBanter;
import org.fentaro.delta2.client.common.banter.blast.BLASTReportBanterFactory;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

/**
 * Factory for generating BLAST report banters used by STow.
 */
public class SToWBLASTReportBanterFactory extends BLASTReportBanterFactory {

  public SToWBLASTReportBanterFactory (ArtifactReport artifact)
  {
    super (artifact);
  }

  /**
  * Creates and returns the BLAST report banter.
  */
  protected BLASTReportBanter createBLASTReportBanter() {
    // Called by the superclass factory to supply the banter instance.
    return (new SToWBLASTReportBanter());
  }
}
