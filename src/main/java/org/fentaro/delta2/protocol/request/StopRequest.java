/*
 * Describes a request to stop an earlier request, identified only by that request's sequence
 * number.
 */
package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

public class StopRequest extends Request implements Serializable {
    static final long serialVersionUID = 5896147500139203838L;

    // The request sequence number to stop.
    private int mySeqNumToStop;

    public StopRequest () {
        // -1 means no target is set yet, since Request numbers start at 1 from its pre-incremented
        // shared counter.
        init (-1);

    }

    public StopRequest (Request requestToStop) {
        // Only the number is copied, so a null argument throws NullPointerException here.
        init (requestToStop.getSequenceNumber ());

    }

    private void init (int seqNumToStop) {
        this.mySeqNumToStop = seqNumToStop;

    }

    public void setSeqNumToStop (int seqNumToStop) {
        this.mySeqNumToStop = seqNumToStop;

    }

    public int getSeqNumToStop () {
        return mySeqNumToStop;

    }
}
