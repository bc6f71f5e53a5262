/*
 * Provides a form that narrows a report to entries whose organization contains a typed company
 * name. The factory's create casts its stored argument to ArtifactReport and passes it to the
 * inner banter's create. That method builds the box and a RefineByCandidates helper for the ORG
 * category. On submit, the trimmed text and a matching rule go to that helper. Responses also go
 * to the helper first and fall through to the base class only when it does not take them.
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Banter box for refining by company name
 */
public class RefineByCompanyBanterFactory extends BanterFactoryBase {

    private class RefineByCompanyBanter extends BanterBase {
        private JTextField myCompany;
        private TNGAction myOKAction;
        /**
         * Helper that performs the refine and handles its replies; it is given newBanterFactory so
         * it can replace this box.
         */
        private RefineByCandidates myRefine;

        public void create(ArtifactReport report) {
            RefineByCompanyBanterFactory.manufacture(this, "RefineByCompanyBanter");
            // Built with the ORG category tag and whatever report the factory argument held.
            myRefine = new RefineByCandidates(this, this::newBanterFactory, report, "ORG");
            TNGActionContext context = getActionContext();
            myOKAction = TNGActionFactory.create(context, "Ok");
            myOKAction.setEnabled(false);

            JPanel body = BanterStuff.createBodyPanel();
            setBody(body);

            Font normFont = TNGApplication.getDialogFont();
            Font boldFont = TNGApplication.getDialogBoldFont();
            Font monoFont = TNGApplication.getDialogFixedFont();

            TextDisplayArea prompt = new TextDisplayArea(boldFont, TNGI18nMessages
                    .message("RefineByCompanyBanterPrompt"));

            myCompany = new JTextField();
            myCompany.setFont(normFont);
            registerTextComponent(myCompany);
            setInitialFocus(myCompany);
            // Ok follows the trimmed text: enabled once the text holds a non-blank character, and
            // disabled again if it is cleared or left as spaces.
            myCompany.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void changedUpdate(DocumentEvent e) {
                    myOKAction.setEnabled(okEnabled());
                }
                @Override
                public void insertUpdate(DocumentEvent e) {
                    myOKAction.setEnabled(okEnabled());
                }
                @Override
                public void removeUpdate(DocumentEvent e) {
                    myOKAction.setEnabled(okEnabled());
                }
            });
            myCompany.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    // Enter checks the rule itself because okButtonPressed does not; without this
                    // check, blank text would be submitted.
                    if (okEnabled()) {
                        okButtonPressed();
                    }
                }
            });

            TextDisplayArea exampleHeading = new TextDisplayArea(normFont, TNGI18nMessages.message("RefineByCompanyBanterExampleHeading"));
            TextDisplayArea exampleText = new TextDisplayArea(monoFont, TNGI18nMessages.message("RefineByCompanyBanterExampleText"));

            // Pack things in...
            body.add(prompt, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

            body.add(myCompany, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.BOTH, new Insets(6, 10, 0, 0), 0, 0));
            body.add(exampleHeading, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(14, 20, 0, 0), 0, 0));
            body.add(exampleText, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(6, 30, 6, 10), 0, 0));
            body.add(BanterStuff.createFiller(), new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }

        @Override
        public void actionPerformed(TNGActionEvent event) {
            TNGAction action = event.getAction();
            // Ok is marked handled and is not passed to the base class; every other action is
            // passed on.
            if (action == myOKAction) {
                event.setHandled(true);
                okButtonPressed();
            } else {
                super.actionPerformed(event);
            }
        }

        protected void okButtonPressed() {
            String company = myCompany.getText().trim();
            // Matching is a case-insensitive substring test: 'acme' matches 'ACME Corp' and 'Big
            // Acme Ltd'. An empty string would match every candidate, so callers keep the text
            // non-blank: Enter checks okEnabled, and Ok is enabled only when okEnabled holds.
            myRefine.refine(company, org -> org.toLowerCase().contains(company.toLowerCase()));
        }

        @Override
        public boolean processResponse(Response response) {
            // The helper gets first claim; the base class sees the response only when the helper
            // returns false.
            return myRefine.processResponse(response) || super.processResponse(response);
        }

        private boolean okEnabled() {
            return (myCompany.getText().trim().length() > 0);
        }
    }

    @Override
    public Banter create() {
        RefineByCompanyBanter banter = new RefineByCompanyBanter();
        // The factory argument must be an ArtifactReport or null, or this cast throws
        // ClassCastException.
        banter.create((ArtifactReport) getArg());
        return banter;
    }
}
