package org.fentaro.tnggui.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.fentaro.MainRun;
import org.junit.jupiter.api.Test;

/** The self-check converts sample text and all 32K characters to hex and back. */
class TNGStringHexifierTest {

	@Test
	void convertsToHexAndBack() throws Exception {
		String report = MainRun.run("", TNGStringHexifier.class).err;
		assertTrue(report.contains("Out (ASCII) = 0X6162636465666741424344454647"), report);
		assertTrue(report.contains("Back (UNICODE) = abcdefgABCDEFG"), report);
		assertTrue(report.contains("All 32K characters convert correctly."), report);
	}
}
