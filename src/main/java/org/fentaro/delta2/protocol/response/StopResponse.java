/*
 * A reply to a stop request that adds no state of its own. Both constructors end in the empty init
 * hook, so all sequence and status data lives in Response.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

/**
 * A response to a request to stop an ongoing operation.
 *
 */
public class StopResponse extends Response implements Serializable {

    // Static ////////////////////////////////////////////////////////

    static final long serialVersionUID = 7626147603019003837L;

    // Constructors //////////////////////////////////////////////////

    public StopResponse() {
        init();
    }

    public StopResponse(int sequence, boolean accepted, boolean successful) {
        super(sequence, accepted, successful);
        init();
    }

    private void init() {
    }
}
