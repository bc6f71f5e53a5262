/*
 * Builds a StatsMonitorBanter: manufacture receives it with the key "StatsMonitorBanter", create
 * lays out its labels, and the banter is returned.
 */
package org.fentaro.delta2.client.common.banter.support;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

public class StatsMonitorBanterFactory extends BanterFactoryBase
{
   public Banter create()
   {
      StatsMonitorBanter banter = new StatsMonitorBanter();
      manufacture( banter, "StatsMonitorBanter");
      banter.create();
      return banter;
   }
}
