/*
 * Creates a ResearchTopicCandidatesBanter for a candidates response. The constructor stores the
 * response with setArg, and the no-argument create reads it back with getArg and a cast. The
 * overload manufactures the banter under its class name before building its dialog from the
 * response.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.protocol.response.ResearchTopicCandidatesResponse;

public class ResearchTopicCandidatesBanterFactory extends BanterFactoryBase {
  public ResearchTopicCandidatesBanterFactory(ResearchTopicCandidatesResponse response) {
    setArg(response);
  }

  public Banter create() {
    return create((ResearchTopicCandidatesResponse) getArg());
  }

  public Banter create(ResearchTopicCandidatesResponse response) {
    ResearchTopicCandidatesBanter banter = new ResearchTopicCandidatesBanter();
    manufacture(banter, "ResearchTopicCandidatesBanter");
    banter.create(response);
    return banter;
  }
}
