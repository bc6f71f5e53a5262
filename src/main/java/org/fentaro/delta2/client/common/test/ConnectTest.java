package org.fentaro.delta2.client.common.test;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.PasswordAuthentication;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import org.fentaro.tngbase.TNGBase64String;

/**
 * The ConnectTest utility tests the connection to the server.
 * <p>
 * The ConnectTest attempts to reach the server using two methods:
 * <ul>
 * <li>If enabled, connect using standard <code>java.net.HttpURLConnection</code>
 * methods and execute the <code>RouterServlet</code> and <code>DeltaServlet</code> <code>
 * "ConnectTest"</code> commands.</li>
 * <li>Connect via sockets to the server and/or to the proxy server, and, once successfully
 * connected, execute the <code>RouterServlet</code> and <code>DeltaServlet</code> <code>"ConnectTest"</code>
 * commands.</li>
 * </ul>
 * <p>
 * Information is reported about both connection methods even if one fails.
 */
public class ConnectTest
{
/* Start of Constants definition section	*/

	/** Default user name to use if one cannot be obtained.
	  */
	public static final String DEFAULT_USER_ID="defaultuser" ;

	/** Default server name to use if one cannot be obtained.
	  */
	public static final String DEFAULT_SERVER_NAME="server.example" ;

	/** Default http port number to use if one cannot be obtained.
	  */
	public static final int DEFAULT_HTTP_PORT=80 ;

	/** Default https (i.e., SSL "Secure Socket Layer") port number to use if one cannot be obtained.
	  */
	public static final int DEFAULT_HTTPS_PORT=443 ;

	/** Default port number to use regardless of protocol if one cannot be obtained.
	  */
	public static final int DEFAULT_PORT=DEFAULT_HTTPS_PORT ;


	/** Default proxy name to use if one cannot be obtained.
	  */
	public static final String DEFAULT_SOCKS_PROXY_NAME="proxy.socks" ;

	/** Default proxy port to use if one cannot be obtained.
	  */
	public static final int DEFAULT_SOCKS_PROXY_PORT=1080 ;

	/** Default http proxy name to use if one cannot be obtained.
	  */
	public static final String DEFAULT_HTTP_PROXY_NAME="proxy.http" ;

	/** Default http proxy port to use if one cannot be obtained.
	  */
	public static final int DEFAULT_HTTP_PROXY_PORT=8080 ;


	/** Default path to the servlets to use if one cannot be obtained.
	  */
	public static final String DEFAULT_SERVLET_PATH="/delta/saclient/" ;


	/** Protocol value which indicates http; also the proxy type
	  * which indicates an http proxy should be used.
	  */
	public static final String HTTP="http" ;

	/** Protocol value which indicates https (i.e., SSL
	  * "Secure Socket Layer").
	  */
	public static final String HTTPS="https" ;

	/** Set of allowable protocols.
	  */
	public static final String[] PROTOCOLS={HTTPS, HTTP} ;

	/** Default protocol to use if one cannot be obtained.
	  */
	public static final String DEFAULT_PROTOCOL=HTTPS ;


	/** Proxy type which indicates no proxy should be used.
	  */
	public static final String NONE="None" ;

	/** Proxy type which indicates a SOCKS proxy should be used.
	  */
	public static final String SOCKS="SOCKS" ;

	/** Set of allowable proxy types.
	  */
	public static final String[] PROXY_OPTIONS={NONE, HTTP, SOCKS} ;

	/** Default Proxy option to use if one cannot be obtained.
	  */
	public static final String DEFAULT_PROXY_OPTION=NONE ;


	/** Name of http packet header field which contains the length of the payload.
	  */
	public static final String CONTENT_TAG="Content-Length" ;

	/** Name of http packet header field which contains the response type for immediate a http Proxy authentication request.
	  */
	public static final String PROXY_AUTHENTICATE_TAG="Proxy-authenticate" ;

	/** Name of http packet header field which contains the authentication string for http Proxy authentication.
	  */
	public static final String PROXY_AUTHORIZATION_TAG="Proxy-authorization" ;

	/** Buffer size in bytes.
	  */
	private static final int BUFFER_SIZE=8192 ;

	/** Log target for the server connection.
	  */
	private static final String SERVER="server" ;

	/** Log target for proxy connection.
	  */
	private static final String PROXY="proxy" ;

/* Start of instance fields section	*/

	// User name for connection...
	private String myUserName=null ;
	private PasswordAuthentication myAuthentication=null ;

	/** The host name of the http proxy.
	  */
	private String myHttpProxyName=null ;

	/** The port of the http proxy.  If left set to -1, a default will be used.
	  */
	private int myHttpProxyPort=-1 ;
	private String myHttpProxyPortString=null ;

	/** The host name of the SOCKS proxy.
	  */
	private String mySocksProxyName=null ;

	/** The port of the SOCKS proxy.  If left set to -1, a default will be used.
	  */
	private int mySocksProxyPort=-1 ;
	private String mySocksProxyPortString=null ;

	// Server name to connect to...
	private String myServerName=null ;
	private InetAddress myServerAddress=null ;

	// Protocol of connection to use (e.g., https, or http)
	private String myProtocol=null ;

	// The type of proxy connection to use
	private String myProxyType=null ;

	// Port to connect to...
	private int myServerPort=-1 ;
	private String myServerPortString=null ;

	// Properties to add to outgoing http headers
	private Properties myHttpProperties=null ;

	// Path to RouterServlet & DeltaServlet
	private String myServletPath=null ;

	private boolean myStop=false ;

	private boolean myHttpURLTest=true ;


/**
 * Main program entry point to this class.
 *
 * @param args contains the command line arguments.
 */
	public static void main(final String[] args)
	{
		final ConnectTest test = new ConnectTest() ;

		test.parseArgs(args) ;

		test.test(System.err) ;

	} /* end of main() method */


    /** Derived classes override this method to get any additional arguments.
     */
    protected void parseArgs(final String[] args)
	{
	}


	/**
	 * Resets all input values to their unset state (either <code>null</code> or -1, as appropriate).
	 */
	public void reset()
	{
		myUserName=null ;

		myProtocol=null ;
		myProxyType=null ;
		myServerName=null ;
		myServerAddress=null ;
		myServerPort=-1 ;
		myServerPortString=null ;
		myHttpProxyName=null ;
		myHttpProxyPortString=null ;
		myHttpProxyPort=-1 ;
		mySocksProxyName=null ;
		mySocksProxyPortString=null ;
		mySocksProxyPort=-1 ;
		myHttpProperties=null ;
		myServletPath=null ;

	} /* end of reset() */


