package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

/**
 * Banter box factory for refining (narrowing) a search by author (last name
 * first format).
 */
public class RefineByAuthorBanterFactory extends BanterFactoryBase {
    public RefineByAuthorBanterFactory() {
        super();
        setArg(null);
    }

    public RefineByAuthorBanterFactory(ArtifactReport report) {
        super();
        setArg(report);
    }

    @Override
    public Banter create() {
        // Pull report from the factory argument slot...
        return create((ArtifactReport) getArg());
    }

    public Banter create(ArtifactReport report) {
        RefineByAuthorBanter banter = new RefineByAuthorBanter();
        manufacture(banter, "RefineByAuthorBanter");
        banter.create(report);
        return banter;
    }

}
