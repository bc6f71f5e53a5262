/*
 * Extends FastResearchTopicBanter to ask for topic candidates. sendRequest posts a
 * ResearchTopicCandidatesRequest built from the configured references and the phrase, and keeps it
 * in myRequest. processResponse checks the candidates response against that request, clears it,
 * and hands the response to a ResearchTopicCandidatesBanterFactory so that the next dialog can
 * list the candidates.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.protocol.request.ResearchTopicCandidatesRequest;
import org.fentaro.delta2.protocol.response.ResearchTopicCandidatesResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.so.DatabaseList;
import org.fentaro.tngi18n.TNGI18nMessages;

public class ResearchTopicBanter extends FastResearchTopicBanter {
  @Override
  public boolean processResponse(Response response) {
    // Waiting ends for every response, successful or not, before any branch is taken.
    forumNotWaiting();
    processResponseMessage(response);
    if (!response.wasSuccessful()) {
      return true;
    }

    if (response instanceof ResearchTopicCandidatesResponse) {
      ResearchTopicCandidatesResponse rtcResponse = (ResearchTopicCandidatesResponse) response;
      validateRequestResponse(myRequest, rtcResponse);
      myRequest = null;
      newBanterFactory(new ResearchTopicCandidatesBanterFactory(rtcResponse));
      return true;
    }

    // Responses of any other type fall through to the inherited handling.
    return super.processResponse(response);
  }

  protected void sendRequest() {
    DatabaseList references = getDatabaseSettings().getReferences();
    forumMessage(TNGI18nMessages.message("ResearchTopicBanterSearching", references.toString()));

    myRequest = new ResearchTopicCandidatesRequest(getDatabaseSettings().getReferences(), getPhrase());
    makeRequest(myRequest);
  }

  //==============================================
  // Members
  //==============================================

  private ResearchTopicCandidatesRequest myRequest = null;
}
