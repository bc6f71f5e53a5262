package org.fentaro.tnggui.cmd;

import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;

/**
 * Simple interface for factories that produce commands.
 * <p>
 * Commands in this package should always implement the  <code>TNGCommand</code>
 * interface.
 *<p>
 * The factory can 1) associate a <code>String</code> with all its production (so it 
 * never needs to reinitialize itself:) or 2) it can pass the <code>String</code> to  <code>exec()</code>.
 * <em>or</em> 3) <code>exec()</code> could be made to combintion of the two (i.e. <code>String</code>
 * explicitly passed to <code>exec()</code> <em>and</em> <code>initFactory()</code> called with a different
 * <code>String</code>.
 *<p>
 * The role of a factory and the role of a command are fundamentally different. The role
 * of a factory is merely to provide a command. When <code>exec()</code> is invoked
 * the produced command is <code>exec()</code>-ed. The role of the command is to do the requested tasks,
 * not the factory.
 */
public interface TNGCommandFactory {
    /**
     * Identifies whether the instacnes of this type of factory can be reused
     * to produce multiple instances of commands.
     *
     * @return  <ul trim="none"><li><code>true</code> if reuseable.
     *                          <li><code>false</code> if not reuseable.
     */
    boolean isReuseable();

    /**
     * Initialize the instace.
     *
     *@param arg  a String argument associated with this instance of the factory.
     */
    void initFactory(String arg);

    /**
     * Exec the command with the argument.
     *
     * @param arg  the argument to operate on.
     */
    void exec(Object arg, TNGActionListener listener);

    /**
     * Exec the command with the argument.
     *
     *@param ref  the <code>ActionEvent</code> that caused the request for this factory. This can be null.
     *@param arg  the argument to operate on.
     */
    void exec(TNGActionEvent ref, Object arg,TNGActionListener listener);
}
