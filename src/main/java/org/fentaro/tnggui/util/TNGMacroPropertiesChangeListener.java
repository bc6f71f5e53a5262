/*
 * Callback that TNGMacroProperties calls from setProperty, on the caller's thread, for each
 * change.
 */
package org.fentaro.tnggui.util;

/**
 * Interface implemented by all who subscribe for property related
 * event messages.
 *
 * @see org.fentaro.tnggui.util.TNGMacroProperties
 */
public interface TNGMacroPropertiesChangeListener
{
    public void propertyChanged(TNGMacroPropertiesChangeEvent macroChange);
}
