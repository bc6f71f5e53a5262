/*
 * Runs the mains of OrdinalSet and OrdinalVector and requires each "should be: X" line on standard
 * error to be followed by "Is: X". Counting the pairs, six and two, makes a missing check fail as
 * well. One direct case checks range merging.
 */
package org.fentaro.delta2.client.util.ordinalset;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.fentaro.MainRun;
import org.junit.jupiter.api.Test;

/** The sanity checks of OrdinalSet and OrdinalVector: each "should be" line is followed by the same "Is" line. */
class OrdinalSetTest {

	@Test
	void ordinalSetChecksPass() throws Exception {
		assertChecksPass(OrdinalSet.class, 6);
	}

	@Test
	void rangesAddedInFrontMergeInOrder() {
		// Overlapping 1-3 and 2-5 merge into 1-5, and 7, 9 and 8 join as 7-9, whatever the input
		// order.
		assertEquals("1-5,7-9", new OrdinalSet("7,1-3,2-5,9,8").toString());
	}

	@Test
	void ordinalVectorChecksPass() throws Exception {
		assertChecksPass(OrdinalVector.class, 2);
	}

	private static void assertChecksPass(Class<?> main, int checks) throws Exception {
		List<String> lines = MainRun.run("", main).err.lines().map(String::trim).toList();
		int checked = 0;
		for (int i = 0; i + 1 < lines.size(); i++) {
			int at = lines.get(i).indexOf("should be: ");
			if (at >= 0) {
				// at + 11 skips the eleven characters of "should be: ". The lines were trimmed, so
				// indentation does not matter.
				assertEquals("Is: " + lines.get(i).substring(at + 11), lines.get(i + 1), lines.get(i));
				checked++;
			}
		}
		assertEquals(checks, checked);
	}
}
