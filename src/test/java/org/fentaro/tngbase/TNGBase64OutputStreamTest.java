package org.fentaro.tngbase;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.fentaro.MainRun;
import org.junit.jupiter.api.Test;

/** The tool encodes each line of standard input as one Base64 line. */
class TNGBase64OutputStreamTest {

	@Test
	void encodesEachInputLine() throws Exception {
		MainRun run = MainRun.run("hello\nab\nabc\n", TNGBase64OutputStream.class);
		assertEquals(0, run.exit);
		assertEquals(List.of("aGVsbG8=", "YWI=", "YWJj"), run.out.lines().toList());
	}
}
