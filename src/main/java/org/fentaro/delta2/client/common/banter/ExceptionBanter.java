/*
 * Shows an error screen with a heading, a time stamp and a scrollable message, and optional
 * details that the user can swap in for the message. create fills in default texts for a missing
 * title or message and builds both panes, but only the summary pane is added at first. The summary
 * and detail actions swap the two panes in the same grid cell, and each action is marked
 * unavailable while its own pane is showing. Without details, the detail action is marked
 * unavailable from the start.
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterMode;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

public class ExceptionBanter extends BanterBase {

    /**
     * Default content type for the details pane when none is given.
     */
    public static final String TEXT_MIME_TYPE = "text/plain";

    /**
     * The panes and actions are set by create(), and actionPerformed relies on them being in
     * place.
     */
    private JPanel      myBodyPanel     = null;
    private TNGAction   myDetailsAction = null;
    private TNGAction   mySummaryAction = null;
    private JScrollPane mySummaryPane   = null;
    private JScrollPane myDetailsPane   = null;
    private JLabel      myTimeStamp     = null;

    public boolean processEvent(TNGActionEvent taev) {
        TNGAction action = taev.getAction();
        String    tag    = action.getTag();
        return super.processEvent(taev);
    }

    /**
     * Both branches remove one pane and add the other at grid row 1 with the same constraints,
     * then revalidate, repaint and tell the forum its content changed, so the new pane is laid out
     * and sized at once.
     */
    public void actionPerformed(TNGActionEvent taev) {
        TNGAction action = taev.getAction();
        String    tag    = action.getTag();
        if( "ExceptionSummary".equals(tag) ) {
            taev.setHandled(true);
            // Removing a component that is not in the panel does nothing in Swing, so a repeated
            // summary request does not fail here.
            myBodyPanel.remove(myDetailsPane);
            myDetailsAction.setAvailable(true);
            mySummaryAction.setAvailable(false);
            myBodyPanel.add(mySummaryPane,
                            new GridBagConstraints(0,1,1,1,1.0,1.0,
                                                   GridBagConstraints.NORTHEAST,GridBagConstraints.BOTH,
                                                   new Insets(14,0,0,0),
                                                   0, 0));
            myBodyPanel.invalidate();
            myBodyPanel.validate();
            myBodyPanel.repaint();
            forumContentChanged();

        } else if( "ExceptionDetail".equals(tag) ) {
            taev.setHandled(true);
            myBodyPanel.remove(mySummaryPane);
            mySummaryAction.setAvailable(true);
            myDetailsAction.setAvailable(false);
            myBodyPanel.add(myDetailsPane,
                            new GridBagConstraints(0,1,1,1,1.0,1.0,
                                                   GridBagConstraints.NORTHEAST,GridBagConstraints.BOTH,
                                                   new Insets(14,0,0,0),
                                                   0, 0));
            myBodyPanel.invalidate();
            myBodyPanel.validate();
            myBodyPanel.repaint();
            forumContentChanged();

        } else {
            super.actionPerformed(taev);
        }
    }

    /**
     * Intentionally empty: update banters are ignored here.
     */
    public void processUpdate(Banter updateBanter) {
    }

    /**
     * Shortcut that treats the details as plain text.
     */
    public void create(String title, String message, String details) {
        create(title, message,details,TEXT_MIME_TYPE);
    }

    /**
     * Must be called once before the banter is shown; it sets the heading, fills the body and sets
     * the banter mode.
     */
    public void create(String title, String message, String details, String detailsMimeType) {

        if( title == null ) {
            title = TNGI18nMessages.message("ExceptionBanterUnknownError");
        }
        if( message == null ) {
            message = TNGI18nMessages.message("ExceptionBanterNoMessageProvided");
        }
        // The content type defaults to plain text only when details exist; with no details the
        // type is never used.
        if( details != null && (detailsMimeType == null || detailsMimeType.length() <= 0) ) {
            detailsMimeType = TEXT_MIME_TYPE;
        }

        TNGActionContext context = getActionContext();

        setHeading(title);

        myBodyPanel = BanterStuff.createBodyPanel();
        setBody(myBodyPanel);
        int y = 0;

        // Records when the error screen was built, formatted with the application's date-time
        // format, in row 0.
        myTimeStamp = new JLabel(TNGApplication.getDateTimeFormat().format(new Date()));
        myBodyPanel.add(myTimeStamp,
                        new GridBagConstraints(0,y++,1,1,1.0,0.0,
                                               GridBagConstraints.CENTER,GridBagConstraints.NONE,
                                               new Insets(0,0,0,0),
                                               0, 0));
        
        // Read-only and transparent, and it wraps at word boundaries so long messages fit the
        // 50-column width.
        JTextArea msgArea = new JTextArea(message,10,50);
        msgArea.setLineWrap(true);
        msgArea.setWrapStyleWord(true);
        msgArea.setEditable(false);
        msgArea.setOpaque(false);
        mySummaryPane = new JScrollPane(msgArea);
        mySummaryPane.setViewportBorder(BanterStuff.createSectionBorder(TNGI18nMessages.message("ExceptionBanterMessageTitle")));
        myBodyPanel.add(mySummaryPane,
                        new GridBagConstraints(0,y++,1,1,1.0,1.0,
                                               GridBagConstraints.NORTHEAST,GridBagConstraints.BOTH,
                                               new Insets(14,0,0,0),
                                               0, 0));

        mySummaryAction = TNGActionFactory.create(context, "ExceptionSummary");
        // The summary is already showing, so its action starts unavailable.
        mySummaryAction.setAvailable(false);

        myDetailsAction = TNGActionFactory.create(context, "ExceptionDetail");

        if( details != null ) {
            // A JTextPane is used so the details can be shown in the given content type, such as
            // an HTML body, instead of only plain text.
            JTextPane msgPane = new JTextPane();
            msgPane.setContentType(detailsMimeType);
            msgPane.setText(details);
            msgPane.setEditable(false);
            msgPane.setOpaque(false);
            myDetailsPane = new JScrollPane(msgPane);
            // A small preferred size keeps the details pane from enlarging the dialog; fill BOTH
            // still stretches it to the cell.
            myDetailsPane.setPreferredSize(new Dimension(50,100));
            myDetailsPane.setViewportBorder(BanterStuff.createSectionBorder(TNGI18nMessages.message("ExceptionBanterDetailsTitle")));
            myDetailsAction.setAvailable(true);
        } else {
            myDetailsAction.setAvailable(false);
        }
        // Leaves the conversation open after the error instead of ending it.
        setBanterMode(BanterMode.CONTINUE_CONVERSATION);
    }
}
