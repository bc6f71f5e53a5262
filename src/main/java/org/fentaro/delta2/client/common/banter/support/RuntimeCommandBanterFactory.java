/*
 * Builds a RuntimeCommandBanter: it passes the banter to the inherited manufacture with the key
 * "RuntimeCommandBanter", then calls create to build its widgets, and returns it.
 */
package org.fentaro.delta2.client.common.banter.support;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

public class RuntimeCommandBanterFactory extends BanterFactoryBase
{
   public Banter create()
   {
      RuntimeCommandBanter banter = new RuntimeCommandBanter();
      manufacture( banter, "RuntimeCommandBanter");
      banter.create();
      return banter;
   }
}