	/** Sets the desired protocol type to use: either <code>"http"</code>
	 * or <code>"https"</code>.
	 * If not set, this class will use <code>"https"</code>.
	 *
	 * @param protocol is the type of connection to use.
	 */
	public void setProtocol(final String protocol) { myProtocol=protocol ;}


	/** Sets if the standard <code>java.net.HttpURLConnection</code> method should be attempted.
	 *
	 * @param test is <code>true</code> if it should be attempted and <code>false</code> if not.
	 */
	public void setHttpURLTest(final boolean test) { myHttpURLTest=test ;}


	/** Sets the name of the user identifier to connect with.
	 * If not set, this class will determine the user identifier from the environment.
	 *
	 * @param user is the user identifier to use on connections.
	 * @see #getUserName()
	 */
	public void setUserName(final String user) { myUserName=user ;}


	/** Returns the name of the user identifier being used.
	 *
	 * @return The name of the user identifier being used, or the default one if none was set.
	 * @see #setUserName(String)
	 */
	public String getUserName()
	{
		if ((myUserName != null) && (myUserName.length() > 0))
			return myUserName ;

		return getDefaultUserName() ;
	}


	/** Returns the default name of the user identifier being used.
	 *
	 * @return The system user name, or <code>DEFAULT_USER_ID</code> if it could not be determined.
	 * @see #setUserName(String)
	 */
	public static String getDefaultUserName()
	{
		final String user=System.getProperty("user.name") ;
		if ((user != null) && (user.length() > 0))
			return user ;

		return DEFAULT_USER_ID ;
	}


	/** Sets the name of the server to connect to.
	 * If not set, the default server name will be used.
	 *
	 * @param server is the name of the server to connect to.
	 */
	public void setServerName(final String server) { myServerName=server ; myServerAddress=null ;}


	/** Sets the server port number to use to connect to the server.
	 * If not set, this class will use the default port of the protocol.
	 *
	 * @param port is the port number to use on all connections.
	 * @see #setServerPort(String)
	 */
	public void setServerPort(final int port)
	{
		myServerPort=port ;
		myServerPortString=null ;
	} /* end of setServerPort() method */


	/** Sets the server port number to use to connect to the server.
	 * If not set, this class will use the default port of the protocol.
	 *
	 * @param port is the port number to use on all connections.
	 * @see #setServerPort(int)
	 */
	public void setServerPort(final String port)
	{
		myServerPort=-1 ;
		myServerPortString=port ;
	} /* end of setServerPort() method */


	/** Sets the additional http properties to be added to the request headers.
	 * If not set, none will be used.
	 *
	 * @param props is the property to attach to the url request.
	 */
	public void setHttpProperties(final Properties props) {myHttpProperties=props ;}


	/** Sets the path to the start of the DeltaServlet and RouterServlet.
	 * If not set, this class will use <code>"/delta/saclient/"</code>.
	 *
	 * @param servlet is the path leading to the DeltaServlet and RouterServlet.
	 */
	public void setServletPath(final String servlet) { myServletPath=servlet ;}


	/** Sets the type of proxy to use to make contact this server and so that the DeltaServlet
	 * can be accessed.
	 * If not set, no proxy will be used.
	 *
	 * @param proxy is one of the <code>final public static fields of this class</code> names indicating what kind of proxy is desired.
	 */
	public void setProxyType(final String proxy) { myProxyType=proxy ;}

	/** Set the host name of the http proxy to use when accessing the server
	  */
	public void setHttpProxyName(final String proxy)
	{
		myHttpProxyName=proxy ;

	} /* setHttpProxyName() method */


	/** Set the port of the http proxy to use when accessing the server
	  */
	public void setHttpProxyPort(final String port)
	{
		myHttpProxyPort=-1 ;
		myHttpProxyPortString=port ;

	} /* setHttpProxyPort() method */


	/** Set the port of the http proxy to use when accessing the server
	  */
	public void setHttpProxyPort(final int port)
	{
		myHttpProxyPort=port ;
		myHttpProxyPortString=null ;

	} /* setHttpProxyPort() method */


	/** Set the host name of the SOCKS proxy to use when accessing the server
	  */
	public void setSocksProxyName(final String proxy)
	{
		mySocksProxyName=proxy ;

	} /* setSocksProxyName() method */


	/** Set the port of the SOCKS proxy to use when accessing the server
	  */
	public void setSocksProxyPort(final String port)
	{
		mySocksProxyPort=-1 ;
		mySocksProxyPortString=port ;

	} /* setSocksProxyPort() method */


	/** Set the port of the SOCKS proxy to use when accessing the server
	  */
	public void setSocksProxyPort(final int port)
	{
		mySocksProxyPort=port ;
		mySocksProxyPortString=null ;

	} /* setSocksProxyPort() method */


	/** Returns the default port of the given protocol, or -1 if the protocol is unknown.
	 */
	public static int getDefaultPort(final String protocol)
	{
		if (protocol.equalsIgnoreCase(HTTPS))
			return DEFAULT_HTTPS_PORT ;

		if (protocol.equalsIgnoreCase(HTTP))
			return DEFAULT_HTTP_PORT ;

		return -1 ;
	}


	/**
	 * Stop executing tests.
	 */
	public void stop() { myStop=true ;}


