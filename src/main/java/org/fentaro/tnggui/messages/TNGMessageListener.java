package org.fentaro.tnggui.messages;

/**
 * An interface for receiving notifications on the processing of {@link TNGMessage} objects.
 */
public interface TNGMessageListener {

	/** Handle the TNGMessageEvent. */
	public void processMessage(TNGMessageEvent event);
	}
