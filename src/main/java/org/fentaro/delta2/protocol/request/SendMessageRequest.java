package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

/**
 * Holds the information needed to send a message.
 */
public class SendMessageRequest extends Request implements Serializable {
    static final long serialVersionUID = 6796147500338003538L;

    // Name of the user who is sending the message.
    private String myFrom;
    // The email address of the sender so that the recipient can respond back.
    private String myEmailAddress;
    // The telephone number of the sender.
    private String myTelephone;
    // Summary or subject line of the email.
    private String mySummary;
    // Contents of the email.
    private String myMessage;
    // Information about when the user would want to be contacted.
    private String mySupportInfo;
    // If true, please contact user for follow up.
    private boolean myContactMe;

    /**
     * Constructs a message request.
     *
     */
    public SendMessageRequest () {
        init (null, null, null, null, null, null, false);

    }

    private void init (String from, String emailAddress, String telephone, String summary, String message,
                       String supportInfo, boolean contactMe) {
        setFrom (from);
        setEmailAddress (emailAddress);
        setTelephone (telephone);
        setSummary (summary);
        setMessage (message);
        setSupportInfo (supportInfo);
        setContactMe (contactMe);

    }

    /**
     * Sets from.
     *
     * @param from Who sent this message.
     */
    public void setFrom (String from) {
        myFrom = from;

    }

    /**
     * Gets from.
     *
     * @return Who sent this message.
     */
    public String getFrom () {
        return myFrom;

    }

    /**
     * Sets the email address.
     *
     * @param emailAddress The email address of the sender.
     */
    public void setEmailAddress (String emailAddress) {
        myEmailAddress = emailAddress;

    }

    /**
     * Gets the email address.
     *
     * @return The email address of the sender.
     */
    public String getEmailAddress () {
        return myEmailAddress;

    }

    /**
     * Sets the telephone number.
     *
     * @param telephone Optional telephone number to contact the sender.
     */
    public void setTelephone (String telephone) {
        myTelephone = telephone;

    }

    /**
     * Gets the telephone number.
     *
     * @return The telephone number of the sender.
     */
    public String getTelephone () {
        return myTelephone;

    }

    /**
     * Sets the summary or subject line of the message.
     *
     * @param summary The summary or subject line of the message.
     */
    public void setSummary (String summary) {
        mySummary = summary;

    }

    /**
     * Gets the summary or subject line of the message.
     *
     * @return The summary or subject line of the message.
     */
    public String getSummary () {
        return mySummary;

    }

    /**
     * Sets the message.
     *
     * @param message The contents of the message.
     */
    public void setMessage (String message) {
        myMessage = message;

    }

    /**
     * Gets the message.
     *
     * @return The contents of the message.
     */
    public String getMessage () {
        return myMessage;

    }

    /**
     * Sets the contact me flag
     *
     * @param contactMe If true, please contact user for follow up.
     */
    public void setContactMe (boolean contactMe) {
        myContactMe = contactMe;

    }

    /**
     * Gets the contact me flag
     *
     * @return If true, please contact user for follow up.
     */
    public boolean getContactMe () {
        return myContactMe;

    }

    /**
     * Sets support information. This is where the sender specifies when they would like to be contacted.
     *
     * @param supportInfo Optional information regarding when to contact the user.
     */
    public void setSupportInfo (String supportInfo) {
        mySupportInfo = supportInfo;

    }

    /**
     * Gets support information. This is where the sender specifies when they would like to be contacted.
     *
     * @return Optional information regarding when to contact the user.
     */
    public String getSuportInfo () {
        return mySupportInfo;

    }
}
