/*
 * Shows a frame with a title and a problem description, plus a second pane listing the request's
 * and response's class names, sequence numbers and accepted/successful status. Two actions switch
 * between the panes. The static showDialog builds and configures the frame through
 * TNGFrameFactory, then calls the instance showDialog. That shows the frame and blocks the calling
 * thread on myDialogLock until the OK action sets myFinished and notifies. The parent tracker is
 * disabled while the frame is shown and restored on OK, after which the static caller releases the
 * frame.
 */
package org.fentaro.delta2.client.common.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.fentaro.delta2.client.common.banter.basics.BanterForum;
import org.fentaro.delta2.protocol.request.Request;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGParentTracker;
import org.fentaro.tnggui.position.TNGScreenPosition;
import org.fentaro.tnggui.widget.TNGFrame;
import org.fentaro.tnggui.widget.TNGFrameFactory;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tngi18n.TNGI18nMessages;

public class RequestResponseMessageFrame extends TNGFrame {
    private TNGParentTracker myTracker;
    private TNGActionContext myContext;
    /**
     * The lock and myFinished form the handshake between the blocked showDialog and the OK branch
     * of actionPerformed.
     */
    private Object myDialogLock;
    private boolean myFinished;

    private JLabel myTitle = null;
    private JScrollPane myUserPane = null;
    private JScrollPane mySystemPane = null;
    private TNGAction myUserAction = null;
    private TNGAction mySystemAction = null;
    private TNGAction myOKAction = null;

    public static void showDialog(BanterForum parent, Request request, Response response, String description) {
        showDialog(parent, request, response, description, null);
    }

    public static void showDialog(BanterForum parent, Request request, Response response, String description, String windowName) {
        RequestResponseMessageFrame frame = new RequestResponseMessageFrame(parent);
        TNGActionContext context = frame.getActionContext();
        Properties props = TNGApplication.getProperties();
        // The Default settings are applied first and the named settings, if given, last.
        TNGFrameFactory.manufacture(frame, "RequestResponseMessageFrame", context, "Default", props);
        if (windowName != null)
            TNGFrameFactory.manufacture(frame, "RequestResponseMessageFrame", context, windowName, props);
        frame.showDialog(request, response, description);
        // Runs only after the instance showDialog returns, that is after OK or a failed wait.
        frame.release();
    }

    public RequestResponseMessageFrame(BanterForum parent) {
        setHonorsPreferredSize(true);
        myTracker = new TNGParentTracker(parent == null ? null : parent.getComponent(), this);
        myContext = new TNGActionContext();

        TNGPanel main = getMainPanel();
        main.setLayout(new GridBagLayout());
        main.setFont(TNGApplication.getDialogFont());
        myTitle = new JLabel();
        myTitle.setFont(main.getFont());
        // The title gets all of row 0; the message panes go in row 1.
        main.add(myTitle, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 10, 10,
                10), 0, 0));

        myDialogLock = new Object();
    }

    public TNGActionContext getActionContext() {
        return myContext;
    }

    private void showDialog(Request request, Response response, String description) {
        myTitle.setText(getTitle());
        myUserAction = TNGActionFactory.create(myContext, "UserMessage");
        // Both switch actions start unavailable; showUserPane and showSystemPane make available
        // only the one that switches to the hidden pane.
        myUserAction.setAvailable(false);
        mySystemAction = TNGActionFactory.create(myContext, "SystemMessage");
        mySystemAction.setAvailable(false);
        myOKAction = TNGActionFactory.create(myContext, "Ok");
        setClosingAction(myOKAction);
        // A null description throws here before the frame is shown.
        myUserPane = createUserPane(description);
        mySystemPane = createSystemPane(request, response);
        // Both panes share grid cell (0,1), so only the visible one shows; the user pane is
        // preferred.
        if (myUserPane != null)
            showUserPane();
        else if (mySystemPane != null)
            showSystemPane();
        pack();
        TNGScreenPosition.center(this);
        // The parent tracker stays disabled until OK restores it.
        myTracker.disable();
        synchronized (myDialogLock) {
            // Shown inside the lock, then the loop waits; wait releases the lock so the OK handler
            // can get it, and the loop guards against spurious wakeups.
            setVisible(true);

            myFinished = false;
            while (!myFinished) {
                try {
                    myDialogLock.wait();
                } catch (Exception e) {
                    // An interrupt or other failure ends the wait early; the static caller then
                    // releases the frame.
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    private void showUserPane() {
        myUserAction.setAvailable(false);
        myUserPane.setVisible(true);
        if (mySystemPane != null) {
            mySystemAction.setAvailable(true);
            mySystemPane.setVisible(false);
        }
    }

    private void showSystemPane() {
        mySystemAction.setAvailable(false);
        mySystemPane.setVisible(true);
        if (myUserPane != null) {
            myUserAction.setAvailable(true);
            myUserPane.setVisible(false);
        }
    }

    private JScrollPane createUserPane(String description) {
        // The description is required, while request and response are optional.
        if (description == null) throw new RuntimeException("No problem description!");
        StringBuffer buff = new StringBuffer(description);
        return createPane(buff);
    }

    private JScrollPane createSystemPane(Request request, Response response) {
        StringBuffer buff = new StringBuffer();
        // If both request and response are null, the system pane is empty.
        if (request != null) {
            buff.append(TNGI18nMessages.message("RequestResponseMessageFrameRequestStatus", request.getClass().getName(), new Integer(request
                    .getSequenceNumber())));
            buff.append("\n\n");
        }
        if (response != null)
            buff.append(TNGI18nMessages.message("RequestResponseMessageFrameResponseStatus", response.getClass().getName(), new Integer(response
                    .getSequenceNumber()), String.valueOf(response.wasAccepted()), String.valueOf(response.wasSuccessful())));
        return createPane(buff);
    }

    private JScrollPane createPane(StringBuffer buffer) {
        // 10 rows by 70 columns, and paste is overridden to do nothing.
        JTextArea msgArea = new JTextArea(buffer.toString(), 10, 70) {
            public void paste() {
                //Pasting is disabled.
            }
        };
        msgArea.setFont(TNGApplication.getDialogFont());
        msgArea.setEditable(false);
        msgArea.setOpaque(false);
        msgArea.setLineWrap(true);
        msgArea.setWrapStyleWord(true);
        JScrollPane pane = new JScrollPane(msgArea, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // The vertical scrollbar is always shown; each step of it scrolls 30 pixels.
        pane.getVerticalScrollBar().setUnitIncrement(30);
        pane.setViewportBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        TNGPanel panel = getMainPanel();
        // Overrides the font set above with the main panel's font.
        msgArea.setFont(panel.getFont());
        // Every pane is added to the same cell, filling it both ways.
        panel.add(pane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
                0));
        return pane;
    }

    /**
     * The user and system actions switch panes; OK hides the frame, restores the tracker and wakes
     * the thread blocked in showDialog; any other action goes to the superclass.
     */
    public void actionPerformed(TNGActionEvent event) {
        TNGAction action = event.getAction();
        if (action == myUserAction) {
            event.setHandled(true);
            showUserPane();
            return;
        } else if (action == mySystemAction) {
            event.setHandled(true);
            showSystemPane();
            return;
        } else if (action == myOKAction) {
            event.setHandled(true);
            setVisible(false);
            myTracker.restore();
            synchronized (myDialogLock) {
                // Set and notified under the same lock as the waiting loop, so the waiter sees
                // myFinished as true when it wakes.
                myFinished = true;
                myDialogLock.notifyAll();
            }
            return;
        }
        super.actionPerformed(event);
    }
}
