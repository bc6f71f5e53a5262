package org.fentaro.tnggui.messages;

public interface TNGMessageSelecter {

	/**
	 * Add an {@link TNGMessageListener}.
	 */
	public void addTNGMessageListener(TNGMessageListener listener);
	
	/**
	 * Remove an {@link TNGMessageListener}.
	 */
	public void removeTNGMessageListener(TNGMessageListener listener);
	
	/**
	 * Fire a message event
	 */
	public void processMessage(TNGMessageEvent event);
	}
