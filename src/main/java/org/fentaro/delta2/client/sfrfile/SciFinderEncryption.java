package org.fentaro.delta2.client.sfrfile;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * SciFinder encryption for text files.
 *
 */

public class SciFinderEncryption
	{
	// This string defines the encryption mapping.
	private static final String MyEncryptionKey =
		"Jt)0v=SH*9T[hC:iXw#x A\"s1|~I?Uy'Rjl^LB;8/O`K{aY-Vq,>f<c7\\@Q%]" +
		"6oZ$buF!m}W+zEe_M(d2.Dn4&rNpG3kg5P";

	// The usage message for the client
	private static final String MyUseage =
		"Useage: <java invocation> {-e|-d} [-|<inputfile] [-|<outputfile]\n\n" +
		"       -e Encrypt the input stream lines onto the output stream\n" +
		"       -d Decrypt the input stream lines onto the output stream\n\n" +
		"       - (or missing argument) Use standard {input|output}\n\n" +
		"       <inputfile> name of an input file\n" +
		"       <outputfile> name of an output file\n\n";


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
			PrintWriter output = null;
			if ( (argv.length < 3) || (argv[ 2 ].equalsIgnoreCase( "-" )) )
				{
				output = new PrintWriter( new OutputStreamWriter( System.out ) );
				System.err.println( "Writing to standard output..." );
				}
			else
				{
				output = new PrintWriter( new FileWriter( argv[ 2 ] ) );
				System.err.println( "Writing to " + argv[ 2 ] + " ..." );
				}

			// Pass thru the input, converting as requested
			int lines = 0;
			while ( true )
				{
				String inLine = input.readLine();
				if ( inLine == null )
					break;

				lines++;

				String outLine = null;

				if ( doEncrypt )
					outLine = SciFinderEncryption.encrypt( inLine );
				else
					outLine = SciFinderEncryption.decrypt( inLine );

				output.println( outLine );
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
	 * Encrypt a line of plaintext in the SciFinder style.
	 */

	public static String encrypt( String string )
		{ return( encrypt( string, 0 ) ); }

	/**
	 * Encrypt a line of plaintext in the SciFinder style.
	 */

	public static String encrypt( String string, int modKey )
		{
		if ( string == null )
			return( null );

		int length = string.length();
		StringBuffer eString = new StringBuffer( length );
		for ( int i = 0; i < length; i++ )
			{
			int pos = MyEncryptionKey.indexOf( string.charAt( i ) );
			if ( pos < 0 )
				{
				eString.append( string.charAt( i ) );
				continue;
				}
			eString.append( MyEncryptionKey.charAt( (pos +
					modKey + ((i + 1) * 23)) % MyEncryptionKey.length() ) );
			}

		return( new String( eString ) );
		}

	/**
	 * De-ctypt a line of text in the SciFinder style.
	 */

	public static String decrypt( String string )
		{ return( decrypt( string, 0 ) ); }

	/**
	 * De-ctypt a line of text in the SciFinder style.
	 */

	public static String decrypt( String string, int modKey )
		{
		if ( string == null )
			return( null );

		int length = string.length();
		StringBuffer dString = new StringBuffer( length );
		for ( int i = 0; i < length; i++ )
			{
			int pos = MyEncryptionKey.indexOf( string.charAt( i ) );
			if ( pos < 0 )
				{
				dString.append( string.charAt( i ) );
				continue;
				}
			// Avoid 'negative' positions
			pos = (pos - modKey - ((i + 1) * 23)) % MyEncryptionKey.length();
			if ( pos < 0 )
				pos += MyEncryptionKey.length();

			dString.append( MyEncryptionKey.charAt( pos ) );
			}

		return( new String( dString ) );
		}

	}
