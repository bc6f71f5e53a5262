/*
 * Common base of the builder's tree nodes, adding nothing to DefaultMutableTreeNode.
 */
package org.fentaro.tnggui.uibuilder;

import javax.swing.tree.DefaultMutableTreeNode;

public class TNGUIComponentTreeNode extends DefaultMutableTreeNode {
	
	public TNGUIComponentTreeNode(Object userObject, boolean allowsChildren) {
		super(userObject, allowsChildren);
	}
}
