/*
 * Builds a form for narrowing an artifact report by author name, sends an author refine request
 * and moves to an answer-set view when the reply arrives. create must run first: it makes the Ok
 * and RecallAuthor actions, wires the three name fields and lays out the panel. The Ok action and
 * Enter in any name field both go through okButtonPressed. That method stores the submitted names
 * in the session context under AUTHOR_* keys, so processEvent can put them back when RecallAuthor
 * fires. processResponse ends the wait on failure or opens the result view on success.
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.protocol.request.AuthorRefineRequest;
import org.fentaro.delta2.protocol.response.AuthorRefineResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Banter box for refining (narrowing) a search by author (last name first
 * format).
 */
public class RefineByAuthorBanter extends BanterBase {
    /**
     * Report being narrowed; may be null, in which case the request is sent with a null id.
     */
    private ArtifactReport myReport;

    private JTextField myLastName;
    private JTextField myFirstName;
    private JTextField myMiddleName;
    private JCheckBox mySpellingOpt;

    /**
     * Enabled by okButtonPressed once names have been stored in the session context; create leaves
     * its initial state as the action factory gives it.
     */
    private TNGAction myRecallAction;
    /**
     * Starts disabled and tracks whether the trimmed last name is non-empty; okButtonPressed reads
     * this flag as its guard.
     */
    private TNGAction myOKAction;

    public void create(ArtifactReport report) {
        myReport = report;
        TNGActionContext context = getActionContext();

        myRecallAction = TNGActionFactory.create(context, "RecallAuthor");
        myOKAction = TNGActionFactory.create(context, "Ok");
        myOKAction.setEnabled(false);

        JPanel body = BanterStuff.createBodyPanel();
        setBody(body);

        Font normFont = TNGApplication.getDialogFont();
        Font boldFont = TNGApplication.getDialogBoldFont();

        TextDisplayArea prompt = new TextDisplayArea(boldFont,
                TNGI18nMessages.message("RefineByAuthorBanterPrompt"));

        TextDisplayArea lastNameHeading = new TextDisplayArea(normFont,
                TNGI18nMessages.message("RefineByAuthorBanterLastNameHeading"));
        myLastName = new JTextField();
        myLastName.setFont(normFont);
        registerTextComponent(myLastName);
        // Every edit to the last name re-checks it, so typing only spaces leaves Ok disabled; the
        // first and middle names never affect it.
        myLastName.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent event) {
                setOkEnabled();
            }

            @Override
            public void removeUpdate(DocumentEvent event) {
                setOkEnabled();
            }

            @Override
            public void changedUpdate(DocumentEvent event) {
                setOkEnabled();
            }

            private void setOkEnabled() {
                // Require last name
                myOKAction.setEnabled(myLastName.getText().trim().length() > 0);
            }
        });

        TextDisplayArea firstNameHeading = new TextDisplayArea(
                normFont, TNGI18nMessages.message("RefineByAuthorBanterFirstNameHeading"));
        myFirstName = new JTextField();
        myFirstName.setFont(normFont);
        registerTextComponent(myFirstName);

        TextDisplayArea middleNameHeading = new TextDisplayArea(normFont,
                TNGI18nMessages.message("RefineByAuthorBanterMiddleNameHeading"));
        myMiddleName = new JTextField();
        myMiddleName.setFont(normFont);
        registerTextComponent(myMiddleName);

        mySpellingOpt = new JCheckBox(TNGI18nMessages
                .message("RefineByAuthorBanterSpellingOptHeading"), false);
        mySpellingOpt.setFont(normFont);

        // One listener shared by all three fields; because okButtonPressed returns early while Ok
        // is disabled, Enter with no last name does nothing.
        ActionListener enterListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Allow enter key activation in any of the author fields
                okButtonPressed();
            }
        };
        myLastName.addActionListener(enterListener);
        myFirstName.addActionListener(enterListener);
        myMiddleName.addActionListener(enterListener);

        // Pack things in...
        body.add(prompt, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        body.add(lastNameHeading, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(6, 0, 0, 10), 0, 0));
        body.add(myLastName, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));

        body.add(firstNameHeading, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(6, 0, 0, 10), 0, 0));
        body.add(myFirstName, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));

        body.add(middleNameHeading, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(6, 0, 0, 10), 0, 0));
        body.add(myMiddleName, new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));

        body.add(mySpellingOpt, new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(6, 0, 0, 10), 0, 0));
        // Single column of rows 0 to 8; this filler is the only cell with vertical weight, so it
        // takes the spare height and keeps the fields at the top.
        body.add(BanterStuff.createFiller(), new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
    }

    @Override
    public boolean processEvent(TNGActionEvent event) {
        TNGAction action = event.getAction();
        // Recall is handled here and returns true, so the base class does not also act on it.
        if (myRecallAction == action) {
            // Pull stored values and fill them in...
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Runs later on the event thread; setting the last name fires the document
                    // listener, so Ok becomes enabled when the stored last name is non-blank.
                    myLastName.setText((String) getSessionContext("AUTHOR_LASTNAME"));
                    myFirstName.setText((String) getSessionContext("AUTHOR_FIRSTNAME"));
                    myMiddleName.setText((String) getSessionContext("AUTHOR_MIDDLENAME"));
                    setFocus(myLastName);
                }
            });
            return true; // handled
        }
        return super.processEvent(event);
    }

    @Override
    public void actionPerformed(TNGActionEvent event) {
        TNGAction action = event.getAction();
        // Ok goes to okButtonPressed, and the event is then still forwarded to the base class.
        if (action == myOKAction) {
            // Try to create and send a request...
            okButtonPressed();
        }
        super.actionPerformed(event);
    }

    private void okButtonPressed() {
        // Guard shared by the Ok action and Enter; it applies the same last-name rule as the
        // document listener.
        if (myOKAction.isEnabled()) {
            forumWaiting();
            forumMessage(TNGI18nMessages.message("AuthorBanterSearching"));
            String lastName = myLastName.getText().trim();
            String firstName = myFirstName.getText().trim();
            String middleName = myMiddleName.getText().trim();
            boolean altSpellings = mySpellingOpt.isSelected();

            // Values are stored trimmed and before the request is sent, so RecallAuthor can refill
            // them even if the search fails; typing '  Smith ' stores 'Smith'.
            putSessionContext("AUTHOR_LASTNAME", lastName);
            putSessionContext("AUTHOR_FIRSTNAME", firstName);
            putSessionContext("AUTHOR_MIDDLENAME", middleName);
            myRecallAction.setEnabled(true);

            // Make the request...
            String id = (myReport != null) ? myReport.getId() : null;
            // The id picks the report to narrow; altSpellings comes from the checkbox, which
            // starts unchecked.
            AuthorRefineRequest request = new AuthorRefineRequest(id, lastName,
                    firstName, middleName, altSpellings);

            makeRequest(request);
        }
    }

    @Override
    public boolean processResponse(Response response) {
        // Messages carried by the response are shown first, whether or not it succeeded.
        processResponseMessage(response);
        // A failed reply only ends the waiting state set in okButtonPressed and is reported as
        // handled.
        if (!response.wasSuccessful()) {
            forumNotWaiting();
            return true;
        }
        if (response instanceof AuthorRefineResponse) {
            ArtifactReport report = ((AuthorRefineResponse) response).getArtifactReport();
            // A successful author reply replaces this box with an answer-set view of the returned
            // report; other response types go to the base class.
            newBanterFactory(new AnswerSetViewBanterFactory(report));
            return true;
        }
        return super.processResponse(response);
    }

}
