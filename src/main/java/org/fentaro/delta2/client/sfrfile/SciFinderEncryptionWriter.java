/*
 * Wraps another Writer and encrypts the text passing through it one line at a time. Characters are
 * buffered until the last character of the platform line separator arrives. The buffer is then
 * encrypted with SciFinderEncryption.encrypt and the mod key, and written followed by the
 * separator; other separator characters are dropped. Text after the last separator goes out only
 * through finish or close. main encrypts through this filter and decrypts line by line with
 * SciFinderEncryption.decrypt.
 */
package org.fentaro.delta2.client.sfrfile;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilterWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * SciFinder encryption for text files, packaged as a Writer filter.
 *
 */

public class SciFinderEncryptionWriter
	extends FilterWriter
	{
	// The usage message for the client
	private static final String MyUseage =
		"Useage: <java invocation> {-e|-d} [-|<inputfile] [-|<outputfile]\n\n" +
		"         -e Encrypt the input stream lines onto the output stream\n" +
		"         -d Decrypt the input stream lines onto the output stream\n\n" +
		"         - (or missing argument) Use standard {input|output}\n\n" +
		"         <inputfile> name of an input file\n" +
		"         <outputfile> name of an output file\n\n";


	/**
	 * The client for interactive useage.
	 */

	public static void main( String[] argv )
		{
		try
			{
			// Required argument 1:  Decide if user wnats encrypt or decrypt
			if ( (argv == null) || (argv.length < 1) )
				{
				System.err.println( "no arguments" );
				System.err.println( MyUseage );

				System.exit( 8 );
				}

			String mode = argv[ 0 ];
			boolean doEncrypt = true;

			if ( (mode.equalsIgnoreCase( "-e") ) || (mode.equalsIgnoreCase( "e")) )
				doEncrypt = true;
			else if ((mode.equalsIgnoreCase( "-d") ) || (mode.equalsIgnoreCase( "d")) )
				doEncrypt = false;
			else
				{
				System.err.println( "unrecognized mode (-e/-d)" );
				System.err.println( MyUseage );

				System.exit( 8 );
				}
				
			// Optional argument 2:  Input file is there, or stdin otherwise
			BufferedReader input = null;
			if ( (argv.length < 2) || (argv[ 1 ].equalsIgnoreCase( "-" )) )
				{
				input = new BufferedReader( new InputStreamReader( System.in ) );
				System.err.println( "Reading from standard input..." );
				}
			else
				{
				input = new BufferedReader( new FileReader( argv[ 1 ] ) );
				System.err.println( "Reading from " + argv[ 1 ] + " ..." );
				}

			// Optional argument 3:  Output file is there, or stdout otherwise
			Writer output = null;
			if ( (argv.length < 3) || (argv[ 2 ].equalsIgnoreCase( "-" )) )
				{
				output = new OutputStreamWriter( System.out );
				// Only encryption goes through the filter; in decrypt mode each line is decrypted
				// before it reaches the plain writer.
				if ( doEncrypt )
					output = new SciFinderEncryptionWriter( output );
				System.err.println( "Writing to standard output..." );
				}
			else
				{
				output = new FileWriter( argv[ 2 ] );
				if ( doEncrypt )
					output = new SciFinderEncryptionWriter( output );
				System.err.println( "Writing to " + argv[ 2 ] + " ..." );
				}

			// Pass thru the input, converting as requested
			int lines = 0;
			// readLine strips terminators, so this one is written after every line; in encrypt
			// mode its last character is what makes the filter encrypt and emit the buffered line.
			String eol = System.getProperty( "line.separator" );
			while ( true )
				{
				String line = input.readLine();
				if ( line == null )
					break;

				lines++;

				if ( doEncrypt )
					output.write( line, 0, line.length() );
				else
					{
					String s = SciFinderEncryption.decrypt( line );
					output.write( s, 0, s.length() );
					}
				output.write( eol, 0, eol.length() );
				}

			// Close up shop
			output.close();
			input.close();

			System.err.println( "Done; " + lines + " lines translated." );

			System.exit( 0 );
			}

		catch (Throwable t)
			{
			System.err.println( MyUseage );

			t.printStackTrace();

			System.exit( 12 );
			}
		}

	/**
	 * Added to each character's key position; 0 gives the same output as the one-argument
	 * SciFinderEncryption.encrypt.
	 */
	private int myModKey;
	private StringBuffer myBuffer;

	private String myLineSeparator;
	private int myLSLen;
	private char myEOL;
	private String myTrimChars;


	/**
	 * Constructor (base writer, no mod key).
	 */

	public SciFinderEncryptionWriter( Writer writer )
		{
		super( writer );
		init( 0 );
		}

	/**
	 * Constructor (base writer, mod key).
	 */

	public SciFinderEncryptionWriter( Writer writer, int modKey )
		{
		super( writer );
		init( modKey );
		}

	/**
	 * Init.
	 */

	private void init( int modKey )
		{
		myModKey = modKey;

		myBuffer = new StringBuffer( 256 );

		// Handle line separators of different lengths
		myLineSeparator = System.getProperty( "line.separator" );
		myLSLen = myLineSeparator.length();
		// Example: a "\r\n" separator gives myLSLen 2, myEOL '\n' and myTrimChars "\r"; with "\n"
		// myTrimChars is empty and nothing is skipped.
		int eol = myLSLen - 1;
		myEOL = myLineSeparator.charAt( eol );
		myTrimChars = myLineSeparator.substring( 0, eol );
		}

	/**
	 * Close.
	 */

	public void close()
		throws IOException
		{
		// Encrypts and writes pending text that had no trailing separator before the wrapped
		// writer closes; flush does not do this, so without it that text would be lost.
		finish();

		super.close();
		}

	/**
	 * Flush.
	 */

	public void flush()
		throws IOException
		{ super.flush(); }

	/**
	 * Finish.
	 */

	public void finish()
		throws IOException
		{
		dataOut();

		super.flush();
		}

	/**
	 * Write a char (int form).
	 */

	public void write( int c )
		throws IOException
		{ write( (char) c ); }

	/**
	 * Write a char.
	 */

	public void write( char c )
		throws IOException
		{
		// A line must be encrypted as one unit because encrypt shifts each character by (i + 1) *
		// 23, with i counted from the start of its string; splitting a line would restart that
		// count. Trim characters such as '\r' are dropped even inside the data.
		if ( c == myEOL )
			{
			dataOut();
			writeEOL();
			}
		else if ( myTrimChars.indexOf( c ) >= 0 )
			/* skip */;
		else
			myBuffer.append( c );
		}

	/**
	 * Write EOLseparator.
	 */

	public void writeEOL()
		throws IOException
		{ super.write( myLineSeparator, 0, myLSLen ); }

	/**
	 * Write char array.
	 */

	public void write( char[] c, int off, int len )
		throws IOException
		{
		// Every character goes through write(char), so separator detection and buffering apply
		// whichever write method is called; a len of zero or less writes nothing.
		while ( len > 0 )
			{
			write( c[ off++ ] );
			len--;
			}
		}

	/**
	 * Write string.
	 */

	public void write( String s, int off, int len )
		throws IOException
		{
		while ( len > 0 )
			{
			write( s.charAt( off++ ) );
			len--;
			}
		}

	/**
	 * Output of the data;
	 */

	private void dataOut()
		throws IOException
		{
		// An empty buffer writes nothing, so a blank line produces only the separator.
		if ( myBuffer.length() > 0 )
			{
			String s = SciFinderEncryption.encrypt( myBuffer.toString(), myModKey );
			// super.write sends the text straight to the wrapped writer, bypassing this class's
			// write(String, int, int), which would buffer the ciphertext again.
			super.write( s, 0, s.length() );
			myBuffer.setLength( 0 );
			}
		}

	}
