/*
 * Runs a structure search dialog driven by three action tags. actionPerformed disables the forum
 * for GetSubstances, GetReactions and PreviewSubstances, and processEvent sends the same tags to
 * their do methods. Only GetSubstances sends a request; it is kept in myRequest so that
 * processResponse can validate the StructureSearchResponse against it and getStoppableRequest can
 * offer it to the stop button. The other two tags show a message and re-enable the forum.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.protocol.request.Request;
import org.fentaro.delta2.protocol.request.StructureSearchRequest;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.response.StructureSearchResponse;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tngi18n.TNGI18nMessages;

public class StructureSearchBanter extends BanterBase
{
  //==================================================
  // Create
  //==================================================

  public void create() {
    getActionContext();
  }

  //==================================================
  // Interface with BanterForum
  //==================================================

  /**
   * Handle actionPerformed.
   */
  public void actionPerformed(TNGActionEvent event) {
    TNGAction action = event.getAction();
    String actionTag = action.getTag();

    // These three tags stop here after disabling the forum; their work is started from
    // processEvent.
    if ("GetSubstances".equals(actionTag)) {
      forumDisabled();
      return;
    }
    if ("GetReactions".equals(actionTag)) {
      forumDisabled();
      return;
    }
    if ("PreviewSubstances".equals(actionTag)) {
      forumDisabled();
      return;
    }

    super.actionPerformed(event);
  }

  /**
   * processEvent is overridden in order to carry out the search actions.
   */
  public boolean processEvent(TNGActionEvent event) {
    TNGAction action = event.getAction();
    String actionTag = action.getTag();

    if ("GetSubstances".equals(actionTag)) {
      event.setHandled(true);
      doGetSubstances();
      return true;
    }

    if ("GetReactions".equals(actionTag)) {
      event.setHandled(true);
      doGetReactions();
      return true;
    }

    if ("PreviewSubstances".equals(actionTag)) {
      event.setHandled(true);
      doPreviewSubstances();
      return true;
    }

    return super.processEvent(event);
  }

  protected void doGetSubstances() {
    forumMessage(TNGI18nMessages.message("StructureSearchBanterSearching"));
    // Hand the request off to the Controller.
    myRequest = new StructureSearchRequest();
    // The request is stored and stop is made available before makeRequest, so getStoppableRequest
    // can return it as soon as it is sent.
    forumStopAvailable();
    makeRequest(myRequest);
    forumWaiting();
  }

  protected void doGetReactions() {
    forumMessage("\"Get Reactions\" is not implemented");
    // Re-enables the forum that actionPerformed disabled for this tag.
    forumEnabled();
  }

  protected void doPreviewSubstances() {
    forumMessage("\"Preview Substances\" is not implemented");
    forumEnabled();
  }

  /**
   * Process a {@link Response}.
   */
  public boolean processResponse(Response response) {
    processResponseMessage(response);

    // A failed response ends waiting but leaves myRequest set.
    if (!response.wasSuccessful()) {
      forumNotWaiting();
      return true;
    }

    // Handle the response
    if (response instanceof StructureSearchResponse) {
      StructureSearchResponse ssResponse = (StructureSearchResponse) response;
      validateRequestResponse(myRequest, ssResponse);
      // Once cleared, getStoppableRequest returns null until the next search.
      myRequest = null;
      forumNotWaiting();
      return true;
    }

    return super.processResponse(response);
  }

  /**
   * The request that the stop button may cancel.
   */
  protected Request getStoppableRequest() {
    // Returns null when no structure search is pending.
    return myRequest;
  }

  //==============================================
  // Members
  //==============================================

  private StructureSearchRequest myRequest = null;
}
