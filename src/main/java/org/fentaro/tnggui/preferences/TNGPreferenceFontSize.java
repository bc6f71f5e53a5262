package org.fentaro.tnggui.preferences;

import java.util.Properties;

public class TNGPreferenceFontSize extends TNGPreferenceValue
{
	////////////////////////////////////////////////////////////////////////////
	// Instance data.

	private String myFontName;
	private int myFontSize;

	////////////////////////////////////////////////////////////////////////////
	// Constructors.

	public TNGPreferenceFontSize()
	{
		init();
	}
	public TNGPreferenceFontSize( String tag )
	{
		super( tag );
		init();
	}
	private void init()
	{
		setEditorClass( TNGPreferenceFontSizeEditor.class );
		myFontName = "dialog";
		myFontSize = 12;
	}

	////////////////////////////////////////////////////////////////////////////
	// Public instance methods.

	public String getFontName()
	{
		return myFontName;
	}

	public void setFontName( String name )
	{
		myFontName = name;
	}

	public int getFontSize()
	{
		return myFontSize;
	}

	/******
	/ Sets the font size.

	@param newSize The new size for the font.  It should be a valid size for
	implementations of java.awt.Font.
	******/
	public void setFontSize( int newSize )
	{
		if( newSize != myFontSize )
		{
			Integer oldVal = new Integer( myFontSize );
			myFontSize = newSize;
			notifyListeners( new TNGPreferenceValueChangeEvent( this, oldVal, new Integer( newSize ) ) );
		}
	}
	
	////////////////////////////////////////////////////////////////////////////
	// Implemented abstract methods.

	/******
	/ Loads the PreferenceFontSize's value from the given property set.
	 *
	<p>The given property set must contain a property in the form
	<code>Preference.<em>tag</em>.Value</code> where <em>tag</em>
	is the given tag for this object.  The integer value of that
	property will be made the new font size value for this object.
	If the property does not exist or is invalid, the value will not
	be set and the current value of this object will remain unchanged.
	
	@param props The property set containing the values to load.
	******/
	public void load( Properties props )
	{
		String value = props.getProperty( "Preference." + getTag() + '.' + "Value" );
		if( value == null || value.length() <= 0 ) return;

		try
		{
			setFontSize( Integer.parseInt( value ) );
		}
		catch( Throwable t ) {}
	}
	
	/******
	/ Saves the PreferenceFontSize's value in the given property set.
	 *
	<p>The given property set will have a property in the form
	<code>Preference.<em>tag</em>.Value</code> set to the value of the
	font size for this object, where <em>tag</em> is the string tag
	argument of this object.
	
	@param props The property set in which the value will be saved.
	******/
	public void save( Properties props )
	{
		props.setProperty( "Preference." + getTag() + '.' + "Value", toString() );
	}
	
	/******
	/ Obtains a string representation of this PreferenceFontSize.
	 *
	@return The string form of this PreferenceFontSize.  This is
	the integer value of the font size.
	******/
	public String toString()
	{
		return String.valueOf(myFontSize) ;
	}
}
