/*
 * Places a temporary messages/Messages.properties ahead of the class path and runs
 * TNGI18nMessages' main with a key and values. %0 and %1 must be replaced in order, an escaped tab
 * and a trailing % must survive, and a direct call must group numbers by locale.
 */
package org.fentaro.tngi18n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.fentaro.MainRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The tool formats the message of a key from the message bundle with the values given after it. */
class TNGI18nMessagesTest {

	@TempDir
	Path dir;

	@Test
	void formatsTheKeysTemplateWithTheValues() throws Exception {
		Files.createDirectories(dir.resolve("messages"));
		Files.writeString(dir.resolve("messages/Messages.properties"), "Greeting=Hello %0, you have %1 items\n");
		MainRun run = MainRun.run(dir + File.pathSeparator + System.getProperty("java.class.path"), "",
			TNGI18nMessages.class.getName(), "Greeting", "Ann", "3");
		assertEquals(0, run.exit);
		assertTrue(run.err.contains("Hello Ann, you have 3 items"), run.err);
	}

	@Test
	void theTextAfterAnEscapeAndATrailingPercentAreKept() throws Exception {
		Files.createDirectories(dir.resolve("messages"));
		// The file holds a literal backslash followed by t, which the message code must turn into
		// a tab. The final % has no digit after it and is kept as is.
		Files.writeString(dir.resolve("messages/Messages.properties"), "Score=%0\\\\tpoints of 100%\n");
		MainRun run = MainRun.run(dir + File.pathSeparator + System.getProperty("java.class.path"), "",
			TNGI18nMessages.class.getName(), "Score", "90");
		assertEquals(0, run.exit);
		assertTrue(run.err.contains("90\tpoints of 100%"), run.err);
	}

	@Test
	void numbersAreFormattedForTheLocaleAskedFor() {
		// With Locale.GERMANY, 1234567 is grouped with dots as 1.234.567.
		assertEquals("Exit 1.234.567", TNGI18nMessages.message(Locale.GERMANY, "TNGApplExitCheckThreadExitingTitle", new Object[] { Integer.valueOf(1234567) }));
	}
}
