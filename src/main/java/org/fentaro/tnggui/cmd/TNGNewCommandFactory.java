package org.fentaro.tnggui.cmd;

import java.util.Hashtable;

import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.appl.TNGApplication;

/**
 * This factory creates instances of <code>org.fentaro.tnggui.cmd.TNGCommand</code>.
 * <p>
 * The class to instantiate is named by the argument to <code>initFactory()</code>;
 * the first blank-separated token of that argument is taken as the class name.
 * <p>
 * Command instances that are reuseable are cached in the application's object table;
 * otherwise every exec() creates a new instance of the exec'd command.
 * <p>
 * The command is invoked through {@link TNGCommandFactoryHelper#invoke}:
 * a <code>TNGExecCommand</code> has its <code>exec()</code> called,
 * a <code>java.lang.Runnable</code> is run in a new thread.
 */
public class TNGNewCommandFactory extends TNGAbstractCommandFactory {
    private Class myCmdClass = null;

    /**
     * Initialize with the class name.
     *
     *@param argsArg A <code>String</code> beginning with the class name.
     *
     * @exception <code>RuntimeException</code>.
     */
    public void initFactory(String argsArg) {
        if (argsArg == null)
		throw new RuntimeException("Argument to TNGNewCommandFactory.initfactory() is null; TNGCommand class-name to create is required.");
        if (argsArg.length() <= 0)
		throw new RuntimeException("Argument to TNGNewCommandFactory.initfactory() is zero length; TNGCommand class-name to create is required.");

        String className = TNGCommandFactoryHelper.getClassName(argsArg);
        if (className == null || className.length() <= 0)
		throw new RuntimeException("Argument to TNGNewCommandFactory.initfactory() cannot be resolved to a class name.");

        myCmdClass = TNGCommandFactoryHelper.getClassByName(className);
        if (myCmdClass == null) {
		throw new RuntimeException("TNGNewCommandFactory.initfactory() cannot resolve TNGCommand class name= \"" + className + "\".");
        }
    }

    /**
     *@param ev  The event that triggered the calling of this command. This can be null.
     *@param arg  The argument to operate on (raw String).
     */
    public void exec(TNGActionEvent ev, Object arg, TNGActionListener listener) {
        //1. We cache NewCommand instances.
        Hashtable appObjects = TNGApplication.objectTable();
        Hashtable cmds;
        synchronized (appObjects) {
            cmds = (Hashtable) appObjects.get("TNGNewCommandFactory");
            if (cmds == null) {
                cmds = new Hashtable(50);
                appObjects.put("TNGNewCommandFactory", cmds);
            }
        }

        //2. get the command
        TNGCommand theCmd;
        synchronized (cmds) {
            //2. Do we already have an instance of the class we want?
            theCmd = (TNGCommand) cmds.get(myCmdClass.getName());
            if (theCmd == null) {
                //2. If not, then create and cache it (if is is resuable).
                theCmd = TNGCommandFactoryHelper.newInstance(myCmdClass);
            }
            if (theCmd == null) {
                throw new RuntimeException("TNGNewCommandFactory.exec() cannot instantiate class=\"" + myCmdClass.getName() + "\".");
            }
            if (theCmd.isReuseable()) {
                cmds.put(myCmdClass.getName(), theCmd);
            }
        }

        //3. Use the helper to do the work.
        TNGCommandFactoryHelper.invoke(theCmd, ev, (String) arg, listener);
    }
}
