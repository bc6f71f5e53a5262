/*
 * A main banter that opens BLAST reports through the SToW report banter factory. For other events
 * it returns early when an event was already handled, and otherwise defers to the superclass.
 */
package org.fentaro.delta2.client.stow;

import org.fentaro.delta2.client.common.banter.MainBanter;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;

/**
 * Client banter handling commands common across roles in question.
 */
class SToWMainBanter extends MainBanter {

   protected void openBLASTReportBanter (ArtifactReport artifact) {
      newBanterFactory (new SToWBLASTReportBanterFactory (artifact));
   }

   protected boolean handleCommonEvent(TNGActionEvent event) {
      // Events already handled elsewhere are reported as handled without reaching the superclass.
      if (event.wasHandled()) {
         return (true);
      }

      TNGAction action = event.getAction();
      action.getTag();
      return super.handleCommonEvent(event);
   }
}
