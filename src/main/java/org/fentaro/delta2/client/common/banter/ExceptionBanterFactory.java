/*
 * Turns a title together with either a message and details or a Throwable into a ready
 * ExceptionBanter. Each path ends in the four-argument create, which builds the banter, passes it
 * to manufacture and then calls the banter's own create.
 */
package org.fentaro.delta2.client.common.banter;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.tnggui.http.TNGHttpChannelException;
import org.fentaro.tngi18n.TNGI18nMessages;

public class ExceptionBanterFactory extends BanterFactoryBase {
    public Banter create() {
        // The no-argument form still returns an error screen, built from a RuntimeException that
        // reports how it was called.
        return create("ExceptionBanterFactory", new RuntimeException("no-arguement create() invoked"));
    }

    public static Banter create(String title, String message) {
        return create(title, message, null);
    }

    public static Banter create(String title, Throwable thrown) {
        if( thrown == null ) {
            // With no Throwable, only the title is set; the banter then supplies its own default
            // message and has no details.
            return create(title, null, null);
        } else {
            String summary      = null;
            String details      = null;
            String detailsType  = null;
            
            // For an HTTP channel error, the server's response and its content type become the
            // details; a null or empty type falls back to plain text inside ExceptionBanter.
            if( thrown instanceof TNGHttpChannelException ) {
                TNGHttpChannelException channelException = (TNGHttpChannelException) thrown;
                summary     = channelException.getMessage();
                Object o    = channelException.getResponse();
                if( o != null ) {
                    details = o.toString();
                }
                detailsType = channelException.getResponseMimeType();
            } else {
                String message = thrown.getMessage();
                if( message == null || message.length() <= 0 ) {
                    message = TNGI18nMessages.message("ExceptionBanterNoMessageProvided");
                }
                // For example, an IOException with the message "disk full" gives the summary
                // "java.io.IOException: disk full".
                summary = thrown.getClass().getName() + ": " + message;

                // The full stack trace becomes the plain-text details; 16*1024 is only the
                // buffer's starting capacity.
                StringWriter swriter = new StringWriter(16*1024);
                PrintWriter  pwriter = new PrintWriter(swriter);
                thrown.printStackTrace(pwriter);
                details     = swriter.toString();
                detailsType = ExceptionBanter.TEXT_MIME_TYPE;
            }
            return create(title, summary, details, detailsType);
        }
    }

    public static Banter create(String title, String message, String details) {
        return create(title, message,details,ExceptionBanter.TEXT_MIME_TYPE);
    }

    public static Banter create(String title, String message, String details, String mimeType) {
        ExceptionBanter banter = new ExceptionBanter();
        manufacture(banter, "ExceptionBanter");
        banter.create(title, message, details, mimeType);
        return banter;
    }
}
