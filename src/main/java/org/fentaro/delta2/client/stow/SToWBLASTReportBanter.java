/*
 * Extends the BLAST report banter with one extra action that posts the current result keys and
 * description to the SToW URL held in the session context. `initBanter` reads that URL and decides
 * whether transfers are possible. A URL starting with "<>" is the placeholder `SToWClient` uses
 * when none was configured. On the action tag, the transfer is handed to `runTask`; it posts a
 * form-style body through `HttpServices` and reports success or failure as forum messages.
 */
package org.fentaro.delta2.client.stow;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.fentaro.delta2.client.common.banter.blast.BLASTReportBanter;
import org.fentaro.delta2.protocol.so.blast.BLASTResultKey;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * BLAST results report banter for STow
 */
public class SToWBLASTReportBanter extends BLASTReportBanter {
  private boolean myRunningSToW = true;
  private static final String MySToWKeyTag = "rns";
  private static final String MySToWResultNameTag = "name";
  private String mySToWURL = null;

  protected void initBanter() {
     super.initBanter();

     mySToWURL = (String)getSessionContext(SToWClient.STOW_URL_PATH);
     // Missing or placeholder URLs disable transfers; the placeholder starts with "<>".
     myRunningSToW = (mySToWURL == null || mySToWURL.startsWith("<>")) ? false : true;
  }

  public boolean processEvent(TNGActionEvent event) {
    TNGAction action = event.getAction();
    String tag = action.getTag();

    // The tag comparison ignores case; any other tag goes to the superclass.
    if ("SToWTransferSequences".equalsIgnoreCase(tag)) {
       runTask (new Runnable() {
          public void run() {
             transferSequences();
          }
       });
       return (true);
    }

    return (super.processEvent(event));
  }

  /**
   * Posts the result keys to the SToW URL as sequences
   */
  private void transferSequences() {
    // With transfers disabled, the method only logs to stderr and sends no forum message.
    if (!myRunningSToW) {
      System.err.println ("SToWBLASTReportBanter: \"transferSequences\"");
      return;
    }

    forumMessage (TNGI18nMessages.message ("BLASTReportBanterTransferSequences"));

    String keyBody = formatToHttpBody (getKeys(), getDescription());
    HttpResponse transferResponse = null;
    try {
      // An empty body is still posted because only null is excluded.
      if ((keyBody != null) && (mySToWURL != null)) {
        transferResponse = HttpServices.post (mySToWURL, keyBody);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Only HTTP 200 counts as success; a null response, an exception caught above, or any other
    // status leads to the failure message.
    if ((transferResponse != null) && (transferResponse.getStatusCode() ==
                                         HttpResponse.OK)) {
      forumMessage (TNGI18nMessages.message (
        "BLASTReportBanterTransferSequencesComplete"));
    }
    else {
      if (transferResponse != null) {
        System.out.println ("REPORT RESPONSE: " + transferResponse);
      }

      forumMessage (TNGI18nMessages.message (
        "BLASTReportBanterTransferSequencesFailure"));
    }
  }

  /**
   * Builds a body like "rns=A,B&name=x" for key values A and B and name x. With no keys it is just
   * "name=x", and with neither keys nor name it is "". Each value is URL-encoded as UTF-8
   * before it is joined.
   */
  private String formatToHttpBody (BLASTResultKey[] keys,
                                   String name) {
    StringBuffer buffer = new StringBuffer();

    if (keys.length > 0) {
      buffer.append (MySToWKeyTag + "=");
      for (int i=0; i < keys.length; i++) {
        if (i > 0)
          buffer.append (",");
        buffer.append (URLEncoder.encode (String.valueOf (keys[i].getValue()), StandardCharsets.UTF_8));
      }
    }
    if ((name != null) && (name.length() > 0)) {
      if (buffer.length() > 0)
        buffer.append ("&");
      buffer.append (MySToWResultNameTag + "=" + URLEncoder.encode (name, StandardCharsets.UTF_8));
    }

    return (buffer.toString());
  }
}
