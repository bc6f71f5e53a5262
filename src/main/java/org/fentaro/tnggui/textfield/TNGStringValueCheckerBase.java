package org.fentaro.tnggui.textfield;

import org.fentaro.tnggui.messages.TNGMessage;
import org.fentaro.tnggui.messages.TNGMessageDelegate;
import org.fentaro.tnggui.messages.TNGMessageEvent;
import org.fentaro.tnggui.messages.TNGMessageListener;

public class TNGStringValueCheckerBase
    implements TNGStringValueChecker {
  private String myDiagnostic = null;
  private TNGMessage myDiagnosticMessage = null;
  private TNGMessageDelegate myMessageDelegate = new TNGMessageDelegate();

  private boolean myMissingOK = true;

  public boolean missingOK() {
    return myMissingOK;
  }

  public void setMissingOK(boolean ok) {
    myMissingOK = ok;
  }

  /**
   * @param text the text to validate
   * @return whether the text is acceptable as an intermediate value. Usually true if
   * this is a prefix of a valid value. Conversely, if this routine returns false, the
   * one should reject this input.
   */
  public boolean validIntermediateValue(String text) {
    return validFinalValue(text);
  }

  /**
   * @param text the text to validate
   * @return whether the text is acceptable as a final value
   */
  public boolean validFinalValue(String text) {
    return true;
  }

  /**
   * @return an explanation of the last attempt to validate text if validation failed
   * or null if no explanation is available
   */
  public synchronized TNGMessage getDiagnosticMessage() {
    return myDiagnosticMessage;
  }

  /**
   * @return an explanation of the last attempt to validate text if validation failed
   * or null if no explanation is available
   */
  public synchronized String getDiagnostic() {
    return myDiagnostic;
  }


  protected synchronized void setDiagnostic(String message) {
    if (message == null) {
      myDiagnostic = null;
      myDiagnosticMessage = null;
    } else {
      myDiagnostic = message;
      myDiagnosticMessage = new TNGMessage(myDiagnostic);
      myMessageDelegate.fireMessageCreated(myDiagnosticMessage);
    }
  }

  protected synchronized void clearDiagnostic() {
    if (myDiagnosticMessage != null) {
      myMessageDelegate.fireMessageCleared(new TNGMessage(myDiagnosticMessage));
      myDiagnosticMessage = null;
      myDiagnostic = null;
    }
  }

  public void addTNGMessageListener(TNGMessageListener listener) {
    myMessageDelegate.addTNGMessageListener(listener);
  }

  public void removeTNGMessageListener(TNGMessageListener listener) {
    myMessageDelegate.removeTNGMessageListener(listener);
  }

  public void processMessage(TNGMessageEvent event) {
    myMessageDelegate.processMessage(event);
  }
}
