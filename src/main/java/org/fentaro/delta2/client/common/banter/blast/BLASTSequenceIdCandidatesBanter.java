/*
 * Dialog step that lists the candidate identifier types from a SequenceIdCandidatesResponse as
 * mutually exclusive radio buttons and lets the user pick one. create fills myCandidates and
 * myButtons in the same order, so index b of one matches index b of the other. OK starts disabled
 * and is enabled by the first button action; actionPerformed then finds the selected button, and
 * ok prints the matching candidate to standard error and abandons the conversation.
 */
package org.fentaro.delta2.client.common.banter.blast;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.client.common.gui.blast.BLASTSequenceIdTypeView;
import org.fentaro.delta2.protocol.response.SequenceIdCandidatesResponse;
import org.fentaro.delta2.protocol.so.blast.BLASTSequenceIdCandidate;
import org.fentaro.delta2.protocol.so.blast.BLASTSequenceIdType;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.scrolling.TNGScrollPanel;
import org.fentaro.tngi18n.TNGI18nMessages;

public class BLASTSequenceIdCandidatesBanter extends BanterBase {

    private SequenceIdCandidatesResponse myResponse;

    public BLASTSequenceIdCandidatesBanter() { }

    private JScrollPane myScrollPane = null;

    private TNGAction myOKAction = null;

    private BLASTSequenceIdCandidate[] myCandidates = null;

    /**
     * Parallel to myCandidates: button b was built from candidate b.
     */
    private JRadioButton[] myButtons = null;

    public void create() {
        create((SequenceIdCandidatesResponse)null);
    }

    public void create(SequenceIdCandidatesResponse response) {

        myResponse = response;

        TNGActionContext context = getActionContext();

        myOKAction = TNGActionFactory.create(context, "Ok");
        // Disabled until a candidate button fires, so OK cannot be pressed before a choice is
        // made.
        myOKAction.setEnabled(false);

        JPanel body = BanterStuff.createBodyPanel();
        setBody(body);

        Font normFont = TNGApplication.getDialogFont();
        Font boldFont = TNGApplication.getDialogBoldFont();

        TextDisplayArea prompt = new TextDisplayArea(boldFont, TNGI18nMessages.message("BLASTSequenceIdCandidatesBanterPrompt"));

        // within the candidates scroll pane, put the buttons in a column

        TNGScrollPanel candidates = new TNGScrollPanel(1);
        candidates.setPreferredScrollableViewportSize(new Dimension(200, 200));

        myCandidates = myResponse.getCandidates();
        int cCount = myCandidates.length;
        myButtons = new JRadioButton[cCount];
        // The group keeps at most one button selected at a time.
        ButtonGroup exclGroup = new ButtonGroup();
        
        for (int c = 0; c < cCount; c++) {
            BLASTSequenceIdCandidate sidCand = myCandidates[c];
            BLASTSequenceIdType sidType = sidCand.getIdType();
            JRadioButton candButton = new JRadioButton(BLASTSequenceIdTypeView.getTitle(sidType)) {
                // Overriding without calling super means listeners added to the button are not
                // notified; the only effect of a button action here is enabling OK. A grouped
                // selection cannot be cleared by clicking, so OK stays enabled afterwards.
                public void fireActionPerformed(ActionEvent e) {
                    myOKAction.setEnabled(true);
                }
            };
            candButton.setFont(normFont);
            exclGroup.add(candButton);
            candidates.add(candButton);
            myButtons[c] = candButton;
        }

        myScrollPane = new JScrollPane(candidates,
                                       JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                       JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        myScrollPane.setBorder(null);

        body.add(prompt, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0));
        // The prompt sits in its row at natural size; the scroll pane below takes all extra width
        // and height (weights 1.0, fill BOTH), indented 10 pixels on each side.
        body.add(myScrollPane, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(14, 10, 0, 10), 0, 0));

    }

    public boolean processEvent(TNGActionEvent event) {

        event.getAction();

        return super.processEvent(event);
    }

    public void actionPerformed(TNGActionEvent event) {

        TNGAction action = event.getAction();

        if (myOKAction == action) {
            event.setHandled(true);
            int bCount = myButtons.length;
            // Scans in button order and acts on the first selected one; the exception fires only
            // if OK was enabled with no selection.
            for (int b = 0; b < bCount; b++) {
                if (myButtons[b].isSelected()) {
                    ok(myCandidates[b]);
                    return;
                }
            }
            throw new RuntimeException("No button selected?");
        }
        super.actionPerformed(event);
    }

    private void ok(BLASTSequenceIdCandidate selected) {

        // Prints the chosen candidate and ends the conversation; no further dialog step is started
        // from here.
        System.err.println(" Selected: " + selected);

        abandonConversation();
    }
}
