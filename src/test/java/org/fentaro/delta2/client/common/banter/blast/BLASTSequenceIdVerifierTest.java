/*
 * Feeds three ids to the verifier's main on standard input and checks the printed results, after
 * trimming each line and dropping blank lines and lines that are just "id:". Per the expected
 * list, 7732-18-5 matches two kinds and P12345 matches three.
 */
package org.fentaro.delta2.client.common.banter.blast;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.fentaro.MainRun;
import org.junit.jupiter.api.Test;

/** The interactive verifier: for each typed id it lists the id kinds the id matches. */
class BLASTSequenceIdVerifierTest {

	@Test
	void listsTheKindsEachTypedIdMatches() throws Exception {
		MainRun run = MainRun.run("7732-18-5\nP12345\n3000000-00-7\n", BLASTSequenceIdVerifier.class);
		assertEquals(0, run.exit);
		assertEquals(List.of("Results for \"7732-18-5\":", "match: CAS_RN", "match: CAS_SEQUENCE",
			"Results for \"P12345\":", "match: CAS_SEQUENCE", "match: SWISS_PROT", "match: GENBANK_NUMBER",
			"Results for \"3000000-00-7\":", "match: CAS_RN", "match: CAS_SEQUENCE"),
			run.out.lines().map(String::trim).filter(l -> !l.isEmpty() && !l.equals("id:")).toList());
	}
}
