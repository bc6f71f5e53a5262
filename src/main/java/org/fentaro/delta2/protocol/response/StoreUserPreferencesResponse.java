/*
 * A reply to a request that stores user preferences, and it carries no fields beyond those of
 * Response.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.StoreUserPreferencesRequest;

/**
 * A response to a request storing the user preferences.
 *
 */
public class StoreUserPreferencesResponse extends Response implements Serializable {

    // Static ////////////////////////////////////////////////////////

    static final long serialVersionUID = 7626147603019003837L;

    // Constructors //////////////////////////////////////////////////

    public StoreUserPreferencesResponse() {
        init();
    }

    public StoreUserPreferencesResponse(StoreUserPreferencesRequest request) {
        // Uses Response's request-based constructor. The init that follows is empty, so nothing
        // here overrides what that constructor sets.
        super(request);
        init();
    }

    public StoreUserPreferencesResponse(int sequence, boolean accepted, boolean successful) {
        super(sequence, accepted, successful);
        init();
    }

    private void init() {
    }
}