	/** Fill in default values and verify user input.
	 * @return <code>true</code> if all parameters are valid, and <code>false</code> otherwise.
	 */
	private boolean setDefaults(final PrintWriter print)
	{
		boolean valid=true ;

		myUserName=getUserName() ;
		print.println("User name is: \"" + myUserName + '\"') ;

		if ((myProtocol == null) || (myProtocol.length() <= 0))
			myProtocol=DEFAULT_PROTOCOL ;

		int index ;
		for (index=0; index < PROTOCOLS.length; index++)
		{
			if (myProtocol.equalsIgnoreCase(PROTOCOLS[index]))
			{
				myProtocol=PROTOCOLS[index] ;
				break ;
			}
		}

		if (index >= PROTOCOLS.length)
		{
			print.println("* Invalid protocol: \"" + myProtocol + '\"') ;
			valid=false ;
		}
		else
			print.println("Protocol is: \"" + myProtocol + '\"') ;


		if ((myProxyType == null) || (myProxyType.length() <= 0))
			myProxyType=DEFAULT_PROXY_OPTION ;

		for (index=0; index< PROXY_OPTIONS.length; index++)
		{
			if (myProxyType.equalsIgnoreCase(PROXY_OPTIONS[index]))
			{
				myProxyType=PROXY_OPTIONS[index] ;
				break ;
			}
		}
		if (index >= PROXY_OPTIONS.length)
		{
			print.println("* Invalid proxy type: \"" + myProxyType + '\"') ;
			valid=false ;
		}
		else
			print.println("Proxy Type is: \"" + myProxyType + '\"') ;


		if (myProxyType == SOCKS)
		{
			if ((mySocksProxyName == null) || (mySocksProxyName.length() <= 0))
				mySocksProxyName=DEFAULT_SOCKS_PROXY_NAME ;

			print.println("SOCKS Proxy host: \"" + mySocksProxyName + '\"') ;

			if (mySocksProxyPortString != null)
			{
				mySocksProxyPortString=mySocksProxyPortString.trim() ;
				if (mySocksProxyPortString.length() > 0)
				{
					try { mySocksProxyPort=Integer.parseInt(mySocksProxyPortString) ;}
					catch (NumberFormatException e)
					{
						print.println("Invalid SOCKS proxy port: \"" + mySocksProxyPortString + '\"') ;
						valid=false ;
						mySocksProxyPort=-1 ;
					}
				}
			}

			if (mySocksProxyPort < 0)
				mySocksProxyPort=DEFAULT_SOCKS_PROXY_PORT ;

			print.println("SOCKS Proxy port: " + mySocksProxyPort) ;
		}

		if (myProxyType == HTTP)
		{
			if ((myHttpProxyName == null) || (myHttpProxyName.length() <= 0))
				myHttpProxyName=DEFAULT_HTTP_PROXY_NAME ;

			print.println("HTTP Proxy host: \"" + myHttpProxyName + '\"') ;

			if (myHttpProxyPortString != null)
			{
				myHttpProxyPortString=myHttpProxyPortString.trim() ;
				if (myHttpProxyPortString.length() > 0)
				{
					try { myHttpProxyPort=Integer.parseInt(myHttpProxyPortString) ;}
					catch (NumberFormatException e)
					{
						print.println("Invalid http proxy port: \"" + myHttpProxyPortString + '\"') ;
						valid=false ;
						myHttpProxyPort=-1 ;
					}
				}
			}

			if (myHttpProxyPort < 0)
				myHttpProxyPort=DEFAULT_HTTP_PROXY_PORT ;

			print.println("HTTP Proxy port: " + myHttpProxyPort) ;
		}

		if ((myServerName == null) || (myServerName.length() <= 0))
			myServerName=DEFAULT_SERVER_NAME ;

		print.println("Server name: \"" + myServerName + '\"') ;

		if (myServerPortString != null)
		{
			myServerPortString=myServerPortString.trim() ;
			if (myServerPortString.length() > 0)
			{
				try { myServerPort=Integer.parseInt(myServerPortString) ;}
				catch (NumberFormatException e)
				{
					print.println("Invalid server port: \"" + myServerPortString + '\"') ;
					valid=false ;
					myServerPort=-1 ;
				}
			}
		}

		if (myServerPort < 0)
		{
			if (myProtocol == HTTPS)
				myServerPort=DEFAULT_HTTPS_PORT ;
			else
				myServerPort=DEFAULT_HTTP_PORT ;
		}

		print.println("Server port is: " + myServerPort) ;

		if ((myServletPath == null) || (myServletPath.length() <= 0))
			myServletPath=DEFAULT_SERVLET_PATH ;

		if (!myServletPath.startsWith("/"))
			myServletPath="/" + myServletPath ;

		if (myServletPath.charAt(myServletPath.length() - 1) != '/')
			myServletPath=myServletPath + '/' ;

		print.println("DeltaServlet path is: \"" + myServletPath + '\"') ;

		print.println() ;
		print.flush() ;

		if (valid)
		{
			try { Thread.sleep(2000) ;}
			catch (InterruptedException ex) { }
		}

		return valid ;
	}


	/** Test the connection using different methods
	 */
	public void test(final PrintStream print) { test(new PrintWriter(new OutputStreamWriter(print))) ;}


