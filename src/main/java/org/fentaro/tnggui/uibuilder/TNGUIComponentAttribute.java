package org.fentaro.tnggui.uibuilder;

/*******************************************************************************************
 * TNGUIComponentAttribute
 *
 * This class defines a component attribute.  The attribute specifies 
 * the types for one of the (possibly many) parameters to a component.
 *
 *******************************************************************************************/
public class TNGUIComponentAttribute
{
	private String myName;
	private boolean myRepeats;
	private TNGUIComponentAttributeTypeDescriptor[] myDescriptors;
	
// ----------------------------------- Methods ---------------------------------------------
				
	public TNGUIComponentAttribute(String name, boolean repeats,
								   TNGUIComponentAttributeTypeDescriptor descriptor) {
		myName = name;
		myRepeats = repeats;
		myDescriptors = new TNGUIComponentAttributeTypeDescriptor[] {descriptor};
	}
	
	
	public TNGUIComponentAttribute(String name, boolean repeats,
								   TNGUIComponentAttributeTypeDescriptor[] descriptors) {
		myName = name;
		myRepeats = repeats;
		myDescriptors = descriptors;
	}
	
	
/*-----------------------------------------------------------------------------
 * getName
 * 
 * This function returns the name of this attribute.
 *-----------------------------------------------------------------------------*/
	public String getName() {
		return myName;
	}
}
