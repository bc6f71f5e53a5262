package org.fentaro.tnggui.preferences;

import java.util.Properties;

public class TNGPreferenceFontSizeFactory
{
	////////////////////////////////////////////////////////////////////////////
	// Public class methods.

	/******
	/ Creates a new PreferenceFontSize object from the given property set.
	 * 
	<p>The property set must contain entries in the form<br>
	<code>Preference.<em>tag</em>.Value=12</code><br>
	where <em>tag</em> is the tag argument.

	@param tag The font size's tag.  This is used to identify the font size.
	@param props The property set containing the definition of the
	font size.
	******/
	public static TNGPreferenceFontSize create( String tag, Properties props )
	{
		TNGPreferenceFontSize newFontSize = new TNGPreferenceFontSize( tag );
		manufacture( newFontSize, tag, props );
		return newFontSize;
	}

	/******
	/ Updates an existing PreferenceFontSize object from the given property set.
	 * 
	<p>The property set must contain entries in the form<br>
	<code>Preference.<em>tag</em>.Value=12</code><br>
	and, optionally<br>
	<code>Preference.<em>tag</em>.Font=Dialog</code><br>
	where <em>tag</em> is the tag argument.

	@param fsPref The existing PreferenceFontSize object.
	@param tag The font size's tag.  This is used to identify the font size.
	@param props The property set containing the definition of the
	font size.
	******/
	protected static void manufacture( TNGPreferenceFontSize fsPref, String tag, Properties props )
	{
		String prefix = "Preference." + fsPref.getTag() + '.';
		String val = props.getProperty( prefix + "Font" );
		if( val != null && val.length() > 0 )
			fsPref.setFontName( val );
		fsPref.load( props );
	}
}
