/*
 * A TNGMessage tied to the preference value it concerns. The preference is optional: the
 * no-argument constructor and the one taking only a TNGMessage leave it null. The copy constructor
 * shares the same preference reference. TNGPreferenceValueEditorMessage extends this class and
 * adds the originating editor.
 */
package org.fentaro.tnggui.preferences;

import org.fentaro.tnggui.messages.TNGMessage;

public class TNGPreferenceValueMessage extends TNGMessage
{
	private TNGPreferenceValue myPreference = null;
	
	public TNGPreferenceValueMessage()
	{	
	}
	
	public TNGPreferenceValueMessage(TNGPreferenceValueMessage other)
	{
		super(other);
		myPreference = other.myPreference;
	}
	
	public TNGPreferenceValueMessage(TNGPreferenceValue pref)
	{
		myPreference = pref;
	}
	
	public TNGPreferenceValueMessage(
		TNGPreferenceValue	pref,
		TNGMessage			other)
	{
		super(other);
		myPreference = pref;
	}
	
	public TNGPreferenceValueMessage(TNGMessage other)
	{
		super(other);
	}
	
	public TNGPreferenceValueMessage(
		TNGPreferenceValue	pref,
		String				msgText)
	{
		super(msgText);
		myPreference = pref;
	}

	public TNGPreferenceValueMessage(
		TNGPreferenceValue	pref,
		String				msgText,
		String				detailsText)
	{
		super(msgText,detailsText);
		myPreference = pref;
	}

	public void setPreferenceValue(TNGPreferenceValue pref)
	{
		myPreference = pref;
	}
	
	public TNGPreferenceValue getPreferenceValue()
	{
		return(myPreference);
	}
}
