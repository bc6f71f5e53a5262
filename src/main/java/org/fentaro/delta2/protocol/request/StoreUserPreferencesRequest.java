package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

public class StoreUserPreferencesRequest extends Request implements Serializable {
    static final long serialVersionUID = 6896147500339003938L;

    private String myPreferences;

    /**
     * Constructs an empty user preferences request.
     *
     */
    public StoreUserPreferencesRequest () {
        init (null);

    }

    /**
     * Constructs a request to store the user preferences
     *
     * @param preferences The user preferences
     */
    public StoreUserPreferencesRequest (String preferences) {
        init (preferences);

    }

    private void init (String preferences) {
        this.myPreferences = preferences;

    }

    /**
     * Sets the user preferences string.
     *
     * @param preferences The user preferences string.
     */
    public void setUserPreferences (String preferences) {
        myPreferences = preferences;

    }

    /**
     * Gets the user preferences string.
     *
     * @return The user preferences string.
     */
    public String getUserPreferences () {
        return myPreferences;

    }
}
