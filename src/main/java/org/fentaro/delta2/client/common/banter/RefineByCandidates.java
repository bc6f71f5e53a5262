/*
 * The common part of the Refine by topic, company, database, document type, language and
 * publication year screens. No request carries their criteria, so a screen asks for the candidates
 * of its analysis type in the answer set (a TextAnalyzeCandidatesRequest, as Analyze does), keeps
 * those whose value its choice matches and searches on them (a TextAnalyzeSearchRequest), whose
 * answer opens the refined answer set. When none match, the screen says so and stays usable.
 */
package org.fentaro.delta2.client.common.banter;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterFactory;
import org.fentaro.delta2.client.util.ordinalset.OrdinalSet;
import org.fentaro.delta2.protocol.request.TextAnalyzeCandidatesRequest;
import org.fentaro.delta2.protocol.request.TextAnalyzeSearchRequest;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.response.TextAnalyzeCandidatesResponse;
import org.fentaro.delta2.protocol.response.TextAnalyzeSearchResponse;
import org.fentaro.delta2.protocol.so.TextAnalyzeCandidate;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tngi18n.TNGI18nMessages;

class RefineByCandidates
{
	private final BanterBase myBanter;
	/**
	 * Opens the refined answer set: the screen's newBanterFactory.
	 */
	private final Consumer<BanterFactory> myNext;
	private final ArtifactReport myReport;
	/**
	 * The analysis type whose candidates are matched, one of AnalyzeReferencesBanter's field tags.
	 */
	private final String myType;
	private String myChoice;
	private Predicate<String> myMatch;

	RefineByCandidates(BanterBase banter, Consumer<BanterFactory> next, ArtifactReport report, String type)
	{
		myBanter = banter;
		myNext = next;
		myReport = report;
		myType = type;
	}

	/**
	 * Asks for the answer set's candidates; those whose value match accepts are searched on.
	 * choice names the user's choice when nothing is found.
	 */
	void refine(String choice, Predicate<String> match)
	{
		myChoice = choice;
		myMatch = match;
		myBanter.forumWaiting();
		myBanter.makeRequest(new TextAnalyzeCandidatesRequest(myReport.getId(), null, myType));
	}

	/**
	 * Refines on the values of a comma-separated list, matched ignoring case.
	 */
	void refineOneOf(String values)
	{
		List<String> chosen = Arrays.asList(values.toLowerCase().split(","));
		refine(values, value -> chosen.contains(value.toLowerCase()));
	}

	/**
	 * Handles the answers to both requests, and any failed one; returns false for the others.
	 */
	boolean processResponse(Response response)
	{
		if (response.wasSuccessful() && !(response instanceof TextAnalyzeCandidatesResponse) && !(response instanceof TextAnalyzeSearchResponse))
			return false;
		myBanter.processResponseMessage(response);
		if (!response.wasSuccessful())
		{
			myBanter.forumNotWaiting();
			return true;
		}
		if (response instanceof TextAnalyzeSearchResponse)
		{
			myNext.accept(new AnswerSetViewBanterFactory(((TextAnalyzeSearchResponse)response).getArtifactReport()));
			return true;
		}
		TextAnalyzeCandidatesResponse candidates = (TextAnalyzeCandidatesResponse)response;
		OrdinalSet matching = new OrdinalSet();
		for (TextAnalyzeCandidate candidate : candidates.getCandidates())
			if (myMatch.test(candidate.getValue()))
				matching.add(candidate.getIndex());
		if (matching.ordinalCount() == 0)
		{
			myBanter.forumNotWaiting();
			myBanter.forumAlert(TNGI18nMessages.message("Message_NothingFound", myChoice));
			return true;
		}
		myBanter.makeRequest(new TextAnalyzeSearchRequest(candidates.getArtifactReport().getId(), matching.toString()));
		return true;
	}
}
