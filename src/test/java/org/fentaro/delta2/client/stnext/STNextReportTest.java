/*
 * Checks the CRLF-separated STN scripts from STNextReportReferences and STNextReportSequences for
 * generated REGISTRY keys. Ids go at most thirteen to a QUE line, each saved as a _lnum variable,
 * and variables are combined with OR thirteen at a time. References end with FIL CAPLUS and a
 * final search, while a single key gets one direct S line.
 */
package org.fentaro.delta2.client.stnext;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.fentaro.delta2.protocol.so.blast.BLASTResultKey;
import org.junit.jupiter.api.Test;

/** GetSTNData: the STN command script (.scb) written for the selected sequences' keys. */
class STNextReportTest {

	private static BLASTResultKey[] keys(int count) {
		BLASTResultKey[] keys = new BLASTResultKey[count];
		for (int i = 0; i < count; i++) {
			// The keys are 100-00-0, 101-00-1 and so on, so the expected id lists can be built
			// with the same pattern.
			keys[i] = new BLASTResultKey("REGISTRY", null, (100 + i) + "-00-" + i);
		}
		return keys;
	}

	@Test
	void fourteenKeysAreQueriedOnTwoLinesCombinedAndSearchedInCAplus() {
		String ids = "100-00-0";
		for (int i = 1; i < 13; i++) {
			ids += " OR " + (100 + i) + "-00-" + i;
		}
		assertEquals("=> FIL REGISTRY\r\n"
				+ "=> QUE (" + ids + ")/RN \\>_lnum1\r\n"
				+ "=> QUE (113-00-13)/RN \\>_lnum2\r\n"
				+ "=> S _lnum1 OR _lnum2 \\>_lnum3\r\n"
				+ "=> FIL CAPLUS\r\n"
				+ "=> S _lnum3", new STNextReportReferences().createReport(keys(14)));
	}

	@Test
	void fourteenReferenceLinesAreAllCombinedAndSearchedInCAplus() {
		String vars = "_lnum1";
		for (int i = 2; i <= 13; i++) {
			vars += " OR _lnum" + i;
		}
		// 182 keys fill fourteen QUE lines of thirteen ids each, so the variables themselves need
		// two combining lines. Only the tail from the first combining search onward is compared.
		String report = new STNextReportReferences().createReport(keys(182));
		assertEquals("=> S " + vars + " \\>_lnum15\r\n"
				+ "=> S _lnum14 \\>_lnum16\r\n"
				+ "=> S _lnum15 OR _lnum16 \\>_lnum17\r\n"
				+ "=> FIL CAPLUS\r\n"
				+ "=> S _lnum17", report.substring(report.indexOf("=> S _lnum1 ")));
	}

	@Test
	void oneKeyIsSearchedDirectlyWithoutCombining() {
		assertEquals("=> FIL REGISTRY\r\n=> S (100-00-0)/RN \\>_lnum1\r\n", new STNextReportSequences().createReport(keys(1)));
	}
}