	/** Test the connection using different methods
	 */
	public void test(final PrintWriter print)
	{
		myStop=false ;

		boolean  allTests=true ;

		Socket proxy=null ;
		Socket server=null ;
try {

		try {
		tests:
		{
		print.println("--- Testing Connection ---  " + new Date()) ;
		print.println() ;

		if (!setDefaults(print))
		{
			print.println("--- Test canceled due to errors ---") ;
			print.flush() ;
			return ;
		}
		if (myStop) break tests ;

		if (myHttpURLTest)
		{
			print.println("\n**START TEST using standard Java Http Connections **") ;
			final boolean ok=testURLConnection(print) ;
			print.print("**END TEST using standard Java Http Connections: ") ;
			print.println(ok ? "Succeeded" : "Failed") ;

			allTests&=ok ;
			if (myStop) break tests ;
		}

		boolean proxyResolves=false ;
		InetAddress proxyAddress=null ;
		String proxyName=null ;
		int proxyPort=-1 ;

		if (myProxyType != NONE)
		{
			print.println("\n**START TEST of obtaining proxy address **") ;

			if (myProxyType == HTTP)
			{
				proxyName=myHttpProxyName ;
				proxyPort=myHttpProxyPort ;
			}
			else if (myProxyType == SOCKS)
			{
				proxyName=mySocksProxyName ;
				proxyPort=mySocksProxyPort ;
			}

			proxyAddress=resolveIP(print, proxyName) ;
			proxyResolves=(proxyAddress != null) ;

			print.print("**END TEST of obtaining proxy address: ") ;
			print.println(proxyResolves ? "Succeeded" : "Failed") ;

			allTests&=proxyResolves ;
		}
		if (myStop) break tests ;

		boolean proxyConnects=false ;

		if (proxyResolves)
		{
			print.println("\n**START TEST of connecting to proxy **") ;

			proxy=connect(print, HTTP, PROXY, proxyAddress, proxyPort) ;
			proxyConnects=(proxy != null) ;

			print.print("**END TEST of connecting to proxy: ") ;
			print.println(proxyConnects ? "Succeeded" : "Failed") ;

			allTests &= proxyConnects ;
		}
		if (myStop) break tests ;

		if (proxyConnects)
		{
			try { proxy.close() ;}
			catch (Throwable t) { }
		}

		print.println("\n**START TEST of obtaining server address **") ;

		myServerAddress=resolveIP(print, myServerName) ;

		final boolean serverResolves=(myServerAddress != null) ;

		print.print("**END TEST of obtaining server address: ") ;
		print.println(serverResolves ? "Succeeded" : "Failed") ;

		if (!serverResolves)
		{
			if (myProxyType != NONE)
			{
				print.println("(This failure is not necessarily a problem; ") ;
				print.println("a proxy is being used.)") ;
			}
			else allTests=false ;
		}
		if (myStop) break tests ;

		boolean serverConnects=false ;

		if (serverResolves)
		{
			print.println("\n**START TEST of connecting directly to server **") ;

			server=connect(print, myProtocol, SERVER, myServerAddress, myServerPort) ;
			serverConnects=(server != null) ;

			print.print("**END TEST of connecting directly to server: ") ;
			print.println(serverConnects ? "Succeeded" : "Failed") ;

			if (!serverConnects)
			{
				if (myProxyType != NONE)
				{
					print.println("(This failure is not necessarily a problem; ") ;
					print.println("a proxy is being used.)") ;
				}
				else allTests=false ;
			}
		}
		if (myStop) break tests ;

		if (serverConnects)
		{
			try { server.close() ;}
			catch (Throwable t) { }
		}

		boolean proxyConnectCommand=false ;

		if (proxyConnects)
		{
			print.println("\n**START TEST of the proxy's CONNECT command **") ;

			Socket s=null ;

			if (myProxyType == HTTP)
				s=httpProxyConnect(print, proxyName, proxyAddress, proxyPort) ;
			else if (myProxyType == SOCKS)
				s=socksProxyConnect(print, proxyName, proxyAddress, proxyPort) ;

			if (s != null)
			{
				proxyConnectCommand=true ;

				try { s.close() ;}
				catch (Throwable t) { }
			}

			print.print("**END TEST of the proxy's CONNECT command: ") ;
			print.println(proxyConnectCommand ? "Succeeded" : "Failed") ;

			if (!proxyConnectCommand)
			{
				if ((myProxyType == HTTP) && (myProtocol != HTTPS))
				{
					print.print("(This failure should not be fatal; ") ;
					print.println("SSL is not being used)") ;
				}
				else allTests=false ;
			}
		}
		if (myStop) break tests ;

		boolean routerViaServer=false ;
		boolean servletViaServer=false ;

		if (serverConnects)
		{
			print.println("\n**START TEST of direct-connecting to RouterServlet **") ;

			routerViaServer=contactRouterServlet(print, myProtocol, SERVER, myServerAddress, myServerPort) ;

			print.print("**END TEST of direct-connecting to RouterServlet: ") ;
			print.println(routerViaServer ? "Succeeded" : "Failed") ;

			allTests&=routerViaServer ;
			if (myStop) break tests ;

			print.println("\n**START TEST of direct-connecting to DeltaServlet **") ;

			servletViaServer=contactDeltaServlet(print, myProtocol, SERVER, myServerAddress, myServerPort) ;

			print.print("**END TEST of direct-connecting to DeltaServlet: ") ;
			print.println(servletViaServer ? "Succeeded" : "Failed") ;

			allTests&=servletViaServer ;
			if (myStop) break tests ;
		}

		boolean routerViaProxy=false ;
		boolean servletViaProxy=false ;

		if (proxyConnects)
		{
			print.println("\n**START TEST of connecting to RouterServlet via proxy **") ;

			routerViaProxy=contactRouterServlet(print, HTTP, PROXY, proxyAddress, proxyPort) ;

			print.print("**END TEST of connecting to RouterServlet via proxy: ") ;
			print.println(routerViaProxy ? "Succeeded" : "Failed") ;

			allTests&=routerViaProxy ;
			if (myStop) break tests ;

			print.println("\n**START TEST of connecting to DeltaServlet via proxy **") ;

			servletViaProxy=contactDeltaServlet(print, HTTP, PROXY, proxyAddress, proxyPort) ;

			print.print("**END TEST of connecting to DeltaServlet via proxy: ") ;
			print.println(servletViaProxy ? "Succeeded" : "Failed") ;

			allTests&=servletViaProxy ;
			if (myStop) break tests ;
		}

		print.println() ;
		print.println() ;
		print.println("--- Test Completed ---  " + new Date()) ;
		}
		}
		catch (Throwable t)
		{
			t.printStackTrace(print) ;
		}
} finally {
	if (proxy != null)
	{
		try { proxy.close() ;} catch (Throwable t) { }
	}
	if (server != null)
	{
		try { server.close() ;} catch (Throwable t) { }
	}
	try { print.flush() ;} catch (Throwable t) { }
}

		if (myStop)
			print.println("\n**END of tests: Tests Stopped before completing") ;
		else if (allTests)
			print.println("\n**END of tests: All tests completed successully") ;
		else
			print.println("\n**END of tests: Not all tests completed successully") ;

		print.flush() ;
	}


	/** Tests both servlets using standard Java URL connections.
	 */
	private boolean testURLConnection(final PrintWriter print)
	{
		boolean success=false ;

		try {

		// Prepare standard Java URL connection to Router Servlet...
		final String baseURLString=myProtocol + "://" + myServerName + ':' + myServerPort + myServletPath ;
		final String routerURLString=baseURLString + "ConnectTest" ;

		print.print("\nRequesting URL connection to RouterServlet via: ") ;
		print.println(routerURLString) ;
		print.flush() ;

		try
		{
			success=doURLRequest(print,routerURLString,"org-cas-RouterResult") ;
		}
		catch (Throwable t)
		{
			t.printStackTrace(print) ;
			success=false ;
		}

		if (myStop) return success ;

		final String servlet=baseURLString + "?ConnectTest=Y" ;

		// Prepare standard Java URL connection to DeltaServlet...
		print.print("\nRequesting URL connection to DeltaServlet via: ") ;
		print.println(servlet) ;
		print.flush() ;

		try
		{
			success&=doURLRequest(print,servlet,"org-cas-Servlet-ConnectTest") ;
		}
		catch (Throwable t)
		{
			t.printStackTrace(print) ;
			success=false ;
		}

		if (myStop) return success ;

		}
		catch (Throwable t)
		{
			t.printStackTrace(print) ;
			success=false ;
		}

		return success ;
	}


