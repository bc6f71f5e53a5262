/*
 * Shows the user and system messages that came back on a Response, one pane each, with two actions
 * that switch between the panes, like its twin RequestResponseMessageFrame. A message and its
 * chained replies are looked up as "Message_<tag>" with their arguments. When the response carries
 * neither message, the system pane gives its class, sequence number and status instead. The static
 * showDialog blocks the calling thread until OK is pressed; the parent may be null.
 */
package org.fentaro.delta2.client.common.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.fentaro.delta2.client.common.banter.basics.BanterForum;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.so.Message;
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

public class ResponseMessageFrame extends TNGFrame {
    private TNGParentTracker myTracker;
    private TNGActionContext myContext = new TNGActionContext();
    private Object myDialogLock = new Object();
    private boolean myFinished;

    private JLabel myTitle = new JLabel();
    private JScrollPane myUserPane = null;
    private JScrollPane mySystemPane = null;
    private TNGAction myUserAction = null;
    private TNGAction mySystemAction = null;
    private TNGAction myOKAction = null;

    public static void showDialog(BanterForum parent, Response response, String windowName) {
        ResponseMessageFrame frame = new ResponseMessageFrame(parent);
        TNGFrameFactory.manufacture(frame, "ResponseMessageFrame", frame.myContext, "Default", TNGApplication.getProperties());
        if (windowName != null)
            TNGFrameFactory.manufacture(frame, "ResponseMessageFrame", frame.myContext, windowName, TNGApplication.getProperties());
        frame.showDialog(response);
        frame.release();
    }

    public ResponseMessageFrame(BanterForum parent) {
        setHonorsPreferredSize(true);
        myTracker = new TNGParentTracker(parent == null ? null : parent.getComponent(), this);
        TNGPanel main = getMainPanel();
        main.setLayout(new GridBagLayout());
        main.setFont(TNGApplication.getDialogFont());
        myTitle.setFont(main.getFont());
        main.add(myTitle, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 10, 10,
                10), 0, 0));
    }

    private void showDialog(Response response) {
        myTitle.setText(getTitle());
        myUserAction = TNGActionFactory.create(myContext, "UserMessage");
        myUserAction.setAvailable(false);
        mySystemAction = TNGActionFactory.create(myContext, "SystemMessage");
        mySystemAction.setAvailable(false);
        myOKAction = TNGActionFactory.create(myContext, "Ok");
        setClosingAction(myOKAction);
        String user = response == null ? null : messageText(response.getUserMessage());
        String system = response == null ? null : messageText(response.getSystemMessage());
        if (system == null && user == null && response != null)
            system = TNGI18nMessages.message("RequestResponseMessageFrameResponseStatus", response.getClass().getName(), new Integer(response
                    .getSequenceNumber()), String.valueOf(response.wasAccepted()), String.valueOf(response.wasSuccessful()));
        if (user != null)
            myUserPane = createPane(user);
        if (system != null)
            mySystemPane = createPane(system);
        if (myUserPane != null)
            showPane(myUserPane, myUserAction, mySystemPane, mySystemAction);
        else if (mySystemPane != null)
            showPane(mySystemPane, mySystemAction, myUserPane, myUserAction);
        pack();
        TNGScreenPosition.center(this);
        myTracker.disable();
        synchronized (myDialogLock) {
            setVisible(true);
            myFinished = false;
            while (!myFinished) {
                try {
                    myDialogLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    private static String messageText(Message message) {
        StringBuffer buff = new StringBuffer();
        for (; message != null; message = message.getMessage()) {
            if (message.getTag() == null)
                continue;
            if (buff.length() > 0)
                buff.append("\n\n");
            buff.append(TNGI18nMessages.message("Message_" + message.getTag(), message.getArgs()));
        }
        return buff.length() > 0 ? buff.toString() : null;
    }

    private void showPane(JScrollPane shown, TNGAction shownAction, JScrollPane other, TNGAction otherAction) {
        shownAction.setAvailable(false);
        shown.setVisible(true);
        if (other != null) {
            otherAction.setAvailable(true);
            other.setVisible(false);
        }
    }

    private JScrollPane createPane(String text) {
        JTextArea msgArea = new JTextArea(text, 10, 70) {
            public void paste() {
                //Pasting is disabled.
            }
        };
        msgArea.setFont(getMainPanel().getFont());
        msgArea.setEditable(false);
        msgArea.setOpaque(false);
        msgArea.setLineWrap(true);
        msgArea.setWrapStyleWord(true);
        JScrollPane pane = new JScrollPane(msgArea, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        pane.getVerticalScrollBar().setUnitIncrement(30);
        pane.setViewportBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        getMainPanel().add(pane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0,
                0, 0), 0, 0));
        return pane;
    }

    public void actionPerformed(TNGActionEvent event) {
        TNGAction action = event.getAction();
        if (action == myUserAction) {
            event.setHandled(true);
            showPane(myUserPane, myUserAction, mySystemPane, mySystemAction);
            return;
        } else if (action == mySystemAction) {
            event.setHandled(true);
            showPane(mySystemPane, mySystemAction, myUserPane, myUserAction);
            return;
        } else if (action == myOKAction) {
            event.setHandled(true);
            setVisible(false);
            myTracker.restore();
            synchronized (myDialogLock) {
                myFinished = true;
                myDialogLock.notifyAll();
            }
            return;
        }
        super.actionPerformed(event);
    }
}
