/*
 * Tree model whose root wraps the application descriptor and whose direct children are component
 * nodes, with at most one per component name.
 */
package org.fentaro.tnggui.uibuilder;

import javax.swing.tree.DefaultTreeModel;

/*******************************************************************************************
 * TNGUIComponentTreeModel
 *
 * This class defines the model for a user interface component tree.
 *
 *******************************************************************************************/
public class TNGUIComponentTreeModel extends DefaultTreeModel {
	private TNGUIComponentTreeApplicationNode myApplicationNode;
	
	
	public TNGUIComponentTreeModel(TNGUIComponentDescriptor application) {
		// Passing true makes the model judge leaves by allowsChildren rather than by child count.
		super(new TNGUIComponentTreeApplicationNode(application), true);
		myApplicationNode = (TNGUIComponentTreeApplicationNode)getRoot();
	}
	
	
	/**
	 * Returns false when a child already has the same name, ignoring case, so adding "Button"
	 * after "button" is rejected. Otherwise the new node is appended at index cCount, and
	 * insertNodeInto notifies the model's listeners.
	 */
	public boolean add(TNGUIComponentDescriptor component) {
		int cCount = myApplicationNode.getChildCount();
		for (int i = 0 ; i < cCount ; i++) {
			TNGUIComponentTreeComponentNode compNode =
				(TNGUIComponentTreeComponentNode)myApplicationNode.getChildAt(i);
			TNGUIComponentDescriptor oldComp = compNode.getComponentDescriptor();
			if (component.equals(oldComp)) {
				return false;
			}
		}
		
		insertNodeInto(new TNGUIComponentTreeComponentNode(component), myApplicationNode, cCount);
		return true;
	}
}
