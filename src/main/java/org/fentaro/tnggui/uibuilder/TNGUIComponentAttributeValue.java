package org.fentaro.tnggui.uibuilder;

/*******************************************************************************************
 * TNGUIComponentAttributeValue
 *
 * This class provides a specific value that can be associated with a particular
 * attribute.
 *
 *******************************************************************************************/
public class TNGUIComponentAttributeValue {
	private TNGUIComponentAttribute myAttribute;
	private TNGUIComponentAttributeType myType;
	private String myValue;
}
