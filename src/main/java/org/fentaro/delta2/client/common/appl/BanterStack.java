/*
 * Holds a conversation's banter history as a last-in-first-out stack of frames, which are released
 * as they are cleared. Once released, push and clear do nothing, pop returns null and isEmpty
 * reports true.
 */
package org.fentaro.delta2.client.common.appl;

import java.util.Stack;

public class BanterStack
{

  private Stack myStack;

  public BanterStack()
  {
    myStack = new Stack();
  }

  public void push(BanterStackFrame frame) {
    Stack s = myStack;
    // Null frames are dropped, so pushing an absent current frame leaves the stack as it was.
    if (s != null && frame != null) {
      s.push(frame);
    }
  }

  public BanterStackFrame pop() {
    Stack s = myStack;
    BanterStackFrame sf = null;
    if (s != null) {
      sf = (BanterStackFrame)s.pop();
    }
    return sf;
  }

  public void clear() {
    Stack s = myStack;
    if (s != null) {
      BanterStackFrame sf;
      while (!s.empty()) {
        sf = (BanterStackFrame)s.pop();
        sf.release();
      }
    }
  }

  public boolean isEmpty() {
    Stack s = myStack;
    boolean empty = true;

    if (s != null) {
      empty = s.isEmpty();
    }
    return empty;
  }

  public void release() {
    Stack s = myStack;
    if (s != null) {
      clear();
      myStack = null;
    }
  }
}
