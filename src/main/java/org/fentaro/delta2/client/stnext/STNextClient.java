/*
 * Starts the STNext application: main passes the command-line arguments to the inherited STN
 * client setup, and createMainConversation supplies the STNext main conversation in place of the
 * default one.
 */
package org.fentaro.delta2.client.stnext;

import org.fentaro.delta2.client.common.appl.MainConversation;
import org.fentaro.delta2.client.stn.STNClient;

/**
* This class sets up the STNext interface.
*/

public class STNextClient extends STNClient {

    /*  The application  */

    public static void main(String[] args) {
        /* Pass application invocation arguments */
        new STNextClient(args);
    }

    public STNextClient(String[] args) {
        super(args);
    }

    protected MainConversation createMainConversation() {
        return new STNextMainConversation(this);
    }

}
