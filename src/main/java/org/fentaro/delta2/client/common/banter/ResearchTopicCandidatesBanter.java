/*
 * Lists the candidate topics from a ResearchTopicCandidatesResponse and, on GetReferences, asks
 * for a search over the selected ones. create builds the panel and ties the GetReferences action's
 * enabled state to the list selection. sendRequest sends a ResearchTopicSearchRequest with the
 * artifact id and the selected indexes. processResponse checks the reply against that pending
 * request and opens the answer set view for its report. create must run before any action or
 * response, because it sets the list, the action and the response.
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.client.common.gui.researchtopic.ResearchTopicCandidateList;
import org.fentaro.delta2.client.common.gui.researchtopic.ResearchTopicCandidateViewEvent;
import org.fentaro.delta2.client.common.gui.researchtopic.ResearchTopicCandidateViewListener;
import org.fentaro.delta2.client.util.ordinalset.OrdinalSet;
import org.fentaro.delta2.protocol.request.ResearchTopicSearchRequest;
import org.fentaro.delta2.protocol.response.ResearchTopicCandidatesResponse;
import org.fentaro.delta2.protocol.response.ResearchTopicSearchResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.so.ResearchTopicCandidate;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.artifact.ArtifactType;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

public class ResearchTopicCandidatesBanter extends BanterBase {
  /**
   * Associate the dialog with the {@link TNGActionContext}.
   */
  public void create() {
    create((ResearchTopicCandidatesResponse) null);
  }

  /**
   * The response is stored first because both the candidate list and sendRequest read it.
   */
  public void create(ResearchTopicCandidatesResponse response) {
    myResponse = response;

    TNGActionContext context = getActionContext();

    //
    // Create the dialog
    //
    JPanel body = BanterStuff.createBodyPanel();
    setBody(body);

    // actionPerformed compares actions by identity, so this exact instance must be the one kept.
    myGetReferencesAction = TNGActionFactory.create(context, "GetReferences");

    Font boldFont = TNGApplication.getDialogBoldFont();
    TextDisplayArea prompt = new TextDisplayArea(boldFont, TNGI18nMessages.message("ResearchTopicCandidatesBanterPrompt"));

    ResearchTopicCandidate[] candidates = myResponse.getCandidates();
    myList = new ResearchTopicCandidateList(candidates);

    // The action starts disabled because nothing is selected yet; the listener below re-evaluates
    // it on each selection change, so it is enabled exactly while the list reports a selection.
    myGetReferencesAction.setEnabled(false);
    myList.addListener(new ResearchTopicCandidateViewListener() {
      public void selectionChanged(ResearchTopicCandidateViewEvent event) {
        myGetReferencesAction.setEnabled(myList.hasSelection());
      }
    });

    myScrollPane = new JScrollPane(myList);
    myScrollPane.setViewportBorder(BanterStuff.createEmptyBorder());
    myScrollPane.getVerticalScrollBar().setUnitIncrement(BanterStuff.VERTICAL_SCROLL_INCREMENT);
    myScrollPane.getHorizontalScrollBar().setUnitIncrement(BanterStuff.HORIZONTAL_SCROLL_INCREMENT);

    Font dialogFont = TNGApplication.getDialogFont();

    // Both rows use RELATIVE y, so they stack in the order they are added. Only the scroll pane
    // has weighty 1 and fill BOTH, so it takes all extra height while the prompt keeps its natural
    // size.
    body.add(prompt,
        new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0));
    body.add(myScrollPane,
        new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(14, 0, 0, 0), 0, 0));

  }

  public boolean processEvent(TNGActionEvent event) {
    event.getAction();
    return super.processEvent(event);
  }

  public void actionPerformed(TNGActionEvent event) {
    TNGAction action = event.getAction();

    // This action is matched by identity before the tag checks, so GetReferences never reaches the
    // SelectAll or SelectNone branches or the superclass.
    if (action == myGetReferencesAction) {
      event.setHandled(true);
      getReferencesPressed();
      return;
    }

    String tag = action.getTag();

    if ("SelectAll".equals(tag)) {
      myList.selectAll();
      event.setHandled(true);
      return;
    }

    if ("SelectNone".equals(tag)) {
      myList.unSelectAll();
      event.setHandled(true);
      return;
    }

    super.actionPerformed(event);
  }

  protected void getReferencesPressed() {
    // The enabled state is checked again, so a press with no selection sends nothing and does not
    // set the forum waiting.
    if (myGetReferencesAction.isEnabled()) {
      forumWaiting();
      sendRequest();
    }
  }

  protected void sendRequest() {
    // Hand the request back to the Controller.
    OrdinalSet selection = myList.getSelectedCandidateIndexes();
    ArtifactReport report = myResponse.getArtifactReport();
    myRequest = new ResearchTopicSearchRequest(report.getId(), selection.toString());
    makeRequest(myRequest);
    forumMessage(TNGI18nMessages.message("ResearchTopicCandidatesBanterSearching"));
  }

  public boolean processResponse(Response response) {
    processResponseMessage(response);

    // On failure only waiting ends; the list and the pending request stay as they are.
    if (!response.wasSuccessful()) {
      forumNotWaiting();
      return true;
    }

    if (response instanceof ResearchTopicSearchResponse) {
      ResearchTopicSearchResponse rtsResponse = (ResearchTopicSearchResponse) response;
      // The reply is checked against the request from sendRequest, which is cleared before the
      // next banter factory is installed.
      validateRequestResponse(myRequest, rtsResponse);
      myRequest = null;
      ArtifactReport report = rtsResponse.getArtifactReport();
      newBanterFactory(new AnswerSetViewBanterFactory(report));
      return true;
    }

    return super.processResponse(response);
  }

  /**
   * After the usual exception handling, continues with a fixed reference set report.
   */
  public boolean processException(Throwable exception) {
    // After the inherited handling, this builds a REFERENCE_SET report with a fixed id and a
    // result count of 50, wraps it in a ResearchTopicSearchResponse and passes it through
    // processResponse. That response's branch then installs an AnswerSetViewBanterFactory for the
    // report when the response reports success.
    super.processException(exception);
    ArtifactReport report = new ArtifactReport();
    report.setId("3141592");
    report.setType(ArtifactType.REFERENCE_SET);
    report.setResultCount(50);
    processResponse(new ResearchTopicSearchResponse(0, true, true, report));
    return true;
  }

  //==============================================
  // Members
  //==============================================

  /**
   * The response object with the query ID.
   */
  private ResearchTopicCandidatesResponse myResponse;

  private TNGAction myGetReferencesAction = null;
  private ResearchTopicCandidateList myList = null;
  private JScrollPane myScrollPane = null;

  /**
   * Holds the pending search request: set by sendRequest and cleared once the matching response
   * has been validated.
   */
  private ResearchTopicSearchRequest myRequest = null;
}
