package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

/**
 * Changes the user's password after verifying that the user knows their current password.
 */
public class ChangePasswordRequest extends Request implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 6896147500339003938L;


	//
	// member variables
	//
	
	private String myPassword;
	private String myNewPassword;

	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public ChangePasswordRequest() {
		init(null, null);
	}

	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param pswd current user password (as entered in the UI)
	 * @param newPswd user's new password (as entered in the UI)
	 */
	public ChangePasswordRequest(String pswd, String newPswd) {
		init(pswd, newPswd);
	}

	/**
	 * initialize object from parameters
	 */
	private void init(String pswd, String newPswd) {
		myPassword = pswd;
		myNewPassword = newPswd;
	}

	/**
	 * get the current user password (as entered in the UI)
	 * @return current user password (as entered in the UI)
	 */
	public String getPassword() {
		return myPassword;
	}
	
	/**
	 * set user's current password (as entered in the UI)
	 * @param pswd the password
	 */
	public void setPassword(String pswd) {
		myPassword = pswd;
	}
	
	/**
	 * get the user's new password (as entered in the UI)
	 * @return user's new password (as entered in the UI)
	 */
	public String getNewPassword() {
		return myNewPassword;
	}
	
	/**
	 * set user's new password (as entered in the UI)
	 * @param pswd the password
	 */
	public void setNewPassword(String pswd) {
		myNewPassword = pswd;
	}
}
