/*
 * Lets the user turn SSL debug tracing on or off by setting the javax.net.debug system property of
 * the running JVM. When shown, the dialog reads the property. If it holds a value, only "off" is
 * offered. Otherwise only "on" is offered, with "all" filled in as an editable value. setControls
 * applies that choice on the event thread, isOKok keeps Ok enabled only when the chosen setting
 * can be written, and actionPerformed writes the property on Ok and ends the conversation.
 */
package org.fentaro.delta2.client.common.banter.support;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;
import org.fentaro.delta2.client.common.banter.basics.BanterMode;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tngi18n.TNGI18nMessages;

public class SSLTraceBanter extends BanterBase
{
   public static final String SSL_TRACE_PROPERTY="javax.net.debug";
   public static final String SSL_TRACE_PROPERTY_ON="all";
   /**
    * Written on Ok when turning tracing off; startBantering treats a value of zero length the same
    * as an unset property.
    */
   public static final String SSL_TRACE_PROPERTY_OFF="";
   
   /**
    * A single lock shared by every instance; create installs it, and startBantering skips all
    * setup when allowInstance returns false.
    */
   private static final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();
   
   private JRadioButton myTraceOff = null;
   private JRadioButton myTraceOn = null;
   private JTextArea    myTraceParms = null;
   private TNGAction    myOKAction = null;
   
   public SSLTraceBanter()
   {
   }

   public void create()
   {
      setBanterMode( BanterMode.START_SIDE_CONVERSATION);
      setInstanceLock( MyInstanceLock);
      
      JPanel body = BanterStuff.createBodyPanel();
      setBody( body);
      Font font = body.getFont();
      
      myOKAction = TNGActionFactory.create( getActionContext(), "Ok");
      
      TextDisplayArea directions = new TextDisplayArea( font, TNGI18nMessages.message( "SSLTraceBanterDirections"));
      
      // Clicking a trace button only keeps it selected; no action is fired
      myTraceOn = new JRadioButton( TNGI18nMessages.message( "SSLTraceBanterTraceOn"))
         {
            // The two buttons are not in a ButtonGroup, so which one is selected is kept only by
            // setControls, which also disables the button not on offer.
            public void fireActionPerformed(ActionEvent e)
            {
               setSelected( true);
            }
         };
      myTraceOn.setFont( font);

      myTraceOff = new JRadioButton( TNGI18nMessages.message( "SSLTraceBanterTraceOff"))
         {
            public void fireActionPerformed(ActionEvent e)
            {
               setSelected( true);
            }
         };
      myTraceOff.setFont( font);
      
      JLabel propertyName = new JLabel( SSL_TRACE_PROPERTY+"=");
      propertyName.setFont( font);
      
      myTraceParms = new JTextArea( 4, 20);
      myTraceParms.setFont( font);
      myTraceParms.setLineWrap( true);
      myTraceParms.setWrapStyleWord( true);
      // Each edit re-checks Ok in "on" mode, so clearing the field disables Ok until something is
      // typed again.
      myTraceParms.getDocument().addDocumentListener( new DocumentListener()
         {
            public void changedUpdate(DocumentEvent e)
            {
               isOKok( true);
            }
            
            public void insertUpdate(DocumentEvent e)
            {
               isOKok( true);
            }
            
            public void removeUpdate(DocumentEvent e)
            {
               isOKok( true);
            }
         }
      );
      JScrollPane parmsPane = new JScrollPane( myTraceParms, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      
      TextDisplayArea warnings = new TextDisplayArea( font, TNGI18nMessages.message( "SSLTraceBanterWarnings"), 20);
      warnings.setLineWrap( true);
      warnings.setWrapStyleWord( true);
      
      // Rows stack in add order: the buttons are indented 10 pixels and the property label and
      // field 40. Only the field has weighty 1.0, so it absorbs extra height.
      body.add( directions    , new GridBagConstraints( 0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0));
      body.add( myTraceOff    , new GridBagConstraints( 0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 0,10, 0, 0), 0, 0));
      body.add( myTraceOn     , new GridBagConstraints( 0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 6,10, 0, 0), 0, 0));
      body.add( propertyName  , new GridBagConstraints( 0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 6,40, 0, 0), 0, 0));
      body.add( parmsPane     , new GridBagConstraints( 0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets( 0,40, 0, 0), 0, 0));
      body.add( warnings      , new GridBagConstraints( 0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(14, 0, 0, 0), 0, 0));
   }
   
   public void startBantering()
   {
      super.startBantering();
      
      if (!allowInstance()) return;
      
      String sslTrace = System.getProperty( SSL_TRACE_PROPERTY);
      // For example, a property of "ssl,handshake" shows that text in off mode; unset or empty,
      // the field shows "all" in on mode.
      if ((sslTrace!=null) && (sslTrace.length()>0))
      {
         myTraceParms.setText( sslTrace);
         setControls( false);
      }
      else
      {
         myTraceParms.setText( SSL_TRACE_PROPERTY_ON);
         setControls( true);
      }
   }
   
   private void setControls( final boolean setTraceOn)
   {
      // The widget states are applied on the event thread, after the field text already set by the
      // caller.
      SwingUtilities.invokeLater( new Runnable() {
            public void run()
            {
               if (setTraceOn)
               {
                  myTraceOff.setSelected( false);
                  myTraceOff.setEnabled( false);
                  myTraceOn.setEnabled( true);
                  myTraceOn.setSelected( true);
                  myTraceParms.setEnabled( true);
               }
               else
               {
                  myTraceOff.setSelected( true);
                  myTraceOff.setEnabled( true);
                  myTraceOn.setEnabled( false);
                  myTraceOn.setSelected( false);
                  myTraceParms.setEnabled( false);
               }
               isOKok( setTraceOn);
            }
         }
      );
   }
   
   private void isOKok( boolean setTraceOn)
   {
      // In "on" mode Ok needs a non-empty value; in "off" mode there is nothing to type, so Ok is
      // always enabled.
      if (setTraceOn)
      {
         myOKAction.setEnabled( myTraceParms.getDocument().getLength()>0);
      }
      else
      {
         myOKAction.setEnabled( true);
      }
   }
   
   public void actionPerformed(TNGActionEvent actionEvent)
   {
      TNGAction action = actionEvent.getAction();
      if (action==myOKAction)
      {
         actionEvent.setHandled( true);
         // The mode is read from which button is enabled, not which is selected; setControls
         // enables exactly one of them.
         if (myTraceOn.isEnabled())
         {
            // The field text is written exactly as typed, including any spaces or line breaks.
            System.setProperty( SSL_TRACE_PROPERTY, myTraceParms.getText());
         }
         else
         {
            System.setProperty( SSL_TRACE_PROPERTY, SSL_TRACE_PROPERTY_OFF);
         }
         // After writing the property the conversation ends; any other action goes to the
         // superclass.
         abandonConversation();
         return;
      }
      super.actionPerformed( actionEvent);
   }
}