	/** Requests the URL and reports success if the expected header is present in the response.
	 */
	private boolean doURLRequest(final PrintWriter print, final String routerURLString, String expectedResponse) throws Throwable
	{
		boolean success=false ;

		expectedResponse=expectedResponse.toUpperCase() + ':' ;

		// Make the standard Java URL request...
		final URL routerURL=new URL(routerURLString) ;
		final HttpURLConnection con=(HttpURLConnection)(routerURL.openConnection()) ;
		if (myStop) return success ;

		// Setup URL connection to get information...
		con.setDoInput(true) ;

		con.setInstanceFollowRedirects(true) ;

		con.setAllowUserInteraction(true) ;

		con.setUseCaches(false) ;

		// Add additional properties to request, if specified...
		if ((myHttpProperties != null) && (!myHttpProperties.isEmpty()))
		{
			final Enumeration keys=myHttpProperties.propertyNames() ;
			while (keys.hasMoreElements())
			{
				final String key=(String)(keys.nextElement()) ;
				final String value=myHttpProperties.getProperty(key) ;
				con.setRequestProperty(key,value) ;
			}
		}

		con.connect() ;
		if (myStop) return success ;

		print.println("--- URL Connection response stream: ---") ;
		try { copyStream(print,con.getInputStream()) ;}
		catch (IOException ie) { print.println("*   I/O Exception: \"" + ie.getMessage() + '\"') ;}
		print.println("--- End of URL Connection response stream ---") ;
		if (myStop) return success ;

		print.println("--- URL Connection response error stream: ---") ;
		copyStream(print,con.getErrorStream()) ;
		print.println("--- End of URL Connection response error stream ---") ;
		print.flush() ;
		if (myStop) return success ;

		print.println("--- URL Connection response header fields: ---") ;
		for (int i=1; true; i++)
		{
			final String key=con.getHeaderFieldKey(i) ;
			if (key == null) break ;
			print.print(key) ;
			print.print(": ") ;
			print.println(con.getHeaderField(i)) ;

			if (expectedResponse.startsWith(key.toUpperCase()))
			{
				success=true ;
				print.println("    *** Presence of this header indicates success! **") ;
			}
		}
		print.println("--- End of URL Connection response header fields ---") ;
		print.flush() ;
		if (myStop) return success ;

		return success ;
	}


	/** Copies the stream to the output, noting a missing or empty stream.
	 */
	private void copyStream(final PrintWriter print, final InputStream input) throws Throwable
	{
		if (input == null)
		{
			print.println("<null>") ;
			return ;
		}

		final InputStreamReader msgRdr=new InputStreamReader(input) ;

		final char[] ioBuffer=new char[1000] ;

		boolean empty=true ;
		char lastChar='\n' ;
		for (; true ;)
		{
			final int ioLen=msgRdr.read(ioBuffer) ;
			if (ioLen < 0) break ;

			if (ioLen > 0)
			{
				empty=false ;
				print.write(ioBuffer, 0, ioLen) ;

				lastChar=ioBuffer[ioLen - 1] ;
			}

			if (myStop) return ;
		}

		if (empty)
			print.println("<empty>") ;
		else if (lastChar != '\n')
			print.println() ;
	}


	private  InetAddress resolveIP(final PrintWriter print, final String host)
	{
		print.print("Requesting IP address for host \"" + host + "\"...") ;
		print.flush() ;

		try {
			final InetAddress ip=InetAddress.getByName(host) ;

			print.println() ;
			print.println("    Host IP address is: " + ip.getHostAddress()) ;

			return ip ;
		}
		catch (UnknownHostException ex)
		{
			print.println() ;
			print.println("*   Cannot find IP address for host \"" + host + "\"!") ;
		}
		finally { print.flush() ;}

		return null ;
	}


	private Socket connect(final PrintWriter print, final String protocol, final String targetType, final InetAddress host, final int port)
	{
		if (protocol == HTTPS)
			return connectSSL(print, targetType, host, port) ;

		return connectStd(print, targetType, host, port) ;
	}


	private Socket connectStd(final PrintWriter print, final String targetType, final InetAddress host, final int port)
	{
		print.print("Requesting standard connection to " + targetType + " at " + host.getHostAddress() + ':' + port + " ...") ;
		print.flush() ;

		try {
			final Socket socket=new Socket(host, port) ;

			print.println() ;

			connected(print, socket) ;

			return socket ;
		}
		catch (SecurityException se)
		{
			print.println() ;
			print.println("*   Security Exception: \"" + se.getMessage() + '\"') ;
		}
		catch (IOException ie)
		{
			print.println() ;
			print.println("*   I/O Exception: \"" + ie.getMessage() + '\"') ;
		}
		finally { print.flush() ;}

		return null ;
	}


	protected void connected(final PrintWriter print, final Socket socket) throws SocketException
	{
			socket.setTcpNoDelay(true) ;
			socket.setSoTimeout(20000) ;	// 20 seconds timeout on incoming reads...

			print.println("    Connected: " + socket) ;
	}


	private Socket connectSSL(final PrintWriter print, final String targetType, final InetAddress host, final int port)
	{
		print.print("Requesting SSL connection to " + targetType + " at " + host.getHostAddress() + ':' + port + " ...") ;
		print.flush() ;

		try {
			// Create a secure TCP/IP socket...
			final SocketFactory sslFact=SSLSocketFactory.getDefault() ;
			final Socket socket=sslFact.createSocket(host, port) ;

			print.println() ;

			connected(print, socket) ;

			return socket ;
		}
		catch (SecurityException se)
		{
			print.println() ;
			print.println("*   Security Exception: \"" + se.getMessage() + '\"') ;
		}
		catch (IOException ie)
		{
			print.println() ;
			print.println("*   I/O Exception: \"" + ie.getMessage() + '\"') ;
		}
		finally { print.flush() ;}

		return null ;
	}


