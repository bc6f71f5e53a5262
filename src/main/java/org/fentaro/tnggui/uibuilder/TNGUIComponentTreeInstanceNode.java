package org.fentaro.tnggui.uibuilder;

/*******************************************************************************************
 * TNGUIComponentTreeInstanceNode
 * 
 * This class maintains a tree element for an instance.
 *
 *******************************************************************************************/
public class TNGUIComponentTreeInstanceNode extends TNGUIComponentTreeNode {
	
	public TNGUIComponentTreeInstanceNode(TNGUIComponentInstance userObject) {
		super(userObject, userObject.canHaveAttributes());
	}
}
