package org.fentaro.tnggui.uibuilder;

/*******************************************************************************************
 * TNGUIComponentTreeAttributeNode
 *
 * This class maintains a tree element for an atribute.
 *
 *******************************************************************************************/
public class TNGUIComponentTreeAttributeNode extends TNGUIComponentTreeNode {
	
	public TNGUIComponentTreeAttributeNode(TNGUIComponentAttribute userObject) {
		super(userObject, true);
	}
}
