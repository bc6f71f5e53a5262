package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.protocol.so.Message;

/**
 * A banter factory that builds a message banter with a summary and a detail message.
 */

public class MessageBanterFactory extends BanterFactoryBase
{
	private Message myMessage;
	private Message myDetailMessage;
	
	public MessageBanterFactory(Message msg, Message detail)
	{
		myMessage = msg;
		myDetailMessage = detail;
	}
	
	public Banter create()
	{
		MessageBanter banter = new MessageBanter();
		manufacture(banter, "MessageBanter");
		banter.create(myMessage, myDetailMessage);

		return banter;
	}
}
