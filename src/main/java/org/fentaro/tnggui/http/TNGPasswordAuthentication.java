package org.fentaro.tnggui.http;

import java.net.PasswordAuthentication;

/**
 * Class representing the cached user id and password collected by TNGProxyAuthenticator.  Also
 * holds the time of this authentication.
 */
public class TNGPasswordAuthentication
{
    public TNGPasswordAuthentication(String userName, char[] password)
    {
        myAuthentication = new PasswordAuthentication(userName, password);
        myTimeStamp = System.currentTimeMillis();
    }

    public long getTimeStamp() { return myTimeStamp; }

    public PasswordAuthentication getAuthentication()
    {
        return new PasswordAuthentication(
            myAuthentication.getUserName(), myAuthentication.getPassword());
    }

    private final PasswordAuthentication myAuthentication;
    private long myTimeStamp;
}
