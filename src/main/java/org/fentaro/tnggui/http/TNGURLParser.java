/*
 * Splits a URL string into protocol, host, port, file and query parameters with a character-driven
 * state machine that accepts backslashes as separators and inputs with no scheme or host. parse
 * resets every field, then fills whichever parts it finds. The getters read those fields, and
 * toExternalForm and toTracingForm render them back as a URL or as a labelled multi-line dump.
 * main runs one command-line argument through the parser and both renderings, then through
 * java.net.URL for comparison.
 */
package org.fentaro.tnggui.http;

import java.net.MalformedURLException;
import java.net.URL;

import org.fentaro.tngbase.TNGSpaces;

public class TNGURLParser
{
	/**
	 * START_HOST1 follows the scheme colon and START_HOST2 follows one separator, so a second
	 * separator is needed before characters are read as a host name.
	 */
	private static final int READING_PROTOCOL	= 1;
	private static final int START_HOST1		= 2;
	private static final int START_HOST2		= 3;
	private static final int READING_HOSTNAME	= 4;
	private static final int READING_PORT		= 5;
	private static final int READING_FILENAME	= 6;
	private static final int READING_PARAMETERS	= 7;

	private String	myProtocol;
	private String	myHostName;
	/**
	 * -1 means no port was given; both formatting methods test for a negative value.
	 */
	private int		myPort;
	private String	myFileName;
	private String	myParameters;

