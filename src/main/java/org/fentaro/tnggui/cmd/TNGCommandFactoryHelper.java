package org.fentaro.tnggui.cmd;

import java.util.StringTokenizer;

import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;

/** 
 * Simple methods to help with common tasks in command factories.
 *
 */
public abstract class TNGCommandFactoryHelper {
    /**
     * Intepret a raw argument string as a class name.
     *
     *@param rawArgs  The full argument string passed to <code>initFactory()</code>.
     *
     *@return  The name of the class to create.
     */
    public static String getClassName(String rawArgs) {
        if (rawArgs == null) {
            System.err.println("TNGNewCommandFactoryHelper.getClassName() called with null argument string.");
            return null;
        }

        String args = rawArgs.trim();
        if (args.length() <= 0) {
            System.err.println("TNGNewCommandFactoryHelper.getClassName() called with zero-length argument string.");
            return null;
        }

        StringTokenizer tokens = new StringTokenizer(args, " ");
        String className = tokens.nextToken();
        if (className == null || className.length() <= 0) {
            System.err.println("TNGNewCommandFactoryHelper.getClassName() cannot extract class name: \"" + args + "\"");
            return null;
        }

        return className;
    }

    /**
     * Get a <code>Class</code> from a string containing the class name.
     *
     *@param  rawClassName  The class name as <code>String</code>.
     *
     *@return  The class, or <code>null</code> if it cannot be found.
     */
    public static Class getClassByName(String rawClassName) {
        if (rawClassName == null) {
            System.err.println("TNGNewCommandFactoryHelper.getClassByName() called with null class name.");
            return null;
        }

        String className = rawClassName.trim();
        if (className.length() <= 0) {
            System.err.println("TNGNewCommandFactoryHelper.getClassByName() called with zero-length class name.");
            return null;
        }

        try {
            return Class.forName(className);
        } catch (Throwable t) {
            System.err.println("TNGNewCommandFactoryHelper.getClassByName() Cannot find class=" + className + "\n" + t);
            return null;
        }
    }

    /**
     * Create a new instance of a <code>TNGCommand</code>.
     *
     *@param cmdClass  The class of the <code>TNGCommand</code>.
     *
     *@return  The instance created.
     */
    public static TNGCommand newInstance(Class cmdClass) {
        if (cmdClass == null) {
            System.err.println("TNGNewCommandFactoryHelper.getClassByName() called with null class.");
            return null;
        }

        Object obj = null;
        try {
            obj = cmdClass.newInstance();
        } catch (Throwable t) {
            System.err.println("TNGNewCommandFactoryHelper.newInstance() failed calling newInstance() on class=" + cmdClass.getName() + "\n" + t);
            return null;
        }

        if (!(obj instanceof TNGCommand)) {
            System.err.println("TNGNewCommandFactoryHelper.newInstance() Not a TNGCommand; class=" + cmdClass.getName());
            return null;
        }

        return (TNGCommand) obj;
    }

    /**
     * Invoke a <code>TNGCommand</code>.
     *<p>
     * If <code>listener</code> is not <code>null</code> and
     * <code>cmd</code> implements the <code>TNGActionSelecter</code> interface,
     * then <code>listener</code> will be added
     * as a listener in the <code>cmd</code>.
     *<p>
     * If <code>cmd</code> is a <code>org.fentaro.tnggui.cmd.TNGExecCommand</code>,
     * then its <code>exec(TNGActionEvent, String)</code> method will be invoked.
     * Else, if <code>cmd</code> is a <code>java.lang.Runnable</code>,
     * it will be run in a new <code>Thread</code>.
     * 
     * <p>
     * Does nothing else.
     *<p>
     *@param cmd  The instantiated <code>TNGCommand</code>.
     *@param ev   A <code>ActionEvent</code> (null allowed if the command is not invoked by an event).
     *@param theArgs  Arguments (a raw String) to the command (null or zero-length String allowed).
     *@param listener  A listener (null allowed).
     */
    public static void invoke(TNGCommand cmd, TNGActionEvent ev, String theArgs, TNGActionListener listener) {
        if (listener != null) {
            if (cmd instanceof TNGActionSelecter)
                ((TNGActionSelecter) cmd).addTNGActionListener(listener);
        }

        // Invoke the command.
        if (cmd instanceof TNGExecCommand) {
            ((TNGExecCommand) cmd).exec(ev, theArgs);
            return;
        } else if (cmd instanceof Runnable) {
            (new Thread((Runnable) cmd, "TNGCommand " + cmd.getClass().getName())).start();
            return;
        }
    }
}
