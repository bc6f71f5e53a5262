/*
 * A preference value message that also records the editor it came from, so a diagnostic can lead
 * back to the editor panel. The constructors that take only another message, or nothing, leave the
 * editor null until setEditor is called. The copy constructor copies the editor reference.
 */
package org.fentaro.tnggui.preferences;

import org.fentaro.tnggui.messages.TNGMessage;

public class TNGPreferenceValueEditorMessage
	extends TNGPreferenceValueMessage
{
	private TNGPreferenceValueEditor myEditor = null;
	
	public TNGPreferenceValueEditorMessage()
	{	
	}
	
	public TNGPreferenceValueEditorMessage(TNGPreferenceValueEditorMessage other)
	{
		super(other);
		myEditor = other.myEditor;
	}

	public TNGPreferenceValueEditorMessage(
		TNGPreferenceValueEditor	editor,
		TNGPreferenceValueMessage	other)
	{
		super(other);
		myEditor = editor;
	}
	
	public TNGPreferenceValueEditorMessage(
		TNGPreferenceValueEditor	editor,
		TNGPreferenceValue			value,
		TNGMessage					other)
	{
		super(value,other);
		myEditor = editor;
	}
	
	public TNGPreferenceValueEditorMessage(TNGPreferenceValueMessage other)
	{
		super(other);
	}
	
	public TNGPreferenceValueEditorMessage(TNGMessage other)
	{
		super(other);
	}
	
	public void setEditor(TNGPreferenceValueEditor editor)
	{
		myEditor = editor;
	}
	
	public TNGPreferenceValueEditor getEditor()
	{
		return(myEditor);
	}
}
