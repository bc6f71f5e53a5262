/*
 * Builds a MessageToCASBanter, runs manufacture with the name "MessageToCASBanter", then calls
 * create() to lay out its form before returning it.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

public class MessageToCASBanterFactory
   extends BanterFactoryBase
{
   @Override
   public Banter create()
   {
      MessageToCASBanter banter = new MessageToCASBanter();
      manufacture(banter, "MessageToCASBanter");
      banter.create();
      return banter;
   }
}
