package org.fentaro.delta2.protocol.so.kmp;

import java.io.Serializable;
import java.util.Date;

/**
 * The KMPProfile class encapsulates a query associated 
 * with a frequency and profile name. Provides utilities
 * for updating the profile. 
 *
 * @see KMPQuery The query of the profile
 * @see KMPFrequency Frequency of the profile
 */
public class KMPProfile implements Serializable, Cloneable {
    
    static final long serialVersionUID = 1873665486062981788L;
    public static final int MAX_PROFILE_NAME_LENGTH = 50;
    public static final boolean DEFAULT_DUP_DETECT = false;
        
    private int myExpirationYear;
    private int myExpirationMonth;
    private String myId;
    private String myName;
    private KMPFrequency myFrequency;
    private boolean myDupDetect;
    private Date myLastRun;
    private Date myNextRun;
    private KMPQuery myQuery;
        
    /**
     * Constructor.
     */        
    public KMPProfile() {
        init(null, null, KMPFrequency.DEFAULT, DEFAULT_DUP_DETECT, null, null, null);
    }
    
    /**
     * Constructor.
     * @param query a query for the profile
     */        
    public KMPProfile(KMPQuery query) {
        init(null, null, KMPFrequency.DEFAULT, DEFAULT_DUP_DETECT, null, null, query);
    }
    
    /**
     * Constructor.
     * @param id the id of the profile
     * @param name the name of the profile
     * @param frequency 
     * @param lastRun
     * @param nextRun
     * @param query a query for the profile
     */        
    public KMPProfile(String id, String name, KMPFrequency frequency, 
            boolean dupDetect, Date lastRun, Date nextRun, KMPQuery query) 
    { 
        init(id, name, frequency, dupDetect, lastRun, nextRun, query);
    }

    /**
     * Inits a kmpprofile with values. The expiration years and months
     * are set to 0. 
     * 
     * @param id the profile's internal id
     * @param name the name of the profile
     * @param frequency the frequency of the kmp
     * @param lastRun the last date of kmp execution
     * @param nextRun the next date the kmp will run
     * @param query the query object
     * 
     */
    private void init(String id, String name, KMPFrequency frequency, 
            boolean dupDetect, Date lastRun, Date nextRun, KMPQuery query) 
    {
        myId = id;
        myName = name;
        myFrequency = frequency;
        myDupDetect = dupDetect;
        myLastRun = lastRun;
        myNextRun = nextRun;
        myQuery = query;
        myExpirationYear = 0;
        myExpirationMonth = 0;
    }
    
    /**
     * Get the profile's id.
     * @return id the profile's id
     */
    public String getId() {
        return myId;
    }
    
    /**
     * Set the profile's id.
     * @param id the profile's id
     */
    public void setId(String id) {
        myId = id;
    }
    
    /**
     * Get the profile's name.
     * @return name the profile's name
     */
    public String getName() {
        return myName;
    }
    
    /**
     * Set the profile's name.
     * @param name the profile's name
     */
    public void setName(String name) {
        myName = name;
    }
    
    /**
     * Get the profile's frequency.
     * @return frequency the profile's frequency
     */
    public KMPFrequency getFrequency() {
        return myFrequency;
    }
    
    /**
     * Set the profile's frequency.
     * @param frequency the profile's frequency
     */
    public void setFrequency(KMPFrequency frequency) {
        myFrequency = frequency;
    }

    /**
     * Return whether the KMP should 
     * perform duplicate detection
     * 
     * @return whether the KMP should 
     * perform duplicate detection
     */
    public boolean doDupDetect() {
        return myDupDetect;
    }
    
    /**
     * Specify whether the KMP should 
     * perform duplicate detection
     * 
     * @param dupDetect whether the KMP should 
     * perform duplicate detection
     */
    public void setDupDetect(boolean dupDetect) {
        myDupDetect = dupDetect;
    }
    
    /**
     * Get the profile's query.
     * @return query the profile's query
     */
    public KMPQuery getQuery() {
        return myQuery;
    }
    
    /**
     * Set the profile's query.
     * @param query the profile's query
     */
    public void setQuery(KMPQuery query) {
        myQuery = query;
    }
    
    /**
     * Get the last run date of the profile.
     * @return lastRun the last run date of the profile
     */
    public Date getLastRunDate() {
        return myLastRun;
    }
    
    /**
     * Set the last run date of the profile.
     * @param lastRun the last run date of the profile
     */
    public void setLastRunDate(Date lastRun) {
        myLastRun = lastRun;
    }
    
    /**
     * Get the next run date of the profile.
     * @return nextRun the next run date of the profile
     */
    public Date getNextRunDate() {
        return myNextRun;
    }
    
    /**
     * Set the next run date of the profile.
     * @param nextRun the next run date of the profile
     */
    public void setNextRunDate(Date nextRun) {
        myNextRun = nextRun;
    }
    
    /**
     * Get the year the profile expires.
     * @return expirationYear the year the profile expires
     */
    public int getExpirationYear() {
        return myExpirationYear;
    }
    
    /**
     * Set the year the profile expires.
     * @param expirationYear the year the profile expires
     */
    public void setExpirationYear(int expirationYear) {
        myExpirationYear = expirationYear;
    }
    
    /**
     * Get the month the profile expires.
     * @return expirationMonth the month the profile expires
     */
    public int getExpirationMonth() {
        return myExpirationMonth;
    }
    
    /**
     * Set the month the profile expires.
     * @param expirationMonth the month the profile expires
     */
    public void setExpirationMonth(int expirationMonth) {
        myExpirationMonth = expirationMonth;
    }
   
    /**
     * Perform a deep clone of the object.
     * @throws CloneNotSupportedException
     * @return a cloned KMPProfile
     */
    public KMPProfile cloneKMPProfile() throws CloneNotSupportedException {
        KMPProfile newProfile = (KMPProfile) this.clone();
        KMPQuery query = newProfile.getQuery(); 
        if(query != null) { 
            newProfile.setQuery(query.cloneKMPQuery());
        }
        return newProfile; 
    }
    
    /**
     *  Return a readable string representation 
     *  of this object. 
     *  
     *  @return a readable string representation of this object
     */
    public String toString() {
        StringBuffer buf = new StringBuffer("{KMPProfile:");
        buf.append(" myExpirationYear=");
        buf.append(myExpirationYear);
        buf.append(" myExpirationMonth=");
        buf.append(myExpirationMonth);
        buf.append(" myId=");
        buf.append(myId);
        buf.append(" myName=");
        buf.append(myName);
        buf.append(" myFrequency=");
        buf.append(myFrequency);
        buf.append(" myDupDetect=");
        buf.append(myDupDetect);
        buf.append(" myLastRun=");
        buf.append(myLastRun);
        buf.append(" myNextRun=");
        buf.append(myNextRun);
        buf.append(" myQuery=");
        buf.append(myQuery);
        return buf.toString();
    }
}
