/*
 * Creates banters when asked. The setters attach an event, an action and an argument to the
 * factory.
 */
package org.fentaro.delta2.client.common.banter.basics;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;

/**
 * Factories are responsible for creating <code>Banter</code>s.
 */

public interface BanterFactory {
  Banter create();
  void setEvent(TNGActionEvent event);
  void setAction(TNGAction action);
  void setArg(Object o);
}
