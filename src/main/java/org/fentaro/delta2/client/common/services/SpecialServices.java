package org.fentaro.delta2.client.common.services;

import java.net.URL;

public class SpecialServices {

    /**
     * Bring up a document (file, page, whatever) in a native browser.
     * @param document The document to bring up.
     */
    public static void showURL(URL document) {
        if (MySpecialServicesSubsystem == null)
            loadSpecialServicesSubsystem();
        MySpecialServicesSubsystem.showURL(document);
    }

    /**
     * Bring up a document (file, page, whatever) in a native browser.
     * @param document The document to bring up.
     */
    public static void showURL(String document) {
        if (MySpecialServicesSubsystem == null)
            loadSpecialServicesSubsystem();
        MySpecialServicesSubsystem.showURL(document);
    }


    /**
     * Initialize the special services subsystem.  Calling this if you
     * suspect the subsystem hasn't been initialized can't possibly hurt.
     */
    public static void init() {
        loadSpecialServicesSubsystem();
    }

    private static volatile SpecialServicesSubsystem MySpecialServicesSubsystem
            = null;
    private static synchronized void loadSpecialServicesSubsystem() {
        if (MySpecialServicesSubsystem != null)
            return;

        NativeSpecialServicesSubsystem nativeSS = new NativeSpecialServicesSubsystem();
        if (nativeSS.initialize()) {
            MySpecialServicesSubsystem = nativeSS;
            return;
        }

        SpecialServicesSubsystem defaultSS = new DefaultSpecialServicesSubsystem();
        if (! defaultSS.initialize())
            throw new RuntimeException("DefaultSpecialServicesSubsystem.initialize failed!");
        MySpecialServicesSubsystem = defaultSS;
    }
}
