package org.fentaro.tnggui.preferences;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.fentaro.tnggui.widget.TNGIcon;
import org.fentaro.tnggui.widget.TNGIconFactory;

/******
/ A preference value that represents a TNGIcon.
 *
******/
public class TNGPreferenceIcon extends TNGPreferenceValue
{
	////////////////////////////////////////////////////////////////////////////
	// Instance data.

	private TNGIcon myIcon;
	private TNGIcon[] myCandidates;

	////////////////////////////////////////////////////////////////////////////
	// Constructor.

	/******
	/ Default constructor of a new PreferenceIcon with a null icon and no
	given tag.
	******/
	public TNGPreferenceIcon()
	{
		myIcon = null;
		setEditorClass( TNGPreferenceIconEditor.class );
	}

	/******
	/ Creates a new PreferenceIcon with a null icon and the given tag.

	@param tag The tag defining this preference icon.
	******/
	public TNGPreferenceIcon( String tag )
	{
		super( tag );

		myIcon = null;
		setEditorClass( TNGPreferenceIconEditor.class );
	}

	/******
	/ Creates a new PreferenceIcon with the given icon.

	@param tag The tag defining this preference icon.
	@param value The initial value of the icon.
	******/
	public TNGPreferenceIcon( String tag, TNGIcon value )
	{
		super( tag );
		myIcon = value;
		setEditorClass( TNGPreferenceIconEditor.class );
	}

	////////////////////////////////////////////////////////////////////////////
	// Public instance methods.

	/******
	/ Sets the icon.

	@param newIcon The new value for the icon.
	******/
	public void setIcon( TNGIcon newIcon )
	{
		if( newIcon != myIcon )
		{
			TNGIcon oldIcon = myIcon;
			myIcon = newIcon;
			notifyListeners( new TNGPreferenceValueChangeEvent( this, oldIcon, myIcon ) );
		}
	}

	/******
	/ Obtains the icon.

	@return The icon.  This might be null.
	******/
	public TNGIcon getIcon()
	{
		return myIcon;
	}

	/******
	/ Obtains the set of candidate icons.
	 *
	@return The set of candidates.  This might be null.
	******/
	public TNGIcon[] getCandidates()
	{
		return myCandidates;
	}

	////////////////////////////////////////////////////////////////////////////
	// Implemented abstract methods.

	/******
	/ Loads the value of this PreferenceIcon from the given property set.
	 *
	<p>The given property set should contain a property in the form
	<code>Preference.<em>tag</em>.Value</code> where <em>tag</em> is the
	given tag for this object.  If the property is found, the icon value
	is set to whatever TNGIconFactory.create() returns for it.
	<p>Additionally, the property
	<code>Preference.<em>tag</em>.Candidates</code> will be loaded.  The value
	of that property consists of a comma- or space-separated list of icon
	tags that are suggested values of the icon for this object.  These are
	loaded using TNGIconFactory.create() and the list will be stored in
	the candidates array for this object.
	
	@param props The property set containing the values to load.
	******/
	public void load( Properties props )
	{
		// Load the set of available supposed icons.
		String cands = props.getProperty( "Preference." + getTag() + '.' + "Candidates" );
		if( cands != null && cands.length() > 0 )
		{
			StringTokenizer tokens = new StringTokenizer( cands, " ," );
			Vector icons = new Vector();
			while( tokens.hasMoreTokens() )
			{
				String tag = tokens.nextToken().trim();
				if( tag == null || tag.length() <= 0 ) continue;
				TNGIcon icon = TNGIconFactory.create( tag );
				if( icon == null )
				{
					System.err.println( "TNGPregerenceIcon(" + getTag() + ") missing icon=" + tag );
					continue;
				}
				icons.add( icon );
			}

			myCandidates = new TNGIcon[ icons.size() ];
			myCandidates = (TNGIcon[])icons.toArray( myCandidates );
		}

		// Load the current value of the icon.

		String val = props.getProperty( "Preference." + getTag() + '.' + "Value" );
		if( val == null || val.length() < 0 )
			return;

		TNGIcon newIcon = TNGIconFactory.create( val );
		setIcon( newIcon );
	}

	/******
	/ Saves the value of this PreferenceIcon in the given property set.
	 *
	<p>The given property set will contain a property in the form
	<code>Preference.<em>tag</em>.Value</code> where <em>tag</em> is the
	given tag for this object.  The value saved is the tag of this object's
	icon.
	
	@param props The property set in which this PreferenceIcon's value
	will be saved.
	******/
	public void save( Properties props )
	{
		String exportString;
		if( myIcon != null )
			exportString = myIcon.getTag();
		else
			exportString = new String();

		props.setProperty( "Preference." + getTag() + '.' + "Value", exportString );
	}
	
	/******
	/ Obtains a string representation of this PreferenceIcon.
	 *
	@return The tag of this PreferenceIcon's icon, or the string
	<code>"&lt;null&gt;"</code> if the icon has not been set for this
	preference.
	******/
	public String toString()
	{
		if( myIcon == null )
			return "<null>";
		else
			return myIcon.getTag();
	}
}
