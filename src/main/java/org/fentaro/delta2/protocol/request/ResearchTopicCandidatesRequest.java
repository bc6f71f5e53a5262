package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.DatabaseList;

public class ResearchTopicCandidatesRequest extends SearchRequest implements Serializable {
    static final long serialVersionUID = 6896147500339003938L;

    private String myPhrase;

    /**
     * Constructs a research topics candidate search request.
     *
     */
    public ResearchTopicCandidatesRequest () {
        super ();

        init (null);

    }

    /**
     * Constructs a research topics candidate search request.
     *
     * @param databases The list of databases to find research topic candidates in.
     * @param phrase The phrase to search for.
     */
    public ResearchTopicCandidatesRequest (DatabaseList databases, String phrase) {
        super (databases);

        init (phrase);

    }

    private void init (String phrase) {
        myPhrase = phrase;

    }

    /**
     * Sets the phrase to search for.
     *
     * @param phrase The phrase to search for.
     */
    public void setPhrase (String phrase) {
        myPhrase = phrase;

    }

    /**
     * Gets the phrase to search for.
     *
     * @return The phrase to search for.
     */
    public String getPhrase () {
        return myPhrase;

    }
}
