package org.fentaro.tnggui.widget;

/**
 * Interface that identifies tnggui widgets handling setEnabled() themselves.
 */

public interface TNGHandlesSetEnabled {
	/**
	 * Sets the enabled state of this object
	 * 
	 * @param enabled
	 *            true to enable, false to disable this object
	 */
	public void setEnabled(boolean enabled);
}
