/*
 * Builds TNGDialog instances and configures them from Properties. The full create picks an owner
 * window, builds the dialog as its child with the application title, and passes it to manufacture
 * under the type name "Dialog". manufacture reads keys made of
 * TNGApplication.createPropertyPrefix(typeName, tag) plus a suffix. It applies modality, title,
 * menu bar, toolbar, button bar, size, enabled state, visibility and action reaction in that
 * order.
 */
package org.fentaro.tnggui.widget;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionReaction;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGWindowSize;

public class TNGDialogFactory {

    /**
     * Gives an ownerless modal dialog with the application title, with no property configuration.
     */
    public static TNGDialog create () {
        return new TNGDialog ();
    }

    /**
      * Create a modal dialog configured from the application's properties.
      */
    public static TNGDialog create (TNGActionContext context, String tag) {
        // Uses the application's properties, with modal true as the fallback.
        return create (context, tag, TNGApplication.getProperties (), true);
    }

    /**
      * Set up the dialog with all of the params specified.
      */

    public static TNGDialog create (TNGActionContext context, String tag, Properties props, boolean modal) {
        TNGDialog dialog = null;
        // The owner may be null when no suitable window is showing.
        Window window = getParentForApplicationModalDialog ();
        // A Dialog owner uses the Dialog constructor. Anything else, including null, goes to the
        // Frame constructor, and a null Frame gives an ownerless dialog.
        if (window instanceof Dialog) {
            dialog = new TNGDialog ((Dialog) window, TNGApplication.getTitle (), modal);
        } else {
            dialog = new TNGDialog ((Frame) window, TNGApplication.getTitle (), modal);
        }
        // The modal argument only holds if manufacture returns early. Otherwise the ".Modal" key,
        // which defaults to "true", replaces it.
        return manufacture (dialog, "Dialog", context, tag, props);
    }

    // The focused window while it shows (one just hidden may still count as focused), or else the
    // first showing registered main window, or null.
    private final static synchronized Window getParentForApplicationModalDialog () {
        Window focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager ().getFocusedWindow ();
        if (focusOwner != null && !focusOwner.isShowing ())
            focusOwner = null;
        if (focusOwner == null) {
            // Registered main windows are searched in list order, and the first showing Window
            // wins. Entries that are not Windows are skipped.
            List list = Collections.unmodifiableList (TNGApplication.registeredMainWindows ());
            for (Iterator it = list.listIterator (); it.hasNext ();) {
                Object o = it.next ();
                if (o instanceof Window  &&  ((Window) o).isShowing ()) {
                    focusOwner = (Window) o;
                    break;
                }
            }
        }
        return focusOwner;
    }

    /**
     * Null props, or a null or empty tag, returns the dialog unchanged with its constructor
     * settings.
     */
    public static TNGDialog manufacture (TNGDialog dialog, String typeName, TNGActionContext context, String tag, Properties props) {
        if (props == null || tag == null || tag.length () <= 0) {
            return dialog;
        }
        String fTagPrefix = TNGApplication.createPropertyPrefix (typeName, tag);
        String val;
        // new Boolean(String) is true only for "true" in any letter case, so a value such as "yes"
        // gives false.
        Boolean modal = new Boolean (props.getProperty (fTagPrefix + ".Modal", "true"));
        dialog.setModal (modal.booleanValue ());
        val = props.getProperty (fTagPrefix + ".Title");
        if (val != null && val.length () > 0) {
            dialog.setTitle (val);
        }
        val = props.getProperty (fTagPrefix + ".MenuBar");
        if (val != null && val.length () > 0) {
            dialog.setMenuBar (TNGMenuBarFactory.create (context, val, props));
        }
        val = props.getProperty (fTagPrefix + ".ToolBar");
        if (val != null && val.length () > 0) {
            dialog.setToolBar (TNGToolBarFactory.create (context, val, props));
        }
        val = props.getProperty (fTagPrefix + ".ButtonBar");
        if (val != null && val.length () > 0) {
            // The value is a button bar name, optionally followed by a location, separated by
            // spaces. For example, "OkCancel North" places bar "OkCancel" at "North". A lone
            // "OkCancel" uses BUTTONBAR_LOCATION, and any further tokens are ignored.
            StringTokenizer tokens = new StringTokenizer (val, " ");
            String bbname = tokens.hasMoreTokens () ? tokens.nextToken () : null;
            String location = tokens.hasMoreTokens () ? tokens.nextToken () : TNGDialog.BUTTONBAR_LOCATION;
            dialog.setButtonBar (TNGButtonBarFactory.create (context, bbname, props), location);
        }
        // pack runs first so the dialog has a laid-out size before TNGWindowSize.size applies the
        // value. ".Pack" is consulted only when no ".Size" is given.
        val = props.getProperty (fTagPrefix + ".Size");
        if (val != null && val.length () > 0) {
            dialog.pack ();
            TNGWindowSize.size (dialog, val);
        } else {
            Boolean pack = new Boolean (props.getProperty (fTagPrefix + ".Pack", "false"));
            if (pack.booleanValue ()) {
                dialog.pack ();
            }
        }
        // Missing ".Enabled" means enabled. False goes through TNGDialog.setEnabled, which sets
        // the wait cursor.
        Boolean enabled = new Boolean (props.getProperty (fTagPrefix + ".Enabled", "true"));
        dialog.setEnabled (enabled.booleanValue ());
        Boolean visible = new Boolean (props.getProperty (fTagPrefix + ".Visible", "false"));
        // ".Visible" defaults to false, leaving the caller to open the dialog. If true on a modal
        // dialog, setVisible blocks until the dialog is hidden, so the action reaction below is
        // set only afterwards.
        dialog.setVisible (visible.booleanValue ());
        val = props.getProperty (fTagPrefix + ".ActionReaction");
        if (val != null && val.length () > 0) {
            // The value is turned into a TNGActionReaction by its tag; with no value the dialog
            // keeps its default reaction.
            dialog.setActionReaction (TNGActionReaction.reactionByTag (val));
        }
        return dialog;
    }

}
