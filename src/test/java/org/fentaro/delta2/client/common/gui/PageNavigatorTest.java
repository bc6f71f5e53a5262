package org.fentaro.delta2.client.common.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.SwingUtilities;

import org.fentaro.tnggui.widget.TNGButton;
import org.junit.jupiter.api.Test;

/** The page navigator's buttons come back once the new page is shown, Go To Page included. */
class PageNavigatorTest {

	@Test
	void everyButtonWorksAgainOnceTheNewPageIsShown() throws Exception {
		PageNavigator navigator = new PageNavigator();
		navigator.setMetrics(53, 10, 6, 1, "References");
		SwingUtilities.invokeAndWait(() -> { });
		navigator.positionIsChanging();
		SwingUtilities.invokeAndWait(() -> { });
		navigator.setMetrics(53, 10, 6, 4, "References");
		SwingUtilities.invokeAndWait(() -> { }); // the page number field shows the new page on the event thread
		int buttons = 0;
		for (Component panel : navigator.getComponents())
			if (panel instanceof Container)
				for (Component c : ((Container) panel).getComponents())
					if (c instanceof TNGButton) {
						assertTrue(c.isEnabled(), ((TNGButton) c).getText());
						buttons++;
					}
		assertEquals(3, buttons);
	}
}
