/*
 * Edits an ordered list of databases, each with an in-use flag. The left panel scrolls and groups
 * the databases under bold type headings, a read-only description area sits on the right, and Move
 * Up and Move Down buttons sit below. init stores the preference and calls reset, which rebuilds
 * the views when the candidate array changed and then sets their in-use flags and order from the
 * stored items.
 * apply writes one item per view back, in the views' current array order. The views share the
 * myViews array and both move actions, and button bar events go to the selected view.
 */
package org.fentaro.delta2.client.common.gui;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.fentaro.delta2.client.common.widget.DatabasePreference;
import org.fentaro.delta2.client.common.widget.DatabasePreferenceItem;
import org.fentaro.delta2.protocol.so.metadata.DatabaseDescription;
import org.fentaro.delta2.protocol.so.metadata.DatabaseType;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceValue;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeEvent;
import org.fentaro.tnggui.preferences.TNGPreferenceValueEditor;
import org.fentaro.tnggui.widget.TNGButtonBar;
import org.fentaro.tnggui.widget.TNGButtonBarFactory;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Editor for a {@link DatabasePreference}.
 */
public class DatabasePreferenceEditor extends TNGPreferenceValueEditor implements TNGActionListener {

    private DatabasePreference myPreference = null;
    private JPanel myNamesPanel;
    private DatabaseDescription[] myDatabases = null;
    private JTextArea myDescription;
    private DatabasePreferenceView[] myViews = null;
    private TNGAction myUpAction;
    private TNGAction myDownAction;

