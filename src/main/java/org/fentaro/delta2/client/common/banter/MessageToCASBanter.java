/*
 * Shows a form for writing a message with sender details, contact and support-info options, a
 * summary and a body, and sends it to the server as a SendMessageRequest. create() must run before
 * use: it builds the widgets and the Ok action, and a document listener on the summary and message
 * keeps Ok enabled only while both hold non-blank text. Choosing Ok makes processEvent copy every
 * field into a new request and send it, keeping the request in myRequest. processResponse later
 * checks the SendMessageResponse against that request, clears it and abandons the conversation.
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.banter.support.HelpJavaEnvironmentBanter;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.protocol.request.SendMessageRequest;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.response.SendMessageResponse;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tngi18n.TNGI18nMessages;

@SuppressWarnings("serial")
public class MessageToCASBanter extends BanterBase
{
   /**
    * Column counts given to the text widgets: WIDE_TEXT for the prompt, summary and message,
    * NARROW_TEXT for the three contact fields.
    */
   public static final int WIDE_TEXT = 20;
   public static final int NARROW_TEXT = 8;

   /**
    * Request most recently sent; set in sendMessage and read in processResponse to validate the
    * reply, then reset to null.
    */
   private SendMessageRequest myRequest = null;

   private TNGAction myOkAction;
   private JTextField myFrom;
   private JTextField myEmailAddress;
   private JTextField myTelephone;
   private JCheckBox myContactMe;
   private JCheckBox myIncludeSupportInfo;
   private JButton myShowSupportInfo;
   private JTextField mySummary;
   private JTextArea  myMessage;

   public void create()
   {
      JPanel body = BanterStuff.createBodyPanel();
      setBody(body);
      TNGActionContext context = getActionContext();
      myOkAction = TNGActionFactory.create(context, "Ok");
      // Stays disabled until okToSend finds both the summary and the message non-blank.
      myOkAction.setEnabled(false);

      String labelString;
      Font font = body.getFont();
      // Grid row in the body panel: row 0 holds the prompt, 1 From and Email, 2 Telephone and the
      // option panel, 3 and 4 the summary label and field, 5 and 6 the message label and area.
      int row = 0;
      body.add(new TextDisplayArea(font, TNGI18nMessages.message("MessageToCASBanterPrompt"), WIDE_TEXT),
               new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                      GridBagConstraints.HORIZONTAL, new Insets(14, 0, 0, 10), 0, 0));

      // From, Email Address, Telephone
      labelString = TNGI18nMessages.message("MessageToCASBanterFromLabel");
      JLabel l1 = new JLabel(labelString);
      l1.setFont(font);
      row++;
      body.add(l1,
               new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                      new Insets(14, 0, 0, 0), 0, 0));
      myFrom = new JTextField(NARROW_TEXT);
      registerTextComponent(myFrom);
      myFrom.setFont(font);
      body.add(myFrom,
               new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                      new Insets(14, 6, 0, 0), 0, 0));

      labelString = TNGI18nMessages.message("MessageToCASBanterEmailAddressLabel");
      JLabel l2 = new JLabel(labelString);
      l2.setFont(font);
      body.add(l2,
               new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                      new Insets(14, 14, 0, 0), 0, 0));
      myEmailAddress = new JTextField(NARROW_TEXT);
      registerTextComponent(myEmailAddress);
      myEmailAddress.setFont(font);
      body.add(myEmailAddress,
               new GridBagConstraints(3, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                      new Insets(14, 6, 0, 0), 0, 0));

      labelString = TNGI18nMessages.message("MessageToCASBanterTelephoneLabel");
      JLabel l3 = new JLabel(labelString);
      l3.setFont(font);
      row++;
      body.add(l3,
               new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                      new Insets(6, 0, 0, 0), 0, 0));
      myTelephone = new JTextField(NARROW_TEXT);
      registerTextComponent(myTelephone);
      myTelephone.setFont(font);
      body.add(myTelephone,
               new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                      new Insets(6, 6, 0, 0), 0, 0));

      // Contact user...
      // Provide support information
      JPanel optionPanel = new JPanel(new GridBagLayout());
      // The option panel spans from column 2 to the end of the Telephone row; its checkboxes and
      // button are added at the end of create(), in the panel's own grid.
      body.add(optionPanel,
               new GridBagConstraints(2, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                      new Insets(6, 14, 0, 0), 0, 0));

      // Summary
      labelString = TNGI18nMessages.message("MessageToCASBanterSummaryLabel");
      JLabel l4 = new JLabel(labelString);
      l4.setFont(font);
      row++;
      body.add(l4,
               new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                      new Insets(14, 0, 0, 0), 0, 0));
      mySummary = new JTextField(WIDE_TEXT);
      registerTextComponent(mySummary);
      mySummary.setFont(font);
      row++;
      body.add(mySummary,
               new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                      new Insets(6, 0, 0, 0), 0, 0));

      labelString = TNGI18nMessages.message("MessageToCASBanterMessageLabel");
      JLabel l5 = new JLabel(labelString);
      l5.setFont(font);
      row++;
      body.add(l5,
               new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                      new Insets(14, 0, 0, 0), 0, 0));
      // Ten visible rows; with line and word wrapping and no horizontal scrollbar, long lines wrap
      // at word boundaries instead of scrolling sideways.
      myMessage = new JTextArea(10, WIDE_TEXT);
      registerTextComponent(myMessage);
      myMessage.setFont(font);
      myMessage.setLineWrap(true);
      myMessage.setWrapStyleWord(true);
      JScrollPane messagePane = new JScrollPane(myMessage, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      row++;
      // Only this row has a vertical weight of 1.0, so all extra height goes to the message area
      // when the window grows.
      body.add(messagePane,
               new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                      new Insets(6, 0, 0, 0), 0, 0));

      // --- Additional information ---
      row = 0;
      // row was reset to 0 because the option panel has its own GridBagLayout: the contact
      // checkbox fills row 0, and the support checkbox and its Show button share row 1.
      myContactMe = new JCheckBox(TNGI18nMessages.message("MessageToCASBanterContactMeLabel"));
      myContactMe.setFont(font);
      optionPanel.add(myContactMe,
                      new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                             new Insets(0, 0, 0, 0), 0, 0));

      myIncludeSupportInfo = new JCheckBox(TNGI18nMessages.message("MessageToCASBanterIncludeSupportInfoLabel"));
      myIncludeSupportInfo.setFont(font);
      row++;
      optionPanel.add(myIncludeSupportInfo,
                      new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                             new Insets(0, 0, 0, 0), 0, 0));

      myShowSupportInfo = new JButton(TNGI18nMessages.message("MessageToCASBanterShowSupportInfoLabel"));
      myShowSupportInfo.setFont(font);
      myShowSupportInfo.setToolTipText(TNGI18nMessages.message("MessageToCASBanterShowSupportInfoTooltip"));
      // The Show button opens the Java environment help directly, whether or not the include
      // checkbox is ticked.
      myShowSupportInfo.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            helpJavaEnvironment();
         }
      });
      optionPanel.add(myShowSupportInfo,
                      new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                             new Insets(0, 6, 0, 0), 0, 0));

      // One listener is shared by both documents, and all three callbacks rerun the same check, so
      // inserts, removals and attribute changes each re-evaluate Ok.
      DocumentListener docListener = new DocumentListener()
      {
         @Override
         public void changedUpdate(DocumentEvent e)
         {
            okToSend();
         }

         @Override
         public void insertUpdate(DocumentEvent e)
         {
            okToSend();
         }

         @Override
         public void removeUpdate(DocumentEvent e)
         {
            okToSend();
         }
      };
      // Only the summary and message are watched because only they decide Ok; edits to From, Email
      // or Telephone don't call okToSend.
      mySummary.getDocument().addDocumentListener(docListener);
      myMessage.getDocument().addDocumentListener(docListener);

   }

   /**
    * Enables Ok only when both the summary and the message contain something other than
    * whitespace. For example, a summary of "   " trims to length 0, so Ok is disabled even if the
    * message is filled. forumTouched is called after every check, whatever the outcome.
    */
   private void okToSend()
   {
      boolean summaryOK = false;
      String summary = mySummary.getText();
      if (summary != null)
      {
         if (summary.trim().length() > 0)
         {
            summaryOK = true;
         }
      }
      boolean messageOK = false;
      String message = myMessage.getText();
      if (message != null)
      {
         if (message.trim().length() > 0)
         {
            messageOK = true;
         }
      }
      myOkAction.setEnabled(summaryOK && messageOK);
      forumTouched();
   }

   /**
    * When the Ok action fires here, the forum is disabled and the event is not passed to the
    * superclass; the sending itself happens in processEvent.
    */
   @Override
   public void actionPerformed(TNGActionEvent event)
   {
      TNGAction action = event.getAction();
      if (action == myOkAction)
      {
         forumDisabled();
         return;
      }

      super.actionPerformed(event);
   }

   /**
    * Ok is consumed here by sending and returning true; every other action goes to the superclass.
    */
   @Override
   public boolean processEvent(TNGActionEvent event)
   {
      TNGAction action = event.getAction();
      if (action == myOkAction)
      {
         sendMessage();
         return true;
      }
      return super.processEvent(event);
   }

   /**
    * Copies every field into a fresh request. Support info is filled only when its checkbox is
    * selected; otherwise setSupportInfo is not called. The status message is posted before
    * makeRequest, and forumWaiting is called after it.
    */
   private void sendMessage()
   {
      // Setup the request
      myRequest = new SendMessageRequest();
      myRequest.setFrom(myFrom.getText());
      myRequest.setEmailAddress(myEmailAddress.getText());
      myRequest.setTelephone(myTelephone.getText());
      myRequest.setContactMe(myContactMe.isSelected());
      if (myIncludeSupportInfo.isSelected())
      {
         myRequest.setSupportInfo(getSupportInfo());
      }
      myRequest.setSummary(mySummary.getText());
      myRequest.setMessage(myMessage.getText());
      // Fire it off
      forumMessage(TNGI18nMessages.message("MessageToCASBanterSending"));
      makeRequest(myRequest);
      forumWaiting();
   }

   /**
    * Ends the waiting state and reports the response message first, for every response. A failed
    * response stops there and returns true, leaving myRequest set. A successful
    * SendMessageResponse is validated against myRequest, which is then cleared before the
    * conversation is abandoned. Other response types go to the superclass.
    */
   @Override
   public boolean processResponse(Response response)
   {
      forumNotWaiting();
      processResponseMessage(response);
      if (!response.wasSuccessful())
      {
         // We're done...
         return true;
      }
      if (response instanceof SendMessageResponse)
      {
         SendMessageResponse smResponse = (SendMessageResponse)response;
         //
         // Validate the response against the request...
         //
         validateRequestResponse(myRequest, smResponse);
         myRequest = null;
         abandonConversation();
         return true;
      }
		return super.processResponse(response);
   }

   /**
    * Builds the support report from the session context entry stored under "-release", cast to
    * String.
    */
   private String getSupportInfo()
   {
      return HelpJavaEnvironmentBanter.getReport((String)getSessionContext("-release"));
   }
}
