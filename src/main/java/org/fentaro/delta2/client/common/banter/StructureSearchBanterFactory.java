/*
 * Builds a StructureSearchBanter, passes it to manufacture under its class name before its create
 * runs, and returns it.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

/**
 * Creates a new StructureSearchBanter dialog.
 */
public class StructureSearchBanterFactory extends BanterFactoryBase {
  public Banter create() {
    StructureSearchBanter banter = new StructureSearchBanter();
    manufacture(banter, "StructureSearchBanter");
    banter.create();
    return banter;
  }
}
