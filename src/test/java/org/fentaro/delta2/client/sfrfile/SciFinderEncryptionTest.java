/*
 * Runs SciFinderEncryption's main through MainRun and also calls it directly. Files encrypted with
 * -e and decrypted with -d must give back the same lines, punctuation and tabs included. Text from
 * SciFinderEncryptionWriter with mod key 7 must decrypt with key 7. An unknown mode must exit with
 * status 8 and print an error.
 */
package org.fentaro.delta2.client.sfrfile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.fentaro.MainRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The command-line tool, run as a user runs it: -e then -d on files gives the text back. */
class SciFinderEncryptionTest {

	@TempDir
	Path dir;

	/**
	 * Only the exit status is returned, so each call site asserts 0 for success.
	 */
	private int run(String... args) throws Exception {
		return MainRun.run("", SciFinderEncryption.class, args).exit;
	}

	@Test
	void encryptThenDecryptGivesTheTextBack() throws Exception {
		List<String> text = List.of("CAS RN 50-00-0; formaldehyde", "second line: {x|y} ~ 42");
		Files.write(dir.resolve("in.txt"), text);
		assertEquals(0, run("-e", dir.resolve("in.txt").toString(), dir.resolve("enc.txt").toString()));
		// Guards against a pass-through: if the encrypted lines equalled the plain ones, the round
		// trip would prove nothing.
		assertNotEquals(text, Files.readAllLines(dir.resolve("enc.txt")));
		assertEquals(0, run("-d", dir.resolve("enc.txt").toString(), dir.resolve("out.txt").toString()));
		assertEquals(text, Files.readAllLines(dir.resolve("out.txt")));
	}

	@Test
	void encryptThenDecryptGivesTabSeparatedTextBack() throws Exception {
		List<String> text = List.of("CAS RN\t50-00-0\tformaldehyde");
		Files.write(dir.resolve("in.txt"), text);
		assertEquals(0, run("-e", dir.resolve("in.txt").toString(), dir.resolve("enc.txt").toString()));
		assertEquals(0, run("-d", dir.resolve("enc.txt").toString(), dir.resolve("out.txt").toString()));
		assertEquals(text, Files.readAllLines(dir.resolve("out.txt")));
	}

	@Test
	void theWriterEncryptsWithItsModKey() throws Exception {
		StringWriter out = new StringWriter();
		try (SciFinderEncryptionWriter writer = new SciFinderEncryptionWriter(out, 7)) {
			// The try-with-resources block closes the writer before the StringWriter is read, so
			// its output is complete. Only the first line is decrypted.
			writer.write("CAS RN 50-00-0" + System.lineSeparator());
		}
		assertEquals("CAS RN 50-00-0", SciFinderEncryption.decrypt(out.toString().lines().findFirst().get(), 7));
	}

	@Test
	void aBadModePrintsTheUsage() throws Exception {
		MainRun bad = MainRun.run("", SciFinderEncryption.class, "-x");
		assertEquals(8, bad.exit);
		assertTrue(bad.err.contains("unrecognized mode"));
	}
}
