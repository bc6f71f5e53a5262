/*
 * Builds a FastBLASTBanter by passing the new instance to manufacture under the name
 * FastBLASTBanter, then calling its create() before returning it.
 */
package org.fentaro.delta2.client.common.banter.blast;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

public class FastBLASTBanterFactory extends BanterFactoryBase {

  /**
   * Create a FastBLASTBanter.
   * 
   * @see org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase#create()
   */
  @Override
  public Banter create() {
    FastBLASTBanter banter = new FastBLASTBanter();
    manufacture(banter, "FastBLASTBanter");
    banter.create();
    return banter;
  }
}
