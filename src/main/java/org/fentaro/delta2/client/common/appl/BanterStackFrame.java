/*
 * Wraps one banter as a history entry; release releases that banter once and drops it, so later
 * calls do nothing.
 */
package org.fentaro.delta2.client.common.appl;

import org.fentaro.delta2.client.common.banter.basics.Banter;

public class BanterStackFrame
{

  private Banter myBanter;

  public BanterStackFrame(Banter banter)
  {
    myBanter = banter;
  }

  public Banter getBanter() {
    return myBanter;
  }

  public void release() {
    Banter b = myBanter;
    if (b != null) {
      b.release();
      myBanter = null;
    }
  }

}
