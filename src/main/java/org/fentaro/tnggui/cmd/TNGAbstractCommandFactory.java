package org.fentaro.tnggui.cmd;

import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;

/**
 * Abstract base class for <code>TNGCommandFactory</code> classes.
 *
 * This implementation defaults the <code>TNGActionEvent</code>
 * to <code>null</code> when the other <code>exec()</code> method is invoked
 * (i.e. the two-argument <code>exec()</code> method.) Thus, the three-argument <code>exec()</code>
 * method must be coded by subclasses.
 *
 * This implementation defaults <code>initFactory()</code> to a no-op. So if subclasses
 * need the <code>String</code> argument, it must implemented in the subclass. 
 *
 * This implementation also declares that command instances cannot be resuable 
 * (i.e. returns <code>false</code> from <code>isReuseable()</code>).
 * If a reuseable command factory is needed, a subclass must override <code>isReuseable()</code>.
 */
public abstract class TNGAbstractCommandFactory implements TNGCommandFactory {
    /**
     * Initialize the factory with a <code>String</code> argument.
     *<p>
     *  This implementation is a no-op, i.e. this command ignores the <code>String</code>
     * argument to <code>initFactory()</code>.
     */
    public void initFactory(String arg) {
    }

    /**
     *@param arg  The argument passed to {@link #exec(TNGActionEvent, Object, TNGActionListener)}.
     */
    public void exec(Object arg, TNGActionListener listener) {
        exec((TNGActionEvent) null, arg, listener);
    }

    /**
     *@param arg  The argument to operate on.
     */
    public abstract void exec(TNGActionEvent ev, Object arg, TNGActionListener listener);

    /**
     * Implements the <code>isReuseable()</code> method as returning <code>false</code>.
     */
    public boolean isReuseable() {
        return false;
    }
}
