package org.fentaro.tnggui.prefeditor;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * TNGPreferencesEditorTreeModel.java
 *
 *
 * Tree model for the TreeView variant of the PreferencesEditor
 * uses Default mutable tree nodes and a JTree
 */



public class TNGPreferencesEditorTreeModel extends DefaultTreeModel {

    private DefaultMutableTreeNode
        myRootNode = null;
    
    public TNGPreferencesEditorTreeModel(String rootTitle) {
        super(null);
        myRootNode = new DefaultMutableTreeNode(rootTitle);
        super.setRoot(myRootNode);
    }


    /**
     * Add a vector of items to the parent node.
     */
    public void addChildren(String parent, Vector nodes, boolean sortedLeafs) {
        // Find the parent node...
        DefaultMutableTreeNode theParent = findNode(parent);
        Iterator it;
        if (sortedLeafs) {
            SortedSet sorted =  Collections.synchronizedSortedSet(new TreeSet(nodes));
            it = sorted.iterator();
        } else {
            it = nodes.iterator();
        }

        while (it.hasNext()) {
            if (theParent != null) {
                theParent.add( new DefaultMutableTreeNode(it.next().toString()) );
            } else {
                myRootNode.add( new DefaultMutableTreeNode(it.next().toString()) );
            }
        }
    }

    /**
     * Find a node from the user object in the node
     */
    public DefaultMutableTreeNode findNode(Object obj) {
        DefaultMutableTreeNode theNode = null;
        Enumeration enums = myRootNode.breadthFirstEnumeration ();
        while (enums.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) enums.nextElement ();
            if (node.getUserObject().equals(obj)) {
                theNode = node;
                return theNode;
            }
        }
        return null;
    }

    /**
     * Find a node from its title
     */
    public DefaultMutableTreeNode findNodeFromTitle(String title) {
        DefaultMutableTreeNode returnVal = null;
        Enumeration enums = myRootNode.breadthFirstEnumeration ();
        returnVal = findNodeFromTitle (enums, title);
        return returnVal;
    }
    
    /**
     * Find the first node in an enumeration whose title matches
     */
    private DefaultMutableTreeNode findNodeFromTitle(Enumeration enums, String title) {
        while (enums.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) enums.nextElement();
            Object obj = node.getUserObject();
            if (obj instanceof String) {
                if (((String)obj).equals(title)) {
                    return node;
                }
            }
        }
        return null;
    }
    public TreeNode getRootNode() {
        return myRootNode;
    }
}
