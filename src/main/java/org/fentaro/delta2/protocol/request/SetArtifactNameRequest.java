package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

public class SetArtifactNameRequest extends Request implements Serializable {
    static final long serialVersionUID = 6896147500339003938L;

    // Id of artifact to change
    private String myId;
    // New name to assign to the artifact
    private String myName;

    /**
     * Constructs a set artifact name request. This is used to change the name of an existing artifact.
     *
     */
    public SetArtifactNameRequest () {
        init (null, null);

    }

    /**
     * Constructs a set artifact name request. This is used to change the name of an existing artifact.
     *
     * @param id The id of the artifact.
     * @param newName The new name to assign to the artifact.
     */
    public SetArtifactNameRequest (String id, String newName) {
        init (id, newName);

    }

    private void init (String id, String newName) {
        myId = id;
        myName = newName;

    }

    /**
     * Sets the id of the artifact to assign the name to
     *
     * @param id The id of the artifact.
     */
    public void setId (String id) {
        myId = id;

    }

    /**
     * Gets the id of the artifact.
     *
     * @return The id of the artifact.
     */
    public String getId () {
        return myId;

    }

    /**
     * Sets the artifact name.
     *
     * @param newName The name of the artifact.
     */
    public void setName (String newName) {
        myName = newName;

    }

    /**
     * Gets the name of the artifact.
     *
     * @return The name of the artifact.
     */
    public String getName () {
        return myName;

    }
}
