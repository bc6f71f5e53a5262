/*
 * Runs TNGPrintPreviewer.preview on its own thread, because the test must act on the preview while
 * the call is still running. The test polls for the preview frame by title and collects the titles
 * of the page panels' borders. A one-page screen must show page 1, and a three-page Printable
 * started at page index 1 must show pages 2 and 3. Sending WINDOW_CLOSING_TNG to the frame must
 * end the preview thread within ten seconds.
 */
package org.fentaro.tnggui.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.widget.TNGFrame;
import org.fentaro.tnggui.widget.TNGPanel;
import org.junit.jupiter.api.Test;

/** Print preview of a screen as a banter asks for it (its window printing itself): page 1 is shown, and Close ends the preview. */
class TNGPrintPreviewerTest {

	@Test
	void previewOfAScreenShowsItsPageAndCloses() throws Exception {
		TNGFrame screen = new TNGFrame("Report");
		screen.setMainPanel(new TNGPanel());
		screen.getMainPanel().add(new JLabel("4 unique results"));
		screen.pack();
		Thread preview = new Thread(() -> TNGPrintPreviewer.preview(null, "Report - Print Preview", screen, null, null, 0));
		preview.start();
		TNGFrame shown = shown("Report - Print Preview");
		List<String> pages = new ArrayList<String>();
		pages(shown, pages);
		assertEquals(List.of(" Page 1 "), pages);
		shown.actionPerformed(new TNGActionEvent(new TNGAction("WINDOW_CLOSING_TNG")));
		preview.join(10000);
		assertFalse(preview.isAlive());
		screen.dispose();
	}

	@Test
	void previewOfAThreePagePrintableFromPage2ShowsPages2And3() throws Exception {
		// Page indexes 0, 1 and 2 exist and any later index does not, which makes three pages.
		Printable report = (g, format, page) -> page < 3 ? Printable.PAGE_EXISTS : Printable.NO_SUCH_PAGE;
		Thread preview = new Thread(() -> TNGPrintPreviewer.preview(null, "Log - Print Preview", report, null, null, 1));
		preview.start();
		TNGFrame shown = shown("Log - Print Preview");
		List<String> pages = new ArrayList<String>();
		pages(shown, pages);
		assertEquals(List.of(" Page 2 ", " Page 3 "), pages);
		shown.actionPerformed(new TNGActionEvent(new TNGAction("WINDOW_CLOSING_TNG")));
		preview.join(10000);
		assertFalse(preview.isAlive());
	}

	private static TNGFrame shown(String title) throws Exception {
		TNGFrame shown = null;
		// Checks up to 100 times at 100 ms intervals, about ten seconds, for a showing frame with
		// exactly this title. If none appears, it returns null.
		for (int i = 0; i < 100 && shown == null; i++) {
			Thread.sleep(100);
			for (Frame f : Frame.getFrames())
				if (f.isShowing() && title.equals(f.getTitle()))
					shown = (TNGFrame) f;
		}
		// Running an empty task on the event thread waits out the work already queued, so the
		// frame's components are in place before they are inspected.
		SwingUtilities.invokeAndWait(() -> { });
		return shown;
	}

	private static void pages(Container container, List<String> pages) {
		for (Component c : container.getComponents()) {
			if (c instanceof TNGBufferedImagePanel)
				pages.add(((TitledBorder) ((CompoundBorder) ((TNGBufferedImagePanel) c).getBorder()).getOutsideBorder()).getTitle());
			if (c instanceof Container)
				pages((Container) c, pages);
		}
	}
}
