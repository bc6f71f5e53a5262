package org.fentaro.tnggui.prefeditor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.widget.TNGLabel;
import org.fentaro.tnggui.widget.TNGPanel;

/**
 *
 * TreeView subclass of TNGPreferencesEditor
 * Used to implement a preferences editor using a split pane with a tree
 */

public class TNGPreferencesEditorTreeView extends TNGPreferencesEditor {

    private JScrollPane
        myLeftScrollPane;

    private JTree myTreeNotebook = null;
    private String myGUITitle = "TNG";

    private TNGPanel myDisplayArea = null;

    private TNGPreferencesEditorTreeModel myTreeModel;
    private TNGPreferencesEditorTreeIndexedModel myTreeIndexedModel;

    private Vector myColumns = null;
    private Vector myColumnTitles = null;
    private Vector myPageTitles = null;
    private Vector mySections = null;
    private Vector mySectionTitles = null;

    private Dimension
        MINIMUM_SIZE = new Dimension(100,380),
        PREFERRED_SIZE = new Dimension(280,380);

    private boolean
        mySortedLeafs = true,
        myCollaspeLeaves = false;
    /**
     * Default constructor
     */
    public TNGPreferencesEditorTreeView(String tag) {
        super(tag);
    }

    /**
     * Constructor with options
     *
     * @param applyAndReset              True if this GUI window has Apply and Reset buttons
     *                                   False if the window has only a Dismiss operation
     * @param sortedLeafs                True if the leaves are to be sorted
     * @param collaspeLeaves             True if there's less than two sections and none
     *                                   of the subnodes have subnodes, index branch with leaves
     */
    public TNGPreferencesEditorTreeView(String tag, boolean applyAndReset, boolean sortedLeafs, boolean collaspeLeaves) {
        super(tag, applyAndReset);
        mySortedLeafs = sortedLeafs;
        myCollaspeLeaves = collaspeLeaves;
    }

