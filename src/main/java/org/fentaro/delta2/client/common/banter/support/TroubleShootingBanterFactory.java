/*
 * Builds a NavigationBanter for the key "TroubleShootingBanter". It hands over a static lock, so
 * every banter from this factory shares the same lock object. The banter's own create is called
 * with the key, and manufacture is not used.
 */
package org.fentaro.delta2.client.common.banter.support;

import org.fentaro.delta2.client.common.banter.NavigationBanter;
import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;

public class TroubleShootingBanterFactory extends BanterFactoryBase
{
   private static final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();
   
   public Banter create()
   {
      NavigationBanter banter = new NavigationBanter( MyInstanceLock);
      banter.create( "TroubleShootingBanter");
      return banter;
   }
}
