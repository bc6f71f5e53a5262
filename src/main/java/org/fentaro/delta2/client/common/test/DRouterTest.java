/*
 * Command-line diagnostic that sends one request to DeltaServlet through HttpURLConnection and
 * prints a report of what came back. main builds an instance, parseArgs fills the settings from
 * flags, and test writes the report. The report first runs setDefaults, which fills in, normalizes
 * and prints protocol, host, port, servlet path and header properties. Only if every value is
 * valid does testURLConnection build the URL and call doURLRequest, which sends the header
 * properties and dumps the response body, error body and headers. setDefaults writes its resolved
 * values back into the fields, so they carry into a later run unless reset clears them.
 */
package org.fentaro.delta2.client.common.test;

import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

/**
 * A command-line tester that attempts to connect to
 * DeltaServlet via a URL Connection, and reports the results.
 * Issues the request with a query parameter of "DRouterTest=Y".
 */
public class DRouterTest
{

    /**
     * Creates a new DRouterTest object and does the test(s).
     */
    public static void main(final String[] argv)
    {
        // Arguments are applied before the run starts; -help ends the JVM from inside parseArgs,
        // so no test is run.
        final DRouterTest test = new DRouterTest();
        test.parseArgs(argv);
        // The report goes to standard error, while the usage text goes to standard output.
        test.test(System.err);
    }

    //-------------------------------------------------------------------
    //--- Constants   ---------------------------------------------------
    //-------------------------------------------------------------------

    public static final String DEFAULT_USER_ID = "defaultuser";
    public static final String DEFAULT_SERVER_NAME = "delta-server.example";
    public static final int DEFAULT_HTTP_PORT = 80;
    public static final int DEFAULT_HTTPS_PORT = 443;
    public static final int DEFAULT_PORT = DEFAULT_HTTPS_PORT;
    public static final String DEFAULT_SERVLET_PATH = "/delta/saclient/";

    public static final String HTTP = "http";
    public static final String HTTPS = "https";
    public static final String[] PROTOCOLS = new String[]{HTTPS, HTTP};
    public static final String DEFAULT_PROTOCOL = HTTPS;

    /**
     * Separator line printed between the sections of the report.
     */
    private static final String MySpacer =
            org.fentaro.tngbase.TNGStringUtilities.getString('-', 30);

    //-------------------------------------------------------------------
    //--- Instance Members   ---------------------------------------------
    //-------------------------------------------------------------------

    private String myServerName = null;

    /**
     * Null or empty means https. setDefaults replaces a case-insensitive match with the PROTOCOLS
     * constant itself, so the later identity checks against HTTP and HTTPS work.
     */
    private String myProtocol = null;
    /**
     * A negative port means use the protocol's default. When the string form is set it is parsed
     * in setDefaults and wins over the int; each setter clears the other form, so only the most
     * recent call counts.
     */
    private int myServerPort = -1;
    private String myServerPortString = null;
    /**
     * Sent as request properties on the connection; stays null until setHttpProperty or
     * setHttpProperties supplies a table.
     */
    private Properties myHttpProperties = null;
    private String myServletPath = null;

    //-------------------------------------------------------------------
    //--- Construction   ------------------------------------------------
    //-------------------------------------------------------------------

    /**
     * Parses the command-line arguments.
     */
    protected void parseArgs(final String[] argv)
    {
        // Each flag takes the following argument as its value; a flag given last with no value
        // makes i.next() throw NoSuchElementException.
        final Iterator i = Arrays.asList(argv).iterator();
        String arg;
        while (i.hasNext())
        {
            arg = (String) i.next();
            if (arg.equals("-help"))
            {
                // usage calls System.exit, so parsing never goes on after -help.
                usage(0);
            }
            else if (arg.equals("-host"))
            {
                setServerName((String) i.next());
            }
            else if (arg.equals("-port"))
            {
                setServerPort((String) i.next());
            }
            else if (arg.equals("-protocol"))
            {
                setProtocol((String) i.next());
            }
            else if (arg.equals("-path"))
            {
                setServletPath((String) i.next());
            }
            else if (arg.equals("-prop"))
            {
                // Splits at the first '=', so "-prop Cookie=a=b" gives key "Cookie" and value
                // "a=b"; a repeated key overwrites the earlier value.
                final String keyValue = (String) i.next();
                final int pos = keyValue.indexOf("=");
                if (pos < 0)
                {
                    System.err.println("Invalid property argument: " + keyValue);
                    continue;
                }
                final String key = keyValue.substring(0, pos);
                final String value = keyValue.substring(pos + 1);
                setHttpProperty(key, value);
            }
            else
            {
                // An unknown flag is reported and skipped, and the argument after it is then read
                // as a flag too.
                System.err.println("Unrecognized argument: " + arg);
            }
        }
    }

