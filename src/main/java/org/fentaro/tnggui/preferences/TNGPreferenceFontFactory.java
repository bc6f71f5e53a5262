package org.fentaro.tnggui.preferences;

import java.util.Properties;

public class TNGPreferenceFontFactory
{
	////////////////////////////////////////////////////////////////////////////
	// Public class methods.

	/******
	/ Creates a new PreferenceFont object from the given property set.
	 * 
	<p>The property set must contain entries in the form<br>
	<code>Preference.<em>tag</em>.Value=Dialog|Dialog|0|10</code><br>
	where <em>tag</em> is the tag argument.

	@param tag The font's tag.  This is used to identify the font.
	@param props The property set containing the definition of the
	font.
	******/
	public static TNGPreferenceFont create( String tag, Properties props )
	{
		TNGPreferenceFont newFont = new TNGPreferenceFont( tag );
		manufacture( newFont, tag, props );
		return newFont;
	}

	/******
	/ Updates an existing PreferenceFont object from the given property set.
	 * 
	<p>The property set must contain entries in the form<br>
	<code>Preference.<em>tag</em>.Value=Dialog|Dialog|0|10</code><br>
	where <em>tag</em> is the tag argument.

	@param font The existing PreferenceFont object.
	@param tag The font's tag.  This is used to identify the font.
	@param props The property set containing the definition of the
	font.
	******/
	protected static void manufacture( TNGPreferenceFont font, String tag, Properties props )
	{
		font.load( props );
	}
}
