/*
 * Gives the user a dialog for typing runtime commands and shows each command, followed by its
 * result, in a read-only output area. Typed text is split into lines and appended to a shared
 * queue by queueCommands. That happens when a line break is typed or when the Execute action
 * reaches actionPerformed. processEvent then drains the queue through executeCommands, which runs
 * each line with RuntimeCommandThread and waits for it to end. Every change to the text areas is
 * posted to the Swing event thread, and the queue is only touched while synchronized on itself.
 */
package org.fentaro.delta2.client.common.banter.support;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.services.RuntimeCommandThread;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

public class RuntimeCommandBanter extends BanterBase
{
   private JTextArea myCommandLine;
   private JTextArea myOutput;

   private TNGAction myExecuteAction = null;
   /**
    * Queue of single command lines, first in first out: queueCommands appends at the end and
    * executeCommands removes index 0, both under a lock on this vector.
    */
   private Vector    myCommands = new Vector(1);
   
   public RuntimeCommandBanter()
   {
   }
   
   public void create()
   {
      TNGActionContext context = getActionContext();
      // The same action object is signalled by the Enter check and compared by identity in
      // actionPerformed and processEvent.
      myExecuteAction = TNGActionFactory.create( context, "Execute");
      
      JPanel body = BanterStuff.createBodyPanel();
      setBody( body);
      Font font = TNGApplication.getDialogFont();
      Font mono = TNGApplication.getDialogFixedFont();
      
      JLabel inputLabel = new JLabel( TNGI18nMessages.message( "RuntimeCommandBanterCommands"));
      inputLabel.setFont( font);
      myCommandLine = new JTextArea( "", 4, 40);
      myCommandLine.setEditable( true);
      myCommandLine.setLineWrap( true);
      // With word wrapping off, long commands break at any character instead of at spaces.
      myCommandLine.setWrapStyleWord( false);
      myCommandLine.setFont( mono);
      registerTextComponent( myCommandLine);
      JScrollPane inputPane = new JScrollPane( myCommandLine, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      
      JLabel outputLabel = new JLabel( TNGI18nMessages.message( "RuntimeCommandBanterOutput"));
      outputLabel.setFont( font);
      myOutput = new JTextArea( "", 10, 40);
      myOutput.setEditable( false);
      // Without line wrap, long result lines scroll sideways in the always-present horizontal bar.
      myOutput.setLineWrap( false);
      registerTextComponent( myOutput);
      JScrollPane outputPane = new JScrollPane( myOutput, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
      
      // Rows are stacked in add order. Only the output pane has weighty 1.0, so it takes all extra
      // height while the input keeps its four-row size.
      body.add( outputLabel  , new GridBagConstraints( 0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0));
      body.add( outputPane   , new GridBagConstraints( 0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0), 0, 0));

      body.add( inputLabel   , new GridBagConstraints( 0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0));
      body.add( inputPane    , new GridBagConstraints( 0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0), 0, 0));
      
      setInitialFocus( myCommandLine);
      
      // Only insertions are checked, so deleting text or changing attributes never submits
      // anything.
      myCommandLine.getDocument().addDocumentListener( new DocumentListener()
         {
            public void changedUpdate(DocumentEvent e)
            {
            }

            public void insertUpdate(DocumentEvent e)
            {
               checkForEnter();
            }

            public void removeUpdate(DocumentEvent e)
            {
            }
            
            // A line break in the input submits the commands typed so far
            private void checkForEnter()
            {
               String cmds = myCommandLine.getText();
               if ( cmds==null || cmds.length()<=0) return;
               // Any of the three break characters anywhere queues the whole text, including an
               // unfinished last line; pasting "ls\npwd" queues both "ls" and "pwd" at once.
               if ( cmds.indexOf( '\n')>=0 || cmds.indexOf( '\r')>=0 || cmds.indexOf( '\f')>=0)
               {
                  // Queueing happens before the signal, so the lines are already waiting when the
                  // Execute action is processed.
                  queueCommands();
                  signal( myExecuteAction);
               }
            }
         }
      );
   }
   
   public void actionPerformed( TNGActionEvent actionEvent)
   {
      TNGAction action = actionEvent.getAction();
      if (action==myExecuteAction)
      {
         queueCommands();
      }
      super.actionPerformed( actionEvent);
   }

   private void queueCommands()
   {
      String cmds = myCommandLine.getText();
      if ( cmds==null || cmds.length()<=0) return;
      // Clearing is deferred because Swing refuses document changes made inside a DocumentListener
      // notification. The text was already read into cmds above.
      SwingUtilities.invokeLater( new Runnable() 
         {
            public void run()
            {
               myCommandLine.setText( null);
            }
         }
       );

      // StringTokenizer treats a run of delimiters as one separator and returns no empty tokens,
      // so "a\r\n\nb" yields "a" and "b". Lines are queued untrimmed.
      StringTokenizer lines = new StringTokenizer( cmds, "\n\r\f");
      while (lines.hasMoreTokens())
      {
         String line = lines.nextToken();
         if ((line==null) || (line.length()<=0)) continue;
         
         synchronized (myCommands)
         {
            myCommands.add( line);
         }
      }
   }
   
   public boolean processEvent( TNGActionEvent actionEvent)
   {
      TNGAction action = actionEvent.getAction();
      if (action==myExecuteAction)
      {
         // Execute is marked handled and the queue is run on the caller's thread; other actions go
         // to the superclass.
         actionEvent.setHandled( true);
         executeCommands();
         return true;
      }
      return super.processEvent( actionEvent);
   }

   private void executeCommands()
   {
      for(;;)
      {
         String command = null;
         // The lock is held only while taking one command, so new lines can be queued while a slow
         // command runs; those are picked up by this same loop.
         synchronized (myCommands)
         {
            if (myCommands.isEmpty()) break;

            command = (String) myCommands.remove( 0);
         }
         
         final String newCmd = command;
         // The echo and the result are both posted with invokeLater, so they appear in order:
         // command line first, then its diagnosis.
         SwingUtilities.invokeLater
         (  new Runnable()
            {
               public void run()
               {
                  myOutput.append( newCmd); myOutput.append( "\n");
               }
            }
         );
         
         RuntimeCommandThread rtct = RuntimeCommandThread.exec( command, true);
         try
         {
            // The loop waits for each command to finish before the next starts, so commands never
            // overlap.
            rtct.join();
         }
         catch (InterruptedException ie)
         {
            // An interrupt ends the loop without printing a result for this command, and any later
            // commands stay queued.
            return;
         }
         final String result = rtct.getDiagnosis();
         rtct = null;
         
         SwingUtilities.invokeLater
         (  new Runnable()
            {
               public void run()
               {
                  myOutput.append( result); myOutput.append( "\n");
               }
            }
         );
      }
   }
}
