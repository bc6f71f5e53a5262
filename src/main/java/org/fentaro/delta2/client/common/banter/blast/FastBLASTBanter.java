/*
 * Lets the user rerun the BLAST query last stored in the session against new sequences, or pass
 * that query to a KMP create-profile flow. initBanter loads the query, sets the icons from its
 * program tag and shows the query in the BLASTQueryPanel that createInfoPanel builds. When the
 * user finishes, userInteractionComplete sends the query, sequences and result name through a
 * BLASTSearchSubmitter that the banter keeps. processResponse routes the matching
 * SubmitBLASTSearchResponse back to that submitter and, once the submitter reports completion,
 * readies the banter for another round; an InvalidUserInputResponse shows the server's message and
 * closes the banter.
 */
package org.fentaro.delta2.client.common.banter.blast;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.NumberFormat;

import javax.swing.JPanel;

import org.fentaro.delta2.client.common.banter.MessageBanterFactory;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.banter.kmp.KMPCreateProfileBanterFactory;
import org.fentaro.delta2.client.common.gui.blast.BLASTQueryPanel;
import org.fentaro.delta2.protocol.response.InvalidUserInputResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.response.SubmitBLASTSearchResponse;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;
import org.fentaro.delta2.protocol.so.blast.BLASTQuery;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.widget.TNGIconFactory;
import org.fentaro.tngi18n.TNGI18nLocale;
import org.fentaro.tngi18n.TNGI18nMessages;

public class FastBLASTBanter extends BLASTSequenceBanter {

  public final static String ACTION_TAG = "FastBLAST";

  public final static String AVAILABLE = "FastBLASTBanterAvailable";

  public final static String MY_LAST_BLAST_QUERY = "MyLastBlastQuery";

  /**
   * Static, so all FastBLASTBanter instances share this single lock, which getBanterInstanceLock
   * returns.
   */
  private final static BanterInstanceLock MyInstanceLock = new BanterInstanceLock();

  private NumberFormat myNumberFormat = NumberFormat.getInstance(TNGI18nLocale.getLocale());

  private BLASTQuery myQuery;

  /**
   * Created on the first submit and reused afterwards; processResponse reads it, so a submit must
   * come before any search response arrives.
   */
  private BLASTSearchSubmitter mySubmitter = null;

  private BLASTQueryPanel mySearchRequestPanel;

  private JPanel myInfoPanel;

  /**
   * CTOR.
   */
  public FastBLASTBanter() {
    // NO-OP
  }

  /**
   * Create this Banter.
   */
  @Override
  public void create() {
    super.create();
  } // create

  @Override
  protected void initBanter() {
    super.initBanter();
    // Expects a BLASTQuery in the session context under MY_LAST_BLAST_QUERY; its program tag names
    // both icons, with the suffix Disabled added for the disabled one.
    myQuery = getMyLastQuery();
    BLASTProgram pgm = myQuery.getProgram();
    setIcon(TNGIconFactory.create(pgm.tag()));
    setDisabledIcon(TNGIconFactory.create(pgm.tag() + "Disabled"));

    // Needs mySearchRequestPanel, which only createInfoPanel assigns, so the info panel must
    // already be built at this point.
    formatQuery();
  }

  /**
   * Get the BanterInstanceLock for this Banter.
   * 
   * @return the lock object - one per Java class implementation.
   */
  @Override
  protected BanterInstanceLock getBanterInstanceLock() {
    return MyInstanceLock;
  }

  private BLASTQuery getMyLastQuery() {
    return (BLASTQuery) getSessionContext(MY_LAST_BLAST_QUERY);
  }

  /**
   * Process an event for an Action that this Banter owns.
   * 
   * @param event A TNGActionEvent from a Action in this Banter's scope.
   */
  @Override
  public void actionPerformed(TNGActionEvent event) {
    TNGAction action = event.getAction();
    String tag = action.getTag();
    // The tag is compared ignoring case, so KMPNow and kmpnow both open the KMP flow with the
    // current query; every other tag goes to the superclass.
    if ("KMPNow".equalsIgnoreCase(tag)) {
      event.setHandled(true);
      newBanterFactory(new KMPCreateProfileBanterFactory(myQuery));
    } else {
      super.actionPerformed(event);
    }
  }

  /**
   * Get the parameter settings from the info panel and submit.
   */
  @Override
  protected void userInteractionComplete() {
    forumWaiting();
    String[] sequences = getSequenceStrings();
    String resultName = getResultName();

    if (mySubmitter == null) {
      mySubmitter = new BLASTSearchSubmitter(this);
    }
    // When submit returns false the conversation ends; when it returns true the banter stays in
    // the waiting state until processResponse sees the reply.
    if (!mySubmitter.submit(myQuery, sequences, resultName)) {
      abandonConversation();
    }
  }

  @Override
  public boolean processResponse(Response response) {
    if (response instanceof SubmitBLASTSearchResponse) {
      SubmitBLASTSearchResponse sbsResponse = (SubmitBLASTSearchResponse) response;
      // The banter clears its message, stops waiting and resets only when the submitter reports
      // completion; in every case this response type counts as handled.
      if (mySubmitter.processResponse(sbsResponse)) {
        forumMessage("");
        forumNotWaiting();
        resetForInteraction();
      }
      return true;
    } else if (response instanceof InvalidUserInputResponse) {
      // As BLASTProgramSettingsBanter does: show the server's message and return control to the FORUM.
      InvalidUserInputResponse errorResponse = (InvalidUserInputResponse) response;
      newBanterFactory(new MessageBanterFactory(errorResponse.getUserSummaryMessage(), errorResponse.getUserDetailMessage()));
      abandonConversation();
      return true;
    }
    return super.processResponse(response);
  }

  @Override
  protected JPanel createInfoPanel() {
    myInfoPanel = BanterStuff.createSectionPanel(TNGI18nMessages
        .message("FastBLASTBanterSettingsHeading"));
    mySearchRequestPanel = new BLASTQueryPanel();
    myInfoPanel.add(mySearchRequestPanel, new GridBagConstraints(0, 0, 1, 1, 1D, 1D,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    return myInfoPanel;
  }

  private void formatQuery() {
    mySearchRequestPanel.displayRequest(myQuery);
  }
} // FastBLASTBanter