    /**
     * Build the split tree window
     */
    protected final synchronized void displayPages() {
        myGUITitle = myGUI.getTitle();

        JSplitPane sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        sp.setDividerLocation(180);
        sp.setResizeWeight(0.0);

        // Main display area
        myDisplayArea = new TNGPanel();
        myDisplayArea.setLayout(new CardLayout());
        myDisplayArea.setPreferredSize(PREFERRED_SIZE);
        myDisplayArea.setBorder(null);

        setGeneralDisplay(myGUITitle, myGUITitle);

        myPageTitles = getPageTitles();
        myTreeModel = new TNGPreferencesEditorTreeModel(myGUITitle);
        myTreeModel.addChildren(myGUITitle,myPageTitles, mySortedLeafs);
        myTreeIndexedModel = new TNGPreferencesEditorTreeIndexedModel(myGUITitle);

        populateGUI();

        myLeftScrollPane =
            new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        myLeftScrollPane.setPreferredSize(PREFERRED_SIZE);
        myLeftScrollPane.setMinimumSize(MINIMUM_SIZE);

        setupTreeTabComponents();

        myDisplayArea.setMinimumSize(MINIMUM_SIZE);
        sp.setLeftComponent(myLeftScrollPane);
        sp.setRightComponent(myDisplayArea);
        sp.setOneTouchExpandable(true);
        myGUI.getMainPanel().add(sp, BorderLayout.CENTER);

        myTreeNotebook.addTreeSelectionListener(new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent e) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                    myTreeNotebook.getLastSelectedPathComponent();  //This method return the last selected path component of JTree.

                    if (node == null) {
                        return;
                    }
                    Object nodeObj = node.getUserObject();
                    setSelected(nodeObj);
                }
            }
            );
    }

    /**
     * Get the titles of all available pages
     */
     private Vector getPageTitles() {
        Vector returnVal = new Vector();
        TNGPreferencesEditorPage page;
        for (int i=0; i <myPages.size(); i++) {
            page = (TNGPreferencesEditorPage) myPages.get(i);
            if (page.isAvailable()) {
                returnVal.add(page.getTitle());
            }
        }
        return returnVal;
    }


    /**
     *  Cycle through all the pages and process sections.
     */
    private void populateGUI() {

        TNGPreferencesEditorSection section;
        TNGPreferencesEditorColumn column;
        TNGPreferencesEditorPage page;
        String pageTitle, sectionTitle;

        for (int i = 0; i < myPages.size(); i++) {
            page = (TNGPreferencesEditorPage) myPages.get(i);
            if (page.isAvailable()) {
                // Reset page
                page.reset();
                pageTitle = page.getTitle();
                setGeneralDisplay(pageTitle, page);
                //Set up sections if this page has any.
                if (page.hasNodes()) {
                    mySections = page.getSections();
                    mySectionTitles = page.getSectionTitles ();
                    // need to have same tag and title if only one section
                    // or if a page has no nodes
                    // pagenode == sectionnode == columnnode
                    boolean collaspeLeafs = (myCollaspeLeaves && (mySections.size() < 2));
                    if (!collaspeLeafs) {
                        myTreeModel.addChildren(pageTitle, mySectionTitles, mySortedLeafs);
                    }

                    //Set up sections in this page
                    for (int j=0; j < mySections.size(); j++) {
                        section = (TNGPreferencesEditorSection) mySections.get(j);
                        if (section.hasPreferences() || section.hasNodes() || section.isAvailable()) {
                            sectionTitle = section.getTitle();
                            setGeneralDisplay(sectionTitle,section);

                            //Set up columns in this section
                            if (section.hasNodes()) {
                                myColumns = section.getColumns();
                                myColumnTitles = section.getColumnTitles();
                                if (collaspeLeafs) {
                                    myTreeModel.addChildren(pageTitle, myColumnTitles, mySortedLeafs);
                                } else {
                                    myTreeModel.addChildren(sectionTitle, myColumnTitles, mySortedLeafs);
                                }
                                myTreeIndexedModel.makeChildList(myColumnTitles);
                                for (int k=0; k < myColumns.size(); k++) {
                                    column = (TNGPreferencesEditorColumn) myColumns.get(k);
                                    if (column.isAvailable()) {

                                        String thisTitle = column.getTitle().trim();
                                        if (thisTitle.equalsIgnoreCase("NONE")) {
                                            thisTitle = section.getTitle() + " Detail " + k;
                                        }
                                        setGeneralDisplay(thisTitle, column);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Make a default display for a node whose title is contained in title
     * @param title         String representing the title of the node being displayed
     * @param displayText   String containing the text that's to be displayed for this node
     */
    private void setGeneralDisplay(String title, String displayText) {
        TNGPanel defaultPanel = new TNGPanel();
        TNGLabel text = new TNGLabel(displayText);
        defaultPanel.add(text);
        myDisplayArea.add(defaultPanel, title);
    }

    /**
     * Make a default display for a node whose title is contained in title
     * @param title         String representing the title of the node being displayed
     * @param tngInterface  pane with a default display, called in preference to the default title
     */

    private void setGeneralDisplay(String title, TNGPreferencesEditorsInterface tngInterface) {
        TNGPanel defaultPanel = tngInterface.getDefaultPanel();

        if (defaultPanel != null) {
            JScrollPane scrollPane = new JScrollPane(tngInterface.getGUI());
            scrollPane.setPreferredSize(myDisplayArea.getPreferredSize());
            scrollPane.setMinimumSize(new Dimension(0,0));
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

            scrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), tngInterface.getTitle()));

            myDisplayArea.add(scrollPane, title);
        } else {
            setGeneralDisplay(title, title);
        }
    }

    /**
     * One of the three select methods.  If given a page, selects the page in the tree.
     * If given a card layout selection, uses the string.
     */
    public synchronized void setSelected(Object obj) {

        String title;
        //Do we have a specified page?
        if (obj instanceof TNGPreferencesEditorPage) {
            title = ((TNGPreferencesEditorPage)obj).getTitle();

            DefaultMutableTreeNode theNode = myTreeModel.findNode(title);
            if (theNode != null) {
                TreePath selectedPath = new TreePath(myTreeModel.getPathToRoot( theNode));
                if (selectedPath != null) {
                    myTreeNotebook.expandPath(selectedPath);
                    myTreeNotebook.scrollPathToVisible(selectedPath);
                    myTreeNotebook.setSelectionPath(selectedPath);
                    title = theNode.getUserObject().toString();
                }
            }
        } else {
            //TreePaths must be set before this can work, so if no paths
            //have been set, we must set a tree Selection.
            //set the root item to selected here as a default.
            if (myTreeNotebook.getSelectionPath() == null) {
                myTreeNotebook.setSelectionRow(0);
            }
            title = obj.toString();
        }
        CardLayout cardlayout = (CardLayout) myDisplayArea.getLayout();
        cardlayout.show(myDisplayArea, title);
    }

    /**
     * One of the three select methods.  Searches entire GUI for item contained in title.
     */
    public synchronized boolean setSelectedFromTitle(String title) {

        DefaultMutableTreeNode theNode = myTreeModel.findNodeFromTitle(title);
        if (theNode != null) {
            TreePath selectedPath = new TreePath(myTreeModel.getPathToRoot( theNode));
            if (selectedPath != null) {
                myTreeNotebook.expandPath(selectedPath);
                myTreeNotebook.scrollPathToVisible(selectedPath);
                myTreeNotebook.setSelectionPath(selectedPath);
            }

            CardLayout cardlayout = (CardLayout) myDisplayArea.getLayout();
            cardlayout.show(myDisplayArea, title);
            return true;
        }
        return false;
    }
    /**
     * One of the three select methods.  Builds an absolute path reference
     */
    protected String getSelected(boolean absolutePath) {
        TreePath treePath = myTreeNotebook.getSelectionPath();
        if (treePath == null || treePath.getPathCount() <= 0) return null;
        if (absolutePath) {

            Object[] arObj = treePath.getPath();
            if (arObj == null) return null;
            StringBuffer strbuf = new StringBuffer();
            for (int i = 0; i < arObj.length; i++) {
                Object o = arObj[i];
                if (o instanceof DefaultMutableTreeNode) {
                    o = ((DefaultMutableTreeNode)o).getUserObject();
                    if (o != null) {
                        String title = o.toString();
                        String tag = getPageTag(title);
                        strbuf.append (tag);
                        if (arObj.length > 1) {
                            if (i < arObj.length - 1)strbuf.append('/');
                        }
                    }
                }
            }

            return strbuf.toString();
        } else {

            Object o = treePath.getLastPathComponent();
            if (o instanceof DefaultMutableTreeNode) {
                o = ((DefaultMutableTreeNode)o).getUserObject();
                if (o != null) {
                    return getPageTag(o.toString());
                }
            }
        }
        return null;
    }


    /**
     * Helper to setup the Left Component of the Split Pane.
     */
    private void setupTreeTabComponents() {
        myTreeNotebook = new JTree(myTreeModel);
        myTreeNotebook.setRootVisible(false);
        myTreeNotebook.setShowsRootHandles(true);
        Object userObject;
        TreeCellRenderer tcr = myTreeNotebook.getCellRenderer();

        if (tcr instanceof DefaultTreeCellRenderer){
            DefaultTreeCellRenderer dtcr = ((DefaultTreeCellRenderer) tcr);
            dtcr.setLeafIcon(null);
            dtcr.setOpenIcon(null);
            dtcr.setClosedIcon(null);
            myTreeNotebook.setCellRenderer(dtcr);
            myTreeNotebook.putClientProperty("JTree.lineStyle", "None");
        }

        //Get the root item's text
        if (myPages != null && !myPages.isEmpty()){
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) myTreeModel.getRootNode();
            if (node.getChildCount() > 0) {
                userObject = ((DefaultMutableTreeNode) node.getChildAt(0)).getUserObject();

                //Find the page that has a title that matches this things' title
                Object obj;
                Iterator iter = myPages.iterator();
                TNGPreferencesEditorPage page;
                while (iter.hasNext()) {
                    obj = iter.next();
                    page = (TNGPreferencesEditorPage)obj;
                    //If we have a title that matches the button
                    // in the root node, then set it...
                    if (page.getTitle().equalsIgnoreCase(userObject.toString())) {
                        setSelected (obj);
                        break ;
                    }
                }
            }
        }

        myTreeNotebook.setFont(TNGApplication.getDialogFont());
        myLeftScrollPane.setViewportView(myTreeNotebook);
    }




} //End of TNGPreferencesEditorTreeView.java
