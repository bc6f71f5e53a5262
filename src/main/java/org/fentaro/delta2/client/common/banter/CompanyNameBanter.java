/*
 * Shows a single-line company-name field and sends its trimmed text as a company-name search once
 * the user presses OK. A document listener re-checks the field after every edit and enables OK
 * only while it holds a non-whitespace character. ok() locks the forum and shows a waiting message
 * before it sends the request. processResponse then either stops the waiting state on failure or
 * opens an answer-set view built from the returned artifact report.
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
import org.fentaro.delta2.protocol.request.CompanyNameSearchRequest;
import org.fentaro.delta2.protocol.response.CompanyNameSearchResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.so.DatabaseList;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

public class CompanyNameBanter extends BanterBase {

    /**
     * Single-line input; its document drives the OK action's enabled state through okOK().
     */
    private JTextField myCompanyName;

    /**
     * Created in create(); it stays disabled until the field holds something other than
     * whitespace.
     */
    private TNGAction  myOKAction;

    /**
     * Only the OK action is handled here and marked handled; every other action, such as those the
     * base class adds, goes to BanterBase.
     */
    public void actionPerformed(TNGActionEvent taev) {
        TNGAction action = taev.getAction();
        if( action == myOKAction ) {
            taev.setHandled(true);
            ok();
        } else {
            super.actionPerformed(taev);
        }
    }

    protected void ok() {
        // Re-checks the enabled state so that a blank field never sends a request, even when ok()
        // is reached while the action is disabled.
        if( myOKAction.isEnabled() ) {

            // The forum is disabled and set waiting before the request goes out; processResponse
            // undoes the waiting state only on failure.
            forumDisabled();
            forumMessage(TNGI18nMessages.message("CompanyNameBanterSearching"));
            forumWaiting();

            // The trimmed text is sent, so "  Acme  " is searched as "Acme".
            String name = myCompanyName.getText().trim();
            makeRequest(new CompanyNameSearchRequest(new DatabaseList(), name));
        }
    }

    /**
     * Enables OK as soon as one character is found that is not space, form feed, newline, carriage
     * return, tab or backspace; for example " \tA" enables it at index 2, while "  \t" runs to the
     * end and disables it.
     */
    private void okOK() {
        Document doc  = myCompanyName.getDocument();
        int      docLength = doc.getLength();
        // An empty document skips the scan and disables OK straight away.
        if( docLength <= 0 ) {
            myOKAction.setEnabled(false);
        } else {
            for( int i=0; i < docLength; i++ ) {
                char c;
                try {
                    // Reads one character at a time; i is always below the document length, and
                    // the checked exception is rethrown as an unchecked one.
                    c = doc.getText(i, 1).charAt(0);
                } catch( BadLocationException ble) {
                    throw new RuntimeException("Caught BadLocationException");
                }
                switch( c ) {
                case 0x20:   // Space
                case 0x0c:   // FormFeed
                case 0x0a:   // Newline
                case 0x0d:   // Carriage Return
                case 0x09:   // Tab
                case 0x08:   // Backspace
                    break;
                default:
                    myOKAction.setEnabled(true);
                    return;
                }
            }
            myOKAction.setEnabled(false);
        }
    }

    /**
     * Returns true when the response is dealt with here; anything that is neither a failure nor a
     * company-name result is passed to the base class.
     */
    public boolean processResponse(Response response) {

        // Runs before the branches, so any message a response carries is shown whether it
        // succeeded or not.
        processResponseMessage(response);

        if( !response.wasSuccessful() ) {
            forumNotWaiting();
            return true;
            
        } else if( response instanceof CompanyNameSearchResponse ) {
            CompanyNameSearchResponse conameResp = (CompanyNameSearchResponse) response;
            ArtifactReport             report    = conameResp.getArtifactReport();
            newBanterFactory(new AnswerSetViewBanterFactory(report));
            return true;
            
        } else {
            return super.processResponse(response);
        }
    }

    public void create() {
        TNGActionContext context = getActionContext();
        JPanel body = BanterStuff.createBodyPanel();
        setBody(body);

        JLabel prompt = new JLabel(TNGI18nMessages.message("CompanyNameBanterPrompt"));
        prompt.setFont(TNGApplication.getDialogBoldFont());
        
        myOKAction       = TNGActionFactory.create(context, "Ok");
        // Starts disabled because the field starts empty and no document event has fired yet.
        myOKAction.setEnabled(false); // Until the user types something.

        Font mono = TNGApplication.getDialogFixedFont();

        myCompanyName = new JTextField(40);
        myCompanyName.setEditable(true);
        myCompanyName.setFont(mono);
        registerTextComponent(myCompanyName);

        // All three document events re-run the same check, so typing, deleting and attribute
        // changes each keep OK in step with the text.
        myCompanyName.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent de)  { okOK(); }
            public void insertUpdate(DocumentEvent de)   { okOK(); }
            public void removeUpdate(DocumentEvent de)   { okOK(); }
        });

        JLabel exampleLabel = new JLabel(TNGI18nMessages.message("CompanyNameBanterExampleHeading"));
        TextDisplayArea examples = new TextDisplayArea(mono, TNGI18nMessages.message("CompanyNameBanterExamples"));
        registerTextComponent(examples);

        body.add(prompt,
                 new GridBagConstraints(0,0,GridBagConstraints.REMAINDER,1,1.0,0.0,GridBagConstraints.SOUTHWEST,
                                        GridBagConstraints.NONE,new Insets(14,0,0,0),
                                        0, 0));
        // The text field takes all the leftover space (weighty 1.0, fill BOTH), while the prompt,
        // the example heading and the examples keep their natural height.
        body.add(myCompanyName,
                 new GridBagConstraints(0,GridBagConstraints.RELATIVE,GridBagConstraints.REMAINDER, 1,1.0,1.0,
                                        GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,
                                        new Insets(0,10,0,10), 0, 0));
        body.add(exampleLabel,
                 new GridBagConstraints(0,GridBagConstraints.RELATIVE,GridBagConstraints.REMAINDER,1,1.0,0.0,
                                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                        new Insets(6,20,0,0), 0, 0));
        body.add(examples,
                 new GridBagConstraints(0,GridBagConstraints.RELATIVE,GridBagConstraints.REMAINDER,1,1.0,0.0,
                                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                        new Insets(0,30,14,10), 0, 0));

        // Focus starts in the input field so the user can type at once.
        setInitialFocus(myCompanyName);
    }
}
