package org.fentaro.tngi18n;

/**
 * Handle locale change notifications.
 * 
 * 
 */
public interface TNGI18nLocaleListener {
	/**
	 * @param event Receive and process the event.
	 */
	public void notify(TNGI18nLocaleEvent event);
}
