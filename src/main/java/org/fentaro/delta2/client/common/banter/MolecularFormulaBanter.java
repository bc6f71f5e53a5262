/*
 * Asks for a molecular formula in a single text field and runs a formula search for it. A document
 * listener reruns okOK on each edit, so the Ok action is enabled only while the field holds a
 * character outside a small whitespace set. ok() sends a MolecularFormulaSearchRequest with a new
 * DatabaseList and the field's text. processResponse then hands the artifact report from a
 * successful search response to a new AnswerSetViewBanterFactory.
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.protocol.request.MolecularFormulaSearchRequest;
import org.fentaro.delta2.protocol.response.MolecularFormulaSearchResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.so.DatabaseList;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

@SuppressWarnings("serial")
public class MolecularFormulaBanter
   extends BanterBase
{
   private JTextField myFormula;
   private TNGAction myOKAction;

   @Override
   public void actionPerformed(TNGActionEvent event)
   {
      TNGAction action = event.getAction();
      // The event is marked handled before ok() runs, and the superclass never sees it; ok()
      // itself does nothing if Ok is disabled.
      if (action == myOKAction)
      {
         event.setHandled(true);
         ok();
         return;
      }

      super.actionPerformed(event);
   }

   protected void ok()
   {
      // Prevents a search from starting while the field is empty or holds only skipped whitespace.
      if (myOKAction.isEnabled())
      {
         forumDisabled();
         forumMessage(TNGI18nMessages.message("MolecularFormulaBanterSearching"));
         forumWaiting();
         String formula = myFormula.getText();
         // The text is sent exactly as typed, including any leading or trailing spaces.
         makeRequest(new MolecularFormulaSearchRequest(new DatabaseList(), formula));
      }
   }

   @Override
   public boolean processResponse(Response response)
   {
      // On failure the waiting state is ended and the response consumed; on a search response the
      // report opens in a new answer-set view banter.
      processResponseMessage(response);
      if (!response.wasSuccessful())
      {
         // We're done...
         forumNotWaiting();
         return true;
      }
      if (response instanceof MolecularFormulaSearchResponse)
      {
         MolecularFormulaSearchResponse molformResp = (MolecularFormulaSearchResponse)response;
         ArtifactReport report = molformResp.getArtifactReport();
         // Now we kick off a report view banter
         newBanterFactory(new AnswerSetViewBanterFactory(report));
         return true;
      }
      return super.processResponse(response);
   }

   /**
    * Scans the document one character at a time and enables Ok at the first character not in the
    * skip list. For example, "  C6" skips two spaces and enables Ok at 'C', while "\t " reaches
    * the end and disables it. An empty document disables Ok at once.
    */
   private void okOK()
   {
      Document doc = myFormula.getDocument();
      int docLength = doc.getLength();
      if (docLength <= 0)
      {
         myOKAction.setEnabled(false);
      }
      else
      {
         for (int i = 0; i < docLength; ++i)
         {
            char c;
            try
            {
               // i stays below getLength(), so each one-character read is in range; the checked
               // exception is rethrown unchecked.
               c = doc.getText(i, 1).charAt(0);
            }
            catch (BadLocationException ble)
            {
               throw new RuntimeException("Caught BadLocationException");
            }
            switch (c)
            {
               case '\b': // Backspace
               case '\t': // Tab
               case '\n':
               case '\f':
               case '\r':
               // Only these six characters are skipped; any other character, including other
               // whitespace, counts as input.
               case ' ':   // whitespace alone doesn't count
                  break;
               default:
                  myOKAction.setEnabled(true);
                  return;
            }
         }
         myOKAction.setEnabled(false);
      }
   }

   public void create()
   {
      TNGActionContext context = getActionContext();
      JPanel body = BanterStuff.createBodyPanel();
      setBody(body);

      JLabel prompt = new JLabel(TNGI18nMessages.message("MolecularFormulaBanterPrompt"));
      prompt.setFont(TNGApplication.getDialogBoldFont());

      myOKAction = TNGActionFactory.create(context, "Ok");
      myOKAction.setEnabled(false); // Until the user types something.

      Font mono = TNGApplication.getDialogFixedFont();
      // Forty columns wide, in the fixed-width dialog font shared with the examples below.
      myFormula = new JTextField(40);
      myFormula.setEditable(true);
      myFormula.setFont(mono);
      registerTextComponent(myFormula);
      myFormula.getDocument().addDocumentListener(new DocumentListener()
      {
         @Override
         public void changedUpdate(DocumentEvent e)
         {
            okOK();
         }

         @Override
         public void insertUpdate(DocumentEvent e)
         {
            okOK();
         }

         @Override
         public void removeUpdate(DocumentEvent e)
         {
            okOK();
         }
      });
      JLabel exampleLabel = new JLabel(TNGI18nMessages.message("MolecularFormulaBanterExampleHeading"));
      TextDisplayArea examples = new TextDisplayArea(mono, TNGI18nMessages.message("MolecularFormulaBanterExamples"));
      registerTextComponent(examples);

      body.add(prompt,
               new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                                      new Insets(14, 0, 0, 0), 0, 0));
      // The formula field is the only component with a vertical weight, and it fills both ways, so
      // it takes all extra space; the others follow in RELATIVE rows beneath the prompt.
      body.add(myFormula,
               new GridBagConstraints(0, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                                      GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));
      body.add(exampleLabel,
               new GridBagConstraints(0, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                      GridBagConstraints.NONE, new Insets(6, 20, 0, 0), 0, 0));
      body.add(examples,
               new GridBagConstraints(0, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                      GridBagConstraints.NONE, new Insets(0, 30, 14, 10), 0, 0));

      // Focus starts in the formula field so typing can begin at once.
      setInitialFocus(myFormula);
   }
}
