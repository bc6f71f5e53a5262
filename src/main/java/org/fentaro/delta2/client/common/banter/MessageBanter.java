/*
 * Shows one of two message panes, a summary or a detail, built from chained messages, and lets the
 * user switch between them with two actions. create builds both panes, and either may be null.
 * initBanter shows the summary when it exists and otherwise the detail. installSummary and
 * installDetail swap the visible pane and make available only the action for the pane that is not
 * showing.
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterMode;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.protocol.so.Message;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Display messages, one summary and one detail, with option to jump between them.
 */

public class MessageBanter extends BanterBase
{
	private JPanel myBodyPanel;
	/**
	 * Tracks the pane in the body now, so installPane can remove it before adding the next one.
	 */
	private JScrollPane myCurrentPane = null;
	private JScrollPane mySummaryPane;
	private JScrollPane myDetailPane;

	private TNGAction mySummaryAction;
	private TNGAction myDetailAction;

	/**
	 * Builds the actions and the summary and detail panes.
	 */
	public void create(Message summaryMsg, Message detailMsg)
	{
		setBanterMode(BanterMode.START_NEW_CONVERSATION);

		TNGActionContext context = getActionContext();

		mySummaryAction = TNGActionFactory.create(context, "MessageSummary");
		myDetailAction = TNGActionFactory.create(context, "MessageDetail");

		myBodyPanel = BanterStuff.createBodyPanel();

		setBody(myBodyPanel);

		// Both panes use word wrapping; a null message, or a chain without tags, gives a null
		// pane.
		mySummaryPane = createMessagePane(summaryMsg, "MessageBanterSummaryTitle", true);
		myDetailPane = createMessagePane(detailMsg, "MessageBanterDetailTitle", true);
	}

	public void initBanter()
	{
		super.initBanter();
		// The summary is preferred; with both panes null nothing is installed and the body stays
		// empty.
		if (mySummaryPane != null)
		{
			installSummary();
		}
		else
		if (myDetailPane != null)
		{
			installDetail();
		}
	}

	private void installSummary()
	{
		mySummaryAction.setAvailable(false);
		// The detail action is offered only when a detail pane exists; the summary action is
		// hidden since the summary is already showing.
		myDetailAction.setAvailable(myDetailPane != null);
		installPane(mySummaryPane);
	}

	private void installDetail()
	{
		mySummaryAction.setAvailable(mySummaryPane != null);
		myDetailAction.setAvailable(false);
		installPane(myDetailPane);
	}

	private void installPane(JScrollPane pane)
	{
		if (myCurrentPane != null)
		{
			myBodyPanel.remove(myCurrentPane);
		}
		// Every pane goes into the same cell, row 1, so removing the old one first keeps one pane
		// on screen.
		myBodyPanel.add(pane, new GridBagConstraints(0, 1, 1, 1,
																				1.0, 1.0,
																				GridBagConstraints.NORTHEAST,
																				GridBagConstraints.BOTH,
																				new Insets(14, 0, 0, 0), 0, 0));
		myCurrentPane = pane;
		// Invalidating and revalidating the body makes the new pane lay out and repaint at once.
		pane.invalidate();
		myBodyPanel.invalidate();
		myBodyPanel.validate();
		myBodyPanel.repaint();
		forumContentChanged();
	}

	private JScrollPane createMessagePane(Message message, String titleTag, boolean allowWrap)
	{
		if (message == null)
		{
			return null;
		}

		StringBuffer buff = new StringBuffer(1000);
		// Walks the chain through getMessage and joins the localized text of each tagged message
		// with a blank line; untagged messages are skipped. With tags A, none, B the text is
		// text(A), a blank line, text(B).
		do
		{
			String id = message.getTag();
			if (id != null)
			{
				if (buff.length() > 0)
				{
					buff.append("\n\n");
				}
				// Each tag is looked up as a localized key prefixed with Message_, filled with
				// that message's arguments.
				buff.append(TNGI18nMessages.message("Message_"+id, message.getArgs()));
			}
			message = message.getMessage();
		}
		while (message != null);

		if (buff.length() <= 0)
		{
			return null;
		}

		JTextArea msgArea = new JTextArea(buff.toString(), 10, 50)
		{
			// Paste is turned into a no-op, so the read-only text area cannot take pasted text.
			public void paste() { }
		};
		buff = null;

		msgArea.setEditable(false);
		msgArea.setOpaque(false);
		JScrollPane pane = new JScrollPane(msgArea);
		// The vertical scrollbar is always shown, and the horizontal one only when wrapping is
		// off.
		pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		if (allowWrap)
		{
			msgArea.setLineWrap(true);
			msgArea.setWrapStyleWord(true);
			pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		}
		else
		{
			msgArea.setLineWrap(false);
			pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		}
		pane.setViewportBorder(BanterStuff.createSectionBorder(TNGI18nMessages.message(titleTag)));
		return pane;
	}

	/**
	 * Handles actions for the summary or detail views of the messages. Otherwise, lets super
	 * do the work.
	 */

	public void actionPerformed(TNGActionEvent event)
	{
		TNGAction action = event.getAction();
		
		// Only the two switching actions are handled here; any other action goes to the
		// superclass.
		if (action == mySummaryAction)
		{
			event.setHandled(true);
			installSummary();
			return;
		}
		else
		if (action == myDetailAction)
		{
			event.setHandled(true);
			installDetail();
			return;
		}
		super.actionPerformed(event);
	}
}
