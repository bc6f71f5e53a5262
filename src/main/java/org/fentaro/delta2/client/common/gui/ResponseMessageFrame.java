/*
 * Shows the user and system messages that came back on a Response in a RequestResponseMessageFrame
 * named by the window name: its first pane gives the messages, the second the response's class,
 * sequence number and status. A message and its chained replies are looked up as "Message_<tag>"
 * with their arguments. When the response carries no message at all, the first pane gives its
 * status too. showDialog blocks the calling thread until OK is pressed; the parent may be null.
 */
package org.fentaro.delta2.client.common.gui;

import org.fentaro.delta2.client.common.banter.basics.BanterForum;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.so.Message;
import org.fentaro.tngi18n.TNGI18nMessages;

public class ResponseMessageFrame {

    public static void showDialog(BanterForum parent, Response response, String windowName) {
        StringBuffer buff = new StringBuffer();
        if (response != null) {
            appendMessages(buff, response.getUserMessage());
            appendMessages(buff, response.getSystemMessage());
            if (buff.length() <= 0)
                buff.append(TNGI18nMessages.message("RequestResponseMessageFrameResponseStatus", response.getClass().getName(), new Integer(response
                        .getSequenceNumber()), String.valueOf(response.wasAccepted()), String.valueOf(response.wasSuccessful())));
        }
        RequestResponseMessageFrame.showDialog(parent, null, response, buff.toString(), windowName);
    }

    private static void appendMessages(StringBuffer buff, Message message) {
        for (; message != null; message = message.getMessage()) {
            if (message.getTag() == null)
                continue;
            if (buff.length() > 0)
                buff.append("\n\n");
            buff.append(TNGI18nMessages.message("Message_" + message.getTag(), message.getArgs()));
        }
    }
}
