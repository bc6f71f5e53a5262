/*
 * Builds an SSLTraceBanter: the inherited manufacture gets it with the key "SSLTraceBanter", then
 * create builds its widgets and the banter is returned.
 */
package org.fentaro.delta2.client.common.banter.support;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

public class SSLTraceBanterFactory extends BanterFactoryBase
{
   public Banter create()
   {
      SSLTraceBanter banter = new SSLTraceBanter();
      manufacture( banter, "SSLTraceBanter");
      banter.create();
      return banter;
   }
}
