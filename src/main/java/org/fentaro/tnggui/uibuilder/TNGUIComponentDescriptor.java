package org.fentaro.tnggui.uibuilder;

/*******************************************************************************************
 * TNGUIComponentDescriptor
 *
 * This class forms the base for a component.  Each component has a unique name,
 * and may or may not have a set of attributes associated with it.
 *
 *******************************************************************************************/
public class TNGUIComponentDescriptor {
	private final String myCompName;
	private final TNGUIComponentAttribute[] myAttributes;

// -------------------------------- Methods --------------------------------------------
				
/*-----------------------------------------------------------------------------
 * TNGUIComponentDescriptor 
 * 
 * This function is a constructor for a component with a name and attributes.
 *-----------------------------------------------------------------------------*/
	public TNGUIComponentDescriptor(String name, TNGUIComponentAttribute[] attributes) {
		myCompName = name;
		myAttributes = attributes;
	}
	
	
/*-----------------------------------------------------------------------------
 * getName
 * 
 * This function returns the name of this component.
 *-----------------------------------------------------------------------------*/
	public String getName() {
		return myCompName;
	}
	
	
/*-----------------------------------------------------------------------------
 * getAttributes
 * 
 * This function returns the attributes for this component.
 *-----------------------------------------------------------------------------*/
	public TNGUIComponentAttribute[] getAttributes() {
		return myAttributes;
	}
	
	
/*-----------------------------------------------------------------------------
 * canHaveAttributes
 * 
 * This function indicates whether this component can have attributes.
 *-----------------------------------------------------------------------------*/
	public boolean canHaveAttributes() {
		return ((myAttributes != null) && (myAttributes.length > 0));
	}
	
	
/*-----------------------------------------------------------------------------
 * equals
 * 
 * This function indicates whether this component is equal to another.
 *-----------------------------------------------------------------------------*/
	@Override
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		
		if (!(other instanceof TNGUIComponentDescriptor)) {
			return false;
		}
		
		TNGUIComponentDescriptor otherDesc = (TNGUIComponentDescriptor)other;
		return getName().equalsIgnoreCase(otherDesc.getName());
	}
}
