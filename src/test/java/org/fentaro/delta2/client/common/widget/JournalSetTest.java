/*
 * Calls the main methods of JournalSet and JournalIdSet with input and output paths in a JUnit
 * temporary directory, then compares the lines written. JournalSet must keep the leading #
 * time-stamp line first, drop the blank line and order the entries by title. JournalIdSet must
 * write only the part before the first @, sorted, and must reproduce its own output when that
 * output is fed back in.
 */
package org.fentaro.delta2.client.common.widget;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The two tools that read a journal list file and store it sorted. */
class JournalSetTest {

	@TempDir
	Path dir;

	@Test
	void journalSetSortsByTitleAndKeepsTheTimeStamp() throws Exception {
		// The input mixes in a blank line and an entry with no colon-separated code. The blank
		// line vanishes from the output, and the other entry still sorts in by title.
		Files.write(dir.resolve("in.txt"), List.of("#1700000000000", "Zeta Journal@1234-5678:ZETJAX@12@5@3@2023",
			"Alpha Letters@0000-1111:ALPLET@4@1@2@2022", "", "Middle Reviews@2222-3333@7@9@1@2021"));
		JournalSet.main(new String[] {dir.resolve("in.txt").toString(), dir.resolve("out.txt").toString()});
		assertEquals(List.of("#1700000000000", "Alpha Letters@0000-1111:ALPLET@4@1@2@2022",
			"Middle Reviews@2222-3333@7@9@1@2021", "Zeta Journal@1234-5678:ZETJAX@12@5@3@2023"),
			Files.readAllLines(dir.resolve("out.txt")));
	}

	@Test
	void journalIdSetSortsTheIds() throws Exception {
		Files.write(dir.resolve("in.txt"), List.of("# ids", "1234-5678:ZETJAX@Zeta", "0000-1111:ALPLET@Alpha",
			"2222-3333@Middle"));
		JournalIdSet.main(new String[] {dir.resolve("in.txt").toString(), dir.resolve("out.txt").toString()});
		assertEquals(List.of("0000-1111:ALPLET", "1234-5678:ZETJAX", "2222-3333"),
			Files.readAllLines(dir.resolve("out.txt")));
	}

	@Test
	void journalIdSetReadsBackTheListItStored() throws Exception {
		// One id has nothing before its colon. The second run reads the first run's output, which
		// has no @ parts, so equal files holding three lines show that this form reads back
		// unchanged.
		Files.write(dir.resolve("in.txt"), List.of("1234-5678:ZETJAX@Zeta", "2222-3333@Middle", ":ALPLET@Alpha"));
		JournalIdSet.main(new String[] {dir.resolve("in.txt").toString(), dir.resolve("out.txt").toString()});
		JournalIdSet.main(new String[] {dir.resolve("out.txt").toString(), dir.resolve("again.txt").toString()});
		assertEquals(Files.readAllLines(dir.resolve("out.txt")), Files.readAllLines(dir.resolve("again.txt")));
		assertEquals(3, Files.readAllLines(dir.resolve("again.txt")).size());
	}
}
