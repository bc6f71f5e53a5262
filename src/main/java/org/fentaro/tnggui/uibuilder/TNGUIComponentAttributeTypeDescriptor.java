package org.fentaro.tnggui.uibuilder;

/*******************************************************************************************
 * TNGUIComponentAttributeTypeDescriptor
 *
 * This class defines a single type for a component attribute.
 *
 *******************************************************************************************/
public class TNGUIComponentAttributeTypeDescriptor
{
	private char					mySelector;
	private TNGUIComponentAttributeType myType;
	private String					myValue;

// ---------------------------------- Methods ----------------------------------------------

/*-----------------------------------------------------------------------------
 * TNGUIComponentAttributeTypeDescriptor 
 * 
 * This function is a constructor for a line consisting only of a component.
 *-----------------------------------------------------------------------------*/
	public TNGUIComponentAttributeTypeDescriptor(String component)
	{
		mySelector = '\0';
		myType = TNGUIComponentAttributeType.DEFAULT;
		myValue = component;
	}
	
	
/*-----------------------------------------------------------------------------
 * TNGUIComponentAttributeTypeDescriptor 
 * 
 * This function is a constructor for a single data type.
 *-----------------------------------------------------------------------------*/
	public TNGUIComponentAttributeTypeDescriptor(TNGUIComponentAttributeType attribType)
	{
		mySelector = '\0';
		myType = attribType;
		myValue = null;
	}
	
	
/*-----------------------------------------------------------------------------
 * TNGUIComponentAttributeTypeDescriptor   
 * 
 * This function is a constructor for an attribute.
 *-----------------------------------------------------------------------------*/
	public TNGUIComponentAttributeTypeDescriptor(char selector,
										 TNGUIComponentAttributeType attribType, String value)
	{
		mySelector = selector;
		myType = attribType;
		myValue = value;
	}
}
