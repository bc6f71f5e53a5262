package org.fentaro.delta2.client.common.gui;

import java.awt.Font;

import javax.swing.JTextArea;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionChangeListener;
import org.fentaro.tnggui.appl.TNGApplication;

/**
 * A read-only, word-wrapping, transparent JTextArea used as a label. Unlike TNGTextLabel it stays
 * selectable, so that examples shown in it can be copied. A related action, when set, governs
 * whether it is enabled and shown.
 */
public class TextDisplayArea extends JTextArea implements TNGActionChangeListener {

   public static final int DEFAULT_TEXT_COLUMNS = 30;

   private TNGAction myAction = null;

   public TextDisplayArea(String text) {
      this(TNGApplication.getDialogFont(), text);
   }

   public TextDisplayArea(Font font) {
      this(font, null);
   }

   public TextDisplayArea(Font font, String text) {
      this(font, text, DEFAULT_TEXT_COLUMNS);
   }

   public TextDisplayArea(Font font, String text, int columns) {
      super(text, 0, columns);
      setFont(font);
      setEditable(false);
      setOpaque(false);
      setLineWrap(true);
      setWrapStyleWord(true);
   }

   public void setRelatedAction(TNGAction action) {
      if (myAction != null) {
         myAction.removeActionChangeListener(this);
      }
      myAction = action;
      if (myAction != null) {
         setEnabled(myAction.isEnabled());
         setVisible(myAction.isAvailable());
         myAction.addActionChangeListener(this);
      }
   }

   public void actionChange(TNGAction action,
                            String property,
                            Object oldValue,
                            Object newValue) {
      if (property.equals("enabled")) {
         setEnabled(myAction.isEnabled());
      } else if (property.equals("available")) {
         setVisible(myAction.isAvailable());
      }
   }
}