    /**
     * Creates an instance.
     */
    public DatabasePreferenceEditor(){
        super(new GridBagLayout(), 0);
        myNamesPanel = new JPanel(new GridBagLayout());
        JScrollPane left = new JScrollPane(myNamesPanel, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        TNGActionContext context = new TNGActionContext();
        TNGButtonBar buttonBar = TNGButtonBarFactory.create(context, "DatabasePreferenceEditor");
        buttonBar.addTNGActionListener(this);
        // Both move actions start disabled, and nothing in this class enables them; every view
        // built in rebuildUI receives them.
        myUpAction = TNGActionFactory.create(context, "MoveUp");
        myUpAction.setEnabled(false);
        myDownAction = TNGActionFactory.create(context, "MoveDown");
        myDownAction.setEnabled(false);
        // The area is read-only, transparent and word-wrapped, and rebuildUI passes it to every
        // view.
        myDescription = new JTextArea("", 10, 30);
        myDescription.setLineWrap(true);
        myDescription.setWrapStyleWord(true);
        myDescription.setEditable(false);
        myDescription.setOpaque(false);
        myDescription.setFont(TNGApplication.getDialogFont());
        JScrollPane right = new JScrollPane(myDescription, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        right.setViewportBorder(BorderFactory.createEmptyBorder(4,4,4,4));
        // The names list fills the top-left cell and the button bar sits below it. The description
        // spans both rows on the right, and both columns have equal horizontal weight.
        add(left,                   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add(buttonBar,              new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(right,                  new GridBagConstraints(1, 0, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    public void init(TNGPreferenceValue value, String params) {
        myPreference = (DatabasePreference)value;
        reset();
    }

    public Vector diagnose() {
        return null;
    }

    /**
     * Relies on myViews having been built by init through reset. Each view's changes are reset
     * after being copied, so hasOutstandingChange returns false until the user edits again.
     */
    public void apply() {
        int vCount = myViews.length;
        DatabasePreferenceItem[] items = new DatabasePreferenceItem[vCount];
        for ( int i = 0; i < myViews.length; i++ ){
            DatabasePreferenceView view = myViews[i];
            DatabaseDescription desc = view.getDescription();
            items[i] = new DatabasePreferenceItem(desc.getType(), desc.getName(), view.isInUse());
            view.resetChanges();
        }
        myPreference.setItems(items);
    }

    public void reset() {
        if ( myPreference != null ){
            // The candidate array is compared by reference, so a preference that returns a new
            // array on each call causes a rebuild on every reset.
            if ( myDatabases == null || myDatabases != myPreference.getDatabaseCandidates() ){
                rebuildUI();
            }
            DatabasePreferenceItem[] dbItems = myPreference.getItems();
            if ( dbItems == null ){
                return;
            }
            int dbiCount = dbItems.length;
            if ( dbiCount <= 0 ){
                return;
            }
            // order the views according to the items in the preference
            for ( int dbi = dbiCount - 1; dbi >= 0; dbi-- ){
                DatabasePreferenceItem dbItem = dbItems[dbi];
                DatabaseType dbType = dbItem.getType();
                String dbName = dbItem.getName();
                for ( int i = 0; i < myViews.length; i++ ){
                    DatabasePreferenceView view = myViews[i];
                    DatabaseDescription desc = view.getDescription();
                    // The type is matched by identity and the name without regard to case. Only
                    // the first matching view takes the item's in-use flag and moves, and an item
                    // with no matching view is ignored.
                    if ( desc.getType() == dbType && desc.getName().equalsIgnoreCase(dbName) ){
                        view.setInUse(dbItem.isInUse());
                        view.moveToTop();
                        break;
                    }
                }
            }
            for ( int i = 0; i < myViews.length; i++ ){
                myViews[i].resetChanges();
            }
        }
    }

    /**
     * Orders views first by type, in DatabaseType.ALL order, then by candidate order within each
     * type. Each type with at least one candidate gets one bold heading. dv counts views only,
     * giving indexes 0 to n-1, while row counts headings and views together.
     */
    private void rebuildUI(){
        myNamesPanel.removeAll();

        // When there are no candidates, the fixed list below is used and stored in myDatabases.
        myDatabases = myPreference.getDatabaseCandidates();
        if ( myDatabases == null ){
            // no candidates: fall back to a fixed set of descriptions
            myDatabases = new DatabaseDescription[]{
                    new DatabaseDescription("CAPLUS", DatabaseType.REFERENCE, "The CAplus database covers worldwide literature from all areas of chemistry and chemical engineering from 1907 to the present.\n\nCoverage 1907 to date.\n\nThis is a public file and is updated daily.", true, false),
                    new DatabaseDescription("MEDLINE", DatabaseType.REFERENCE, "MEDLINE is a bibliographical database produced by the United States National Library of Medicine."),
                    new DatabaseDescription("REGISTRY", DatabaseType.STRUCTURE, "The CAS REGISTRY database is a chemical structure and dictionary database that contains unique substance records identified by CAS.", true, false)
            };
        }
        int ddCount = myDatabases.length;
        myViews = new DatabasePreferenceView[ddCount];
        Arrays.fill(myViews, null);
        int dv = 0;

        Font bold = TNGApplication.getDialogBoldFont();
        int row = 0;
        int dtCount = DatabaseType.ALL.length;
        for ( int dt = 0; dt < dtCount; dt++ ){
            DatabaseType dbType = DatabaseType.ALL[dt];
            boolean first = true;
            for ( int dd = 0; dd < ddCount; dd++ ){
                DatabaseDescription dbDesc = myDatabases[dd];
                if ( dbDesc.getType() == dbType ){
                    if ( first ){ first = false;
                        JLabel typeLabel = new JLabel(TNGI18nMessages.message("DatabaseTypeName_" + dbType.tag()));
                        typeLabel.setFont(bold);
                        myNamesPanel.add(typeLabel, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 10, 0, 10), 0, 0));
                    }
                    // Each view gets the shared array, its own index in it, the shared description
                    // area and both move actions.
                    DatabasePreferenceView view = new DatabasePreferenceView(dbDesc, myViews, dv++, myDescription, myUpAction, myDownAction);
                    myNamesPanel.add(view, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 0, 10), 0, 0));
                }
            }
        }
        // This empty panel has vertical weight 1.0 and takes the leftover height, so headings and
        // views stay packed at the top.
        myNamesPanel.add(new JPanel(), new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * A single view with pending changes is enough to make the whole editor report an outstanding
     * change.
     */
    public boolean hasOutstandingChange() {
        for ( int i = 0; i < myViews.length; i++ ){
            if ( myViews[i].hasOutstandingChange() ){
                return true;
            }
        }
        return false;
    }

    public TNGPreferenceValue getPreferenceValue() {
        return myPreference;
    }

    public void focus() {
    }

    /**
     * Any change to the preference is re-applied through reset, which may rebuild the views.
     */
    public void preferenceChanged(TNGPreferenceValueChangeEvent change) {
        reset();
    }

    /**
     * Acts on the first selected view. Firing either action with no view selected throws a
     * RuntimeException, and so does any action other than Up or Down.
     */
    public void actionPerformed(TNGActionEvent event) {
        DatabasePreferenceView selectedView = null;
        for ( int i = 0; i < myViews.length; i++ ){
            if ( myViews[i].isSelected() ){
                selectedView = myViews[i];
                break;
            }
        }
        if ( selectedView == null ){
            throw new RuntimeException("Action fired, but there is no selected database");
        }
        TNGAction action = event.getAction();
        if ( action == myUpAction ){
            selectedView.moveUp();
            event.setHandled(true);
            return;
        }
        if ( action == myDownAction ){
            selectedView.moveDown();
            event.setHandled(true);
            return;
        }
        throw new RuntimeException("Unrecognized action: " + action);
    }
}
