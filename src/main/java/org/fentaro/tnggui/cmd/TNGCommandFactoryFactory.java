package org.fentaro.tnggui.cmd;

import java.util.Hashtable;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.appl.TNGApplicationError;

/**
 * Create <code>TNGCommandFactory</code> instances given strings or resolving the string to a <code>Class</code>.
 * (yes we're turtles all the way down!)
 * <p>
 * This is singleton class; i.e. all its methods are static.
 *
 * @see org.fentaro.tnggui.appl.TNGApplication
 *
 */
public class TNGCommandFactoryFactory {
    private static Object MyLock = new Object();

    /**
     * Create a <code>TNGCommandFactory</code> from a class name.
     *
     * @param  factoryClassname  The class name <em>must</em> resolve to a 
     * <code>TNGCommandFactory</code>.
     *
     * @return  The instance created.
     *
     */
    public static TNGCommandFactory createByClass(String factoryClassname) {
        Hashtable factorys;
        synchronized (MyLock) {
            Hashtable appObjects = TNGApplication.objectTable();
            synchronized (appObjects) {
                factorys = (Hashtable) appObjects.get("TNGCommandFactoryFactory");
                if (factorys == null) {
                    factorys = new Hashtable(50);
                    appObjects.put("TNGCommandFactoryFactory", factorys);
                }
            }
        }
        synchronized (factorys) {
            // 1. Is there a factory already?
            TNGCommandFactory factory = (TNGCommandFactory) factorys.get(factoryClassname);
            if (factory != null) {
                return factory;
            }

            try {
                //2. Instantiate a TNGCommandFactory.
                Class cmdfacClass = Class.forName(factoryClassname);
                factory = (TNGCommandFactory) cmdfacClass.newInstance();
                if (factory.isReuseable()) {
                    factorys.put(factoryClassname, factory);
                }
                return factory;
		} catch (Throwable t) {
                throw new RuntimeException("TNGCommandFactoryFactory failed:\n" + TNGApplicationError.toString(t));
            }
        }
    }

    /**
     * Create a <code>TNGCommandFactory</code> using a well-defined name.
     *
     * @param  factoryName  The "well-known" name.
     *
     * @return  The instance created.
     *
     */
    public static TNGCommandFactory createByName(String factoryName) {
        if (factoryName.equalsIgnoreCase("Navigator")) {
            return createByClass("org.fentaro.tnggui.widget.TNGNavigatorFactory");
        }
        if (factoryName.equalsIgnoreCase("NewCommand")) {
            return createByClass("org.fentaro.tnggui.cmd.TNGNewCommandFactory");
        }
        if (factoryName.equalsIgnoreCase("SingleCommand")) {
            return createByClass("org.fentaro.tnggui.cmd.TNGSingleCommandFactory");
        }
        throw new RuntimeException("TNGCommandFactoryFactory.createByName(): Unknown factory: " + factoryName);
    }
}
