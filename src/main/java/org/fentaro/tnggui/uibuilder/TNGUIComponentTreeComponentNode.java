/*
 * Tree node for one component descriptor that always allows children. The descriptor is also kept
 * in a typed field, so callers such as the tree model read it without casting the user object.
 */
package org.fentaro.tnggui.uibuilder;

/*******************************************************************************************
 * TNGUIComponentTreeComponentNode
 * 
 * This class maintains a tree element for a component.
 *
 *******************************************************************************************/
public class TNGUIComponentTreeComponentNode extends TNGUIComponentTreeNode {
	private final TNGUIComponentDescriptor myComponentDescriptor;
	
	public TNGUIComponentTreeComponentNode(TNGUIComponentDescriptor component) {
		super(component, true);
		myComponentDescriptor = component;
	}
	
	
	public TNGUIComponentDescriptor getComponentDescriptor() {
		return myComponentDescriptor;
	}
}
