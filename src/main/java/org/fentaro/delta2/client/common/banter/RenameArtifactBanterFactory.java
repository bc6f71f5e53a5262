/*
 * Builds a RenameArtifactBanter for the artifact report given to the constructor. The new banter
 * is passed to manufacture under its class name and is then created with that report.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class RenameArtifactBanterFactory extends BanterFactoryBase {
  /**
   * The report is set once and handed to each banter this factory creates.
   */
  private final ArtifactReport myArtifact;

  public RenameArtifactBanterFactory(ArtifactReport artifact) {
    myArtifact = artifact;
  }

  @Override
  public Banter create() {
    RenameArtifactBanter banter = new RenameArtifactBanter();
    manufacture(banter, "RenameArtifactBanter");
    banter.create(myArtifact);
    return banter;
  }
}
