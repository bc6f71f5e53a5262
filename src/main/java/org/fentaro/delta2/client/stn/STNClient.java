/*
 * Standalone client that differs from its base class only in the splash window, which it builds
 * from the image path in SPLASH_IMAGE; constructor arguments pass straight to the base class.
 */
package org.fentaro.delta2.client.stn;

import java.awt.Window;

import org.fentaro.delta2.client.common.appl.DeltaStandaloneClient;

public class STNClient extends DeltaStandaloneClient {
    
    public static final String SPLASH_IMAGE = "rt/org/fentaro/delta2/images/CASRegistryBLASTSplash.gif";
    
    public STNClient(String[] args) {
        super(args);
    }
    
    // Use the registry BLAST splash image ...
    @Override
    protected Window createSplashWindow() {
        return createSplashWindow(SPLASH_IMAGE);
    }
    
}
