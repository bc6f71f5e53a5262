package org.fentaro.tnggui.appl;

import java.awt.Component;

/**
 *  Implements the <code>modify</code> method which may change the given
 *  component arbitrarily.
 */
public interface TNGComponentModifier
{
    /**
     *  Changes the given component in some way.
     *
     *  @param component Any AWT or Swing component.
     *  @return true if the given component was modified in some way, false otherwise.
     */
    boolean modify (final Component component);
}
