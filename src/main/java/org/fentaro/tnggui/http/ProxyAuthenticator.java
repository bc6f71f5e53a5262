package org.fentaro.tnggui.http;

import java.net.PasswordAuthentication;

/**
 * Interface for TNG-specific object that can provide a password authentication,
 * or an indication that login has been canceled.
 */
public interface ProxyAuthenticator {
    /**
     * Return a password authentication for the proxy server. If this returns
     * null, then <code>isAuthenticationCanceled()</code> may be called to
     * determine whether the login was canceled.
     * 
     *@return a password authentication filled in for the proxy server
     */
    public PasswordAuthentication getPasswordAuthentication();

    /**
     * Tell whether the user canceled the authentication instead of providing
     * a login.
     * 
     *@return true if the user canceled the login
     */
    public boolean isAuthenticationCanceled();

    /**
     * Call this method when you verify that a password was valid or invalid.
     * Setting this to "false" means that the authenticator will have to ask
     * for a login password the next time it is asked for one.
     * 
     *@param isGoodLoginPass
     *            true if the last authentication was successful, false
     *            otherwise.
     */
    public void setValidLoginPass(boolean isGoodLoginPass);
}
