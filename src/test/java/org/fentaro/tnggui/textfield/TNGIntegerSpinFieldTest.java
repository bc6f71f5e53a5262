package org.fentaro.tnggui.textfield;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.CountDownLatch;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * A value set off the event thread reads back as set, as when the preferences editor resets its
 * font size field (it showed and applied the minimum, 6, when the event thread was busy).
 */
class TNGIntegerSpinFieldTest {

	@Test
	void valueSetWhileTheEventThreadIsBusyReadsBack() throws Exception {
		CountDownLatch busy = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			busy.countDown();
			try { release.await(); } catch (InterruptedException e) { }
		});
		busy.await();
		try {
			TNGIntegerSpinField field = new TNGIntegerSpinField(6L, 100L, 1L, 12L);
			field.setInteger(14);
			assertEquals(14, field.getInteger());
		} finally {
			release.countDown();
		}
	}
}
