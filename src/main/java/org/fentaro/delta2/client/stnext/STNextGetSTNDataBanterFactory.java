/*
 * Builds the STN data popup: each create call makes a new STNextGetSTNDataBanter, runs its create
 * step and returns it. All instances share one static instance lock.
 */
package org.fentaro.delta2.client.stnext;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;

/**
* This class creates the GUI popup for STN data retrieval.
*/
public class STNextGetSTNDataBanterFactory extends BanterFactoryBase {
    private static final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();

    public Banter create() {
        STNextGetSTNDataBanter banter = new STNextGetSTNDataBanter(MyInstanceLock);
        banter.create();
        return banter;
    }

}