    /**
     * Writes a usage message to stdout, and exits with the given status.
     */
    protected void usage(final int exitStatus)
    {
        System.out.println("DRouterTest [-host <host>] [-port <port>] " +
                "[-protocol (http|https)] [-path <path>] " +
                "[-prop <key>=<value>]*");
        System.exit(exitStatus);
    }

    /**
     * Resets all attributes that would be affected by command-line arguments.
     */
    public void reset()
    {
        myProtocol = null;
        myServerName = null;
        myServerPort = -1;
        myServerPortString = null;
        myHttpProperties = null;
        myServletPath = null;
    }

    /**
     * Sets the protocol to use; this should normally be "http" or "https".
     */
    public void setProtocol(final String protocol)
    {
        myProtocol = protocol;
    }

    /**
     * Returns the default user name.
     */
    public static String getDefaultUserName()
    {
        return org.fentaro.delta2.client.common.test.ConnectTest.getDefaultUserName();
    }

    /**
     * Sets the server name we must connect.
     */
    public void setServerName(final String server)
    {
        myServerName = server;
    }

    /**
     * Sets the port to use while connecting.
     *
     * @param port If this is < 0, then a default will be used.
     */
    public void setServerPort(final int port)
    {
        myServerPort = port;
        myServerPortString = null;
    }

    /**
     * Sets the port to use while connecting.
     *
     * @param port If this is < 0, then a default will be used.
     */
    public void setServerPort(final String port)
    {
        // The string stays unparsed until setDefaults, so a bad value is reported during the test
        // rather than here.
        myServerPort = -1;
        myServerPortString = port;
    }

    /**
     * Sets the use HTTP headers (used when doing URL Connection).
     */
    public void setHttpProperties(final Properties props)
    {
        myHttpProperties = props;
    }

    /**
     * Sets the header property with the given key and value.
     */
    public void setHttpProperty(final String key, final String value)
    {
        // The table is created lazily. After setHttpProperties, this call adds to the caller's own
        // Properties object.
        if (myHttpProperties == null) myHttpProperties = new Properties();
        myHttpProperties.setProperty(key, value);
    }

    /**
     * Sets the path to be used when connecting to DeltaServlet.
     */
    public void setServletPath(final String servlet)
    {
        myServletPath = servlet;
    }

    /**
     * Returns the default port  to use for a given protocol.
     *
     * @param protocol A string from the constants list.
     */
    public static int getDefaultPort(final String protocol)
    {
        return ConnectTest.getDefaultPort(protocol);
    }

    //-------------------------------------------------------------------
    //--- Methods   -----------------------------------------------------
    //-------------------------------------------------------------------

    /**
     * Runs the test and prints a bunch of information to the given stream.
     */
    public void test(final java.io.PrintStream print)
    {
        // The wrapping writer is flushed by the other overload but never closed, so the underlying
        // stream, such as System.err, stays open.
        test(new java.io.PrintWriter(new java.io.OutputStreamWriter(print)));
    }

    /**
     * Runs the test and prints a bunch of information to the given stream.
     */
    public void test(final java.io.PrintWriter print)
    {

        print.println(MySpacer);
        print.print("--- Test started: ");
        print.println(new Date());
        print.println(MySpacer);
        // Nothing is sent when any setting failed validation. setDefaults checks every value
        // before returning, so all problems are printed ahead of the cancel message.
        if (!setDefaults(print))
        {
            print.println();
            print.println("**** Test canceled due to errors! ");
            print.flush();
            return;
        }

        testURLConnection(print);

        print.println(MySpacer);
        print.print("--- Test Completed: ");
        print.println(new Date());
        print.println(MySpacer);

        print.flush();
    }

