package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

public class PingRequest extends Request implements Serializable {
    static final long serialVersionUID = 6896147500339003938L;

    private long myPingTimeStamp;

    /**
     * Constructs a ping request.
     *
     * @param pingTimeStamp The time the ping was issued.
     */
    public PingRequest (long pingTimeStamp) {
        init (pingTimeStamp);

    }

    private void init (long pingTimeStamp) {
        myPingTimeStamp = pingTimeStamp;

    }

    /**
     * Returns the time the ping was issued.
     *
     * @return Time the ping was issued.
     */
    public long getPingTimeStamp () {
        return myPingTimeStamp;

    }

}
