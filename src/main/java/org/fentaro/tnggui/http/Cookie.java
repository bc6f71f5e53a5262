package org.fentaro.tnggui.http;

import java.util.Date;

/**
 * One standard (Set-Cookie) cookie kept by a TNGHttpChannel: its domain, name
 * and value, the optional attributes the server gave with it, and the time of
 * the request that brought it, by which a newer cookie replaces an older one.
 * toString gives the "name=value" form sent back in the Cookie header.
 */
public class Cookie {
    private String myDomain;
    private String myName;
    private String myValue;
    private String myPath = null;
    private String myComment = null;
    private Date myExpiryDate = null;
    private Boolean mySecure = Boolean.FALSE;
    private int myVersion = 0;
    private long myTimestamp = 0;

    public Cookie(String domain, String name, String value) {
        myDomain = domain;
        myName = name;
        myValue = value;
    }

    public String getDomain() { return myDomain; }

    public String getName() { return myName; }

    public String getValue() { return myValue; }

    public String getPath() { return myPath; }

    public void setPath(String path) { myPath = path; }

    public void setComment(String comment) { myComment = comment; }

    public void setExpiryDate(Date expiryDate) { myExpiryDate = expiryDate; }

    public void setSecure(Boolean secure) { mySecure = secure; }

    public void setVersion(int version) { myVersion = version; }

    public long getTimestamp() { return myTimestamp; }

    public void setTimestamp(long timestamp) { myTimestamp = timestamp; }

    public String toString() {
        return myName + "=" + myValue;
    }
}
