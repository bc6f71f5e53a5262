/*
 * Receives the view from BLASTPreferredResultView whenever its details or group flag changes
 * value.
 */
package org.fentaro.delta2.client.common.gui.blast;

/**
 * Callback interface for responding to changes in state in the
 * associated {@link BLASTPreferredResultView BLASTPreferredResultView}.
 *
 * @see BLASTPreferredResultView
 */
public interface
BLASTPreferredResultViewListener
{
    public void
    viewHasChanged(BLASTPreferredResultView view);
}
