/*
 * Runs TNGURLParser's main and checks its standard-error listing of host, port, file and
 * parameters, along with the URL rebuilt from them. A host-only URL must be rebuilt without a
 * path.
 */
package org.fentaro.tnggui.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.fentaro.MainRun;
import org.junit.jupiter.api.Test;

/** The tool prints the parts of the URL it is given and the URL built back from them. */
class TNGURLParserTest {

	@Test
	void printsThePartsOfTheURL() throws Exception {
		MainRun run = MainRun.run("", TNGURLParser.class, "http://www.example.com:8080/path/file.html?a=b");
		assertEquals(0, run.exit);
		assertTrue(run.err.contains("hostname  : www.example.com"), run.err);
		assertTrue(run.err.contains("port      : 8080"), run.err);
		assertTrue(run.err.contains("file      : /path/file.html"), run.err);
		assertTrue(run.err.contains("parms     : a=b"), run.err);
		assertTrue(run.err.contains("URL: http://www.example.com:8080/path/file.html?a=b"), run.err);
	}

	@Test
	void aURLWithNoPathIsBuiltBackWithoutOne() throws Exception {
		MainRun run = MainRun.run("", TNGURLParser.class, "http://host.only");
		// The trailing newline in the expected text makes sure nothing, such as a slash, follows
		// the host.
		assertTrue(run.err.contains("URL: http://host.only\n"), run.err);
	}
}
