/*
 * Provides a form of checkboxes, one per document type, for narrowing a report to entries of the
 * chosen types. The factory's create casts its argument to ArtifactReport and hands it to the
 * banter's create. That method lays the boxes out in columns and builds a RefineByCandidates
 * helper for the DT category. Each box updates a shared selection count that decides whether Ok is
 * enabled. Ok joins the shown labels of the checked boxes and passes them to the helper, which
 * also gets first claim on responses.
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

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
 * Banter box for refining by document type
 */
public class RefineByDocTypeBanterFactory extends BanterFactoryBase {

    @Override
    public Banter create() {
        RefineByDocTypeBanter banter = new RefineByDocTypeBanter();
        banter.create((ArtifactReport) getArg());
        return banter;
    }

    private static class RefineByDocTypeBanter extends BanterBase {

        private static class DocType {
            String myTag;

            public DocType(String tag) {
                myTag = tag;
            }

            public String getTag() {
                return myTag;
            }
        }

        /**
         * Each tag forms a message key 'DocTypeChoice.' plus the tag, which gives the box its
         * label; order here is both the display order and the submission order.
         */
        private static final DocType[] MyDocTypes = { new DocType("BIO"), new DocType("B"), new DocType("C"),
                new DocType("D"), new DocType("ED"), new DocType("J"), new DocType("LE"), new DocType("P"),};

        /**
         * With eight types and at most three rows, the grid becomes three columns of 3, 3 and 2
         * boxes.
         */
        private static final int MyMaxRows = 3;

        private TNGAction myOKAction;
        private DocTypeChoice[] myChoices;

        private class DocTypeChoice extends JCheckBox {
            private final DocType myDocType;

            public DocTypeChoice(DocType docType, Font font) {
                super();
                myDocType = docType;
                setFont(font);
                // The label comes from the message bundle, so the text shown, and later submitted,
                // depends on the locale.
                setText(TNGI18nMessages.message("DocTypeChoice." + myDocType.getTag()));
            }

            public DocType getDocType() {
                return myDocType;
            }

            @Override
            public void fireActionPerformed(ActionEvent event) {
                if (isSelected()) {
                    mySelectCount++;
                } else {
                    mySelectCount--;
                }
                myOKAction.setEnabled(mySelectCount > 0);
            }
        }

        /**
         * Number of checked boxes, changed only in DocTypeChoice.fireActionPerformed; it starts at
         * 0 to match the unchecked boxes and the disabled Ok.
         */
        private int mySelectCount = 0;
        private RefineByCandidates myRefine;

        public void create(ArtifactReport report) {
            RefineByDocTypeBanterFactory.manufacture(this, "RefineByDocTypeBanter");
            TNGActionContext context = getActionContext();
            myOKAction = TNGActionFactory.create(context, "Ok");
            myRefine = new RefineByCandidates(this, this::newBanterFactory, report, "DT");
            myOKAction.setEnabled(false);

            JPanel body = BanterStuff.createBodyPanel();
            setBody(body);

            Font normFont = TNGApplication.getDialogFont();
            Font boldFont = TNGApplication.getDialogBoldFont();

            TextDisplayArea prompt = new TextDisplayArea(boldFont, TNGI18nMessages
                    .message("RefineByDocTypeBanterPrompt"));

            // With 8 types and MyMaxRows 3: cols = (8 + 3 - 1) / 3 = 3, then rows = (8 + 3 - 1) /
            // 3 = 3.
            int lCount = MyDocTypes.length;
            int cols = 1;
            if (lCount > MyMaxRows) {
                cols = (lCount + MyMaxRows - 1) / MyMaxRows;
            }

            int rows = (lCount + cols - 1) / cols;

            // Pack things in...
            int yStart = 0;
            body.add(prompt, new GridBagConstraints(0, yStart++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

            // With yStart 1, items 0 to 2 fill column 0 at rows 1 to 3 and items 3 to 5 fill
            // column 1. Items 6 and 7 take column 2 at rows 1 and 2.
            int x = 0;
            int y = yStart;
            int row = 1;

            myChoices = new DocTypeChoice[lCount];
            for (int i = 0; i < lCount; i++) {
                DocTypeChoice choice = new DocTypeChoice(MyDocTypes[i], normFont);
                myChoices[i] = choice;

                body.add(choice, new GridBagConstraints(x, y++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(6, 10, 0, 0), 0, 0));
                if (++row > rows) {
                    row = 1;
                    x++;
                    y = yStart;
                }
            }
            // This filler sits in column 3, spans rows 1 to 3 and takes the spare width; the one
            // below it, at row 4, takes the spare height.
            body.add(BanterStuff.createFiller(), new GridBagConstraints(cols, yStart, 1, rows, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
            body.add(BanterStuff.createFiller(), new GridBagConstraints(0, yStart + rows, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
        }

        @Override
        public void actionPerformed(TNGActionEvent event) {
            TNGAction action = event.getAction();
            // Ok runs the refine, and the event still goes on to the base class.
            if (action == myOKAction) {
                okButtonPressed();
            }
            super.actionPerformed(event);
        }

        private void okButtonPressed() {
            // Collect up the selected document types, as they are shown
            StringBuffer tags = new StringBuffer();
            int cCount = myChoices.length;
            for (int i = 0; i < cCount; i++) {
                DocTypeChoice choice = myChoices[i];
                if (choice.isSelected()) {
                    if (tags.length() > 0) {
                        tags.append(',');
                    }
                    // Appends the shown localized label, not getDocType().getTag(); the helper
                    // receives these labels joined by commas.
                    tags.append(choice.getText());
                }
            }
            myRefine.refineOneOf(tags.toString());
        }

        @Override
        public boolean processResponse(Response response) {
            // Helper first; the base class sees only the responses the helper does not claim.
            return myRefine.processResponse(response) || super.processResponse(response);
        }
    }

}
