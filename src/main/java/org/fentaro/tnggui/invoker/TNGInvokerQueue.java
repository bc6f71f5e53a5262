package org.fentaro.tnggui.invoker;

import java.util.Vector;

import org.fentaro.tngbase.TNGReleasable;
import org.fentaro.tnggui.appl.TNGApplication;

/**
 * This class manages a thread pool and a queue of Runnable objects to
 * be executed as tasks. This decouples proliferation of threads from
 * submission of work to be executed in a thread. Note, however, that
 * there is a maximum number of threads in the pool, and each
 * task is run in a thread pulled from the pool, so this is generally
 * intended for Threads which do not block any longer than it would
 * take to run several other tasks in this pool.
 *
 */

public class TNGInvokerQueue implements TNGReleasable {

  // Upper limit of pooled threads, and the pool size above which
  // idle threads terminate
  public static final int MAX_THREADS = 10;
  public static final int NORM_THREADS = 3;

  /**
   * A new thread is created when there are this many or more tasks in
   * the queue
   */
  public static final int THREAD_TRIGGER = 1;

  private final Object myLock = new Object();

  private final TNGApplication myApplication;

  private Vector myQueue = new Vector();

  private boolean myIsShuttingDown = false;

  private int myThreadPoolSize = 0;
  private int myThreadCount = 0;

  public TNGInvokerQueue(TNGApplication appl) {
    this.myApplication = appl;
  }

  /**
   * Add a task to the queue and have a thread execute it
   * asynchronously.
   */
  public void addTask(Runnable t, String desc) {
    enqueueTask(new TNGInvokerTask(t, desc));
  }

  private void enqueueTask(TNGInvokerTask task) {
    synchronized (myLock) {
      Vector q = myQueue;
      if (q == null) return;

      q.add(task);
      if (q.size() >= THREAD_TRIGGER) {
        if (myThreadPoolSize < MAX_THREADS) {
          myThreadPoolSize += 1;
          new TNGInvokerThread(this, ++myThreadCount);
        }
        else {
          System.err.println(
    						   "WARNING: TNGInvokerQueue thread limit exceeded:\n"
              + "                  Thread limit: "
          		+ MAX_THREADS
          		+ '\n'
          		+ "    Total threads ever created: "
              + myThreadCount
              + '\n'
              + "          Current thread count: "
              + myThreadPoolSize
              + '\n'
              + "          Current Tasks queued: "
              + q.size()
              + '\n'
              + "          Queued-tasks trigger: "
              + THREAD_TRIGGER);
        }
      }
      myLock.notify();
    }
  }

  /**
   * This method does the same thing as addTask(), submitting the
   * task to be executed asynchronously on a pooled thread, but then
   * it waits for the task to be executed before returning. This is
   * similar to having an extra temporary thread take care of the
   * task itself. If this method is called from within an already
   * pooled thread, then that thread will remain blocked until the
   * task is executed, effectively removing that pooled thread from
   * the pool, while a NEW pooled thread will be allocated and used
   * to execute the task.
   */
  public void invokeTask(Runnable t, String desc)
                              throws InterruptedException {
    TNGInvokerTask task = new TNGInvokerTask(t, desc);
    synchronized (task) {
      enqueueTask(task);
      if (isReleased()) return;
      task.wait();
    }
  }

  /**
   * Retrieve the next task from the queue. If the queue is
   * empty, block until there is a task to give; returns null
   * when the queue is released, shutting down, or the pool
   * holds more than NORM_THREADS threads.
   */
  protected TNGInvokerTask nextTask() throws InterruptedException {
    synchronized (myLock) {
      for ( ; ; ) {
        Vector q = myQueue;
        if (q == null) return null;

        if (q.size() > 0) {
          return (TNGInvokerTask) q.remove(0);
        }
        if (myIsShuttingDown) return null;

        if (myThreadPoolSize > NORM_THREADS) return null;

        myLock.wait();
      }
    }
  }

  public void release() {
    shutDown();
    myQueue = null;
  }

  public boolean isReleased() {
    return (myQueue == null);
  }

  public boolean isShuttingDown() {
    return myIsShuttingDown;
  }

  public void shutDown() {
    myIsShuttingDown = true;
    synchronized (myLock) {
      myLock.notifyAll();
    }
    Thread.yield();
  }

  protected void threadTerminated() {
    synchronized (myLock) {
      myThreadPoolSize -= 1;
    }
  }

  public TNGApplication getApplication() {
    return myApplication;
  }

}
