package org.fentaro.tnggui.textfield;

import org.fentaro.tnggui.messages.TNGMessage;
import org.fentaro.tnggui.messages.TNGMessageSelecter;

public interface TNGStringValueChecker
    extends TNGMessageSelecter {
  /**
   * @param text the text to validate
   * @return whether the text is acceptable as an intermediate value. Usually true if
   * this is a prefix of a valid value. Conversely, if this routine returns false, the
   * one should reject this input.
   */
  public boolean validIntermediateValue(String text);

  /**
   * @param text the text to validate
   * @return whether the text is acceptable as a final value
   */
  public boolean validFinalValue(String text);

  /**
   * @return an explanation of the last attempt to validate text if validation failed
   * or null if no explanation is available
   */
  public String getDiagnostic();

  /**
   * @return an explanation of the last attempt to validate text if validation failed
   * or null if no explanation is available
   */
  public TNGMessage getDiagnosticMessage();
}
