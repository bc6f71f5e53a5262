package org.fentaro.tnggui.uibuilder;

/*******************************************************************************************
 * TNGUIComponentTreeAttributeValueNode
 *
 * This class maintains a tree element for an attribute value.
 *
 *******************************************************************************************/
public class TNGUIComponentTreeAttributeValueNode extends TNGUIComponentTreeNode {
	
	public TNGUIComponentTreeAttributeValueNode(TNGUIComponentAttributeValue userObject,
												boolean allowsChildren) {
		super(userObject, allowsChildren);
	}
}
