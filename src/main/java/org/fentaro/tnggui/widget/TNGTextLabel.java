/*
 * A read-only, transparent, non-focusable, word-wrapping text area used as a multi-line label;
 * every constructor goes through init, which applies the dialog font and these flags before
 * setting text, rows and columns. setRelatedAction ties it to a TNGAction as a change listener, so
 * the action's "enabled" and "available" properties drive setEnabled and setVisible, each followed
 * by a relayout. A separate hidden flag keeps the label in the layout but disabled and unpainted.
 * While hidden, enable changes from the action are ignored, and setHidden(false) restores the
 * action's current state.
 */
package org.fentaro.tnggui.widget;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JTextArea;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionChangeListener;
import org.fentaro.tnggui.appl.TNGApplication;

/**
* A readonly JTextArea that behaves like a JLabel.
*/
public class TNGTextLabel extends JTextArea implements TNGActionChangeListener {

   public static final int DEFAULT_TEXT_COLUMNS = 30;
   /**
    * A row count of 0 means no fixed height; setText(String) then grows the row count to the
    * number of lines in the text.
    */
   public static final int DEFAULT_TEXT_ROWS = 0;

   private TNGAction myAction = null;
   private boolean myHidden = false;

   /**
    * Demo: a long text at 40 columns inside a 150x75 frame, which shows the word wrapping.
    */
   public static void main(String argv[]) {
      TNGTextLabel l = new TNGTextLabel("hey ho Hey ho Hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho hey ho .. and so on ...", 40);
      TNGFrame f = new TNGFrame("TNGTextLabel Test");
      f.getMainPanel().add(l, BorderLayout.CENTER);
      f.setSize(150, 75);
      f.setVisible(true);
   }

   public TNGTextLabel() {
      init(null, DEFAULT_TEXT_ROWS, DEFAULT_TEXT_COLUMNS);
   }

   public TNGTextLabel(int columns) {
      init(null, DEFAULT_TEXT_ROWS, columns);
   }

   public TNGTextLabel(int rows, int columns) {
      init(null, rows, columns);
   }

   public TNGTextLabel(String text) {
      init(text, DEFAULT_TEXT_ROWS, DEFAULT_TEXT_COLUMNS);
   }

   public TNGTextLabel(String text, int columns) {
      init(text, DEFAULT_TEXT_ROWS, columns);
   }

   public TNGTextLabel(String text, int rows, int columns) {
      init(text, rows, columns);
   }

   /**
    * Uses the three-argument setText, which calls super.setText directly, so the row auto-sizing
    * in setText(String) is not applied during construction.
    */
   private void init(String text, int rows, int columns) {
      setFont(TNGApplication.getDialogFont());
      setEditable(false);
      setOpaque(false);
      setLineWrap(true);
      setWrapStyleWord(true);
      setFocusable(false);
      setText(text, rows, columns);
   }

   /**
    * Changes only the column count and keeps the current rows; super.setText skips the row
    * auto-sizing done in setText(String).
    */
   public void setText(String text, int columns) {
      setColumns(columns);
      super.setText(text);
   }

   public void setText(String text) {
      super.setText(text);
      // ensure get some decent wrapping behavior also:
      int rows = getRows();
      if (rows <= 0) {
         // no fixed row count; size to the current line count:
         int lineCount = getLineCount();
         // Example: with rows 0 and a text of 3 newline-separated lines, rows becomes 3; after
         // that rows is above 0, so later calls no longer resize, and a single line keeps rows at
         // 0.
         if (lineCount > 1) {
            setRows(lineCount);
         }
      }
   }

   public void setText(String text, int rows, int columns) {
      setRows(rows);
      setColumns(columns);
      super.setText(text);
   }

   public void setBold() {
      setFont(TNGApplication.getDialogBoldFont());
   }

   /**
    * Detaches from the previous action first, so the label listens to at most one action; passing
    * null only detaches and leaves the enabled and visible state as it is.
    */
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

   /**
    * Reads the state from myAction rather than from newValue; property names other than these two
    * are ignored.
    */
   public void actionChange(TNGAction action,
                            String property,
                            Object oldValue,
                            Object newValue) {
      if (property.equals("enabled")) {
         // While hidden the label stays disabled; setHidden(false) later reapplies the action's
         // enabled state.
         if (!myHidden) {
            setEnabled(myAction.isEnabled());
            changedAppearance();
         }
         return;
      }
      if (property.equals("available")) {
         setVisible(myAction.isAvailable());
         changedAppearance();
         return;
      }
   }

   /**
    * Does nothing when the flag does not change. Unhiding restores the action's enabled state, or
    * plain enabled when there is no action.
    */
   public void setHidden(boolean hidden) {
      if (hidden != myHidden) {
         myHidden = hidden;
         if (myHidden) {
            super.setEnabled(false);
         } else {
            if (myAction != null) {
               super.setEnabled(myAction.isEnabled());
            } else {
               super.setEnabled(true);
            }
         }
         repaint();
      }
   }

   public boolean isHidden() {
      return myHidden;
   }

   /**
    * When hidden nothing is drawn; the bounds are cleared only if the label was made opaque (init
    * makes it transparent, the factory's Background makes it opaque).
    */
   public void paint(Graphics g) {
      if (myHidden) {
         if (isOpaque()) {
            g.clearRect(0, 0, getWidth(), getHeight());
         }
      } else {
         super.paint(g);
      }
   }

   public boolean imageUpdate(Image img,
                              int flags,
                              int x,
                              int y,
                              int w,
                              int h) {
      // super runs first either way; returning false while hidden tells the image producer that no
      // more updates are wanted.
      boolean r = super.imageUpdate(img, flags, x, y, w, h);
      if (myHidden) {
         // fool it into thinking that there's nothing more to do.
         return false;
      }
      return r;
   }

   /**
    * invalidate plus validate lets a change in visibility or enabled state reach the layout before
    * the repaint.
    */
   private void changedAppearance() {
      invalidate();
      validate();
      repaint();
   }
}
