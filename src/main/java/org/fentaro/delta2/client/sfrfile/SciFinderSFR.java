/*
 * Builds a saved SciFinder answer set in memory and writes it as text. Setters and addKey collect
 * the title, description, databases, cluster, answer type, user id, source and keys. write then
 * emits tagged lines between a header and a trailer, encrypting each line on its own, and closes
 * the writer, so each write call uses up its output.
 */
package org.fentaro.delta2.client.sfrfile;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * SciFinder SFR File.
 *
 */

public class SciFinderSFR
	{
	// Possible Tag Values for text SciFinder call.
	private static final char MyHEADER = ')';
	/**
	 * Each tag is put in front of its value to form one plaintext line; for example, MyCLUSTER
	 * with the STRUCTURE id 2 gives "$2".
	 */
	private static final char MyDESCRIPTION = '^';
	private static final char MyDATABASES = '!';
	private static final char MyANSWERTYPE = '@';
	private static final char MyCLUSTER = '$';
	private static final char MyTITLE = '%';
	private static final char MyKEY = '+';
	private static final char MySOURCE = '&';
	private static final char MyANSWERVIEW_TITLE = '~';
	private static final char MyTRAILER = '(';
	private static final char MyCXF = '#';
	private static final char MyUserId = '=';
	private static final char MyVIEW_OPTIONS = '*';

	private static final String MyHEADER_VALUE = "SFSavedAnswerSet#START#";
	private static final String MyTRAILER_VALUE = "SFSavedAnswerSet#EOF#";

	private static final String MyDEFAULT_SOURCE = "6,1,1,1";

	
	
	private String myDescription;
	/**
	 * Maps each normalized database name to itself, so it works as a set; its hash order, not
	 * insertion order, decides the order in databases().
	 */
	private Hashtable myDatabases;
	private String myTitle;
	private String mySource;
	private SciFinderAnswerType myAnswerType;
	private SciFinderFileCluster myFileCluster;
	/**
	 * Set only here and in setUserId; init never touches it, so reset keeps the user id.
	 */
	private String myUserId = null;
	private Vector myKeys;
	private String myExportKeyCollection;


	/**
	 * A test program that writes a sample SFR to standard output.
	 */

	public static void main( String[] argv )
		{
		try
			{
			SciFinderSFR sfr = new SciFinderSFR();

			sfr.setTitle( "Testing of SciFinderSFR" );
			sfr.setDescription( "Testing the SciFInderSFR object\nin create." );
			sfr.setFileCluster( SciFinderFileCluster.STRUCTURE );
			sfr.setAnswerType( SciFinderAnswerType.STRUCTURE_ANSWER );
			sfr.setUserId( "MeMeMe" );
			sfr.addKey( "REGISTRY", "3530303030" );

			sfr.write( System.out );
			}

		catch (Exception e)
			{
			e.printStackTrace();

			System.exit( 12 );
			}
		}


	/**
	 * The constructor.
	 */

	public SciFinderSFR()
		{
		init();
		}

	/**
	 * Reset the SFR.
	 */

	public void reset()
		{ init(); }

	/**
	 * Initialize/reset the SFR.
	 */

	private void init()
		{
		myDescription = null;
		myDatabases = new Hashtable();
		myTitle = null;
		mySource = MyDEFAULT_SOURCE;
		myFileCluster = SciFinderFileCluster.DEFAULT;
		myAnswerType = SciFinderAnswerType.DEFAULT;
		myKeys = new Vector();
		myExportKeyCollection = null;
		}


	/**
	 * About the object.
	 */

	public String getDescription()
		{ return( myDescription ); }

	public void setDescription( String desc )
		{ myDescription = desc; }

	public String getUserId()
		{ return( myUserId ); }

	public void setUserId( String userId )
		{ myUserId = userId; }

	
	/**
	 * About the object, cont.
	 */

	public String databases()
		{
		// Joins the registered names with commas and no trailing comma; with no keys added it
		// returns an empty string, so the databases line holds only its tag.
		StringBuffer dbNames = new StringBuffer( 256 );
		Enumeration dbEnum = myDatabases.keys();
		while ( dbEnum.hasMoreElements() )
			{
			if ( dbNames.length() > 0 )
				dbNames.append( ',' );
			dbNames.append( (String) dbEnum.nextElement() );
			}

		return( new String( dbNames ) );
		}

	public String getTitle()
		{ return( myTitle ); }

	public void setTitle( String title )
		{ myTitle = title; }

	public String getSource()
		{ return( mySource ); }

	public void setSource( String source )
		{ mySource = source; }


	/**
	 * File cluster selection.
	 */

	public SciFinderFileCluster getFileCluster()
		{ return( myFileCluster ); }

	public void setFileCluster( SciFinderFileCluster cluster )
		{ myFileCluster = cluster; }


	/**
	 * Answer type.
	 */

	public SciFinderAnswerType getAnswerType()
		{ return( myAnswerType ); }

	public void setAnswerType( SciFinderAnswerType aType )
		{ myAnswerType = aType; }


	/**
	 * Accumulate the key and dbase ref's.
	 */

	public void addKey( String database, String key )
		{
		// If database is new, register it.
		database = database.trim().toUpperCase();
		// Names are trimmed and uppercased first, so " registry" and "REGISTRY" register once; a
		// null database throws NullPointerException at trim.
		String dbName = (String) myDatabases.get( database );
		if ( dbName == null )
			{
			dbName = database;
			myDatabases.put( database, database );
			}

		// Example: addKey("registry ", "3530303030") stores "REGISTRY:3530303030"; repeated keys
		// are all kept, in call order.
		myKeys.add( dbName + ':' + key );
		}

	/**
	 * Get the array of key strings.
	 */

	public String[] getKeys()
		{
		int kCount = myKeys.size();
		String eKeys[] = new String[ kCount ];
		eKeys = (String[]) myKeys.toArray( eKeys );

		return( eKeys );
		}


	/**
	 * Output the SFR.
	 * <br>Output to the OutputStream.
	 */

	public void write( OutputStream ps )
		{ write( new PrintWriter( new OutputStreamWriter( ps ) ) ); }

	/**
	 * Output the SFR.
	 */

	public void write( PrintWriter pw )
		{
		// The Header
		writeLine( pw, MyHEADER + MyHEADER_VALUE );

		// Title (if present)
		if ( myTitle != null )
			writeLine( pw, MyTITLE + myTitle );

		// The Metatags
		writeLine( pw, MyDATABASES + databases() );
		// Cluster and answer type are written as numeric ids, not tags; both must be non-null when
		// write runs.
		writeLine( pw, MyCLUSTER + String.valueOf( myFileCluster.id() ) );
		writeLine( pw, MyANSWERTYPE + String.valueOf( myAnswerType.id() ) );
		if ( myDescription != null )
			{
			// StringTokenizer skips empty tokens, so "a\n\nb" gives just two description lines,
			// "^a" and "^b".
			StringTokenizer lines = new StringTokenizer( myDescription, "\n" );
			while ( lines.hasMoreTokens() )
				writeLine( pw, MyDESCRIPTION + lines.nextToken() );
			}
		if ( myUserId != null )
			writeLine( pw, MyUserId + myUserId );
		if ( mySource != null )
			writeLine( pw, MySOURCE + mySource );

		// The keys
		String[] keys = getKeys();
		for ( int i = 0; i < keys.length; i++ )
			{ writeLine( pw, MyKEY + keys[ i ] ); }

		// The Trailer
		writeLine( pw, MyTRAILER + MyTRAILER_VALUE );

		// Closing the PrintWriter also closes the stream beneath it, so write(OutputStream) closes
		// the caller's stream, System.out in main included.
		pw.close();
		}
	private void writeLine( PrintWriter pw, String line )
		{
		// Each line is encrypted on its own with mod key 0, so the position shift restarts at
		// every line and the file can be decrypted line by line.
		pw.println( SciFinderEncryption.encrypt( line ) );
		}
	}
