package org.fentaro.tnggui.preferences;

import java.awt.Font;
import java.util.Properties;

import org.fentaro.tnggui.font.TNGFontFactory;

public class TNGPreferenceFont extends TNGPreferenceValue
{
	////////////////////////////////////////////////////////////////////////////
	// Constants.

	public static final String FONT_NAME = "Dialog";
	public static final String FIXED_FONT_NAME = "Monospaced";
	public static final int STYLE = Font.PLAIN;
	public static final int PTSIZE = 12;

	////////////////////////////////////////////////////////////////////////////
	// Private instance data.
	
	private Font myFont = null;

	////////////////////////////////////////////////////////////////////////////
	// Constructors.
	
	public TNGPreferenceFont()
	{
		setEditorClass( TNGPreferenceFontEditor.class );
	}
	
	public TNGPreferenceFont( String tag )
	{
		super( tag );
		setEditorClass( TNGPreferenceFontEditor.class );
	}
	
	public TNGPreferenceFont( String tag, Font font )
	{
		super( tag );
		myFont = font;
		setEditorClass( TNGPreferenceFontEditor.class );
	}
	
	////////////////////////////////////////////////////////////////////////////
	// Public instance methods.

	/******
	/ Sets the font.

	@param newFont The new value for the font.
	******/
	public void setFont( Font newFont )
	{
		if( newFont != myFont )
		{
			Font oldFont = myFont;
			myFont = newFont;
			notifyListeners( new TNGPreferenceValueChangeEvent( this, oldFont, myFont ) );
		}
	}
	
	/******
	/ Obtains the font.

	@return The font.
	******/
	public Font getFont()
	{
		return myFont;
	}

	////////////////////////////////////////////////////////////////////////////
	// Implemented abstract methods.

	/******
	/ Loads the value of the font from the given property set.

	@param props The property set.  The property is
	<CODE>Preference.<EM>tag</EM>.Value</CODE>, the value of which
	holds the four items <EM>name</EM>, <EM>family</EM>, <EM>style</EM>
	and <EM>size</EM>.
	******/
	public void load( Properties props )
	{
		String value = props.getProperty( "Preference." + getTag() + '.' + "Value" );
		if( value == null || value.length() <= 0 ) return;

		String[] attrs = parseItems( value );
		if( attrs == null || attrs.length != 4 )
			throw new RuntimeException( "Bad Font value: \"" + value + "\"" );

		Font newFont = TNGFontFactory.create( attrs[0], attrs[1], attrs[2], attrs[3] );
		setFont( newFont );
	}

	/******
	/ Saves the value of the font to the given property set.

	@param props The property set.  The property is
	<CODE>Preference.<EM>tag</EM>.Value</CODE>, the value of which
	holds the four items <EM>name</EM>, <EM>family</EM>, <EM>style</EM>
	and <EM>size</EM>.
	******/
	public void save( Properties props )
	{
		if( myFont == null )
			return;

		props.setProperty( "Preference." + getTag() + '.' + "Value", toString() );
	}
	
	/******
	/ Obtains a string representation of the font.

	@return The string.
	******/
	public String toString()
	{
		if( myFont == null )
			return "<null>";
		String[] attrs = new String[4];
		attrs[0] = myFont.getFontName();
		attrs[1] = myFont.getFamily();
		attrs[2] = String.valueOf( myFont.getStyle() );
		attrs[3] = String.valueOf( myFont.getSize() );
		return combineItems( attrs );
	}
}
