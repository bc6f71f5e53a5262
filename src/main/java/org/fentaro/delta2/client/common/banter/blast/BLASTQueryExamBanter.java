/*
 * Shows the BLAST query of one artifact, fetched from the server, in a read-only fixed-font text
 * view. create builds the panel but leaves it hidden. startBantering then does one of two things:
 * if another forum already shows the same artifact id, it brings that forum to the front and
 * abandons itself; otherwise it registers itself in the static table, shows itself and sends a
 * GetBLASTQueryRequest. processResponse fills the text on the Swing event thread and enables
 * KMPNow only when a query came back, and abandonConversation removes the table entry.
 */
package org.fentaro.delta2.client.common.banter.blast;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterForum;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.banter.kmp.KMPCreateProfileBanterFactory;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.client.common.gui.blast.BLASTQueryFormatter;
import org.fentaro.delta2.protocol.request.GetBLASTQueryRequest;
import org.fentaro.delta2.protocol.response.GetBLASTQueryResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.blast.BLASTQuery;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

public class BLASTQueryExamBanter extends BanterBase {
    /**
     * Shared by every instance; it maps an artifact id to the forum already examining it, so each
     * artifact gets one examination window, and every access synchronizes on the table itself.
     */
    private static final Hashtable MyArtifactsUnderScrutiny = new Hashtable();

    private ArtifactReport myArtifact = null;
    /**
     * Non-null only after this instance has registered in the table; abandonConversation relies on
     * this to know whether it has an entry to remove.
     */
    private String myArtifactId = null;
    private JTextArea myQueryUI;
    private BLASTQuery myQuery = null;
    private JScrollPane myScrollPane;
    private TNGAction myKMPNowAction = null;
    private GetBLASTQueryRequest myGet = null;

    /**
     * Must run before startBantering, which reads myArtifact.
     */
    public void create(ArtifactReport artifact) {
        myArtifact = artifact;

        JPanel body = BanterStuff.createBodyPanel();
        setBody(body);

        myKMPNowAction = TNGActionFactory.create(getActionContext(), "KMPNow");

        TextDisplayArea examineMessage = new TextDisplayArea(TNGI18nMessages.message("BLASTQueryExamBanter_Message"));

        Font fixedFont = TNGApplication.getDialogFixedFont();
        // A fixed font and no line wrap keep each formatted query line intact, and the scroll pane
        // supplies horizontal scrolling for long lines.
        myQueryUI = new JTextArea(5, 5);
        myQueryUI.setEditable(false);
        myQueryUI.setOpaque(false);
        myQueryUI.setLineWrap(false);
        myQueryUI.setFont(fixedFont);
        registerTextComponent(myQueryUI);
        
        myScrollPane = new JScrollPane(myQueryUI);
        myScrollPane.setViewportBorder(BanterStuff.createEmptyBorder());
        myScrollPane.getVerticalScrollBar().setUnitIncrement(BanterStuff.VERTICAL_SCROLL_INCREMENT);
        myScrollPane.getHorizontalScrollBar().setUnitIncrement(BanterStuff.HORIZONTAL_SCROLL_INCREMENT);

        // Row 0 holds the message, spanning the remaining columns, with a 14-pixel gap below it;
        // row 1 holds the scroll pane, which takes all extra space (weights 1, fill BOTH).
        body.add(examineMessage, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 14, 0), 0, 0));
        body.add(myScrollPane, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Stays hidden until startBantering has decided this instance is not a duplicate.
        setVisible(false);
    }

    public void startBantering() {
        super.startBantering();

        String id = myArtifact.getId();

        // Lookup and insert happen in one synchronized block, so two starts for the same id cannot
        // both register.
        synchronized (MyArtifactsUnderScrutiny) {
            BanterForum examiner = (BanterForum) MyArtifactsUnderScrutiny.get(id);
            if (examiner != null) {
                examiner.moveToFront();
                // Returns before registering, so myArtifactId stays null and abandoning this
                // duplicate leaves the original's entry in place.
                abandonConversation();
                return;
            }

            setVisible(true);
            forumUnHide();

            myArtifactId = id;
            MyArtifactsUnderScrutiny.put(myArtifactId, getForum());
            // Receives the number of artifacts currently under examination, this one included.
            setRepetition(MyArtifactsUnderScrutiny.size());
        }

        // The forum stays disabled and waiting until processResponse or processException changes
        // that.
        forumDisabled();
        forumWaiting();

        myGet = new GetBLASTQueryRequest(id);

        makeRequest(myGet);
    }

    public void actionPerformed(TNGActionEvent event) {
        TNGAction action = event.getAction();

        // The event is marked handled even when the action is disabled, so it never reaches the
        // superclass.
        if (action == myKMPNowAction) {
            if (myKMPNowAction.isEnabled()) {
                // The action is switched on only after a response that carried a non-null query,
                // so this passes a fetched query to the new factory.
                newBanterFactory(new KMPCreateProfileBanterFactory(myQuery));
            }
            event.setHandled(true);
            return;
        }

        super.actionPerformed(event);
    }

    public boolean processResponse(Response response) {
        processResponseMessage(response);

        // On an unsuccessful response only the waiting state is cleared; forumEnabled is not
        // called on this path.
        if (!response.wasSuccessful()) {
            forumNotWaiting();
            return true;
        }

        if (response instanceof GetBLASTQueryResponse) {
            // get the query
            GetBLASTQueryResponse gbqResponse = (GetBLASTQueryResponse) response;
            validateRequestResponse(myGet, gbqResponse);
            myGet = null;
            // May be null; the text then shows the unavailable message and KMPNow is disabled.
            myQuery = gbqResponse.getQuery();

            // update the UI
            String queryText = myQuery != null ? 
                               BLASTQueryFormatter.format(myQuery) :
                                   TNGI18nMessages.message("BLASTQueryExamBanterQueryUnavailable");
            // The widget updates and forum state changes are queued onto the Swing event dispatch
            // thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    myQueryUI.setText(queryText);
                    // Moves the caret to the start so the view opens at the top of the query.
                    myQueryUI.setCaretPosition(0);
                    myScrollPane.invalidate();
                    forumContentChanged();
                    forumEnabled();
                    forumNotWaiting();

                    myKMPNowAction.setEnabled(myQuery != null);
                }
            });
            return true;
        }

        return super.processResponse(response);
    }

    public boolean processException(Throwable exception) {
        // The superclass gets the first chance; if it handles the exception, nothing here runs.
        if (super.processException(exception)) {
            return true;
        }

        // A recognized exception gets its message wrapped in the specific text, and anything else
        // gets the generic failure text.
        String msg = recognizeException(exception);
        if (msg != null) {
            msg = TNGI18nMessages.message("BLASTQueryExamBanterException", msg);
        } else {
            msg = TNGI18nMessages.message("BLASTQueryExamBanterFailed");
        }

        forumAlert(msg);
        // Unlike the failed-response path, this path re-enables the forum.
        forumEnabled();
        forumNotWaiting();

        return true;
    }

    public void abandonConversation() {
        // Only a registered instance removes an entry, and clearing the id makes a second call
        // skip the removal.
        if (myArtifactId != null) {
            synchronized (MyArtifactsUnderScrutiny) {
                MyArtifactsUnderScrutiny.remove(myArtifactId);
                myArtifactId = null;
            }
        }

        super.abandonConversation();
    }
}
