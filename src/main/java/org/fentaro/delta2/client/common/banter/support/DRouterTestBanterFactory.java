package org.fentaro.delta2.client.common.banter.support;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

/**
 * This class is a factory for creation of instances of DRouterTestBanter.
 */
public class DRouterTestBanterFactory extends BanterFactoryBase {

    /**
     * Creates a DRouterTestBanter.
     *
     * @return an instance of the DRouterTestBanter.
     */
    public Banter create() {
        DRouterTestBanter banter = new DRouterTestBanter();
        manufacture(banter, "DRouterTestBanter");
        banter.create();
        return banter;
    }
}
