/*
 * Shows the server's KMP profiles in a selectable table and lets the user open one for editing,
 * start a new one, or delete a selection. On start it fills the table from a softly held static
 * cache or, when that is empty, sends a GetKMPProfilesRequest and fills it from the response. A
 * confirmed delete sends a DeleteKMPProfilesRequest and removes the ids the server returns. Each
 * table change is posted to the Swing event thread and ends in updateProfileStatus, which
 * publishes the count to DeltaStandaloneClient and rewrites the status line. One static instance
 * lock is shared by all instances, and the static update and delete hooks reach whichever instance
 * controls it.
 */
package org.fentaro.delta2.client.common.banter.kmp;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.lang.ref.SoftReference;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.fentaro.delta2.client.common.appl.DeltaStandaloneClient;
import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.client.common.gui.kmp.KMPProfileTable;
import org.fentaro.delta2.protocol.request.DeleteKMPProfilesRequest;
import org.fentaro.delta2.protocol.request.GetKMPProfilesRequest;
import org.fentaro.delta2.protocol.response.DeleteKMPProfilesResponse;
import org.fentaro.delta2.protocol.response.GetKMPProfilesResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.so.kmp.KMPProfile;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.widget.TNGPopup;
import org.fentaro.tnggui.widget.TNGPopupFactory;
import org.fentaro.tnggui.widget.TNGPopupMenu;
import org.fentaro.tnggui.widget.TNGPopupMenuFactory;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * <code>KMPProfilesBanter</code> presents a dialog that allows the user
 * to review and manipulate the KMP profiles currently stored on the server.
 */
