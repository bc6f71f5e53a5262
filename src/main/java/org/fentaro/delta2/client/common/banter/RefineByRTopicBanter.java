/*
 * Reuses the fast research topic banter to refine a report's candidates by index term, building
 * the helper with "IT" before the inherited create() builds the UI. On Ok a term is kept when it
 * shares a word with the phrase, compared in lowercase after splitting on non-word characters;
 * e.g. the phrase "Heat transfer" keeps the term "Heat-exchange".
 */
package org.fentaro.delta2.client.common.banter;

import java.util.Arrays;
import java.util.List;

import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class RefineByRTopicBanter extends FastResearchTopicBanter
{
	private RefineByCandidates myRefine;

	public void create(ArtifactReport report)
	{
		myRefine = new RefineByCandidates(this, this::newBanterFactory, report, "IT");
		create();
	}

	protected void okButtonPressed()
	{
		// Keeps the references with an index term holding a word of the phrase.
		List<String> words = Arrays.asList(getPhrase().toLowerCase().split("\\W+"));
		myRefine.refine(getPhrase(), term -> {
			for (String word : term.toLowerCase().split("\\W+"))
				if (word.length() > 0 && words.contains(word))
					return true;
			return false;
		});
	}

	public boolean processResponse(Response response)
	{
		return myRefine.processResponse(response) || super.processResponse(response);
	}
}
