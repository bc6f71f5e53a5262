package org.fentaro.delta2.client.common.gui;

import java.awt.Font;

import org.fentaro.tnggui.widget.TNGTextLabel;

/**
 * A TNGTextLabel in a given font that, unlike its parent, stays focusable, so that the text shown
 * in it (examples, for instance) can be selected and copied. A related action governs whether it is
 * enabled and shown, as in TNGTextLabel.
 */
public class TextDisplayArea extends TNGTextLabel {

   public TextDisplayArea(String text) {
      super(text);
      setFocusable(true);
   }

   public TextDisplayArea(Font font) {
      this(font, null);
   }

   public TextDisplayArea(Font font, String text) {
      this(font, text, DEFAULT_TEXT_COLUMNS);
   }

   public TextDisplayArea(Font font, String text, int columns) {
      super(text, columns);
      setFont(font);
      setFocusable(true);
   }

   /**
    * Sets the text alone, keeping the row count: unlike TNGTextLabel, no rows are added for the
    * text's lines.
    */
   public void setText(String text) {
      setText(text, getColumns());
   }
}
