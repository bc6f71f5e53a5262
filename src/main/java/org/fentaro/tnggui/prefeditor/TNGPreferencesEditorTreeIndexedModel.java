package org.fentaro.tnggui.prefeditor;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * TNGPreferencesEditorTreeIndexedModel.java
 *
 * Tree model for the TreeView variant of the PreferencesEditor
 * uses Default mutable tree nodes and a JTree
 *
 * Unlike the TNGPreferencesEditorTreeModel which has a single root node and which
 * will branch and expand to meet the items to be put into it,
 * the TNGPreferencesEditorTreeIndexedModel will have only root nodes.
 *
 */


public class TNGPreferencesEditorTreeIndexedModel extends DefaultTreeModel {

    private DefaultMutableTreeNode
        myRootNode = null;
    private Vector
        myPreferenceNodes = null;
    public TNGPreferencesEditorTreeIndexedModel(String rootTitle) {
        super(null);
        myRootNode = new DefaultMutableTreeNode(rootTitle);
        super.setRoot(myRootNode);
        myPreferenceNodes = new Vector();
    }

    public void addAllChildren() {
        SortedSet sorted = Collections.synchronizedSortedSet(new TreeSet(myPreferenceNodes));
        Iterator sortedNodes = sorted.iterator();
        while (sortedNodes.hasNext()) {
            myRootNode.add(new DefaultMutableTreeNode(sortedNodes.next().toString()));
        }
    }
    
    public void makeChildList(Vector nodes) {
        for (int i=0; i < nodes.size(); i++) {
            myPreferenceNodes.add(nodes.get(i));
        }
    }

    /**
     * Find a node from the user object in the node
     */
    public DefaultMutableTreeNode findNode(Object obj) {
        DefaultMutableTreeNode theNode = null;
        Enumeration enums = myRootNode.breadthFirstEnumeration ();
        while (enums.hasMoreElements()) {
            DefaultMutableTreeNode node =
                (DefaultMutableTreeNode)enums.nextElement ();
            if (node.getUserObject().equals(obj)) {
                theNode = node;
                return theNode;
            }
        }
        return null;
    }
    
    /**
     * Find the first matching node which starts with a specified string
     */
    public DefaultMutableTreeNode findCloseMatchingNode(String startsWith) {
        DefaultMutableTreeNode theNode = null;
        Enumeration enums = myRootNode.breadthFirstEnumeration ();
        while (enums.hasMoreElements()) {
            DefaultMutableTreeNode node =
                (DefaultMutableTreeNode)enums.nextElement ();
            if ((node.getUserObject ().toString().toUpperCase().startsWith(startsWith.toUpperCase())) && (!node.isRoot())) {
                theNode = node;
                return theNode;
            }
        }
        return null;
    }
}
