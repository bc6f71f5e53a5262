package org.fentaro.tnggui.preferences;

import java.util.StringTokenizer;

public abstract class TNGPreferenceFileTypes
{
	////////////////////////////////////////////////////////////////////////////
	// Constants.

	/******
	/ Types of files which can be browsed for; these are intended to
	 * be bit values which can be OR'ed together to get combination
	 * results.
	******/
	public static final int FILES_ONLY                      = 1;
	public static final int DIRECTORIES_ONLY                = 2;
	public static final int FILES_OR_DIRECTORIES            = 3;

	////////////////////////////////////////////////////////////////////////////
	// Private class data.

	private static final int[] MyFileTypeValues = {
		FILES_ONLY, DIRECTORIES_ONLY, FILES_OR_DIRECTORIES
	};
	private static final String[] MyFileTypeNames = {
		"FILES_ONLY", "DIRECTORIES_ONLY", "FILES_OR_DIRECTORIES"
	};

	////////////////////////////////////////////////////////////////////////////
	// Public class methods.

	/******
	 * <p>Returns a string of names corresponding to the given
	 * file type value.</p>
	 * <p>The returned string will be in the form of
	 * <code>{<em>TifType</em>}[|{<em>TifType</em>}...]</code>,
	 * where the types are those defined by <code>TNGPreferenceFileTypes</code>,
	 * separated by the bar character.
	 *
	******/
	public static String toString( int fileType )
	{
		StringBuffer buff = new StringBuffer( 256 );

		for( int i = 0; i < MyFileTypeValues.length; i++ )
			if( (fileType & MyFileTypeValues[i]) == MyFileTypeValues[i] )
			{
				if( buff.length() > 0 ) buff.append( '|' );
				buff.append( MyFileTypeNames[i] );
			}

		return new String( buff );
	}

	/******
	 * <p>Creates a file type value from a string consisting of the
	 * combination of bar-separated names of selected file types.</p>
	 * <p>The <code>fileTypeNames</code> argument is a string of the
	 * form <code>{<em>TifType</em>}[|{<em>TifType</em>}...]</code>
	 * or <code>DEFAULT[|{<em>TifType</em>}...]</code>, where the
	 * types are those defined by <code>TNGPreferenceFileTypes</code>,
	 * separated by the bar character.</p>
	 * <p>The <code>defaultFileType</code> argument specifies a default
	 * type to be used if the <code>fileTypeNames</code> string is
	 * null, empty, or yields no type; it is also substituted for a
	 * DEFAULT component.</p>
	 *
	******/
	public static int createFileType( int defaultFileType, String fileTypeNames )
	{
		if( fileTypeNames == null || fileTypeNames.length() <= 0 )
			return defaultFileType;

		int newFileType = 0;

		StringTokenizer tokens = new StringTokenizer( fileTypeNames, "| " );
		while( tokens.hasMoreTokens() )
		{
			String fileType = tokens.nextToken();
			if( fileType.compareTo( "DEFAULT" ) == 0 )
			{
				newFileType |= defaultFileType;
				continue;
			}
			for( int i = 0; i < MyFileTypeNames.length; i++ )
				if( fileType.compareTo( MyFileTypeNames[i] ) == 0 )
				{
					newFileType |= MyFileTypeValues[i];
					fileType = null;
					break;
				}
			if( fileType != null )
				throw new RuntimeException( "No such PreferenceFile Type: \"" + fileType + "\"" );
		}

		if( newFileType == 0 )
			return defaultFileType;

		return newFileType;
	}
}
