/*
 * Supplies the STNext report window to the generic BLAST report factory: the inherited logic,
 * built from the artifact report, calls createBLASTReportBanter and here always gets an
 * STNextBLASTReportBanter.
 */
package org.fentaro.delta2.client.stnext;

import org.fentaro.delta2.client.common.banter.blast.BLASTReportBanter;
import org.fentaro.delta2.client.common.banter.blast.BLASTReportBanterFactory;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

/**
* This class extends the BLASTReportBanterFactory and creates the
 * STNext BLAST report banter.
*
*/
public class STNextBLASTReportBanterFactory extends BLASTReportBanterFactory {
    public STNextBLASTReportBanterFactory(ArtifactReport artifact) {
        super(artifact);
    }

    protected BLASTReportBanter createBLASTReportBanter() {
        return new STNextBLASTReportBanter();
    }
}
