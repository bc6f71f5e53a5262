/*
 * Builds a SubstanceIdBanter, passes it to manufacture under its class name before create lays out
 * its dialog, and returns it.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

/**
 * Creates a new SubstanceIdBanter dialog.
 */
public class SubstanceIdBanterFactory extends BanterFactoryBase {
  public Banter create() {
    SubstanceIdBanter banter = new SubstanceIdBanter();
    manufacture(banter, "SubstanceIdBanter");
    banter.create();
    return banter;
  }
}
