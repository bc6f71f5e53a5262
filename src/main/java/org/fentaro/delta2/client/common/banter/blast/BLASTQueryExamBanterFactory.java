/*
 * Builds a BLASTQueryExamBanter for one artifact report: each create call makes a new banter, runs
 * manufacture with its name, then calls create with the report.
 */
package org.fentaro.delta2.client.common.banter.blast;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class BLASTQueryExamBanterFactory extends BanterFactoryBase {
    private final ArtifactReport myReport;

    public BLASTQueryExamBanterFactory(ArtifactReport report) {
        myReport = report;
    }

    public Banter create() {
        BLASTQueryExamBanter banter = new BLASTQueryExamBanter();
        manufacture(banter, "BLASTQueryExamBanter");
        banter.create(myReport);
        return banter;
    }
}
