/*
 * Builds a new ChangePasswordBanter on each call: manufacture gets the banter and its name first,
 * then the banter's create() runs, and the banter is returned.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

public class ChangePasswordBanterFactory extends BanterFactoryBase {
    public Banter create() {
        ChangePasswordBanter banter = new ChangePasswordBanter();
        manufacture(banter,"ChangePasswordBanter");
        banter.create();
        return banter;
    }
}
