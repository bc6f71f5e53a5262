/*
 * A result-view selecter that works as a dependent of a preferred-result selecter. On construction
 * it registers itself with that preferred selecter and starts with no result view. Every action it
 * fires is first handled by the superclass, then the preferred selecter is asked to re-check its
 * view status. As a result, a selection made on any redundant selecter is reflected in the
 * preferred one.
 */
package org.fentaro.delta2.client.common.gui.blast;

import java.awt.event.ActionEvent;

import org.fentaro.tnggui.action.TNGActionListener;

/**
 * @see BLASTResultViewSelecter
 */

public class BLASTRedundantResultViewSelecter extends BLASTResultViewSelecter {

  //-------------------------------------------------------------------
  // Data members
  //-------------------------------------------------------------------
  private BLASTPreferredResultViewSelecter myPreferredSelecter;

  //-------------------------------------------------------------------
  // Public constructors
  //-------------------------------------------------------------------

  /** constructor.
   * @param listener action listener
   * @param preferred associated BLASTPreferredResultViewSelecter set in field myPreferredSelecter
   */
  public BLASTRedundantResultViewSelecter(TNGActionListener listener, BLASTPreferredResultViewSelecter preferred) {
    super(listener);
    // No view is known at construction time, so init is called with null and a view is attached
    // later through setResultView.
    init(null, preferred);
  }

  /** common initialization.
   * @param view BLASTResultView for display
   * @param preferred associated BLASTPreferredResultViewSelecter set in field myPreferredSelecter
   */
  private void init(BLASTResultView view, BLASTPreferredResultViewSelecter preferred) {
    // Being non-opaque lets the container's background show through this selecter.
    setOpaque(false);
    myPreferredSelecter = preferred;
    // Registration dereferences preferred, so the constructor requires a non-null preferred
    // selecter.
    myPreferredSelecter.addRedundantViewSelecter(this);
    setResultView(view);
  }

  //-------------------------------------------------------------------
  // Public overrides
  //-------------------------------------------------------------------
  /** Notify all listeners that an event has occurred.
   * @param event event that occurred
   */
  @Override
  public void fireActionPerformed(ActionEvent event) {
    // Listeners are notified first, so checkViewStatus sees the state after they have reacted to
    // the event.
    super.fireActionPerformed(event);
    if (myPreferredSelecter != null) {
      myPreferredSelecter.checkViewStatus();
    }
  }

}
