/*
 * Builds a BLASTReportBanter for one artifact: each create call obtains a banter from
 * createBLASTReportBanter, runs manufacture with its name, then calls create with the artifact.
 */
package org.fentaro.delta2.client.common.banter.blast;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class BLASTReportBanterFactory extends BanterFactoryBase {
    private ArtifactReport myArtifact;

    public BLASTReportBanterFactory(ArtifactReport artifact) {
        myArtifact = artifact;
    }

    public ArtifactReport getArtifact() {
        return myArtifact;
    }

    /**
     * Subclasses can override this to supply another BLASTReportBanter, and create still applies
     * manufacture and create(artifact) to it.
     */
    protected BLASTReportBanter createBLASTReportBanter() {
        return new BLASTReportBanter();
    }

    public Banter create() {
        BLASTReportBanter banter = createBLASTReportBanter();
        manufacture(banter, "BLASTReportBanter");
        banter.create(myArtifact);
        return banter;
    }
}
