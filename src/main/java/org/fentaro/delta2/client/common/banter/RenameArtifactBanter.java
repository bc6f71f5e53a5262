/*
 * Asks for a new name for an artifact and sends it to the server. create() stores the report and
 * builds a read-only field for the current name and an editable one for the new name. initBanter
 * later fills both, so create() must have stored the report first. Ok or Enter disables the forum,
 * shows waiting and sends a SetArtifactNameRequest. A failed response or an exception ends the
 * wait, and a successful rename passes the returned report on and leaves the conversation.
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.protocol.request.SetArtifactNameRequest;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.response.SetArtifactNameResponse;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

public class RenameArtifactBanter extends BanterBase
{
	private ArtifactReport myReport = null;
	private TNGAction myOKAction;
	private JTextField myFromField;
	private JTextField myToField;

	public void create(ArtifactReport report)
	{
		myReport = report;

		JPanel body = BanterStuff.createBodyPanel();
		setBody(body);

		TextDisplayArea renameMessage = new TextDisplayArea(TNGI18nMessages.message("RenameArtifactBanter_Message"));

		JLabel fromLabel = new JLabel(TNGI18nMessages.message("RenameArtifactBanter_From"));
		String fromTip = TNGI18nMessages.message("RenameArtifactBanter_FromToolTip");
		fromLabel.setToolTipText(fromTip);

		Font fixedFont = TNGApplication.getDialogFixedFont();

		// The argument sets the display width in columns; the 100-character length limit is kept
		// by isItOkToRenameNow.
		myFromField = new JTextField(100);
		myFromField.setFont(fixedFont);
		myFromField.setEditable(false);
		myFromField.setOpaque(false);
		myFromField.setToolTipText(fromTip);
		registerTextComponent(myFromField);

		JLabel toLabel = new JLabel(TNGI18nMessages.message("RenameArtifactBanter_To"));
		String toTip = TNGI18nMessages.message("RenameArtifactBanter_ToToolTip");
		toLabel.setToolTipText(toTip);

		myToField = new JTextField(100);
		myToField.setFont(fixedFont);
		setInitialFocus(myToField);
		myToField.setToolTipText(toTip);
		registerTextComponent(myToField);

		TNGActionContext context = getActionContext();
		myOKAction = TNGActionFactory.create(context, "Ok");

		// Enter renames only while the Ok action is enabled, matching what the button allows.
		myToField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				if (myOKAction.isEnabled())
					fireRename();
			}
		});

		myToField.getDocument().addDocumentListener(new DocumentListener()
		{
			public void changedUpdate(DocumentEvent e)
			{
				isItOkToRenameNow();
			}

			public void insertUpdate(DocumentEvent e)
			{
				isItOkToRenameNow();
			}

			public void removeUpdate(DocumentEvent e)
			{
				isItOkToRenameNow();
			}
		});

		// The two-column grid right-aligns the labels against their fields; the final empty panel
		// takes all spare space.
		body.add(renameMessage, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 14, 0), 0, 0));
		body.add(fromLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		body.add(myFromField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 0), 0, 0));
		body.add(toLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		body.add(myToField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 0), 0, 0));
		body.add(new JPanel(), new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}

	protected void initBanter()
	{
		super.initBanter();

		// Stops with a RuntimeException when create() stored no report.
		if (myReport == null)
			throw new RuntimeException("Artifact to rename is null!");

		String oldName = myReport.getName();
		myFromField.setText(oldName);
		myToField.setText(oldName);
		// Both fields start with the old name, and the new-name text is selected so that typing
		// replaces it.
		myToField.selectAll();
	}

	public void actionPerformed(TNGActionEvent event)
	{
		TNGAction action = event.getAction();

		if (myOKAction == action)
		{
			fireRename();
			event.setHandled(true);
		}
		else
			super.actionPerformed(event);
	}

	public boolean processResponse(Response response)
	{
		processResponseMessage(response);

		// A failed response only clears the waiting state and is claimed here, so the base class
		// never sees it.
		if (!response.wasSuccessful())
		{
			forumNotWaiting();
			return true;
		}

		if (response instanceof SetArtifactNameResponse)
		{
			SetArtifactNameResponse sanResponse = (SetArtifactNameResponse) response;
			// The renamed artifact's report goes on to the rest of the program, then this
			// conversation ends.
			createdArtifactReport(sanResponse.getReport());
			abandonConversation();
			return true;
		}

		return super.processResponse(response);
	}

	public boolean processException(Throwable exception)
	{
		// The base class gets the first try; otherwise the alert shows the recognised cause or a
		// generic failure, and the forum is re-enabled so the user can try again.
		if (super.processException(exception))
			return true;

		String msg = recognizeException(exception);
		if (msg != null)
			msg = TNGI18nMessages.message("RenameArtifactBanterException", msg);
		else
			msg = TNGI18nMessages.message("RenameArtifactBanterFailed");

		forumAlert(msg);
		forumEnabled();
		forumNotWaiting();
		return true;
	}

	// truncates the new name to 100 characters
	private void isItOkToRenameNow()
	{
		String toName = myToField.getText();
		if (toName.length() > 100)
		{
			// The cut is deferred because Swing throws if a document is changed from inside its
			// own listener; e.g. pasting 120 characters leaves the first 100.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					myToField.setText(myToField.getText().substring(0, 100));
				}
			});
		}
	}

	private void fireRename()
	{
		// Input is disabled and waiting is shown before the request, which carries the artifact id
		// and the new text as typed.
		forumDisabled();
		forumWaiting();
		makeRequest(new SetArtifactNameRequest(myReport.getId(), myToField.getText()));
	}
}
