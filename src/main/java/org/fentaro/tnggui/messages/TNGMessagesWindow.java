package org.fentaro.tnggui.messages;

import java.awt.BorderLayout;
import java.util.Vector;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGWindowHeight;
import org.fentaro.tnggui.position.TNGWindowSize;
import org.fentaro.tnggui.position.TNGWindowWidth;
import org.fentaro.tnggui.widget.TNGButtonBar;
import org.fentaro.tnggui.widget.TNGFrame;
import org.fentaro.tnggui.widget.TNGStyles;

/**
 * Creates a new TNGMessages window based on a TNGMessages panel
 * putting a Dismiss button at the bottom.
 */
public class TNGMessagesWindow extends TNGFrame
{
  /**
   * The default window title.
   */
  final public static String WINDOW_TITLE = "Messages";
  
  /**
   * The default label for the Dismiss button.
   */
  final public static String DISMISS_LABEL = "Dismiss";
  
  /**
   * The tooltip text for the dismiss button
   */
  final public static String DISMISS_TOOLTIPTEXT = "Close this window";
  
  /**
   * The messages panel
   */
  private TNGMessagesPanel myMessagesPanel;

  /**
   * The text for the Dismiss button
   */
  private String myDismissLabel = DISMISS_LABEL;

  /**
   * Construct a new, initially empty, TNGMessages window.  See also
   * add().
   */
  public TNGMessagesWindow()
  {
    super(TNGMessagesWindow.WINDOW_TITLE);
    myMessagesPanel = new TNGMessagesPanel();
    complete();
  }

  /**
   * Construct a new, initially empty, TNGMessages window.  See also
   * add().
   * 
   * @param windowTitle The title of the window.
   */
  public TNGMessagesWindow( String windowTitle )
  {
    super(windowTitle);
    myMessagesPanel = new TNGMessagesPanel();
    complete();
  }
  
  /**
   * Construct a new TNGMessages window around the given messages
   * panel.  See also add().
   * 
   * @param windowTitle The title of the window.
   * @param msgPanel The messages panel to be displayed.
   */
  public TNGMessagesWindow( String windowTitle, TNGMessagesPanel msgPanel )
  {
    super(windowTitle);
    myMessagesPanel = msgPanel;
    complete();
  }
  
  /**
   * Construct a new, initially empty, TNGMessages window.  See also
   * add().
   * 
   * @param windowTitle The window title
   * @param selectLabel The label used for the Select button for each
   * message.
   * @param dismissLabel The label used for the Dismiss button for the
   * window.
   */
  public TNGMessagesWindow( String windowTitle, String selectLabel, String dismissLabel )
  {
    super(windowTitle);
    myDismissLabel = dismissLabel;
    myMessagesPanel = new TNGMessagesPanel(selectLabel);
    complete();
  }
  
  /**
   * Complete the construction.
   */
  private void complete()
  {
    /*
     * Set the window icon.
     */
    setIcon(TNGApplication.getWindowIcon());
    
    /*
     * If the messages panel does not have a border, give it a default border.
     */
    if ( myMessagesPanel.getBorder() == null )
      myMessagesPanel.setBorder(TNGApplication.createWindowBorder());
    
    setMainPanel(myMessagesPanel);

    TNGButtonBar bbar = new TNGButtonBar(new TNGStyles(10));
    TNGAction dismiss = new TNGAction("WINDOW_CLOSING_TNG");
    dismiss.setLongLabel(myDismissLabel);
    dismiss.setToolTipText(DISMISS_TOOLTIPTEXT);
    bbar.add(dismiss);
    setButtonBar(bbar,BorderLayout.SOUTH);
  }

  /**
   * Add a listener to receive message events.  The listener must
   * implement the TNGMessageListener interface.
   * 
   * @param listener The listener to be added. It must
   * implement the TNGMessageListener interface.
   */
  public void addTNGMessageListener( TNGMessageListener listener )
  {
    myMessagesPanel.addTNGMessageListener(listener);
  }

  /**
   * Notify all registered listeners that a button has been pressed.
   *
   * @param event the event to be handled
   */
  public void notifyListeners( TNGMessageEvent event )
  {
    myMessagesPanel.notifyListeners(event);
  }
  