	/** Sends an http CONNECT through the proxy; returns the connected socket or <code>null</code>.
	 */
	private Socket httpProxyConnect(final PrintWriter print, final String proxyName, final InetAddress proxyAddress, final int proxyPort)
	{
		Socket socket=null ;

		print.println("Requesting http CONNECT via \"" + proxyName + '\"') ;

		final HttpProxyConnectRequest request=new HttpProxyConnectRequest(myServerName, myServerPort, getAuthorizationHeader()) ;

		print.println("--- http-Proxy Connect request ----") ;
		print.print(request) ;
		print.println("--- End of http-Proxy Connect request ---") ;
		print.flush() ;

		if (myStop) return null ;

		InputStream in=null ;
		OutputStream out=null ;
		Socket proxy=null ;
attempt:
try {
		proxy=connect(print, HTTP, "HTTP proxy", proxyAddress, proxyPort) ;
		if ((proxy == null) || myStop) break attempt ;

		// Open the output on the connection to the proxy...
		out=openOutput(print, proxyName, proxy) ;
		if ((out == null) || myStop) break attempt ;

		print.println() ;
		print.print("Sending http-Proxy Connect request...") ;
		print.flush() ;

		request.write(out) ;
		print.println() ;

		if (myStop) break attempt ;

		// Open the input for the proxy response...
		in=openInput(print, proxyName, proxy) ;
		if ((in == null) || myStop) break attempt ;

		print.println() ;
		print.println("Waiting for http-Proxy Connect response...") ;
		print.flush() ;

		final HttpResponse response=readHttpResponse(in) ;
		if (myStop) break attempt ;

		print.println("Received response to proxy CONNECT") ;

		print.println() ;
		print.println("--- Proxy CONNECT Response follows ---") ;
		response.print(print) ;
		print.println("--- End of Proxy CONNECT Response ---") ;
		print.flush() ;

		if (response.getRC() == HttpURLConnection.HTTP_PROXY_AUTH)
		{
			if (getAuthentication(print, response))
			{
				print.println("Re-sending command") ;
				try { proxy.close() ;} catch (Throwable t) { }
				return httpProxyConnect(print, proxyName, proxyAddress, proxyPort) ;
			}

			break attempt ;
		}

		print.println() ;
		if (response.getRC() == HttpURLConnection.HTTP_OK)
		{
			print.println("Proxy CONNECT appears successful") ;
			socket=proxy ;
		}
		else
			print.println("Proxy CONNECT appeared to fail") ;
}
catch (IOException ie)
{
	print.println() ;
	print.println("*   I/O Exception: \"" + ie.getMessage() + '\"') ;
	socket=null ;
}

		if ((socket == null) && (proxy != null))
		{
			try { proxy.close() ;} catch (Throwable t) { }
		}

		// If anything failed, don't try secure connect or anything else...
		if ((socket != null) && (myProtocol == HTTPS))
		{
			print.println("Switching to a secure socket") ;
			try {
				// Create a secure TCP/IP socket...
				final SSLSocketFactory sslFact=(SSLSocketFactory)(SSLSocketFactory.getDefault()) ;

				socket=sslFact.createSocket(socket, myServerName, myServerPort, true) ;

				connected(print, socket) ;
			}
			catch (Exception e)
			{
				e.printStackTrace(print) ;
				socket=null ;
			}
		}

		print.flush() ;
		return socket ;
	}


	/** Sends a SOCKS V4 CONNECT through the proxy; returns the connected socket or <code>null</code>.
	 */
	private Socket socksProxyConnect(final PrintWriter print, final String proxyName, final InetAddress proxyAddress, final int proxyPort)
	{
		Socket socket=null ;

		if (myServerAddress == null)
		{
			print.println("* Cannot connect through SOCKS V4 unless the server name resolves to an IP address.") ;
			print.flush() ;
		}
		else
		{
			print.println("Requesting SOCKS CONNECT via \"" + proxyName + '\"') ;

			final SOCKSConnectRequest request=new SOCKSConnectRequest(myServerAddress, myServerPort, myUserName) ;

			print.println("--- SOCKS Proxy Connect request ----") ;
			print.println(request) ;
			print.println("--- End of SOCKS Proxy Connect request ---") ;
			print.flush() ;

			if (myStop) return null ;

			Socket proxy=null ;
			InputStream in=null ;
			OutputStream out=null ;
attempt:
try {
			proxy=connect(print, HTTP, "SOCKS proxy", proxyAddress, proxyPort) ;
			if ((proxy == null) || myStop) break attempt ;

			// Open the output on the connection to the proxy...
			out=openOutput(print, proxyName, proxy) ;
			if ((out == null) || myStop) break attempt ;

			print.println() ;
			print.print("Sending SOCKS Connect request...") ;
			print.flush() ;

			request.write(out) ;
			print.println() ;
			print.println("SOCKS Connect request sent.") ;

			if (myStop) break attempt ;

			// Open the input for the proxy response...
			in=openInput(print, proxyName, proxy) ;
			if ((in == null) || myStop) break attempt ;

			print.println() ;
			print.print("Waiting for SOCKS Connect response ...") ;
			print.flush() ;

			request.readResponse(in) ;
			if (myStop) break attempt ;

			print.println() ;
			print.println("Received response to SOCKS CONNECT:") ;

			print.println() ;
			print.println("--- SOCKS CONNECT Response follows ---") ;
			request.printResponse(print) ;
			print.println("--- End of SOCKS CONNECT Response ---") ;
			print.flush() ;

			if (request.wasSuccessful())
			{
				print.println("SOCKS CONNECT appears successful") ;
				socket=proxy ;
			}
			else
				print.println("*SOCKS CONNECT appears un-successful; response: \"" + request.getResponseMessage() + '\"') ;
}
catch (IOException ie)
{
	print.println() ;
	print.println("*   I/O Exception: \"" + ie.getMessage() + '\"') ;
	socket=null ;
}
			if ((socket == null) && (proxy != null))
			{
				try { proxy.close() ;} catch (Throwable t) { }
			}
		}

		if ((socket != null) && (myProtocol == HTTPS))
		{
			print.println("Switching to a secure socket") ;
			try {
				// Create a secure TCP/IP socket...
				final SSLSocketFactory sslFact=(SSLSocketFactory)(SSLSocketFactory.getDefault()) ;

				socket=sslFact.createSocket(socket, myServerName, myServerPort, true) ;

				connected(print, socket) ;
			}
			catch (Exception e)
			{
				e.printStackTrace(print) ;
				socket=null ;
			}
		}

		print.flush() ;
		return socket ;
	}


	private InputStream openInput(final PrintWriter print, final String hostName, final Socket host)
	{
		print.print("    Requesting input stream from \"" + hostName + "\" ...") ;
		print.flush() ;

		try {
			final InputStream in=host.getInputStream() ;

			print.println() ;
			print.println("        Input stream created.") ;

			return in ;
		}
		catch (IOException ie)
		{
			print.println() ;
			print.println("*       I/O Exception: \"" + ie.getMessage() + '\"') ;
		}
		finally { print.flush() ;}

		return null ;
	}


