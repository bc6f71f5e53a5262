package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

public class Request implements Serializable {
    static final long serialVersionUID = 8696147503039003938L;

    private String mySessionId;

    private static int MySequenceCounter = 0;
    private static Object MySequenceCounterLock = new Object ();

    // Generated sequence number used to track requests.
    private int mySequenceNumber;

    // Time stamp when the request was generated. This is a time stamp from the client system.
    private long myTimeStamp;

    // Conversation id used to track the messages between this client and the server.
    private String myConversationId;

    // If true, a response is required for this request.
    private boolean myResponseRequired;

    /**
     * Constructs a request. This constructor is protected so that this class cannot be created directly but
     * still allows the derived classes to pass up the class hierarchy the default values.
     *
     */
    protected Request () {
        init (null);

    }

    private void init (String sessionId) {

        // Generate the next sequence number.
        synchronized (MySequenceCounterLock) {
            mySequenceNumber = ++MySequenceCounter;

        }

        myTimeStamp = System.currentTimeMillis ();

        mySessionId = sessionId;
        myConversationId = null;
        myResponseRequired = true;

    }

    /**
     * Gets the session id.
     *
     * @return The session id.
     */
    public String getSessionId () {
        return mySessionId;

    }

    /**
     * Sets the session id.
     *
     * @param sessionId The session id.
     */
    public void setSessionId (String sessionId) {
        mySessionId = sessionId;

    }

    /**
     * Returns the sequence number associated with this request.
     *
     * @return The sequence number associated with this request.
     */
    public int getSequenceNumber () {
        return mySequenceNumber;

    }

    /**
     * Returns the time when this request was made.
     *
     * @return The time when this request was made.
     */
    public long getTimeStamp () {
        return myTimeStamp;

    }

    /**
     * Returns true if a response is required.
     *
     * @return True if a response is required.
     */
    public boolean isResponseRequired () {
        return myResponseRequired;

    }

    /**
     * Sets the response required state of this request.
     *
     * @param required If true, a response is required.
     */
    public void setResponseRequired (boolean required) {
        myResponseRequired = required;

    }
}
