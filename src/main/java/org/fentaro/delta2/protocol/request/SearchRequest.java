package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.DatabaseList;

/**
 * Holds the information needed to perform a search request. This is a base class of many request types.
 */
public class SearchRequest extends Request implements Serializable {
    public static final int MAX_RESULT_NAME_LENGTH = 100;

    static final long serialVersionUID = 6886146501338113838L;

    // Optional name to assign to result of this search.
    private String myResultName;

    // Databases to search.
    private DatabaseList myDatabases;

    /**
     * Constructs a SearchRequest.
     *
     */
    public SearchRequest () {
        init (null, null);

    }

    /**
     * Constructs a SearchRequest.
     *
     * @param databases The database list to search.
     */
    public SearchRequest (DatabaseList databases) {
        init (databases, null);

    }

    /**
     * Constructs a SearchRequest.
     *
     * @param databases The database list to search.
     * @param resultName The name to give the results of this search.
     */
    public SearchRequest (DatabaseList databases, String resultName) {
        init (databases, resultName);

    }

    private void init (DatabaseList databases, String resultName) {
        myDatabases = databases;
        myResultName = resultName;

    }

    /**
     * Sets the database list to search.
     *
     * @param databases The database list to search.
     */
    public void setDatabases (DatabaseList databases) {
        myDatabases = databases;

    }

    /**
     * Gets the database list. Can be null if this attribute is not set
     *
     * @return The database list.
     */
    public DatabaseList getDatabases () {
        return myDatabases;

    }

    /**
     * Sets the name to give the result of this search.
     *
     * @param resultName The name to give the result of this search.
     */
    public void setResultName (String resultName) {
        myResultName = resultName;

    }

    /**
     * Gets the name to give the result of this search.
     *
     * @return The name to give the result of this search.
     */
    public String getResultName () {
        return myResultName;

    }

}
