/*
 * Builds a new DocumentIdBanter on each call, giving it to manufacture with its name before its
 * create() builds the widgets.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

public class DocumentIdBanterFactory extends BanterFactoryBase {
    public Banter create() {
        DocumentIdBanter banter = new DocumentIdBanter();
        manufacture(banter, "DocumentIdBanter");
        banter.create();
        return banter;
    }
}
