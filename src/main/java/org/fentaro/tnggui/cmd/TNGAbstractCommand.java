package org.fentaro.tnggui.cmd;

import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;

/**
 * Abstract base class for <code>TNGCommand</code>.
 *<p>
 * This class has the methods of the <code>TNGCommand</code> interface.  It defaults the <code>TNGActionEvent</code>
 * to <code>null</code> when the other <code>exec()</code> method is invoked
 * (i.e. the <code>exec()</code> method <b>without</b> the a <code>TNGActionEvent</code>
 * argument.
 *
 * @see org.fentaro.tnggui.cmd.TNGCommand
 */
public abstract class TNGAbstractCommand implements TNGCommand {
    /**
     * Exec the command with given arguments.
     * This method just passes a <code>null</code> event through to
     * {@link #exec(TNGActionEvent, Object, TNGActionListener)}.
     *
     *@param arg  the argument to operate on.
     *@param listener  the listener to that should be notified. Can be null.
     */
    public void exec(Object arg, TNGActionListener listener) {
        exec((TNGActionEvent) null, arg, listener);
    }

    /**
     * Exec the command with given arguments.
     *
     *@param ref  The event that triggered the calling of this command. This can be null.
     *@param arg  the argument to operate on.
     *@param listener  the listener to that should be notified. Can be null.
     */
    public abstract void exec(TNGActionEvent ref, Object arg, TNGActionListener listener);

    /**
     * Determine whether this command can be reused.
     *<p>
     * This is a convenience so that a commands using this command 
     * can determine whether it is good manners to cache
     * instances of this command, or to create a new instance
     * for every <code>exec()</code>.  The default implementation
     * returns <code>false</code> (i.e. not reuseable!), so commands
     * that <i>can</i> be reused should override
     * and return <code>true</code>.
     *
     * @returns <code>false</code>.
     */
    public boolean isReuseable() {
        return false;
    }
}