  /**
   * Add a TNG Message to the window
   *
   * @param msg the TNG message to be added
   */
  public void add( TNGMessage msg )
  {
    myMessagesPanel.add(msg);
  }

  /**
   * Add an array of TNG Messages to the window
   *
   * @param msgs the array of TNG messages to be added
   */
  public void add( TNGMessage[] msgs )
  {
    myMessagesPanel.add(msgs);
  }

  /**
   * Add the given messages.
   *
   * @param msgs The messages to be added.  They must be TNGMessage
   * objects.
   */
  public void addMessages( Vector msgs )
  {
    myMessagesPanel.addMessages(msgs);
  }
  
  /**
   * Return the TNG messages panel being used to display the messages.
   * 
   * @return The current TNG messages panel being used to display the
   * messages in the window.
   */
  public TNGMessagesPanel getMessagesPanel()
  {
    return myMessagesPanel;
  }
  
  /**
   * A test routine.  Put up a messages window filled with sample
   * messages and wait for 4 minutes.
   *
   * @param argv command line arguments (ignored)
   */
  public static void main( String[] argv )
  {
    TNGApplication application = new TNGApplication()
      {
        public void runApplication()
        {
          /*
            Create the window.
          */
          TNGMessagesWindow msgsWindow = new TNGMessagesWindow();
          registerMainWindow(msgsWindow);
                                                                 
          msgsWindow.add(new TNGMessage("Message  1\nI woke up this morning, they let me know you were gone.  Suzanne, the plans we made put an end to you.  I walked out this morning, and I wrote down this song, but couldn't remember who to mail it to.  Oh, I've seen fire and I've seen rain.  I've seen sunny days that I thought would never end.  I've seen lonely times when I could not find a friend, but I always thought I'd see you- again."));

          msgsWindow.add(new TNGMessage("Message  2\nline 2","My Details  2"));
          msgsWindow.add(new TNGMessage("Message  3\nline 2\n                              "));
          msgsWindow.add(new TNGMessage("Message  4","My Details  4"));
          msgsWindow.add(new TNGMessage("Message  5"));
          TNGMessage titledMsg = new TNGMessage("Message  6\nggggg\nggggggg\nggggggg\nggggggggg");
          titledMsg.setTitle("This message has a title 6");
          msgsWindow.add(titledMsg);
          msgsWindow.add(new TNGMessage("Message  7"));
          msgsWindow.add(new TNGMessage("Message  8"));
          titledMsg = new TNGMessage("Message  9");
          titledMsg.setTitle("This message has a title 9");
          msgsWindow.add(titledMsg);
          msgsWindow.add(new TNGMessage("Message 10\naaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa\nbbbbbbbbbbbbbbbbbbbbbbbbbbb\ncccccccccccc\ndddddddddd\neeeeeeee\nfffffffff"));
          msgsWindow.add(new TNGMessage("Message 11\nThese are the voyages of the starship Enterprize.  Her ongoing mission: to seek out new life and new civilizations; to boldy go where noone has gone before."));

          msgsWindow.add(new TNGMessage("Message 12\nFour score and seven years ago, our fathers brought forth on this continent a new nation, convieved in liberty and dedicated to the proposition that all men are created equal."));

          msgsWindow.add(new TNGMessage("Message 13\nHey, hey, we're the monkeys!  People say we monkey around, but we're too busy singing to put anybody down."));
          
          TNGMessageListener  myListener = new TNGMessageListener()
              {
                public void processMessage( TNGMessageEvent event )
                {
                  TNGMessage msg = event.getMessage();
                  System.err.println("msg: " + msg.getText());
                }
              };
          msgsWindow.addTNGMessageListener(myListener);
          
          msgsWindow.pack();
          TNGWindowSize.size(msgsWindow,TNGWindowWidth.NORMAL,TNGWindowHeight.TALL);
          msgsWindow.setVisible(true);

          try { Thread.sleep(240000); } catch( InterruptedException e ) { /* ignore */ }

        }
      };
    application.startApplication();
  }
}
