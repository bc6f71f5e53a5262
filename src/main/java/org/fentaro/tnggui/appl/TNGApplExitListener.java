package org.fentaro.tnggui.appl;

public interface TNGApplExitListener
{
    //
    // These methods must be thread-safe.
    //

    /**
     *  Checks for any reasons, such as unsaved changes, that exit should be
     *  aborted.
     *
     *  @return Usually true, meaning that it is okay to exit, but false to
     *    abort the exit.
     */
    boolean okToExit ();

    /**
     *  Called once for each registered exit listener after the exit has
     *  been approved, before the application exits.
     */
    void exitSynchronously ();

    /**
     *  Called once for each registered exit listener AFTER the
     *  <code>exitSynchronously</code> methods complete.  A returned
     *  <code>Thread</code> is started and joined by {@link TNGApplExitThread}
     *  before the application exits.
     *
     *  @return A <code>Thread</code>, which may be null.
     */
     Thread exitAsynchronously ();
}
