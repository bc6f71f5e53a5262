/*
 * Creates a ResearchTopicBanter: the banter is passed to manufacture under its class name first,
 * and only then builds its dialog through create.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

public class ResearchTopicBanterFactory extends BanterFactoryBase {
  @Override
  public Banter create() {
    ResearchTopicBanter banter = new ResearchTopicBanter();
    manufacture(banter, "ResearchTopicBanter");
    banter.create();
    return banter;
  }
}
