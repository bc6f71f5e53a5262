package org.fentaro.delta2.client.common.banter.kmp;

import org.fentaro.delta2.client.common.banter.NavigationBanter;
import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;

/**
 * This is a factory for the NavigationBanter that presents the KMP options.
 */
public class KMPOptionsBanterFactory
    extends BanterFactoryBase
{

    //------------------------------------------------------------------------
    //----                                                               -----
    //---- Static Variables                                              -----
    //----                                                               -----
    //------------------------------------------------------------------------

    /**
     * The instance lock shared by all banters made by this factory
     */
    private static final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();


    //------------------------------------------------------------------------
    //----                                                               -----
    //----     Methods implementing the BanterFactory interface          -----
    //----                                                               -----
    //------------------------------------------------------------------------

    public Banter create()
    {
        NavigationBanter banter = new NavigationBanter(MyInstanceLock);
        banter.create("KMPOptionsBanter");
        return banter;
    }
}
