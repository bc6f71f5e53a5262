/*
 * A serializable holder for the result of one HTTP exchange: status code, status message, payload
 * and MIME type. `HttpServices.post` fills it field by field, so a partly filled object can come
 * back when a request fails. The payload is typed `Serializable` because it holds either the body
 * text or the exception that ended the request.
 */
package org.fentaro.delta2.client.stow;

import java.io.Serializable;
import java.net.HttpURLConnection;

public class HttpResponse
    implements Serializable {

    public static final int OK = HttpURLConnection.HTTP_OK;

    /**
     * Stays -1 when no status was received, for example when the connection failed before a
     * response code was read.
     */
    private         int       myStatusCode    = -1;
    private         String    myMessage       = null;
    /**
     * Holds the body as a `String` on success, or the caught exception on failure; it stays null
     * when the server sent no positive content length.
     */
    private         Serializable myResponse   = null;
    private         String    myMimeType      = null;

    /**
     * Every field starts in its "not set" state: status -1 and the other fields null.
     */
    public HttpResponse() {
        this (-1, (String) null,
              (Serializable) null, (String) null);
    }

    public HttpResponse(int statusCode, String message,
                        Serializable response, String mimeType) {
        setStatusCode (statusCode);
        setMessage (message);
        setResponse (response);
        setMimeType (mimeType);
    }

    public void setStatusCode (int statusCode) {
        myStatusCode = statusCode;
    }
    public int getStatusCode() {
        return (myStatusCode);
    }

    public void setMessage (String message) {
        myMessage = message;
    }
    public String getMessage() {
        return (myMessage);
    }

    public void setResponse (Serializable response) {
        myResponse = response;
    }
    public Serializable getResponse() {
        return (myResponse);
    }

    public void setMimeType (String mimeType) {
        myMimeType = mimeType;
    }
    public String getMimeType() {
        return (myMimeType);
    }

    /**
     * Returns a String representation of this object.  Overrides
     * {@code java.lang.Object.toString()}.
     */
    @Override
    public String toString() {
       // Produces a form such as "{ statusCode=200; message=OK; response=...; mime-type=text/html;
       // }". Null fields print as "null".
       StringBuffer buffer = new StringBuffer();

       buffer.append("{ ");
       buffer.append ("statusCode=" + getStatusCode() + "; ");
       buffer.append ("message=" + getMessage() + "; ");
       buffer.append ("response=" + getResponse() + "; ");
       buffer.append ("mime-type=" + getMimeType() + "; ");
       buffer.append("}");

       return (buffer.toString());
    }
}
