/*
 * Produces the profile-list dialog: each create() call makes a new KMPProfilesBanter, runs
 * manufacture on it under the "KMPProfilesBanter" name, then calls the banter's create() to build
 * its table, actions and layout before returning it.
 */
package org.fentaro.delta2.client.common.banter.kmp;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

/**
 * <code>KMPProfilesBanterFactory</code> is a factory for instances of
 * <code>KMPProfilesBanter</code>
 */
public class KMPProfilesBanterFactory
    extends    BanterFactoryBase
{

    //------------------------------------------------------------------------
    //----                                                               -----
    //----     Methods implementing the BanterFactory interface          -----
    //----                                                               -----
    //------------------------------------------------------------------------

    public Banter create() {
        KMPProfilesBanter banter = new KMPProfilesBanter();
        manufacture(banter, "KMPProfilesBanter");
        // The body is built after manufacture has run on the banter.
        banter.create();
        return banter;
    }
}
