/*
 * Keeps one time zone in a static field shared by every instance, guarded by a static lock and
 * also pushed into the JVM default. Each instance holds its own listeners weakly in a Vector.
 * setTimeZone swaps the zone under the lock, then notifies this instance's live listeners outside
 * it and drops entries whose listeners were collected.
 */
package org.fentaro.tngi18n;

import java.lang.ref.WeakReference;
import java.util.TimeZone;
import java.util.Vector;

/**
 *
 * Base for ApplTimeZone subsystem implementations.
 * 
 */
public abstract class TNGI18nTimeZoneImplBase 
              implements TNGI18nTimeZoneImpl
{

  /* shared variables */

  private static final Object MyLock = new Object();

  /**
   * Starts as the JVM default zone at class initialization.
   */
  private static TimeZone MyTimeZone = TimeZone.getDefault();


  /* variables */

  private Vector myListeners = new Vector();


  /**
   * Constructor
   *
   */
  protected TNGI18nTimeZoneImplBase()
  {
    super();
  }


  /* Implementation */

  public void init()
  {
  }


  /* Properties */

  public TimeZone getTimeZone()
  {
    return MyTimeZone;
  }

  public void setTimeZone(TimeZone timeZone)
  {
    if (timeZone == null)
      throw new RuntimeException("TimeZone may not be set to null.");

    TimeZone newTimeZone = null;
    TimeZone oldTimeZone = null;

    synchronized (MyLock)
    {
      // Setting a zone equal to the current one changes nothing and fires no event.
      if (!timeZone.equals(MyTimeZone))
      {
        oldTimeZone = MyTimeZone;
        newTimeZone = timeZone;

        MyTimeZone = timeZone;
        TimeZone.setDefault(MyTimeZone);
      }
    }

    // newTimeZone is non-null only when the zone changed; listeners are called after MyLock is
    // released.
    if (newTimeZone != null)
    {
      fireTimeZoneChange(oldTimeZone, newTimeZone);
    }
  }


  /* manage listeners */

  public void addTimeZoneListener(TNGI18nTimeZoneListener listener)
  {
    if (listener == null)
      return;

    // The weak reference does not keep the listener alive; once it is collected, the entry is
    // dropped on the next remove or notify.
    WeakReference listener_ref = new WeakReference(listener);

    synchronized (myListeners)
    {
      myListeners.add(listener_ref);
    }
  }

  public void removeTimeZoneListener(TNGI18nTimeZoneListener listener)
  {
    if (listener == null)
      return;

    synchronized (myListeners)
    {
      for (int i = 0; i < myListeners.size();)
      {
        WeakReference ref = (WeakReference) myListeners.get(i);
        TNGI18nTimeZoneListener alistener = (TNGI18nTimeZoneListener) ref.get();

        // Clears collected entries too, and keeps scanning, so every duplicate registration of the
        // listener is removed.
        if (alistener == null || alistener == listener)
          myListeners.remove(i);
        else
          i++;
      }
    }
  }


  /* fire change events */

  protected void fireTimeZoneChange(TimeZone oldTimeZone, TimeZone newTimeZone)
  {
    notifyListeners(new TNGI18nTimeZoneEvent(this, TNGI18nTimeZoneEventType.CHANGE, oldTimeZone, newTimeZone));
  }


  /* notify listeners */

  protected void notifyListeners(TNGI18nTimeZoneEvent event)
  {
    synchronized (myListeners)
    {
      for (int i = 0; i < myListeners.size();)
      {
        WeakReference ref = (WeakReference) myListeners.get(i);
        TNGI18nTimeZoneListener alistener = (TNGI18nTimeZoneListener) ref.get();

        if (alistener == null)
        {
          myListeners.remove(i);
        }
        else
        {
          alistener.notify(event);
          // Advance only if slot i still holds the same reference: if the listener removed itself
          // during the call (same thread, reentrant lock), with A,B registered and A removed, B
          // shifts to slot 0 and i stays 0.
          if (i < myListeners.size() && myListeners.get(i) == ref)
            i++;
        }
      }
    }
  }

}
