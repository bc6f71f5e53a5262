package org.fentaro.delta2.client.common.banter;

import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JRadioButton;

/**
 * The SortButton class is a JRadioButton that has its banter sort the candidates when it is pressed.
 */
class SortButton extends JRadioButton {
  /**
   * Store a pointer to the associated Banter.
   */
  public SortButton(TextAnalyzeCandidatesBanter banter, String text, boolean selected, Font font) {
    super(text, selected);
    setFont(font);
    myBanter = banter;
  }

  /**
   * Perform the RadioButton function and sort the candidates.
   */
  public void fireActionPerformed(ActionEvent event) {
    super.fireActionPerformed(event);
    myBanter.sortButtonPressed();
  }

  //==============================================
  // Members
  //==============================================

  private TextAnalyzeCandidatesBanter myBanter;
}
