package org.fentaro.delta2.protocol.constants;

/**
 * constants for features of the DELTAs HTTP Protocol
 */
public interface ProtocolConstants {

	/* HTTP header fields used for routing */

	/**
	 * a DRouter route id
	 */
	static final String ORG_CAS_ROUTE_ID = "org-cas-routeid";
	/**
	 * the label routers place in the response headers indicating routing result
	 */
	static final String ORG_CAS_ROUTER_RESULT = "org-cas-RouterResult";

	/**
	 * a valid DRouter routing result occured (a 'connection' was made to a router)
	 */
	static final int DROUTER_RC_CONNECTED = 100;
	/**
	 * the client exceeded its maximum login limit for a particular server, the response
	 * code indicates that the login attempt was denied
	 */
	static final int DROUTER_RC_DENIED = 400;
	/**
	 * no rule associated with the route id was avaialble in the routing
	 * repository on the droute
	 */
	static final int DROUTER_RC_NORULE = 401;
	/**
	 * the rule that was found to process the connection request did not specify
	 * a valid routing type (not the inputstream, outputstream, exception, or group)
	 */
	static final int DROUTER_RC_IO_ERROR = 402;
	/**
	 * an apppropriate and available server could not be found to service the
	 * route (problems with a transport rule, no prototype servers defined for
	 * a server group)
	 */
	static final int DROUTER_RC_NO_SERVER = 403;
	/**
	 * an exception occured when trying to process the request - this is only 
	 * reported back in the response code if the output stream has not been
	 * instantiated when the exception occurred (look elsewhere for stack trace
	 * and other exception details)
	 */
	static final int DROUTER_RC_ERROR = 404;

	/* HTTP header fields used for servlet perfomance testing */

	/**
	 * header indicating that this request is just a CONNECT test request
	 */
	static final String ORG_CAS_SERVLET_CONNECTTEST = "org-cas-Servlet-ConnectTest";

	/* HTTP header fields sent by new DELTAs */

	/**
	 * field indicating the name of the client application
	 */
	static final String ORG_CAS_CLIENT_APPLICATION = "org-cas-Client-Application";

	/**
	 * field indicating the name of the product being used (this presence of this
	 * field indicating this is an OEM product)
	 */
	static final String ORG_CAS_COMMERCE_PRODUCT = "org-cas-Commerce-Product";

	/**
	 * field indicating the id of the application being used (this presence of this
	 * field indicating this is an OEM product being used via an OEM application)
	 */
	static final String ORG_CAS_COMMERCE_APPLICATION = "org-cas-Commerce-Application";

	/**
	 * field indicating the build version of the client application
	 */
	static final String ORG_CAS_CLIENT_BUILD_VERSION = "org-cas-Client-Build-Version";

	/**
	 * field indicating the build date of the client application
	 */
	static final String ORG_CAS_CLIENT_BUILD_DATE = "org-cas-Client-Build-Date";

	/**
	 * field indicating the userId of the application user (if the app uses Galaxy security
	 * to authenticate users)
	 */
	static final String ORG_CAS_CLIENT_USER_ID = "org-cas-Client-User-Id";

	/**
	 * field indicating that the session originiated from the QueryHandler proxy (by a Galaxy call)
	 */
	static final String ORG_CAS_GALAXY_SESSION_ID = "org-cas-GalaxySessionId";
}
