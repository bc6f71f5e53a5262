package org.fentaro.tnggui.http;

import java.net.PasswordAuthentication;

/**
 * WebAuthenticator is implemented by classes which can be invoked when a
 * passwordAuthentication is required from the user to proceed with a
 * content download.
 */
public interface WebAuthenticator
{
    /**
     * Authenticate a user from a given site and return the PasswordAuthentication
     * resulting from entry of a valid id & password.
     *
     * @param site       the domain of authentication
     * @param port       the name of the port we're connecting from
     * @param prot       the name of the protocol being used
     * @param reqPrompt  the prompt associated with the authentication prompt
     * @param schemeName the scheme of authentication
     */
    public PasswordAuthentication getPasswordAuthentication(String site,
                                                            String port,
                                                            String prot,
                                                            String reqPrompt,
                                                            String schemeName);
    /**
     * Tell the authenticator whether the current login/password pass is
     * believed to be valid.
     */
    public void setValidLoginPass(boolean wasValid);
    /**
     * Prevent the UserId from being changed in the authentication prompt.
     */
    public void lockUserId();
    /**
     * Allow the UserId to be changed in the authentication prompt.
     */
    public void unlockUserId();
    /**
     * Return true if the authentication prompt was cancelled by the user.
     */
    public boolean isAuthenticationCanceled();
}
