package org.fentaro.tnggui.preferences;

import java.util.Properties;

/******
/ A factory for TNGPreferenceIcons.
 *
******/
public class TNGPreferenceIconFactory
{
	////////////////////////////////////////////////////////////////////////////
	// Public class methods.

	/******
	/ Creates a new TNGPreferenceIcon object from the given property set.
	 * 
	<p>The property set is presumed to contain appropriate entries to
	define an icon.

	@param tag The icon's tag.  This is used to identify the icon
	as a whole.
	@param props The property set containing the definition of the
	icon.
	******/
	public static TNGPreferenceIcon create( String tag, Properties props )
	{
		TNGPreferenceIcon newIcon = new TNGPreferenceIcon( tag );
		manufacture( newIcon, tag, props );
		return newIcon;
	}

	/******
	/ Hook for updating an existing TNGPreferenceIcon object from the given
	property set; this implementation does nothing.

	@param icon The existing TNGPreferenceIcon object.
	@param tag The icon's tag.  This is used to identify the icon
	as a whole.
	@param props The property set containing the definition of the
	icon.
	******/
	protected static void manufacture( TNGPreferenceIcon icon, String tag, Properties props )
	{
	}
}
