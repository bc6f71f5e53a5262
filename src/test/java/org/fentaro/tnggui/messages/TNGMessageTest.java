package org.fentaro.tnggui.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.fentaro.MainRun;
import org.junit.jupiter.api.Test;

/** The tool fills the %s fields of the message given as arguments with its sample items. */
class TNGMessageTest {

	@Test
	void fillsTheFieldsAndAppendsTheRest() throws Exception {
		MainRun run = MainRun.run("", TNGMessage.class, "Hello", "%s", "and", "%s,", "count", "%s");
		assertEquals(0, run.exit);
		assertEquals("Hello item1 and item2, count 3[4.0][<null>][item6][item7]", run.err.strip());
	}
}
