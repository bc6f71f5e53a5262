/*
 * Builds a new CompanyNameBanter on each call, giving it to manufacture with its name before its
 * create() builds the widgets.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

public class CompanyNameBanterFactory extends BanterFactoryBase {
    public Banter create() {
        CompanyNameBanter banter = new CompanyNameBanter();
        manufacture(banter,"CompanyNameBanter");
        banter.create();
        return banter;
    }
}
