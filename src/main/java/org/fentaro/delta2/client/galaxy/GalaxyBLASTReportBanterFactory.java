/*
 * Makes BLAST report views opened through this factory the Galaxy variant: the report goes to the
 * superclass, and the createBLASTReportBanter hook returns a GalaxyBLASTReportBanter.
 */
package org.fentaro.delta2.client.galaxy;

import org.fentaro.delta2.client.common.banter.blast.BLASTReportBanter;
import org.fentaro.delta2.client.common.banter.blast.BLASTReportBanterFactory;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class GalaxyBLASTReportBanterFactory extends BLASTReportBanterFactory {
    public GalaxyBLASTReportBanterFactory(ArtifactReport report) {
        super(report);
    }
    
    protected BLASTReportBanter createBLASTReportBanter() {
        return new GalaxyBLASTReportBanter();
    }
}