	private OutputStream openOutput(final PrintWriter print, final String hostName, final Socket host)
	{
		print.print("    Requesting output stream to \"" + hostName + "\" ...") ;
		print.flush() ;

		try {
			final OutputStream out=host.getOutputStream() ;

			print.println() ;
			print.println("        Output stream created.") ;

			return out ;
		}
		catch (IOException ie)
		{
			print.println() ;
			print.println("*       I/O Exception: \"" + ie.getMessage() + '\"') ;
		}
		finally { print.flush() ;}

		return null ;
	}


	/** Sends the RouterServlet ConnectTest request and checks that the response comes from the RouterServlet.
	 */
	protected boolean contactRouterServlet(final PrintWriter print, final String protocol, final String target, final InetAddress host, final int port)
	{
		boolean success=false ;

		print.println("Requesting RouterServlet ConnectTest via " + target) ;
		print.flush() ;

		if (myStop) return success ;

		Socket router=null ;
		InputStream in=null ;
		OutputStream out=null ;
try {
		if (target == PROXY)
		{
			if (myProxyType == HTTP)
			{
				if (myProtocol == HTTPS)
					router=httpProxyConnect(print, target, host, port) ;
				else
					router=connect(print, protocol, target, host, port) ;
			}
			else if (myProxyType == SOCKS)
				router=socksProxyConnect(print, target, host, port) ;

		}
		else
			router=connect(print, protocol, target, host, port) ;

		if ((router == null) || myStop) return success ;

		out=openOutput(print, target, router) ;
		if ((out == null) || myStop) return success ;

		in=openInput(print, target, router) ;
		if ((in == null) || myStop) return success ;

		// Create and send ConnectTest request...
		final String requestString=createHttpRequest(target, "ConnectTest") ;

		print.println("--- RouterServlet ConnectTest request ----") ;
		print.print(requestString) ;
		print.println("--- End of RouterServlet ConnectTest request ---") ;
		print.println() ;
		print.print("Sending RouterServlet ConnectTest request...") ;
		print.flush() ;

		out.write(requestString.getBytes("US-ASCII")) ;
		out.flush() ;

		print.println() ;
		print.println("RouterServlet ConnectTest request sent.") ;

		if (myStop) return success ;

		// Wait for ConnectTest response...
		print.println() ;
		print.print("Waiting for response to RouterServlet ConnectTest...") ;
		print.flush() ;

		final HttpResponse response=readHttpResponse(in) ;

		print.println() ;

		if (myStop) return success ;

		if (response == null)
		{
			print.println("No response received to RouterServlet ConnectTest") ;
			return success ;
		}

		print.println("Received response to RouterServlet ConnectTest") ;

		print.println() ;
		print.println("--- RouterServlet ConnectTest Response follows ---") ;
		response.print(print) ;
		print.println("--- End of RouterServlet ConnectTest Response ---") ;

		if (response.getRC() == HttpURLConnection.HTTP_PROXY_AUTH)
		{
			if (getAuthentication(print, response))
			{
				print.println("Re-sending request") ;
				return contactRouterServlet(print, protocol, target, host, port) ;
			}

			return success ;
		}

		print.println() ;
		if (response.getFieldValue("org-cas-RouterResult") != null)
		{
			print.println("RouterServlet ConnectTest response appears to be from RouterServlet.") ;
			success=true ;
		}
		else
		{
			print.println("* RouterServlet ConnectTest response does NOT appear to be from RouterServlet.") ;
		}
}
catch (IOException ie)
{
	print.println() ;
	print.println("*   I/O Exception: \"" + ie.getMessage() + '\"') ;
	success=false ;
}
finally {
	print.flush() ;

	if (in != null)
	{
		try { in.close() ;} catch (Throwable t) { }
	}
	if (out != null)
	{
		try { out.close() ;} catch (Throwable t) { }
	}
	if (router != null)
	{
		try { router.close() ;} catch (Throwable t) { }
	}
}

		return success ;
	}


	/** Sends the DeltaServlet ConnectTest request and checks the response.
	 */
	protected boolean contactDeltaServlet(final PrintWriter print, final String protocol, final String target, final InetAddress host, final int port)
	{
		print.println("Requesting DeltaServlet ConnectTest via " + target) ;

		// Create ConnectTest request...
		final String requestString=createHttpRequest(target, "?ConnectTest=Y") ;

		print.println("--- DeltaServlet ConnectTest request ----") ;
		print.print(requestString) ;
		print.println("--- End of DeltaServlet ConnectTest request ---") ;
		print.flush() ;

		if (myStop) return false ;

		Socket servlet=null ;
		InputStream in=null ;
		OutputStream out=null ;
try {
		if (target == PROXY)
		{
			if (myProxyType == HTTP)
			{
				if (myProtocol == HTTPS)
					servlet=httpProxyConnect(print, target, host, port) ;
				else
					servlet=connect(print, protocol, target, host, port) ;
			}
			else if (myProxyType == SOCKS)
				servlet=socksProxyConnect(print, target, host, port) ;

		}
		else
			servlet=connect(print, protocol, target, host, port) ;

		if ((servlet == null) || myStop) return false ;

		out=openOutput(print, target, servlet) ;
		if ((out == null) || myStop) return false ;

		in=openInput(print, target, servlet) ;
		if ((in == null) || myStop) return false ;

		// Send ConnectTest request...
		print.println() ;
		print.print("Sending DeltaServlet ConnectTest request...") ;
		print.flush() ;

		out.write(requestString.getBytes("US-ASCII")) ;
		out.flush() ;

		print.println() ;
		print.println("DeltaServlet ConnectTest sent.") ;

		// Wait for ConnectTest response...
		print.println() ;
		print.print("Waiting for DeltaServlet ConnectTest response...") ;
		print.flush() ;

		final HttpResponse response=readHttpResponse(in) ;

		print.println() ;

		if (myStop) return false ;

		if (response == null)
		{
			print.println("No response received to DeltaServlet ConnectTest") ;
			return false ;
		}

		print.println("Received response to DeltaServlet ConnectTest") ;

		print.println() ;
		print.println("--- DeltaServlet ConnectTest Response follows ---") ;
		response.print(print) ;
		print.println("--- End of DeltaServlet ConnectTest Response ---") ;

		print.println() ;
		if ((response.getRC() == HttpURLConnection.HTTP_PROXY_AUTH) && (getAuthentication(print, response)))
		{
			print.println("Re-sending request") ;
			return contactDeltaServlet(print, protocol, target, host, port) ;
		}

		if (response.getFieldValue("org-cas-Servlet-ConnectTest") != null)
		{
			print.println("DeltaServlet ConnectTest response appears OK") ;
			return true ;
		}
		else
		{
			print.println("* DeltaServlet ConnectTest response incorrect") ;
		}
}
catch (IOException ie)
{
	print.println() ;
	print.println("*   I/O Exception: \"" + ie.getMessage() + '\"') ;
	return false ;
}
finally {
	print.flush() ;
	if (in != null)
	{
		try { in.close() ;} catch (Throwable t) { }
	}
	if (out != null)
	{
		try { out.close() ;} catch (Throwable t) { }
	}
	if (servlet != null)
	{
		try { servlet.close() ;} catch (Throwable t) { }
	}
}

		return false ;
	}


