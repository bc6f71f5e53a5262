/*
 * Bundles the data for one journal: a title, a JournalId, and the count, volume, issue and
 * publication date, all kept as strings. The constructors are the only way to set these fields,
 * since there are no setters. getCODEN and getISSN read through to the JournalId instead of
 * storing copies of their own.
 */
package org.fentaro.delta2.protocol.so;

import java.io.Serializable;

/**
 * A structure containing information for a specific journal.
 *
 */
public class Journal implements Serializable {

    // Static ///////////////////////////////////////////////////////

    static final long serialVersionUID = 8626143503039003937L;

    // Fields /////////////////////////////////////////////////////

    private String myTitle;
    private JournalId myId;
    private String myCount;
    private String myVolume;
    private String myIssue;
    private String myPubDate;

    // Constructors ////////////////////////////////////////////////

    public Journal() {
        // The empty form leaves every field null, including the id.
        init(null, null, null, null, null, null);
    }

    public Journal(String title,
                   JournalId id,
                   String count,
                   String volume,
                   String issue,
                   String pubDate) {
        init(title, id, count, volume, issue, pubDate);
    }

    private void init(String title,
                      JournalId id,
                      String count,
                      String volume,
                      String issue,
                      String pubDate) {
        myTitle = title;
        myId = id;
        myCount = count;
        myVolume = volume;
        myIssue = issue;
        myPubDate = pubDate;
    }

    // Getters & Setters ///////////////////////////////////////////

    public String getTitle() {
        return myTitle;
    }

    public String getCODEN() {
        // JournalId returns an empty string for a missing CODEN, so this gives "" rather than null
        // when the id has no CODEN.
        return myId.getCODEN();
    }

    public String getISSN() {
        return myId.getISSN();
    }

    public JournalId getId() {
        return myId;
    }

    public String getCount() {
        return myCount;
    }

    public String getVolume() {
        return myVolume;
    }

    public String getIssue() {
        return myIssue;
    }

    /**
     * Returns the date text exactly as it was supplied, with no parsing or formatting.
     */
    public String getPublicationDate() {
        return myPubDate;
    }
}
