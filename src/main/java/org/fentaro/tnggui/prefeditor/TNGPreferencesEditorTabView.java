package org.fentaro.tnggui.prefeditor;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

/**
 *
 * TabView subclass of PreferencesEditor
 * Used to implement a preferences editor using a tabbed pane
 */

public class TNGPreferencesEditorTabView extends TNGPreferencesEditor {

    private JTabbedPane myTabNotebook = null;

    /**
     * Create a tab view editor for the given tag
     */
    public TNGPreferencesEditorTabView(String tag) {
        super(tag);
    }

    /**
     * Build the tab window 
     */
    protected final synchronized void displayPages() {  
        // Make a tabbed pane
        myTabNotebook = new JTabbedPane(JTabbedPane.TOP);
        
        TNGPreferencesEditorPage page = null;
        
        int pCount = myPages.size();
        for (int i = 0; i < pCount; i++) {
            page = (TNGPreferencesEditorPage)myPages.get(i);
            if (page.isAvailable()) {
                myTabNotebook.insertTab(page.getTitle(), page.getIcon(), page.getGUI(), page.getToolTipText(), myTabNotebook.getTabCount());
            }
        }
        myGUI.getMainPanel().add(myTabNotebook, BorderLayout.CENTER);        
        
    }
    
    /**
     * Select the page with the need TNGPreferencesEditorPage object
     */    
    public synchronized void setSelected(Object page) {
        // Perform tab window specific functions to select the correct tab
        myTabNotebook.setSelectedComponent(((TNGPreferencesEditorPage)page).getGUI());
    }

    /**
     * Select the page with the with an object title
     * A tab window does not display node level items so this method does nothing
     */
    public synchronized boolean setSelectedFromTitle(String title) {
        //Tab view doesn't deal with these..only the tree view.
        return false;
    }    
    
    /**
     * Get the tag of the currently selected display item.
     */
    protected String getSelected(boolean absolutePath) {
        
        // Return null if there are no tabs
        if (myTabNotebook.getComponentCount() <= 0) {
            return null;
        }
        // Return null if no tabs are selected
        int index = myTabNotebook.getSelectedIndex();
        if (index <= -1) {
            return null;
        }
        // Extract the tab title
        String title = myTabNotebook.getTitleAt(index);
        // Return the corresponding item tag
        return getPageTag(title);
    }      
}