    /**
     * Sets default values, and prints messages about them.
     *
     * @return Whether or not all values were successfully verified.
     */
    private boolean setDefaults(final java.io.PrintWriter print)
    {
        boolean valid = true;

        if ((myProtocol == null) || (myProtocol.length() <= 0))
        {
            myProtocol = DEFAULT_PROTOCOL;
        }
        // Matches case-insensitively against PROTOCOLS, and reaching the last entry without a
        // match marks the run invalid. For example "HTTP" becomes the constant "http", while "ftp"
        // is reported as invalid.
        for (int i = 0; i < PROTOCOLS.length; i++)
        {
            if (myProtocol.equalsIgnoreCase(PROTOCOLS[i]))
            {
                myProtocol = PROTOCOLS[i];
                print.println("Protocol is: \"" + myProtocol + "\"");
                break;
            }
            else if (i + 1 >= PROTOCOLS.length)
            {
                print.println("* Invalid protocol: \"" + myProtocol + "\"");
                valid = false;
                break;
            }
        }

        if ((myServerName == null) || (myServerName.length() <= 0))
        {
            myServerName = DEFAULT_SERVER_NAME;
        }
        print.println("Server name: \"" + myServerName + "\"");

        // A non-blank port string overrides any int port. A blank or whitespace-only string leaves
        // the port negative, so the default applies.
        if (myServerPortString != null)
        {
            myServerPortString = myServerPortString.trim();
            if (myServerPortString.length() > 0)
            {
                try
                {
                    myServerPort = Integer.parseInt(myServerPortString);
                }
                catch (NumberFormatException e)
                {
                    print.println("Invalid server port: \"" + myServerPortString + "\"");
                    valid = false;
                    myServerPort = -1;
                }
            }
        }
        // The protocol is resolved first because the default port depends on it. The identity test
        // holds because a valid protocol is now the HTTPS or HTTP constant itself; an unmatched
        // protocol gets port 80, but that run is already cancelled.
        if (myServerPort < 0)
        {
            if (myProtocol == HTTPS)
            {
                myServerPort = DEFAULT_HTTPS_PORT;
            }
            else
            {
                myServerPort = DEFAULT_HTTP_PORT;
            }
        }
        print.println("Server port is: " + myServerPort);

        // Example: https with "-port 8080" keeps port 8080 and prints the warning, but the test
        // still runs.
        if (((myProtocol == HTTPS) && (myServerPort != DEFAULT_HTTPS_PORT)) ||
                ((myProtocol == HTTP) && (myServerPort != DEFAULT_HTTP_PORT)))
        {
            print.println("   *** WARNING: protocol/port combination is non-standard");
        }

        // Forces a leading and a trailing slash, so "delta/x" becomes "/delta/x/" and the URL
        // concatenation in testURLConnection needs no separators of its own.
        if ((myServletPath != null) && (myServletPath.length() > 0))
        {
            if (!myServletPath.startsWith("/"))
            {
                myServletPath = '/' + myServletPath;
            }
            if (myServletPath.charAt(myServletPath.length() - 1) != '/')
            {
                myServletPath = myServletPath + '/';
            }
        }
        else
        {
            myServletPath = DEFAULT_SERVLET_PATH;
        }
        print.println("DeltaServlet path is: \"" + myServletPath + "\"");

        if ((myHttpProperties != null) && (!myHttpProperties.isEmpty()))
        {
            String key, value;
            for (final Enumeration keys = myHttpProperties.propertyNames();
                 keys.hasMoreElements(); )
            {
                key = (String) keys.nextElement();
                value = myHttpProperties.getProperty(key);
                print.print(key);
                print.print(" is: ");
                print.println(value);
            }
        }

        print.flush();
        return valid;
    }

    /**
     * Tests communication between a client and DeltaServlet,
     * via a URL Connection.
     */
    private void testURLConnection(final java.io.PrintWriter print)
    {
        try
        {
            final String baseURLString = myProtocol + "://" +
                    myServerName + ':' + myServerPort + myServletPath;

            final String servlet = baseURLString + "?DRouterTest=Y";

            print.println(MySpacer);
            print.println("Requesting URL connection to DeltaServlet via:");
            print.println(servlet);
            print.flush();
            // The inner catch reports failures of the request itself and the outer one catches
            // anything thrown earlier. Either way the stack trace goes into the report, and test
            // still prints the completion banner.
            try
            {
                // Passes the header name whose presence marks a successful round trip.
                doURLRequest(print, servlet, "org-cas-Servlet-ConnectTest");
            }
            catch(final Throwable t)
            {
                t.printStackTrace(print);
            }
        }
        catch(final Throwable t)
        {
            t.printStackTrace(print);
        }
    }

