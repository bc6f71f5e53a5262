package org.fentaro.tnggui.uibuilder;

/*******************************************************************************************
 * TNGUIComponentTreeApplicationNode
 *
 * This class maintains the root application component node in a tree.
 *
 *******************************************************************************************/
public class TNGUIComponentTreeApplicationNode extends TNGUIComponentTreeNode
{
	
	public TNGUIComponentTreeApplicationNode(Object userObject) {
		super(userObject, true);
	}
}
