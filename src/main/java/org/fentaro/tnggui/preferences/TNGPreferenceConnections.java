package org.fentaro.tnggui.preferences;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;

import org.fentaro.tnggui.appl.TNGApplication;

/**
 * Contains connection properties like enums for connections and ...
 */

public class TNGPreferenceConnections extends TNGPreferenceValue implements TNGComplexPreferenceValue {

    /** the properties connection prefix */
    public static final String PROPERTIES_CONNECTION_PREFIX = "Connection";

	/** the tag to the http host name property */
    public static final String PROPERTIES_HTTP_HOST_VALUE_TAG = "HttpProxyHost";

	/** the tag to the socks host name property */
    public static final String PROPERTIES_SOCKS_HOST_VALUE_TAG = "SocksProxyHost";

	/** the tag to the http port property */
    public static final String PROPERTIES_HTTP_PORT_VALUE_TAG = "HttpProxyPort";

	/** the tag to the proxy type property */
    public static final String PROPERTIES_PROXY_TYPE_VALUE_TAG = "ConnectionType";

    /** Properties structure with preference data that corresponds to that value. */
    private Properties myProperties;

	/**
	 * the preference value of the http proxy port
	 */
	private TNGPreferenceInteger myHttpPortPreferenceInteger;

	/**
	 * the preference value of the http proxy host
	 */
	private TNGPreferenceString myHttpHostPreferenceString;

	/**
	 * the preference value of the connection type
	 */
	private TNGPreferenceEnumString myConnectionTypePreference;

	/**
	 * the preferencevalue of connections
	 */
	private TNGPreferenceConnections myConnection;

	/**
	 * the set of preference values of interest
	 */
	private Set myPreferenceValuesOfInterest = new HashSet();

	/**
	 * Constructor.
	 */
	public TNGPreferenceConnections() {
		super();
		setEditorClass(TNGPreferenceConnectionsEditor.class);
		init();
	}

	/**
	 * Constructor.
	 * @param tag the tag for that preference.
	 */
	public TNGPreferenceConnections(String tag) {
		super(tag);
		setEditorClass(TNGPreferenceConnectionsEditor.class);
		init();
	}

	/**
	 * perform the constructors' initialization work.
	 */
	private final void init() {
		TNGPreferenceValueFactory factory = TNGApplication.getPreferenceValueFactory();
		if (factory != null) {
        	myConnectionTypePreference = factory.getPreferenceEnumString(PROPERTIES_PROXY_TYPE_VALUE_TAG);
        	myPreferenceValuesOfInterest.add(myConnectionTypePreference);
        	myHttpHostPreferenceString = factory.getPreferenceString(PROPERTIES_HTTP_HOST_VALUE_TAG);
        	myPreferenceValuesOfInterest.add(myHttpHostPreferenceString);
        	myHttpPortPreferenceInteger = factory.getPreferenceInteger(PROPERTIES_HTTP_PORT_VALUE_TAG);
        	myPreferenceValuesOfInterest.add(myHttpPortPreferenceInteger);
		}
	}

    private void setConnections(TNGPreferenceConnections con) {
        if (myConnection != con)
        {
            TNGPreferenceConnections oldConnection = myConnection;
            myConnection = con;
            notifyListeners(new TNGPreferenceValueChangeEvent(this, oldConnection, myConnection));
        }
    }

	/**
	 * @return myHttpPortPreferenceInteger
	 */
	public TNGPreferenceInteger getHttpPreferencePort()
	{
		return myHttpPortPreferenceInteger;
	}

	/**
	 * @return myHttpHostPreferenceString
	 */
	public TNGPreferenceString getHttpPreferenceHost()
	{
		return myHttpHostPreferenceString;
	}

	/**
	 * @return myConnectionTypePreference
	 */
	public TNGPreferenceEnumString getConnectionType()
	{
		return myConnectionTypePreference;
	}

	/**
	 * @param val  value
	 */
	public void setHttpPreferencePortValue(int val)
	{
		myHttpPortPreferenceInteger.setInteger(val);
	}

    /**
     * load connection properties preference.
     * @param props the properties object containing the preferences
     */
	public void load(Properties props) {
		setProperties(props);
        setConnections(this);
	}

    /**
	 * save connection properties preferences.
     * @param props the properties to store the preferences.
     */
	public void save(Properties props) {
		props.setProperty("Preference.ConnectionType.Value", getConnectionType().getSelectedValueTitle().trim());
		props.setProperty("Preference.HttpProxyPort.Value", Integer.toString(getHttpPreferencePort().getInteger()));
		props.setProperty("Preference.HttpProxyHost.Value", getHttpPreferenceHost().getString().trim());
	}

	/**
	 * registers the associated connection preference values in the given table
	 * if it contains a connections preference.
	 * @param myPreferences the table of preference values by tag
	 * @param props the preference properties
	 */
	public void update(Hashtable myPreferences, Properties props) {
		Enumeration prefs = myPreferences.elements();
		while (prefs.hasMoreElements()) {
			Object prefObject = prefs.nextElement();
			if(prefObject instanceof TNGComplexPreferenceValue) {
				TNGComplexPreferenceValue complexPreferenceValue = (TNGComplexPreferenceValue) prefObject;

				if(complexPreferenceValue instanceof TNGPreferenceConnections) {
					myPreferences.put("ConnectionType", this.myConnectionTypePreference);
					myPreferences.put("HttpProxyHost", this.myHttpHostPreferenceString);
					myPreferences.put("HttpProxyPort", this.myHttpPortPreferenceInteger);
				}
			}
		}
	}

    /**
     * no string representation is provided.
     * @return <code>null</code>
     */
	public String toString() {
		return(null);
	}

    /**
     * modify connections properties
     * @param props the properties object containing the preferences
     */
	private void setProperties(Properties props) {
		myProperties = props;
	}

	/**
	 * get connection properties
	 */
	public Properties getProperties() {
		return myProperties;
	}

	/**
	 * @return <code>null</code>
	 * @see TNGPreferenceValue#getString()
	 */
	public String getString() {
		return(null);
	}
}

// End-of-file
