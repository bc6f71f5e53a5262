/*
 * Runs SciFinderEncryptionWriter's main twice. With -e and "-" as the output, each standard-output
 * line must equal SciFinderEncryption.encrypt of the matching input line. That output is then
 * given as standard input to -d with "-" as the input, which must write the original lines to a
 * file.
 */
package org.fentaro.delta2.client.sfrfile;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.fentaro.MainRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The writer-filter tool: -e from a file to standard output, -d from standard input to a file. */
class SciFinderEncryptionWriterTest {

	@TempDir
	Path dir;

	@Test
	void encryptsLikeSciFinderEncryptionAndDecryptsBack() throws Exception {
		List<String> text = List.of("CAS RN 50-00-0; formaldehyde", "second line: {x|y} ~ 42");
		Files.write(dir.resolve("in.txt"), text);

		MainRun enc = MainRun.run("", SciFinderEncryptionWriter.class, "-e", dir.resolve("in.txt").toString(), "-");
		assertEquals(0, enc.exit);
		assertEquals(List.of(SciFinderEncryption.encrypt(text.get(0)), SciFinderEncryption.encrypt(text.get(1))),
			enc.out.lines().toList());

		// The first argument of MainRun.run here is the text supplied on standard input.
		MainRun dec = MainRun.run(enc.out, SciFinderEncryptionWriter.class, "-d", "-", dir.resolve("out.txt").toString());
		assertEquals(0, dec.exit);
		assertEquals(text, Files.readAllLines(dir.resolve("out.txt")));
	}
}