	/** Builds an empty http POST request for the given servlet content; the proxy credentials go only in
	 *  a request that the http proxy itself receives.
	 */
	protected String createHttpRequest(final String target, final String content)
	{
		final StringBuffer request=new StringBuffer(512) ;

		request.append("POST ") ;
		request.append(myProtocol) ;
		request.append(':') ;
		request.append("//") ;
		request.append(myServerName) ;
		request.append(':') ;
		request.append(myServerPort) ;
		request.append(myServletPath) ;
		request.append(content) ;
		request.append(" HTTP/1.1\r\n") ;

		request.append("Accept: */*\r\n") ;
		request.append("Connection: Keep-Alive\r\n") ;
		request.append("Proxy-Connection: Keep-Alive\r\n") ;

		request.append("Host: ") ;
		request.append(myServerName) ;
		request.append(':') ;
		request.append(myServerPort) ;
		request.append("\r\n") ;

		// Add additional properties to header, if specified...
		if ((myHttpProperties != null) && (!myHttpProperties.isEmpty()))
		{
			final Enumeration keys=myHttpProperties.propertyNames() ;
			while (keys.hasMoreElements())
			{
				final String key=(String)(keys.nextElement()) ;
				final String value=myHttpProperties.getProperty(key) ;

				request.append(key) ;
				request.append(": ") ;
				request.append(value) ;
				request.append("\r\n") ;
			}
		}
		final String authToken=getAuthorizationHeader() ;
		if ((authToken != null) && (target == PROXY) && (myProxyType == HTTP) && (myProtocol != HTTPS))
			request.append(authToken) ;

		request.append("Content-length: 0\r\n") ;
		request.append("\r\n") ;

		return new String(request) ;
	}
	private String getAuthorizationHeader()
	{
		if (myAuthentication == null)
			return null ;

		return PROXY_AUTHORIZATION_TAG + ": Basic " + TNGBase64String.encode(myAuthentication.getUserName() + ':' + new String(myAuthentication.getPassword())) + "\r\n" ;
	}


	/** Read in an http response.  Return null if stopped while reading the content.
	 */
	protected HttpResponse readHttpResponse(final InputStream in)
	{
		final Vector linesV=new Vector(100) ;

		int contentLen=0 ;
try {
		final StringBuffer buff=new StringBuffer(1000) ;
		final String clTag=CONTENT_TAG.toUpperCase() ;

		for (;;)
		{
			final int i=in.read() ;
			if (i == -1)
			{
				if (buff.length() > 0)
					linesV.add(buff.toString()) ;

				linesV.add("** END OF STREAM") ;
				break ;
			}

			if (i == '\n')
			{
				final String line=buff.toString() ;
				buff.setLength(0) ;

				linesV.add(line) ;

				if (line.length() <= 0)
				{
					if (contentLen > 0)
					{
						final byte[] buffer=new byte[contentLen] ;

						int total=0 ;
						for (; (total < contentLen) ;)
						{
							final int len=in.read(buffer, total, contentLen - total) ;
							if (len < 0) break ;
							total+=len ;

							if (myStop) return null ;
						}
						linesV.add(new String(buffer, 0, total, "US-ASCII")) ;
					}
					break ;
				}

				// Skip the field name and the ':' separator before the length...
				if (line.toUpperCase().startsWith(clTag))
					contentLen=Integer.parseInt(line.substring(CONTENT_TAG.length() + 1).trim()) ;
			}
			else if (i != '\r') buff.append((char)i) ;
		}
}
catch (Throwable t)
{
	linesV.add("*** CAUGHT " + t.getClass().getName() + ": \"" + t.getMessage() + "\"") ;
}
		final int lc=linesV.size() ;
		String[] lines=new String[lc] ;
		lines=(String[])linesV.toArray(lines) ;

		return new HttpResponse(lines, lc, contentLen) ;
	}


	/** Prompts for Basic proxy authentication credentials.
	 *
	 * @return <code>true</code> if credentials were obtained; otherwise <code>false</code>.
	 */
	private boolean getAuthentication(final PrintWriter print, final HttpResponse response)
	{
		print.println() ;
		print.println("Proxy-Authenticate requested") ;

		final String prompt=response.getMessage() ;
		String scheme="" ;

		boolean basicSupported=false ;
		final String authenticate=response.getFieldValue(PROXY_AUTHENTICATE_TAG) ;

		print.println("Requested Proxy-Authenticate types:") ;

		if (authenticate != null)
		{
			final StringTokenizer authTypes=new StringTokenizer(authenticate, ",") ;
			while (authTypes.hasMoreTokens())
			{
				final String authTypeSpec=authTypes.nextToken() ;

				print.print("     type: ") ;
				print.println(authTypeSpec) ;

				final StringTokenizer authTypeParms=new StringTokenizer(authTypeSpec) ;
				if (!authTypeParms.hasMoreTokens()) break ;

				final String aType=authTypeParms.nextToken() ;

				String realm=null ;
				for (; authTypeParms.hasMoreTokens() ;)
				{
					authTypeParms.nextToken() ;
				}

				if (aType.equalsIgnoreCase("basic"))
				{
					basicSupported=true ;
					if (realm != null) scheme=realm ;
				}
			}
		}

		if (!basicSupported)
			print.println("Basic Authentication credentials not explicitly supported...") ;

		print.println("Attempting to aquire Basic proxy authentication...") ;
		print.flush() ;

		myAuthentication=Authenticator.requestPasswordAuthentication(myServerAddress, myServerPort, myProtocol, prompt, scheme) ;

		if (myAuthentication != null)
		{
			print.println("Authentication credentials aquired.") ;
			return true ;
		}

		print.println("Authentication credentials not available.") ;
		return false ;
	}


} /* end of ConnectTest class */
