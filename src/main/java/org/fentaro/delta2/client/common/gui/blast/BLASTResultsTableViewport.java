/*
 * Viewport whose scrollRectToVisible does nothing, so scroll requests from its view, such as hover
 * editing, never move it.
 */
package org.fentaro.delta2.client.common.gui.blast;

import java.awt.Rectangle;

import javax.swing.JViewport;

public class BLASTResultsTableViewport extends JViewport {


        //-----------------------------------
        //            Public Methods
        //-----------------------------------

        // automatic scrolling is disabled
        public void scrollRectToVisible(Rectangle contentRect) {
                return;
        }
}
