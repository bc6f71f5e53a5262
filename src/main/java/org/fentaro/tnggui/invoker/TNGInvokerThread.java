/*
 * Worker thread for TNGInvokerQueue. The constructor names it, makes it a daemon in the
 * application's thread group and starts it at once. run repeatedly takes a task from nextTask,
 * runs it, releases it and wakes any invokeTask caller waiting on that task. The loop ends on
 * interrupt, release or a null task, and the queue's pool count is then decremented. Run or
 * release failures end the thread with a RuntimeException carrying their text.
 */
package org.fentaro.tnggui.invoker;

import org.fentaro.tngbase.TNGReleasable;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.appl.TNGApplicationError;

/**
 * This is a thread which is created by some TNGInvokerQueue to
 * execute asynchronous tasks submitted to that queue. This class
 * should only be used internally by TNGInvokerQueue.
 *
 * @see TNGInvokerQueue
 */

public class TNGInvokerThread extends Thread implements TNGReleasable {

  private final int myId;

  private TNGInvokerQueue myQueue;

  private TNGApplication myApplication;

  protected TNGInvokerThread(TNGInvokerQueue queue, int id) {
    // A placeholder name is passed because the real name needs myApplication, which cannot be
    // assigned before super returns.
    super(
    	queue.getApplication().threadGroup(),
    	"TNGInvokerThread constructing"
    );
    this.myId = id;
    this.myQueue = queue;
    this.myApplication = queue.getApplication();
    this.setName("TNGInvokerThread #"
    		+ id
    		+ " ("
            + myApplication.getTitleImpl()
            + ")");
    this.setDaemon(true);
    this.setPriority(Thread.NORM_PRIORITY);

    start();
  }

  @Override
  public void run() {
    myApplication.initEachThread();

    StringBuffer buff = new StringBuffer(4096);

    for ( ; ; ) {
      if (isInterrupted()) break;

      TNGInvokerQueue q = myQueue;
      if (q == null) break;

      TNGInvokerTask task;
      try {
        task = q.nextTask();
      }
      catch (InterruptedException e) {
        break;
      }
      // nextTask returns null when the queue is released, when it is shutting down with nothing
      // queued, or when the pool holds more than NORM_THREADS threads.
      if (q == null || task == null) break;

      try {
        task.run();
      }
      catch (Throwable t) {
        buff.append(getName());
        buff.append(": Exception caught while running \"");
        buff.append(task.getDescription());
        buff.append("\"\n");
        buff.append(TNGApplicationError.toString(t));
        buff.append("\n\n");
      }

      // Release happens even when run threw, so the wrapped runnable is still cleaned up.
      try {
        task.release();
      }
      catch (Throwable t) {
        buff.append(getName());
        buff.append(": Exception caught while cleaning up \"");
        buff.append(task.getDescription());
        buff.append("\"\n");
        buff.append(TNGApplicationError.toString(t));
        buff.append("\n\n");
      }

      // invokeTask holds this monitor from enqueueing until it waits, so this notification cannot
      // arrive before the caller waits. It comes after release, so the caller resumes only once
      // both steps are done.
      synchronized (task) {
        task.notifyAll();
      }
      task = null;

      if (buff.length() > 0) {
        // Exception explosion!
        q = myQueue;
        // The pool count is decremented before throwing, so enqueueTask can start a replacement
        // thread.
        if (q != null) {
          q.threadTerminated();
        }

        throw new RuntimeException(new String(buff));
      }
    }

    TNGInvokerQueue q = myQueue;
    myQueue = null;
    // If release() cleared the field first, the pool count is not decremented here.
    if (q == null) return;

    q.threadTerminated();
  }

  public void release() {
    myQueue = null;
    // The interrupt makes a wait inside nextTask throw, which breaks the loop.
    interrupt();
  }

  public boolean isReleased() {
    return (myQueue == null);
  }
}
