/*
 * Feeds three option lines to TNGOptionsParser's main on standard input. Standard error must list
 * the pairs split on semicolons, with spaces around = trimmed and a value-less key shown as empty.
 * A space inside a key must be reported as a bad character, and an escaped semicolon must stay in
 * the value.
 */
package org.fentaro.tnggui.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.fentaro.MainRun;
import org.junit.jupiter.api.Test;

/** The interactive parser: each typed line of options is listed as properties, with its messages. */
class TNGOptionsParserTest {

	@Test
	void listsThePropertiesOfEachLine() throws Exception {
		MainRun run = MainRun.run("key1 = missile man; key2 = unicorn; key3\nbad key=1\na=x\\;;b=y\n", TNGOptionsParser.class);
		assertEquals(0, run.exit);
		assertTrue(run.err.contains("key1=missile man"), run.err);
		assertTrue(run.err.contains("key2=unicorn"), run.err);
		assertTrue(run.err.contains("key3="), run.err);
		assertTrue(run.err.contains("Bad character (\" \") in keyword (\"bad key\")"), run.err);
		assertTrue(run.err.lines().toList().containsAll(List.of("a=x;", "b=y")), run.err);
	}
}
