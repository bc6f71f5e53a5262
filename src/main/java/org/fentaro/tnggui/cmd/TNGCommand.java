package org.fentaro.tnggui.cmd;

import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;

/** 
 * Simple interface for commands.
 * <p>
 * Implding a command:
 * <i>
 * <li>The command may cache instances, or not. See @link org.fentaro.tnggui.cmd.TNGCommandFactory
 * <li>The command may set a listener, or not.
 * <li>Every call to <code>exec()</code> can supply a listener. Set the listener locally before invoking the command.
 * <li>The command must be able to handle a <code>null</code> reference for the TNGActionEvent
 * object.
 * </i>
 *
 */
public interface TNGCommand {
    /** 
     * Can the same instance of this command be used for 
     * repeated requests, or does the instance need to
     * be closed after every invocation.
     *
     * @returns <code>true/code> or <code>false</code>.
     */
    boolean isReuseable();

    /**
     * Exec the command with the given arguments.
     *
     * The listener will be set.
     *@param arg  the argument to operate on.
     *@param listener  the listener to that should be notification. Can be null.
     */
    void exec(Object arg, TNGActionListener listener);

    /**
     * Exec the command with the given arguments.
     *@param ref  The event that triggered the calling of this command. This can be null.
     *@param arg  the argument to operate on.
     *@param listener  the listener to that should be notification. Can be null.
     */
    void exec(TNGActionEvent ref, Object arg, TNGActionListener listener);
}
