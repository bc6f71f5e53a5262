package org.fentaro.delta2.protocol.so.kmp;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

/**
 * The KMPResult class contains key information about
 * individual search results. 
 * 
 * @see KMPQuery the kind of query used to generate result 
 */
public class KMPResult implements Serializable {
    
    static final long serialVersionUID = 1873665486062981788L;
    
    private String myId;
    private String myProfileName;
    private String myProfileId;
    private ArtifactReport myReport;
    
    /**
     * Constructor.
     */
    public KMPResult() {
        init();
    }
    
    /**
     * Init the object by setting its 
     * properties to null.
     */
    private void init() { 
        setId(null);
        setProfileName(null);
        setProfileId(null);
        setReport(null);
    }
    
    /**
     * Get the internal id of the result.
     * @return id the internal id of the result
     */
    public String getId() {
        return myId;
    }
    
    /**
     * Set the internal id of the result.
     * @param id the internal id of the result
     */
    public void setId(String id) {
        myId = id;
    }

    /**
     * Get the name of the profile that produced this result.
     * @return name the name of the profile that produced this result
     */
    public String getProfileName() {
        return myProfileName;
    }
    
    /**
     * Set the name of the profile that produced this result.
     * @param name the name of the profile that produced this result
     */
    public void setProfileName(String name) {
        myProfileName = name;
    }
   
    /**
     * Get the id of the profile that produced this result.
     * @return Id the id of the profile that produced this result
     */
    public String getProfileId() {
        return myProfileId;
    }

    /**
     * Set the id of the profile that produced this result.
     * @param Id the Id of the profile that produced this result
     */
    public void setProfileId(String Id) {
        myProfileId = Id;
    }
   
    /**
     * Get the report, a summary of the artifact returned by the query.
     * @return report a summary of the artifact returned by the query
     */
    public ArtifactReport getReport() {
        return myReport;
    }
    
    /**
     * Set the report, a summary of the artifact returned by the query.
     * @param report a summary of the artifact returned by the query
     */
    public void setReport(ArtifactReport report) {
        myReport = report;
    }
    
}
