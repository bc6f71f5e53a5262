package org.fentaro.tnggui.invoker;

import org.fentaro.tngbase.TNGReleasable;

/**
 * This class provides a wrapper for a Runnable which provides a
 * description of the task and may be enqueued for execution in a
 * thread.
 */

public class TNGInvokerTask implements TNGReleasable {

  private Runnable myRunnable;
  private String myDesc;

  // [constructor]
  protected TNGInvokerTask(Runnable task, String desc) {
    this.myRunnable = task;
    this.myDesc = desc;
    if (myRunnable == null) {
      throw new RuntimeException("Null invoker task!");
    }
  }

  public String getDescription() {
    return this.myDesc;
  }

  public void run() {
    myRunnable.run();
  }

  public void release() {
    if (myRunnable == null) return;
    if (myRunnable instanceof TNGReleasable) {
      ((TNGReleasable) myRunnable).release();
    }
    myRunnable = null;
  }

  public boolean isReleased() {
    return (this.myRunnable == null);
  }
}
