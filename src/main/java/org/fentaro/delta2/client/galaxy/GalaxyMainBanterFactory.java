/*
 * Factory whose createMainBanter hook supplies a GalaxyMainBanter in place of the default main
 * banter.
 */
package org.fentaro.delta2.client.galaxy;

import org.fentaro.delta2.client.common.banter.MainBanter;
import org.fentaro.delta2.client.common.banter.MainBanterFactory;

public class GalaxyMainBanterFactory extends MainBanterFactory {
    public GalaxyMainBanterFactory() {
        super();
    }

    public MainBanter createMainBanter() {
        return new GalaxyMainBanter();
    }
}
