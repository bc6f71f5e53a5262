/*
 * Builds a PeriodicTableBanter, runs manufacture with the name "PeriodicTableBanter", then calls
 * create() on it before returning it.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

public class PeriodicTableBanterFactory
   extends BanterFactoryBase
{
   @Override
   public Banter create()
   {
      PeriodicTableBanter banter = new PeriodicTableBanter();
      manufacture(banter, "PeriodicTableBanter");
      banter.create();
      return banter;
   }
}
