package org.fentaro.delta2.client.sfrfile;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.fentaro.MainRun;
import org.junit.jupiter.api.Test;

/** The sample SFR writer: every line it prints is an encrypted tag line of the SFR format. */
class SciFinderSFRTest {

	@Test
	void writesTheSampleSFR() throws Exception {
		MainRun run = MainRun.run("", SciFinderSFR.class);
		assertEquals(0, run.exit);
		assertEquals(List.of(")SFSavedAnswerSet#START#", "%Testing of SciFinderSFR", "!REGISTRY",
			"$" + SciFinderFileCluster.STRUCTURE.id(), "@" + SciFinderAnswerType.STRUCTURE_ANSWER.id(),
			"^Testing the SciFInderSFR object", "^in create.", "=MeMeMe", "&6,1,1,1", "+REGISTRY:3530303030",
			"(SFSavedAnswerSet#EOF#"), run.out.lines().map(SciFinderEncryption::decrypt).toList());
	}
}
