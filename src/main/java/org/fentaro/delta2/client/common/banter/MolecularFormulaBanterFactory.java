/*
 * Builds a MolecularFormulaBanter, runs manufacture with the name "MolecularFormulaBanter", then
 * calls create() to lay out its form before returning it.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

public class MolecularFormulaBanterFactory
   extends BanterFactoryBase
{
   @Override
   public Banter create()
   {
      MolecularFormulaBanter banter = new MolecularFormulaBanter();
      manufacture(banter, "MolecularFormulaBanter");
      banter.create();
      return banter;
   }
}
