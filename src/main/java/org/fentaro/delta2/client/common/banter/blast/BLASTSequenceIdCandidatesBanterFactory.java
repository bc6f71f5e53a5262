/*
 * Creates a BLASTSequenceIdCandidatesBanter for a response. The constructor stores the response
 * with setArg so the no-argument create can read it back through getArg; the banter is passed to
 * manufacture under its class name before create(response) builds its components.
 */
package org.fentaro.delta2.client.common.banter.blast;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.protocol.response.SequenceIdCandidatesResponse;

public class BLASTSequenceIdCandidatesBanterFactory extends BanterFactoryBase {

    public BLASTSequenceIdCandidatesBanterFactory(SequenceIdCandidatesResponse response) {
        setArg(response);
    }

    public Banter create() {
        return create((SequenceIdCandidatesResponse)getArg());
    }

    public Banter create(SequenceIdCandidatesResponse response) {

        BLASTSequenceIdCandidatesBanter banter = new BLASTSequenceIdCandidatesBanter();
        manufacture(banter, "BLASTSequenceIdCandidatesBanter");
        banter.create(response);

        return banter;
    }
}