public class KMPProfilesBanter
    extends BanterBase
{

    //------------------------------------------------------------------------
    //----                                                               -----
    //---- stuff                                                         -----
    //----                                                               -----
    //------------------------------------------------------------------------

    protected  static   void                 update(KMPProfile[] profiles)
    {
        // Pushes changed profiles into the open dialog, if the shared lock has a controlling
        // instance, and drops the cache either way so the next start fetches from the server.
        KMPProfilesBanter activeBanter = (KMPProfilesBanter)MyInstanceLock.getControllingBanter();
        if ( activeBanter != null ) activeBanter.updateProfiles(profiles);
        MyProfileCache = null;
    }

    protected  static   void                 delete(String[] profiles)
    {
        // Same as update, but removes profiles by id; with no open dialog only the cache is
        // dropped.
        KMPProfilesBanter activeBanter = (KMPProfilesBanter)MyInstanceLock.getControllingBanter();
        if ( activeBanter != null ) activeBanter.deleteProfiles(profiles);
        MyProfileCache = null;
    }

    /**
     * Softly held copy of the last fetched profile array, shared by all instances; the garbage
     * collector may clear it, and get() then returns null.
     */
    private    static   SoftReference        MyProfileCache = null;
    /**
     * Installed on each instance in initBanter, so all instances and the static hooks use this one
     * lock.
     */
    private    static   final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();

    private               TNGAction          myDeleteProfilesAction = null;
    private               TNGAction          myUpdateProfileAction = null;
    private               TNGAction          myNewProfileAction = null;

    private               KMPProfileTable    myTable = null;
    private               TNGPopupMenu       myPopupMenu;

    private               JScrollPane        myScrollPane = null;
    private               JScrollBar         myVerticalScrollBar = null;

    private               JLabel             myStatus;

    private               GetKMPProfilesRequest
                                             myGetProfiles = null;


    //------------------------------------------------------------------------
    //----                                                               -----
    //---- create() Methods                                              -----
    //----                                                               -----
    //------------------------------------------------------------------------

    public void create()
    {
        TNGActionContext context = getActionContext();

        JPanel body = BanterStuff.createBodyPanel();
        setBody(body);
        setHonorPreferredSize(false);

        myDeleteProfilesAction = TNGActionFactory.create(context, "KMPDeleteProfiles");
        myNewProfileAction     = TNGActionFactory.create(context, "KMPNewProfile");
        myUpdateProfileAction  = TNGActionFactory.create(context, "KMPUpdateProfile");

        // Delete and update stay disabled until tableSelectionChanged sees a selection.
        myDeleteProfilesAction.setEnabled(false);
        myUpdateProfileAction.setEnabled(false);

        Font normFont = TNGApplication.getDialogFont();
        Font boldFont = TNGApplication.getDialogBoldFont();

        TextDisplayArea prompt =
            new TextDisplayArea(
                    boldFont,
                    TNGI18nMessages.message("KMPProfilesBanterPrompt"));

        myTable = new KMPProfileTable();
        // A double-click on a row fires the update action, the same as choosing it from the menu.
        myTable.setDoubleClickAction(myUpdateProfileAction);
        myTable.addTNGActionListener(this);
        
        Dimension preferredView = myTable.getPreferredSize();
        // The width follows the table's preferred size while the visible height is fixed at 200
        // pixels.
        preferredView.height = 200;
        myTable.setPreferredScrollableViewportSize(preferredView);

        myScrollPane = new JScrollPane(myTable);
        myScrollPane.setViewportBorder(BanterStuff.createEmptyBorder());

        myVerticalScrollBar   = myScrollPane.getVerticalScrollBar  ();
        myVerticalScrollBar.setUnitIncrement(BanterStuff.VERTICAL_SCROLL_INCREMENT);
        myScrollPane.getHorizontalScrollBar().setUnitIncrement(BanterStuff.HORIZONTAL_SCROLL_INCREMENT);

        myPopupMenu = TNGPopupMenuFactory.create(context, "KMPProfilesBanter.Operations");
        myPopupMenu.setInvoker(myScrollPane);
        myPopupMenu.addTNGActionListener(this);
        myTable.setPopupMenu(myPopupMenu);

        // A single space rather than an empty string gives the label a text height before the
        // first status message arrives.
        myStatus = new JLabel(" "); myStatus.setFont(normFont);

        body.add( prompt,
                new GridBagConstraints(
                        0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(14,0,0,0), 0, 0) );

        // Only the scroll pane has a vertical weight of 1.0, so it takes all extra height while
        // the prompt and status rows keep their natural size.
        body.add( myScrollPane,
                new GridBagConstraints(
                        0, 1, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                        new Insets(0,0,0,0), 0, 0) );

        body.add( myStatus,
                new GridBagConstraints(
                        0, 2, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0,0,0,0), 0, 0) );

        myTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent event) {
                    // Skips the interim events of a drag so action states are recomputed once per
                    // settled selection; a null event still triggers the update.
                    if (event != null && event.getValueIsAdjusting()) return;
                    tableSelectionChanged();
                }
            }
        );

    }


    //------------------------------------------------------------------------
    //----                                                               -----
    //---- Overridden BanterBase Methods                                 -----
    //----                                                               -----
    //------------------------------------------------------------------------

    protected void initBanter()
    {
        super.initBanter();

        registerAssociatedComponent(myPopupMenu);
        setInstanceLock(MyInstanceLock);
    }

    public void startBantering()
    {
        super.startBantering();

        // Returns early when allowInstance refuses this instance, after the base class has
        // started.
        if (!allowInstance())
            return;

        KMPProfile[] profiles = null;

        // A null reference or a reference the garbage collector has cleared both lead to the
        // server fetch below.
        if ( MyProfileCache != null )
            profiles = (KMPProfile[])MyProfileCache.get();

        if ( profiles != null )
        {
            updateProfiles(profiles);
        } else {
            forumMessage(TNGI18nMessages.message("KMPProfilesBanterGettingInfo"));
            forumDisabled();
            // The request is kept so processResponse can validate the matching response against
            // it.
            myGetProfiles = new GetKMPProfilesRequest(false);
            makeRequest(myGetProfiles);
            forumWaiting();
        }
    }

    private void refresh()
    {
        forumToFront();
    }

    public boolean processResponse(Response response)
    {
        processResponseMessage(response);
        // A failed response only stops the waiting state and is reported as handled, so neither
        // profile branch runs.
        if ( ! response.wasSuccessful() ) {
            forumNotWaiting();
            return true;
        }

        if ( response instanceof GetKMPProfilesResponse )
        {
            GetKMPProfilesResponse gpResponse = (GetKMPProfilesResponse)response;
            validateRequestResponse(myGetProfiles, gpResponse);
            // Clearing the pending request marks the fetch as done.
            myGetProfiles = null;

            KMPProfile[] profiles = gpResponse.getProfiles();

            // Refills the shared cache so a later start can skip the server while memory permits.
            MyProfileCache = new SoftReference(profiles);
            
            updateProfiles(profiles);
            
            return true;
        }

        if ( response instanceof DeleteKMPProfilesResponse )
        {
            DeleteKMPProfilesResponse dpResponse = (DeleteKMPProfilesResponse)response;

            // The signal goes out before the table is updated, and the table drops only the ids
            // the server returned as deleted.
            signal("KMPRefreshResults");

            String[] ids = dpResponse.getIds();
            deleteProfiles(ids);

            forumNotWaiting();
            forumMessage("");
            return true;
        }

        return super.processResponse(response);
    }

    private void updateProfiles(final KMPProfile[] profiles)
    {
        // Posting to the event thread keeps table and status changes on the Swing thread whichever
        // thread delivers the response.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                myTable.updateProfiles(profiles);
                updateProfileStatus();
            }
        });
    }

    private void deleteProfiles(final String[] profiles)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                myTable.deleteProfiles(profiles);
                updateProfileStatus();
            }
        });
    }

    private void updateProfileStatus()
    {
        int count = myTable.getProfileCount();

        // The create-profile dialog compares this stored count with the profile limit and refuses
        // to start once the count reaches it.
        DeltaStandaloneClient.setKMPProfileCount(count);

        // The count picks the message: zero or less gives the empty text, one the singular text,
        // anything else the general text; each receives the count and the limit, so 3 profiles
        // with a limit of 10 use the general text with 3 and 10.
        String statusMessage =
            TNGI18nMessages.message(
                    (count <= 0) ? "KMPProfilesTableEmptyStatus" :
                        (count == 1) ? "KMPProfilesTableOneStatus" :
                                "KMPProfilesTableStatus",
                    new Integer(count),
                    new Integer(DeltaStandaloneClient.getKMPProfileLimit()) );

        // Scrolls back to the top after each refill or removal.
        myVerticalScrollBar.setValue(myVerticalScrollBar.getMinimum());
        myStatus.setText(statusMessage);
        myStatus.repaint();

        forumMessage("");
        forumEnabled();
        forumNotWaiting();
        forumContentChanged();
    }

    private void tableSelectionChanged()
    {
        // Zero selected rows disable both actions, exactly one enables both, and two or more
        // enable only delete, since update opens a single profile.
        int selection = myTable.getSelectedRowCount();

        if (selection <= 0)
        {
            myDeleteProfilesAction.setEnabled(false);
            myUpdateProfileAction.setEnabled(false);
        } else if (selection == 1) {
            myDeleteProfilesAction.setEnabled(true);
            myUpdateProfileAction.setEnabled(true);
        } else {
            myDeleteProfilesAction.setEnabled(true);
            myUpdateProfileAction.setEnabled(false);
        }
    }

    public void actionPerformed(TNGActionEvent event)
    {
        TNGAction action = event.getAction();
        if ( action == myDeleteProfilesAction ) {
            event.setHandled(true);
            // The confirmation dialog waits for the user, so it runs as a task; the cache is
            // dropped right away because profiles may be deleted.
            runTask(new Runnable() { public void run() { deleteProfilesDialog(); } });
            MyProfileCache = null;
            return;
        }
        if ( action == myUpdateProfileAction ) {
            event.setHandled(true);
            KMPProfile[] profiles = myTable.getSelectedProfiles();
            // Opens the update dialog only when exactly one profile is selected; otherwise the
            // event is consumed with no effect.
            if ( profiles != null && profiles.length == 1 ) {
                newBanterFactory( new KMPUpdateProfileBanterFactory(profiles[0]) );
                MyProfileCache = null;
            }
            return;
        }
        String tag = action.getTag();
        if ( "SelectAll".equals(tag) ) {
            myTable.selectAll(); event.setHandled(true); return;
        }
        if ( "SelectNone".equals(tag) ) {
            myTable.selectNone(); event.setHandled(true); return;
        }
        if ( "SelectInvert".equals(tag) ) {
            myTable.invertSelection(); event.setHandled(true); return;
        }
        // Tags not handled here fall through to the base class.
        super.actionPerformed(event);
    }

    private void deleteProfilesDialog()
    {
        // Selected profiles are taken for update, and on cancel they are reset below so they are
        // no longer marked pending.
        KMPProfile[] profiles = myTable.getSelectedProfilesForUpdate();
        if ( profiles == null || profiles.length <= 0 )
            return;

        int sCount = profiles.length;

        String[] ids = new String[sCount];

        for ( int i = 0; i < sCount; i++ ) {
            KMPProfile profile = profiles[i];
            ids[i] = profile.getId();
        }

        // Two or more profiles use the message that carries the count, for example "3"; a single
        // profile uses the fixed singular text.
        String message =
            ( sCount > 1 ) ?
                    TNGI18nMessages.message("KMPProfilesBanterDeleteConfirmSome", String.valueOf(sCount)) :
                        TNGI18nMessages.message("KMPProfilesBanterDeleteConfirm1");

        TNGPopup question = TNGPopupFactory.create("KMPProfilesBanterDeleteConfirm");
        question.setParent(forumComponent());
        question.setMessage(message);

        TNGAction response;
        try {
            response = question.queryAction();
        } catch (InterruptedException x) {
            // An interrupted wait leaves the response null, and that null goes through the confirm
            // check below.
            response = null;
        }

        // Only the confirm action sends the request; the table changes later, when the
        // DeleteKMPProfilesResponse arrives.
        if ( response == question.getConfirmAction() )
        {
            makeRequest(new DeleteKMPProfilesRequest(ids));
            forumMessage(TNGI18nMessages.message("KMPProfilesBanterDeleteing"));
            forumWaiting();
        } else {
            myTable.resetUpdatePending(profiles);
            forumMessage(TNGI18nMessages.message("KMPProfilesBanterDeleteCanceled"));
        }

        // Re-evaluates which actions are enabled on the event thread once the dialog has closed.
        SwingUtilities.invokeLater(new Runnable() { public void run() { tableSelectionChanged(); }});
    }
}
