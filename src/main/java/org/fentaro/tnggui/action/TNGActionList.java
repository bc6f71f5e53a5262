package org.fentaro.tnggui.action;

import java.lang.ref.WeakReference;
import java.util.Vector;

import org.fentaro.tnggui.widget.TNGDecoratedWidget;

/**
 * A container for TNGAction elements which allows methods to operate
 * on a list of actions.   When this list of actions is enabled,
 * available, etc. all of the enclosed elements are also set that same
 * way.
 */
public class TNGActionList extends TNGDecoratedWidget implements TNGActionChangeListener
{
  private TNGActionContext myContext;
  
  private Vector myElements = new Vector();
  
  private Vector myListeners = new Vector(5, 2);
  
  private boolean myEnabled = true;
  private boolean myAvailable = true;
  private Vector myTNGActionChangeListeners = new Vector(5, 5);
  
  public TNGActionList()
  {
    super();
    myContext = null;
  }
  
  public TNGActionList(TNGActionContext context)
  {
    super();
    myContext = context;
  }
  
  public TNGActionList(TNGActionContext context, String tag)
  {
    super(tag);
    myContext = context;
  }
  
  public void setActionContext(TNGActionContext context)
  {
    myContext = context;
  }
  
  public TNGActionContext getActionContext()
  {
    return myContext;
  }

  public void add(TNGAction action)
  {
    if (action == null)
      return;
    synchronized (myElements)
    {
      if (!myElements.contains(action))
      {
        myElements.add(action);
        action.addActionChangeListener(this);
      }
    }
  }
  
  public void exec(TNGActionListener listener)
  {
    exec(null, listener);
  }
  
  public void exec(TNGActionEvent event, TNGActionListener listener)
  {
    synchronized (myElements)
    {
      int eCount = myElements.size();
      for (int i=0; i < eCount; i++)
        ((TNGAction) myElements.get(i)).exec(event, listener);
    }
  }
  
  /**
   * Adds a listener which is informed when an
   * action in this list changes.  The listener
   * is held by a weak reference.
   * @param listener the listener
   */
  public void addActionChangeListener(TNGActionChangeListener listener)
  {
    if (listener == null)
      return;
    WeakReference wr = new WeakReference(listener);
    synchronized (myTNGActionChangeListeners)
    {
      myTNGActionChangeListeners.add(wr);
    }
  }
  
  /**
   * A property changed event.
   * 
   * @param action The TNGAction reporting change.
   * @param propertyName the property that changed
   * @param oldValue the previous value
   * @param newValue the new value
   * 
   */
  public void actionChange(TNGAction action, String propertyName, Object oldValue, Object newValue)
  {
    // Pass the information along.
    int i = 0;
    synchronized (myTNGActionChangeListeners)
    {
      TNGActionChangeListener thisOne;
      // To be good citizens, we use an elaborate technique to make sure that a
      // listener that is going-away doesn't remain in this list.
      while (i < myTNGActionChangeListeners.size())
      {
        thisOne = (TNGActionChangeListener) ((WeakReference) myTNGActionChangeListeners.get(i)).get();
        if (thisOne == null)
          myTNGActionChangeListeners.remove(i);
        else
        {
          thisOne.actionChange(action, propertyName, oldValue, newValue);
          i++;
        }
      }
    }
  }
  
  public void setEnabled(boolean newValue)
  {
    synchronized (myElements)
    {
      myEnabled = newValue;
      int eCount = myElements.size();
      for (int i=0; i < eCount; i++)
        ((TNGAction) myElements.get(i)).setEnabled(myEnabled);
    }
  }
  
  public boolean isEnabled()
  {
    synchronized (myElements)
    {
      return myEnabled;
    }
  }

  public void setAvailable(boolean newValue)
  {
    synchronized (myElements)
    {
      myAvailable = newValue;
      int eCount = myElements.size();
      for (int i=0; i < eCount; i++)
        ((TNGAction) myElements.get(i)).setAvailable(myAvailable);
    }
  }
  
  public boolean isAvailable()
  {
    synchronized (myElements)
    {
      return myAvailable;
    }
  }

  public String toString()
  {
    StringBuffer buff = new StringBuffer(256);
    
    formatForTracing(buff, 0);
    
    return new String(buff);
  }
  
  public void formatForTracing(StringBuffer buff, int indent)
  {
    super.formatForTracing(buff, indent);
    
    // Now, output the children
    buff.append(" Actions={");
    synchronized (myElements)
    {
      int eCount = myElements.size();
      for (int i=0; i < eCount; i++)
      {
        if (i > 0)
          buff.append(',');
        buff.append(((TNGAction) myElements.get(i)).getTag());
      }
    }
    buff.append('}');
  }
  
  public boolean contains(TNGAction action)
  {
    synchronized (myElements)
    {
      return myElements.contains(action);
    }
  }
  
  public TNGAction[] actions()
  {
    synchronized (myElements)
    {
      TNGAction[] a = new TNGAction[myElements.size()];
      a = (TNGAction[]) myElements.toArray(a);
      return a;
    }
  }
}
