package org.fentaro.tnggui.messages;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.lang.ref.WeakReference;
import java.util.Vector;

import javax.swing.JScrollPane;

import org.fentaro.tnggui.scrolling.TNGScrollPanel;
import org.fentaro.tnggui.widget.TNGPanel;

/**
 * Display a list of messages in a scrolling pane.  You may supply
 * listeners with .addTNGMessageListener(); these are then notified
 * when a button is pressed.  Registered listeners must implement the
 * TNGMessageListener interface.
 */
public class TNGMessagesPanel extends TNGPanel
  implements TNGMessageListener,
             TNGMessageSelecter
{
  /**
   * The default viewport width
   */
  public final static int VIEWPORT_WIDTH = 320;

  /**
   * The default viewport height
   */
  public final static int VIEWPORT_HEIGHT = 320;

  /**
   * A Vector of message listeners.
   */
  private Vector myListeners = new Vector(1);

  /**
   * The top scroll panel that we put the messages within.
   */
  private TNGScrollPanel myScrollPanel;

  /**
   * The label to be displayed on the select button
   */
  private String mySelectLabel = "Select";
  
  /**
   * The label to be displayed on the details button
   */
  private String myDetailsLabel = "Details";
  
  /**
   * The number of rows that the title area should occupy.  Always
   * defaults to two.
   */
  private int myTitleRows = TNGMessagePanel.TITLE_ROWS;

  /**
   * The number of columns that the title area should occupy.  Always
   * defaults to 40.
   */
  private int myTitleColumns = TNGMessagePanel.TITLE_COLUMNS;

  /**
   * The number of rows that the text area should occupy.  Always
   * defaults to four.
   */
  private int myTextRows = TNGMessagePanel.TEXT_ROWS;

  /**
   * The number of columns that the text area should occupy.  Always
   * defaults to 40.
   */
  private int myTextColumns = TNGMessagePanel.TEXT_COLUMNS;

  /**
   * The width of the viewport.  Defaults to VIEWPORT_WIDTH.
   */
  private int myViewportWidth = VIEWPORT_WIDTH;
  
  /**
   * The height of the viewport.  Defaults to VIEWPORT_HEIGHT.
   */
  private int myViewportHeight = VIEWPORT_HEIGHT;
  
  /**
   * Construct an new, empty, messages panel.
   */
  public TNGMessagesPanel()
  {
    super((LayoutManager)null);
    init();
  }
  
  /**
   * Construct an new, empty, messages panel.
   * 
   * @param selectLabel the label to be displayed on the select button
   */
  public TNGMessagesPanel( String selectLabel )
  {
    super((LayoutManager)null);
    mySelectLabel = selectLabel;
    init();
  }
  
  /**
   * Construct an new, empty, messages panel.  See also setters.
   * 
   * @param selectLabel the label to be displayed on the select button
   * @param detailsLabel the label to be displayed on the details button
   * @param titleRows the number of rows to be displayed for the title
   * @param titleCols the number of columns to be displayed for the title
   * @param textRows the number of rows to be displayed for the text body
   * @param textCols the number of columns to be displayed for the text body
   * @param viewportWidth the suggested width of the viewport
   * @param viewportHeight the suggested height of the viewport
   */
  public TNGMessagesPanel( String selectLabel, String detailsLabel, 
                           int titleRows, int titleCols, int textRows, int textCols,
                           int viewportWidth, int viewportHeight )
  {
    super((LayoutManager)null);
    mySelectLabel = selectLabel;
    myDetailsLabel = detailsLabel;
    myTitleRows = titleRows;
    myTitleColumns = titleCols;
    myTextRows = textRows;
    myTextColumns = textCols;
    myViewportWidth = viewportWidth;
    myViewportHeight = viewportHeight;
    init();
  }

  /**
   * Complete the construction of the messages panel.
   */
  private void init()
  {
    GridBagLayout grid = new GridBagLayout();
    setLayout( grid );

    /*
      Create the top scroll panel.
    */
    myScrollPanel = new TNGScrollPanel(TNGScrollPanel.VERTICAL_COMPONENTS);
    myScrollPanel.setPreferredScrollableViewportSize(new Dimension(myViewportWidth,myViewportHeight));
    JScrollPane scrollPane = new JScrollPane(myScrollPanel);
    grid.setConstraints(scrollPane, new GridBagConstraints(0,0,1,1,1.0,1.0,
                                                           GridBagConstraints.NORTHEAST,GridBagConstraints.BOTH,
                                                           new Insets(0,0,0,0),0,0));
    add(scrollPane);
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
    if ( listener == null )
      return;
    WeakReference wr = new WeakReference(listener);
    synchronized ( myListeners )
    {
      myListeners.add(wr);
    }
  }

  /**
   * Remove a listener from the list of listeners.  Needs to be
   * implemented with care; there shouldn't be threads monkeying
   * around removing the listener and also interating over the list
   * manually.
   * 
   * @param theListener The listener to be removed. It must
   * implement the TNGMessageListener interface.
   */
  public void removeTNGMessageListener( TNGMessageListener theListener )
  {
    if ( theListener == null )
      return;
    synchronized ( myListeners )
    {
      int i = 0;
      while ( i < myListeners.size() )
      {
        TNGMessageListener listener = (TNGMessageListener)((WeakReference)myListeners.get(i)).get();
        if ( listener == null || listener == theListener )
          myListeners.remove(i);
        else
          ++i;
      }
    }
  }

  /**
   * Notify all registered listeners that a button has been pressed.
   *
   * @param event the event to be handled
   */
  public void notifyListeners( TNGMessageEvent event )
  {
    if ( event == null )
      return;
    else
    {
      synchronized (myListeners)
      {
        int i = 0;
        while ( i < myListeners.size() )
        {
          TNGMessageListener listener = (TNGMessageListener)((WeakReference)myListeners.get(i)).get();
          if ( listener == null )
            myListeners.remove(i);
          else
          {
            listener.processMessage(event);
            ++i;
          }
        }
      }
    }
  }
  
  /**
   * Add a TNG Message to the panel
   *
   * @param msg the TNG message to be added
   */
  public void add( TNGMessage msg )
  {
    if ( msg == null )
      return;

    /*
      Create the panel.
    */
    TNGMessagePanel newPanel = new TNGMessagePanel(msg,
                                                   mySelectLabel,
                                                   myDetailsLabel,
                                                   myTitleRows,
                                                   myTitleColumns,
                                                   myTextRows,
                                                   myTextColumns);
    myScrollPanel.add(newPanel);
    newPanel.addTNGMessageListener(this);
  }

  /**
   * Add an array of TNG Messages to the panel
   *
   * @param msgs the array of TNG messages to be added
   */
  public void add( TNGMessage[] msgs )
  {
    if ( msgs == null )
      return;

    for ( int i = 0; i < msgs.length; ++i )
      add(msgs[i]);
  }

  /**
   * Add the given messages.
   *
   * @param msgs The messages to be added.  They must be TNGMessage
   * objects.
   */
  public void addMessages( Vector msgs )
  {
    if ( msgs == null )
      return;

    for ( int i = 0; i < msgs.size(); ++i )
      add((TNGMessage)msgs.get(i));
  }

  /**
   * Handle a TNG Message, that is, pass it on to ones own
   * listeners. The message listener interfacel requires this
   * definition.
   *
   * @param event the message event to be processed
   */
  public void processMessage( TNGMessageEvent event )
  {
    notifyListeners(event);
  }

  /**
   * Set the size of the title area within the panel.
   * 
   * @param rows the number of rows for the title area
   * @param cols the number of columns for the title area
   */
  public void setTitleAreaSize( int rows, int cols )
  {
    myTitleRows = rows;
    myTitleColumns = cols;
  }

  /**
   * Return the number of columns in the title area.
   */
  public int getTitleAreaColumns()
  {
    return myTitleColumns;
  }

  /**
   * Return the number of rows in the title area.
   */
  public int getTitleAreaRows()
  {
    return myTitleRows;
  }
  
  /**
   * Set the size of the text area within the panel.
   * 
   * @param rows the number of rows for the text area
   * @param cols the number of columns for the text area
   */
  public void setTextAreaSize( int rows, int cols )
  {
    myTextRows = rows;
    myTextColumns = cols;
  }

  /**
   * Return the number of rows in the text area.
   */
  public int getTextAreaRows()
  {
    return myTextRows;
  }
  
  /**
   * Return the number of columns in the text area.
   */
  public int getTextAreaColumns()
  {
    return myTextColumns;
  }
  
  /**
   * Set the label to be used for the select button.
   * 
   * @param selectLabel the new label to be used for the select
   * button.
   */
  public void setSelectLabel( String selectLabel )
  {
    mySelectLabel = selectLabel;
  }

  /**
   * Get the label to be used for the select button.
   * 
   * @return the label to be used for the select button
   */
  public String getSelectLabel()
  {
    return mySelectLabel;
  }
  
  /**
   * Set the label to be used for the details button.
   * 
   * @param detailsLabel the new label to be used for the details
   * button.
   */
  public void setDetailsLabel( String detailsLabel )
  {
    myDetailsLabel = detailsLabel;
  }

  /**
   * Get the label to be used for the details button.
   * 
   * @return the label to be used for the details button
   */
  public String getDetailsLabel()
  {
    return myDetailsLabel;
  }
  
  /**
   * Set the suggested viewport size.
   * 
   * @param width the suggested width of the viewport
   * @param height the suggested height of the viewport
   */
  public void setViewportSize( int width, int height )
  {
    myViewportWidth = width;
    myViewportHeight = height;
    myScrollPanel.setPreferredScrollableViewportSize(new Dimension(myViewportWidth,myViewportHeight));
  }
  
  /**
   * Get the suggested viewport width
   * 
   * @return the suggested width of the viewport
   */
  public int getViewportWidth()
  {
    return myViewportWidth;
  }
  
  /**
   * Get the suggested viewport height
   * 
   * @return the suggested height of the viewport
   */
  public int getViewportHeight()
  {
    return myViewportHeight;
  }
  
  /**
   * Clear out the list, i.e. remove all of the messages
   */
  public void clear()
  {
    /*
      Remove the listeners from all of the individual message panels.
      This will allow the collection to be garbage.collected.
    */
    int cCount = myScrollPanel.getComponentCount();
    for ( int i = 0; i < cCount; ++i )
    {
      Component c = myScrollPanel.getComponent(i);
      if ( c != null && c instanceof TNGMessageSelecter )
        ((TNGMessageSelecter)c).removeTNGMessageListener(this);
    }
    
    myScrollPanel.clear();
  }
}
