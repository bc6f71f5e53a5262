/*
 * Builds a BLASTSequenceIdBanter: the new instance is passed to manufacture under its class name,
 * then create builds its components before it is returned.
 */
package org.fentaro.delta2.client.common.banter.blast;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

public class BLASTSequenceIdBanterFactory extends BanterFactoryBase {

    public BLASTSequenceIdBanterFactory() {}

    public Banter create() {

        BLASTSequenceIdBanter banter = new BLASTSequenceIdBanter();
        manufacture(banter, "BLASTSequenceIdBanter");
        banter.create();

        return banter;
    }
}
