/*
 * Displays a redundant BLAST result using the behavior inherited from BLASTResultView, and ties it
 * to the preferred-result view that owns it. The constructor passes the result to the superclass,
 * then stores both the owning view and the result. Change notifications raised in this view are
 * not handled locally but forwarded to the owning view, so that view's listeners are told about
 * edits made here.
 */
package org.fentaro.delta2.client.common.gui.blast;

import org.fentaro.delta2.protocol.so.blast.BLASTRedundantResult;

/**
 * Use to display a BLASTRedundantResult
 *
 * @see BLASTRedundantResult
 */

public class BLASTRedundantResultView extends BLASTResultView {

  //-------------------------------------------------------------------
  // Data members
  //-------------------------------------------------------------------
  /**
   * parent BLASTPreferredResultView
   */
  private BLASTPreferredResultView myParent;

  /**
   * result
   */
  private BLASTRedundantResult myResult;

  //-------------------------------------------------------------------
  // Public constructors
  //-------------------------------------------------------------------
  /**
   * constructor.
   * @param parent BLASTPreferredResultView
   * @param result BLASTRedundantResult
   */
  public BLASTRedundantResultView(BLASTPreferredResultView parent, BLASTRedundantResult result) {
    // The superclass constructor runs before init, so myParent and myResult are still unset while
    // it executes.
    super(result);
    init(parent, result);
  }

  /**
   * private initialization.
   * @param parent BLASTPreferredResultView
   * @param result BLASTRedundantResult
   */
  private void init(BLASTPreferredResultView parent, BLASTRedundantResult result) {
    myParent = parent;
    myResult = result;
  }


  //-------------------------------------------------------------------
  // Protected operations
  //-------------------------------------------------------------------
  /** Notify the parent view of a change */
  @Override
  protected void fireChangeNotification() {
    // Delegates to the owning view instead of notifying listeners directly, so changes surface
    // wherever that view reports them. myParent must be non-null here.
    myParent.fireChangeNotification();
  }

}