	public static void main (String[] argv)
	{
		try
		{
			// With no argument the parser gets null, so parse returns with every field reset.
			String tng = argv != null && argv.length >= 1 ? argv[0] : null;
			TNGURLParser testURL = new TNGURLParser(tng);
			System.err.println(tng);
			System.err.println(testURL.toTracingForm());
			System.err.println(testURL.toExternalForm());

			try
			{
				// Rebuilds the URL from the parsed parts so the JDK's rendering can be compared
				// with toExternalForm; a missing file becomes "" and parameters regain their
				// leading '?'.
				URL test = new URL (testURL.getProtocol(), testURL.getHostName(), testURL.getPort(), (testURL.getFileName() != null ? testURL.getFileName() : "")+(testURL.getParameters() != null ? "?"+testURL.getParameters() : ""));
				System.err.println ("URL: "+test.toExternalForm());
			}
			catch (MalformedURLException murle)
			{ murle.printStackTrace(); }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{ System.exit(0); }
	}
	
	public TNGURLParser ()
	{ reset(); }

	public TNGURLParser (String url) throws MalformedURLException
	{ parse(url); }

	public void reset()
	{
		myProtocol		= null;
		myHostName		= null;
		myPort			= -1;
		myFileName		= null;
		myParameters	= null;
	}

	public void parse (String urlString) throws MalformedURLException
	{
		reset();
		if (urlString == null)
			return;

		urlString = urlString.trim();
		if (urlString.length() <= 0)
			return;

		int state = READING_PROTOCOL;
		int pos = 0;
		int len = urlString.length();
		// Collects the characters of the part being read; each transition that stores a part
		// clears it.
		StringBuffer buff = new StringBuffer();

		while (pos < len)
		{
			char c;

			switch (state)
			{
				case READING_PROTOCOL:
					c = urlString.charAt(pos++);
					switch (c)
					{
						case ':':	myProtocol = buff.toString();
									buff.setLength(0);
									state = START_HOST1;
									break;

						case '/':	// relative file path.  Grrr.
						case '\\':	// fake it as a host name start, we'll switch it over if necessary
									// "dir/file" has text before the slash, so all of it becomes
									// file "dir/file"; "/file" has none and goes to START_HOST2,
									// which yields file "/file" unless a second slash starts a
									// host.
									if (buff.length() > 0)
									{	// we have accumulated something, so consider it done
										buff.append('/');
										state = READING_FILENAME;
									}
									else
									{ state = START_HOST2; }
									break;

						// With no colon seen, the text before '?' is a file name: "page?id=3"
						// gives file "page" and parameters "id=3".
						case '?':	myFileName = buff.toString();
									buff.setLength(0);
									state = READING_PARAMETERS;
									break;
						
						default:	buff.append (c);
									break;
					}
					break;

				case START_HOST1:
					c = urlString.charAt(pos++);
					switch (c)
					{
						case '/':
						case '\\':	state = START_HOST2;
									break;

						case ':':	throw new MalformedURLException ("Invalid character in host name: \""+c+"\"");

						case '?':	state = READING_PARAMETERS;
									break;

						// After "file:" a non-separator starts a file name with no leading slash,
						// so "file:readme" gives file "readme".
						default:	buff.append(c);
									state = READING_FILENAME;
									break;
					}
					break;

				case START_HOST2:
					c = urlString.charAt(pos++);
					switch (c)
					{
						case '/':
						case '\\':	state = READING_HOSTNAME;
									break;

						case ':':	throw new MalformedURLException ("Invalid character in host name: \""+c+"\"");

						case '?':	state = READING_PARAMETERS;
									break;

						// The single separator already consumed is put back as the file's leading
						// '/'.
						default:	buff.append('/').append(c);
									state = READING_FILENAME;
									break;
					}
					break;

				case READING_HOSTNAME:
					c = urlString.charAt(pos++);
					switch (c)
					{
						// An empty port such as "host:/x" leaves the port at -1, since
						// convertPortNumber ignores empty text.
						case ':':	myHostName = buff.toString();
									buff.setLength(0);
									state = READING_PORT;
									break;

						case '/':
						case '\\':	myHostName = buff.toString();
									buff.setLength(0);
									// Whichever separator ended the host, the file name starts
									// with '/'; later backslashes stay as they are, because
									// READING_FILENAME appends everything except '?'.
									buff.append('/');
									state = READING_FILENAME;
									break;

						case '?':	myHostName = buff.toString();
									buff.setLength(0);
									state = READING_PARAMETERS;
									break;

						default:	buff.append(c);
									break;
					}
					break;

				case READING_PORT:
					c = urlString.charAt(pos++);
					switch (c)
					{
						case '?':	convertPortNumber(buff.toString());
									buff.setLength(0);
									state = READING_PARAMETERS;
									break;

						case '/':
						case '\\':	convertPortNumber(buff.toString());
									buff.setLength(0);
									buff.append('/');
									state = READING_FILENAME;
									break;

						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':	buff.append (c);
									break;

						default:	throw new MalformedURLException ("Invalid character in port-number: \""+c+"\"");
					}
					break;

				case READING_FILENAME:
					c = urlString.charAt(pos++);
					switch (c)
					{
						case '?':	myFileName = buff.toString();
									buff.setLength(0);
									state = READING_PARAMETERS;
									break;

						default:	buff.append(c);
									break;
					}
					break;

				case READING_PARAMETERS:
					// Everything after the first '?' is taken verbatim, including further '?'
					// characters, and the loop ends.
					buff.append(urlString.substring(pos));
					pos = len;
					break;

				default:
					throw new RuntimeException ("Internal logic error; bad parsing state: "+state);
			}
		}

		// The final state decides where the text still in buff is stored; a trailing '?' leaves
		// parameters as the empty string.
		switch (state)
		{
			// if we got this far and we were reading the protocol, then it was
			// in fact a host name
			case READING_PROTOCOL:	myHostName = buff.toString();
									break;

			// These states are reached only with buff empty, so input like "http:" gives host "".
			case START_HOST1:
			case START_HOST2:		// no filename given after presumed hostname
			case READING_HOSTNAME:	myHostName = buff.toString();
									break;

			case READING_PORT:		convertPortNumber (buff.toString());
									break;

			case READING_FILENAME:	myFileName = buff.toString();
									break;

			case READING_PARAMETERS:myParameters = buff.toString();
									break;

			default:				throw new RuntimeException ("Internal logic error; bad parsing end state: "+state);
		}
	}

	public String getProtocol()
	{ return myProtocol; }

	public String getHostName()
	{ return myHostName; }

	public int getPort()
	{ return myPort; }

	public String getFileName()
	{ return myFileName; }

	public String getParameters()
	{ return myParameters; }

	public String toString()
	{ return toExternalForm(); }

	public String toExternalForm()
	{
		StringBuffer buff = new StringBuffer(100);
		formatExternalForm(buff);
		return new String(buff);
	}

	public String toTracingForm()
	{
		StringBuffer buff = new StringBuffer(100);
		formatForTracing(buff, 0);
		return new String(buff);
	}

	/**
	 * Writes one labelled line per field, each prefixed by the indent handed to TNGSpaces.append;
	 * null and empty values print the same placeholder.
	 */
	public void formatForTracing(StringBuffer buff, int indent)
	{
		TNGSpaces.append(buff, indent); buff.append ("protocol  : ");
		if (myProtocol != null && myProtocol.length() > 0)
			buff.append (myProtocol);
		else
			buff.append ("<no protocol specified>");
		buff.append ('\n');

		TNGSpaces.append(buff, indent); buff.append ("hostname  : ");
		if (myHostName != null && myHostName.length() > 0)
			buff.append (myHostName);
		else
			buff.append ("<no host specified>");
		buff.append ('\n');

		TNGSpaces.append(buff, indent); buff.append ("port      : ");
		if (myPort >= 0)
			buff.append (myPort);
		else
			buff.append ("<no port specified>");
		buff.append ('\n');

		TNGSpaces.append(buff, indent); buff.append ("file      : ");
		if (myFileName != null && myFileName.length() > 0)
			buff.append (myFileName);
		else
			buff.append ("<no file specified>");
		buff.append ('\n');

		TNGSpaces.append(buff, indent); buff.append ("parms     : ");
		if (myParameters != null && myParameters.length() > 0)
			buff.append (myParameters);
		else
			buff.append ("<no parameters specified>");
		buff.append ('\n');
	}

	/**
	 * Appends "//" even when no protocol or host is set, and writes the port only alongside a
	 * host.
	 */
	public void formatExternalForm(StringBuffer buff)
	{
		if (myProtocol != null && myProtocol.length() > 0)
		{
			buff.append (myProtocol);
			buff.append (':');
		}

		buff.append ("//");
		// Note: the host name may be omitted.
		if (myHostName != null && myHostName.length() > 0)
		{
			buff.append (myHostName);

			if (myPort >= 0)
			{
				buff.append (':');
				buff.append (myPort);
			}
		}

		if (myFileName != null && myFileName.length() > 0)
			buff.append (myFileName);

		if (myParameters != null && myParameters.length() > 0)
		{
			// buff holds at least "//" by now, so the index is in range; host "h" with parameters
			// "a=1" renders as "//h/?a=1".
			if (buff.charAt(buff.length()-1) != '/')
				buff.append ('/');
			buff.append ('?');
			buff.append (myParameters);
		}
	}

	/**
	 * Leaves myPort unchanged for null or empty text; digits too large for an int make parseInt
	 * fail, and that is reported as MalformedURLException.
	 */
	private void convertPortNumber (String port)
		throws MalformedURLException
	{
		if (port != null && port.length() > 0)
		{
			try
			{ myPort = Integer.parseInt(port); }
			catch (NumberFormatException e)
			{ throw new MalformedURLException ("Invalid port number \""+port+"\": "+e.getMessage()); }
		}
	}

}
