package org.fentaro.tnggui.cmd;

import org.fentaro.tnggui.action.TNGActionEvent;

/**
 * Simple enhancement of <code>org.fentaro.tnggui.cmd.TNGCommand</code> interface for commands
 * that have a <code>ActionEvent</code> passed to them.
 *
 */
public interface TNGExecCommand extends TNGCommand {
    /**
     * Exec the command with the argument.
     *
     *@param ref  the <code>ActionEvent</code> that caused the request for this factory. This can be null.
     *@param arg  the argument to operate on.
     */
    void exec(TNGActionEvent ref, String arg);
}
