package org.fentaro.delta2.client.common.banter.support;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

/**
 * This class is a factory for creation of instances of HelpJavaEnvironmentBanter.
 */
public class HelpJavaEnvironmentBanterFactory extends BanterFactoryBase {



    /**
     * Creates a HelpJavaEnvironmentBanter.
     *
     * @return an instance of the HelpJavaEnvironmentBanter.
     */
    public Banter create() {
        HelpJavaEnvironmentBanter banter = new HelpJavaEnvironmentBanter();
        manufacture(banter, "HelpJavaEnvironmentBanter");
        banter.create();
        return banter;
    }
}
