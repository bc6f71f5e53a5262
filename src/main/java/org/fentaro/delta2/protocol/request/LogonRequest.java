package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.STNHomeNode;

/**
 * This request causes a DELTAs server to begin a valid user session
 * with the server.
 *
 */
public class LogonRequest extends Request implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 6896147500339003938L;

	//
	// member variables
	//
	
	private String myLogonId;
	private String myPassword;
	private STNHomeNode myHomeNode;
	private String myNewPassword;
	private String myProductId;
	private String myApplicationId;
	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public LogonRequest() {
		init(null, null, null, null, null, null);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param id client provided id for the client logon
	 * @param pswd the user-defined pawword string to validate
	 * @param newPswd the new user-defined pawword string to use if pswd is a current password awaiting replacement
	 * @param homeNode the user's defined home server (id and url optional if validated user is already set)
	 * @param productId optional product identification
	 * @param applicationId optional application identification
	 */
	public LogonRequest(String id, String pswd, String newPswd, STNHomeNode homeNode, String productId, String applicationId) {
		init(id, pswd, newPswd, homeNode, productId, applicationId);
	}

	/**
	 * initialize object from parameters
	 */
	private void init(String id, String pswd, String newPswd, STNHomeNode homeNode, String productId, String applicationId) {
		myLogonId = id;
		myPassword = pswd;
		myNewPassword = newPswd;
		myHomeNode = homeNode;
		myProductId = productId;
		myApplicationId = applicationId;
	}

	/**
	 * get the client provided id for the client logon
	 * @return client provided id for the client logon
	 */
	public String getLogonId() {
		return myLogonId;
	}
	
	/**
	 * set the client logon id
	 * @param id the client provided id for the client logon
	 */
	public void setLogonId(String id) {
		myLogonId = id;
	}
	
	/**
	 * get the user-defined pawword string (as opposed to the identification)
	 * @return user-defined pawword string
	 */
	public String getPassword() {
		return myPassword;
	}
	
	/**
	 * set the user-defined password string (as opposed to the identification)
	 * @param pswd the user-defined password string
	 */
	public void setPassword(String pswd) {
		myPassword = pswd;
	}
	
	/**
	 * get the new user-defined pawword string to use if pswd is a current password awaiting replacement
	 * @return new user-defined pawword string to use if pswd is a current password awaiting replacement
	 */
	public String getNewPassword() {
		return myNewPassword;
	}
	
	/**
	 * set the new user-defined password string to use if pswd is a current password awaiting replacement
	 * @param pswd the user-defined new password string to use if pswd is a current password awaiting replacement
	 */
	public void setNewPassword(String pswd) {
		myNewPassword = pswd;
	}
	
	/**
	 * get the user's defined home server (id and url optional if validated user is already set)
	 * @return user's defined home server (id and url optional if validated user is already set)
	 */
	public STNHomeNode getHomeNode() {
		return myHomeNode;
	}
	
	/**
	 * set the user's defined home server (id and url optional if validated user is already set)
	 * @param homeNode the user's defined home server
	 */
	public void setHomeNode(STNHomeNode homeNode) {
		myHomeNode = homeNode;
	}
	
	/**
	 * get the OEM productId
	 * @return the OEM productId
	 */
	public String getProductId() {
		return myProductId;
	}
	
	/**
	 * set the OEM productId
	 * @param productId the OEM productId
	 */
	public void setProductId(String productId) {
		this.myProductId = productId;
	}
	
	/**
	 * get the OEM applicationId
	 * @return the OEM applicationId
	 */
	public String getApplicationId() {
		return myApplicationId;
	}
	
	/**
	 * set the OEM applicationId
	 * @param applicationId the OEM applicationId
	 */
	public void setApplicationId(String applicationId) {
		this.myApplicationId = applicationId;
	}
	
}
