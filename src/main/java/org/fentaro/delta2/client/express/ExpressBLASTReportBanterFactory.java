/*
 * Plugs the Express report banter into the inherited BLAST report factory: the constructor hands
 * the artifact report to the parent, and createBLASTReportBanter returns an
 * ExpressBLASTReportBanter.
 */
package org.fentaro.delta2.client.express;

import org.fentaro.delta2.client.common.banter.blast.BLASTReportBanter;
import org.fentaro.delta2.client.common.banter.blast.BLASTReportBanterFactory;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class ExpressBLASTReportBanterFactory extends
		BLASTReportBanterFactory {

	public ExpressBLASTReportBanterFactory(ArtifactReport artifact) {
		super(artifact);
	}
		
	/* (non-Javadoc)
	 * @see org.fentaro.delta2.client.common.banter.blast.BLASTReportBanterFactory#createBLASTReportBanter()
	 */
	@Override
	protected BLASTReportBanter createBLASTReportBanter() {
		return new ExpressBLASTReportBanter();
	}
}
