/*
 * Extends JTextField so that every edit goes through TNGValidatingDocument, which asks the field's
 * verifier about each insertion. The same verifier is installed as the Swing InputVerifier and
 * also as a message source this field listens to. On losing focus the text is rewritten in its
 * preferred form. diagnose runs the verifier on demand and draws the user's attention to a failing
 * field.
 */
package org.fentaro.tnggui.textfield;

import java.awt.event.FocusAdapter;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.text.Document;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.messages.TNGMessage;
import org.fentaro.tnggui.messages.TNGMessageDelegate;
import org.fentaro.tnggui.messages.TNGMessageEvent;
import org.fentaro.tnggui.messages.TNGMessageListener;
import org.fentaro.tnggui.messages.TNGMessageSelecter;

/**
 * A JTextField that gives better feedback related to input errors
 */
public class TNGValidatedTextField
        extends JTextField
        implements TNGMessageSelecter, TNGMessageListener {

   private TNGJTextInputVerifier myVerifier;
   private Vector myListeners = new Vector();
   private TNGMessageDelegate myMessageDelegate = new TNGMessageDelegate();

   public TNGValidatedTextField() {
      init(null);
   }

   public TNGValidatedTextField(int cols) {
      super(cols);
      init(null);
   }

   public TNGValidatedTextField(TNGJTextInputVerifier verifier) {
      init(verifier);
   }

   public TNGValidatedTextField(TNGJTextInputVerifier verifier, int cols) {
      super(cols);
      init(verifier);
   }

   /**
    * The verifier can be null, in which case typing is unchecked and diagnose returns null.
    */
   private void init(TNGJTextInputVerifier verifier) {
      setFont(TNGApplication.getDialogFont());
      setTNGInputVerifier(verifier);

      // getPreferredForm returns the text unchanged here, so focus loss alters nothing unless a
      // subclass overrides it.
      addFocusListener(new FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent fe) {
            setPreferredForm();
         }
      });
   }

   /**
    * JTextField calls this while constructing, so every instance gets the validating document.
    */
   protected Document createDefaultModel() {
      return new TNGValidatingDocument(this);
   }

   public TNGMessage diagnose() {
      TNGJTextInputVerifier verifier = getTNGInputVerifier();
      if (verifier == null)
         return null;

      TNGMessage msg = verifier.diagnose(this);
      if (msg != null) {
         // A failing field takes focus and selects all of its text so it can be retyped, and it
         // beeps only when visible on screen.
         requestFocus();
         selectAll();
         if (isShowing())
            getToolkit().beep();
      }

      return msg;
   }

   public TNGJTextInputVerifier getTNGInputVerifier() {
      return myVerifier;
   }

   public void setTNGInputVerifier(TNGJTextInputVerifier verifier) {
      // Detaches this field from the old verifier so a replaced verifier no longer reaches it.
      if (myVerifier != null)
         myVerifier.removeTNGMessageListener(this);

      myVerifier = verifier;
      if (myVerifier != null)
         myVerifier.addTNGMessageListener(this);
      setInputVerifier(myVerifier);
   }


   public String getPreferredForm() {
      return getText();
   }

   public void setPreferredForm() {
      setText(getPreferredForm());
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
