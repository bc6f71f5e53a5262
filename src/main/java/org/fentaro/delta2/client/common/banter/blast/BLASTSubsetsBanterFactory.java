/*
 * Base for factories whose create() builds and returns one of the subset-choice dialogs.
 */
package org.fentaro.delta2.client.common.banter.blast;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

/**
 * The base class for BLAST subsets Banter factories.
 *
 */
public abstract class BLASTSubsetsBanterFactory extends BanterFactoryBase
{
  public abstract Banter create();
}