    /**
     * Does a url request and prints the response streams and header fields.
     *
     * @param routerURLString Should be a full servlet url including protocol,
     *    server name, etc.
     * @param expectedResponse The header name that indicates success;
     *    compared case-insensitively.
     *
     * @return true If a response header name is a prefix of expectedResponse.
     */
    private boolean doURLRequest(final PrintWriter print, final String routerURLString,
                                 String expectedResponse)
            throws Throwable
    {
        boolean success = false;
        // Upper-cased once, so the per-header comparison only has to upper-case the header name.
        expectedResponse = expectedResponse.toUpperCase();

        final HttpURLConnection con = (HttpURLConnection)
                (new URL(routerURLString)).openConnection();

        con.setDoInput(true);
        con.setInstanceFollowRedirects(true);
        con.setAllowUserInteraction(true);
        con.setUseCaches(false);

        if ((myHttpProperties != null) && (!myHttpProperties.isEmpty()))
        {
            String key, value;
            for (final Enumeration keys = myHttpProperties.propertyNames();
                 keys.hasMoreElements(); )
            {
                key = (String) keys.nextElement();
                value = myHttpProperties.getProperty(key);
                con.setRequestProperty(key, value);
            }
        }

        try
        {
            con.connect();

            // Diagnostic

            print.print(MySpacer);
            print.println(" Standard response stream follows:");
            // getInputStream throws IOException for an error status. The error body and header dump
            // are then skipped, and testURLConnection reports the exception.
            copyStream(print, con.getInputStream());
            print.flush();

            print.print(MySpacer);
            print.println(" Error response stream follows:");
            // getErrorStream returns null when there was no error, which copyStream prints as <null>.
            copyStream(print, con.getErrorStream());
            print.flush();
            // End Diagnostic

            print.print(MySpacer);
            print.println(" Response header fields follow:");

            String key;
            // Starts at index 1 because HttpURLConnection reports the status line at index 0 with a
            // null key, which would end the loop at once. A null key later marks the end of the
            // headers.
            for (int i = 1; ; i++)
            {
                key = con.getHeaderFieldKey(i);
                if (key == null) break;

                print.print(key);
                print.print(": ");
                print.println(con.getHeaderField(i));

                // A header counts when its name is a case-insensitive prefix of the expected name:
                // "Org-Cas-Servlet-ConnectTest" matches, as would "Org". Every matching header gets
                // the marker line.
                if (expectedResponse.startsWith(key.toUpperCase()))
                {
                    success = true;
                    print.println("    *** Presence of this header " +
                            "indicates success! **");
                }
            }

            print.print(MySpacer);
            print.println(" End of response");
            print.flush();

            return success;
        }
        finally
        {
            con.disconnect();
        }
    }

    /**
     * Does a raw read of text from the given input stream onto the
     * given PrintWriter.  The read data is not otherwise modified.
     *
     * @param input May be null, which results in a single "<null>" message printed
     *    onto the writer.
     */
    private void copyStream(final PrintWriter print, final InputStream input)
            throws Throwable
    {
        if (input == null)
        {
            print.println("<null>");
            return;
        }

        // Decodes with the platform default charset.
        final java.io.InputStreamReader msgRdr = new java.io.InputStreamReader(input);
        final char[] ioBuffer = new char[1000];
        int ioLen;
        boolean empty = true;
        // lastChar starts as a newline and then tracks the last char written, so a newline is
        // added only when the body did not end with one. A stream that gives no chars prints
        // <empty> instead.
        char lastChar = '\n';
        while (true)
        {
            // Copies in chunks of up to 1000 chars until read returns -1, writing the text
            // unchanged.
            ioLen = msgRdr.read(ioBuffer);
            if (ioLen < 0) break;
            if (ioLen > 0)
            {
                empty = false;
                print.write(ioBuffer, 0, ioLen);
                lastChar = ioBuffer[ioLen - 1];
            }
        }
        msgRdr.close();
        if (empty)
        {
            print.println("<empty>");
        }
        else if (lastChar != '\n')
        {
            print.println();
        }
    }

}
