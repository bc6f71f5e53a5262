/*
 * Makes the main window factory produce an STNextMainBanter instead of the default main window.
 */
package org.fentaro.delta2.client.stnext;

import org.fentaro.delta2.client.common.banter.MainBanter;
import org.fentaro.delta2.client.common.banter.MainBanterFactory;

/**
 *  The banter factory of the main banter instance
 */

public class STNextMainBanterFactory extends MainBanterFactory {

    protected MainBanter createMainBanter() {
        return new STNextMainBanter();
    }

}
