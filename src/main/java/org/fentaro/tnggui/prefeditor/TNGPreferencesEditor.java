/*
 * Runs a preferences editor as a low-priority daemon thread that takes dialog actions from a queue
 * one at a time and hands Swing work to the event dispatch thread. Callers add pages, then call
 * exec or rerun, which builds or rebuilds the dialog through getGUI and selects a page; subclasses
 * supply page layout and selection. In the run loop, OK and Apply run diagnose on every page
 * before apply writes through the preference value factory, while Cancel, Reset and window closing
 * revert the pages. As an application-exit listener, okToExit asks the user about unsaved changes
 * and records the answer, and exitSynchronously turns that answer into a final queued action that
 * ends the thread. The page list and the save state are guarded by synchronizing on the editor
 * itself.
 */
package org.fentaro.tnggui.prefeditor;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionQueue;
import org.fentaro.tnggui.action.TNGActionReaction;
import org.fentaro.tnggui.appl.TNGApplExitListener;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.messages.TNGMessage;
import org.fentaro.tnggui.messages.TNGMessageEvent;
import org.fentaro.tnggui.messages.TNGMessageListener;
import org.fentaro.tnggui.messages.TNGMessagesWindow;
import org.fentaro.tnggui.position.TNGScreenPosition;
import org.fentaro.tnggui.position.TNGWindowHeight;
import org.fentaro.tnggui.position.TNGWindowSize;
import org.fentaro.tnggui.position.TNGWindowWidth;
import org.fentaro.tnggui.preferences.TNGPreferenceValueEditor;
import org.fentaro.tnggui.util.TNGProperties;
import org.fentaro.tnggui.widget.TNGButtonBar;
import org.fentaro.tnggui.widget.TNGButtonBarFactory;
import org.fentaro.tnggui.widget.TNGDialog;
import org.fentaro.tnggui.widget.TNGDialogFactory;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tnggui.widget.TNGPopup;
import org.fentaro.tnggui.widget.TNGStyle;
import org.fentaro.tnggui.widget.TNGStyles;

/**
 * The base class owns the page list, the dialog and the action loop; subclasses decide through the
 * four abstract methods how pages are laid out and selected.
 */
public abstract class TNGPreferencesEditor extends Thread
        implements TNGApplExitListener, TNGMessageListener
{
   /**
    * run matches these tags against the tag of each queued action, and decorateButtonBar uses the
    * same strings to create the button actions.
    */
   public static final String OK_TAG = "OK";
   public static final String CANCEL_TAG = "Cancel";
   public static final String APPLY_TAG = "Apply";
   public static final String RESET_TAG = "Reset";

   /**
    * Resolved once in the static block; each new editor copies them into myStyles and
    * myItemStyles.
    */
   public static TNGStyles DEFAULT_STYLES;      // editor styles
   public static TNGStyles DEFAULT_ITEM_STYLES; // prefs widgets & labels styles

   /**
    * Tag of the action the dialog fires when its window is closed; run handles it exactly like
    * Cancel.
    */
   private static final String CLOSING_TAG = "WindowIsClosing";

   /**
    * These strings are both the popup button identifiers in okToExit and the action tags queued by
    * exitSynchronously, so run can match the user's choice directly.
    */
   private static final String OKtoExit = "Exit";
   private static final String SaveAndExit = "Save and Exit";
   private static final String DontExit = "Do Not Exit";

   private static final TNGStyles MyDefaultStyles;
   private static final TNGStyles MyDefaultItemStyles;

   /**
    * A non-empty application property layers a named style onto the built-in defaults; an empty or
    * missing property leaves the defaults unchanged.
    */
   static
   {
      MyDefaultStyles = new TNGStyles(131072);
      MyDefaultItemStyles = TNGPreferenceValueEditor.DEFAULT_STYLES;

      String style =
              TNGApplication.getProperty("PreferencesEditor.DefaultStyle");
      if ((style != null) && (style.length() > 0)) {
         DEFAULT_STYLES = new TNGStyles(MyDefaultStyles, style);
      }
      else {
         DEFAULT_STYLES = MyDefaultStyles;
      }

      style = TNGApplication.getProperty("PreferencesEditor.DefaultItemStyle");
      if ((style != null) && (style.length() > 0)) {
         DEFAULT_ITEM_STYLES = new TNGStyles(MyDefaultItemStyles, style);
      }
      else {
         DEFAULT_ITEM_STYLES = MyDefaultItemStyles;
      }
   }

   private String myTag;
   /**
    * Starts true so the first getGUI call always lays out the pages; addPage sets it again and
    * getGUI clears it after displayPages.
    */
   private boolean myModified = true;
   /**
    * Parallel vectors: entry i of myPagesAvailability holds the availability last recorded for
    * page i, so both must grow together, as addPage does.
    */
   protected Vector myPages = new Vector();
   protected Vector myPagesAvailability = new Vector();
   protected TNGDialog myGUI = null;
   private String myTitle = null;
   private TNGActionQueue myQueue = new TNGActionQueue();
   /**
    * Set when a save through the preference value factory fails, so hasOutstandingChange keeps
    * reporting true and a later apply tries again.
    */
   private boolean myOutstandingChange = false;
   /**
    * Set by okToExit when the user chooses to save before exiting; read by exitSynchronously and
    * exitAsynchronously.
    */
   private boolean mySaveBeforeExiting = false;
   private TNGMessagesWindow myMessagesWindow = null;
   private TNGActionContext myContext = new TNGActionContext();
   private TNGStyles myStyles = DEFAULT_STYLES;
   private TNGStyles myItemStyles = DEFAULT_ITEM_STYLES;
   /**
    * When true, decorateButtonBar adds Apply and Reset after OK and Cancel.
    */
   private boolean myAddApplyAndRest = false;


   /**
    * The thread starts here, before any subclass constructor body has run; the thread name comes
    * from getTitle while myTitle is still null, so tag "Net" gives "Net Preferences Editor".
    */
   public TNGPreferencesEditor(String tag)
   {
      myTag = tag;
      setName(getTitle());
      setDaemon(true);
      setPriority(Thread.MIN_PRIORITY);
      start();
   }


   public TNGPreferencesEditor(String tag, boolean applyAndReset)
   {
      myTag = tag;
      setName(getTitle());
      setDaemon(true);
      setMyAddApplyAndRest(applyAndReset);
      setPriority(Thread.MIN_PRIORITY);
      start();
   }


   public TNGStyles getStyle()
   {
      return myStyles;
   }


   public void setStyle(TNGStyles _style)
   {
      myStyles = _style;
   }


   public TNGStyles getItemStyle()
   {
      return myItemStyles;
   }


   public void setItemStyle(TNGStyles _style)
   {
      myItemStyles = _style;
   }


   public void setMyAddApplyAndRest(boolean addApplyAndRest)
   {
      myAddApplyAndRest = addApplyAndRest;
   }


   /**
    * Each pass flushes the queue, blocks for the next action and dispatches on its tag; Save and
    * Exit and Exit return and so end the thread, and an unknown tag falls through to the re-enable
    * step.
    */
   public void run()
   {
      TNGApplication.addApplExitListener(this);

      while (!isInterrupted())
      {
         myQueue.flush();
         TNGActionEvent event;
         try
         {
            event = myQueue.nextAction();
         }
         catch (InterruptedException e)
         {
            // Interruption while waiting ends the thread without saving anything.
            return;
         }

         TNGAction action = event.getAction();
         String cmdTag = action.getTag();

         if (cmdTag.equals(OK_TAG))
         {
            // OK hides the dialog only when no page reports a diagnostic; otherwise the dialog
            // stays open next to the diagnostics window.
            if (diagnose())
            {
               hideGUI();
               apply();
            }
         }
         else if (cmdTag.equals(APPLY_TAG))
         {
            if (diagnose())
            {
               apply();
            }
         }
         else if (cmdTag.equals(RESET_TAG))
         {
            reset();
         }
         else if (cmdTag.equals(CANCEL_TAG))
         {
            hideGUI();
            reset();
         }
         else if (cmdTag.equals(CLOSING_TAG))
         {
            hideGUI();
            reset();
         }
         else if (cmdTag.equals(SaveAndExit))
         {
            hideGUI();
            apply();
            return;
         }
         else if (cmdTag.equals(OKtoExit))
         {
            return;
         }

         // getGUI sets the dialog to disable itself on each action, so it is enabled again after
         // every handled action, directly on the event thread or scheduled onto it.
         if (myGUI != null)
         {
            Runnable runnable = new Runnable()
            {
               public void run()
               {
                  myGUI.setEnabled(true);
               }
            };

            if (SwingUtilities.isEventDispatchThread())
            {
               runnable.run();
            }
            else
            {
               SwingUtilities.invokeLater(runnable);
            }
         }
      }
   }


   /**
    * A String argument "page/sub" is split at slashes; "Display/Fonts" gives page "Display" and
    * sub-page "Fonts", and "a/b/c" keeps only "a" and "b". Any other argument gives two nulls,
    * which only shows the dialog.
    */
   public void exec(TNGActionEvent event, Object arg,
                    TNGActionListener listener)
   {
      String page = null;
      String subPage = null;

      if ((arg != null) && (arg instanceof String))
      {
         page = (String) arg;
      }

      if (page != null)
      {
         String[] strs = page.split("/");
         if (strs.length > 1)
         {
            page = strs[0];
            subPage = strs[1];
         }
      }

      rerun(page, subPage);
   }


   /**
    * The lock is held only while scheduling; the real work runs later on the event thread, where
    * getGUI takes the same lock again.
    */
   public void rerun(final String pageTag, final String subPageTag)
   {
      synchronized(this)
      {
         SwingUtilities.invokeLater(new Runnable()
         {

            public void run()
            {
               getGUI();

               boolean subPageSet = false;
               if ((subPageTag != null) && (subPageTag.length() > 0))
               {
                  // A sub-page is looked up by title first; the page tag is used only when that
                  // lookup is absent or fails.
                  subPageSet = setSelectedFromTitle(subPageTag);
               }

               if ((!subPageSet) && (pageTag != null) && (pageTag.length() > 0))
               {
                  boolean bSetSelected = true;

                  String selected = getSelected(true);
                  if (selected != null)
                  {
                     // If the current full selection path already contains the page tag, the
                     // selection is kept as it is.
                     if (selected.indexOf(pageTag) != -1)
                     {
                        bSetSelected = false;
                     }
                  }

                  if (bSetSelected)
                  {
                     int pCount = myPages.size();
                     for (int p = 0; p < pCount; ++p)
                     {
                        TNGPreferencesEditorPage page =
                                (TNGPreferencesEditorPage) myPages.get(p);
                        // Pages are matched by tag suffix and the first match in adding order
                        // wins; pageTag "Fonts" matches a page tagged "Display.Fonts".
                        if (page.getTag().endsWith(pageTag))
                        {
                           setSelected(page);
                           break;
                        }
                     }
                  }
               }

               if (myGUI != null)
               {
                  myGUI.toFront();
                  myGUI.setVisible(true);
               }
            }
         });
      }
   }


   /**
    * Queues a Cancel as if the button had been pressed, so the editor thread hides the dialog and
    * resets every page.
    */
   public void quiesce()
   {
      myQueue.actionPerformed(new TNGActionEvent(new TNGAction(CANCEL_TAG)));
   }


   /**
    * Gathers the messages of every page; any message blocks the save and returns false. A previous
    * diagnostics window is released before a new one opens over the dialog, and this editor
    * listens to it so that choosing a message focuses its source through processMessage.
    */
   private boolean diagnose()
   {
      synchronized(this)
      {
         int count = myPages.size();
         Vector allMsgs = new Vector(0);
         for (int i = 0; i < count; ++i)
         {
            TNGPreferencesEditorPage page =
                    (TNGPreferencesEditorPage) myPages.get(i);
            Vector someMsgs = page.diagnose();
            if (someMsgs != null)
            {
               allMsgs.addAll(someMsgs);
            }
         }

         if (allMsgs.size() > 0)
         {
            if (myMessagesWindow != null)
            {
               myMessagesWindow.release();
            }
            myMessagesWindow =
                    new TNGMessagesWindow("Preferences Editor Diagnostics",
                                          "Show", "OK");
            myMessagesWindow.addMessages(allMsgs);
            myMessagesWindow.addTNGMessageListener(this);

            TNGWindowSize.size(myMessagesWindow, TNGWindowWidth.WIDE,
                               TNGWindowHeight.NORMAL);
            myMessagesWindow.open(myGUI);

            return false;
         }
         return true;
      }
   }


   private void apply()
   {
      synchronized(this)
      {
         // Nothing is applied or saved when no page and no earlier failed save report a change.
         if (!hasOutstandingChange())
         {
            return;
         }
         int count = myPages.size();
         for (int i = 0; i < count; ++i)
         {
            TNGPreferencesEditorPage page =
                    (TNGPreferencesEditorPage) myPages.get(i);
            page.apply();
         }
         // The flag follows the result of the save, so a failed save keeps the editor reporting
         // unsaved changes.
         if (TNGApplication.getPreferenceValueFactory().save())
         {
            myOutstandingChange = false;
         }
         else
         {
            myOutstandingChange = true;
         }
      }
   }


   public void reset()
   {
      synchronized(this)
      {
         int count = myPages.size();
         for (int i = 0; i < count; ++i)
         {
            TNGPreferencesEditorPage page =
                    (TNGPreferencesEditorPage) myPages.get(i);
            page.reset();
         }
      }
   }


   public void setTag(String tag)
   {
      myTag = tag;
   }


   public String getTag()
   {
      return myTag;
   }


   public void setTitle(String title)
   {
      myTitle = title;
   }


   /**
    * With no explicit title, tag "Net" gives "Net Preferences Editor" and a null tag gives
    * "Preferences Editor".
    */
   public String getTitle()
   {
      if (myTitle != null)
      {
         return myTitle;
      }

      return (myTag == null ? "" : myTag + ' ') + "Preferences Editor";
   }


   /**
    * True when pages were added since the last layout or when any page reports a modification.
    */
   public boolean isModified()
   {
      if (myModified)
      {
         return true;
      }

      synchronized(this)
      {
         int pCount = myPages.size();
         for (int i = 0; i < pCount; ++i)
         {
            TNGPreferencesEditorPage page =
                    (TNGPreferencesEditorPage) myPages.get(i);
            if (page.isModified())
            {
               return true;
            }
         }
         return false;
      }
   }


   /**
    * A null page is ignored, and a page with a null or empty tag throws RuntimeException; its
    * availability is recorded alongside it, and the next getGUI lays the pages out again.
    */
   public void addPage(TNGPreferencesEditorPage page)
   {
      if (page == null)
      {
         return;
      }

      String tag = page.getTag();
      if ((tag == null) || (tag.length() <= 0))
      {
         throw new RuntimeException("Page being added has no tag: " + page);
      }

      synchronized(this)
      {
         myPages.add(page);
         myPagesAvailability.add(new Boolean(page.isAvailable()));
         myModified = true;
      }
   }


   /**
    * Compares each page's current availability with the recorded value, updates any that differ
    * and reports whether one did; it does not lock, and getGUI calls it while synchronized.
    */
   private boolean availablePagesChanged()
   {
      boolean pagesChanged = false;
      for (int i = 0; i < myPages.size(); ++i)
      {
         boolean avail = ((TNGPreferencesEditorPage) myPages.get(i)).
                 isAvailable();
         if (avail != ((Boolean) myPagesAvailability.get(i)).booleanValue())
         {
            myPagesAvailability.set(i, new Boolean(avail));
            pagesChanged = true;
         }
      }

      return pagesChanged;
   }


   /**
    * Every call releases the old dialog and builds a new one from the factory, keeping the old
    * size and bounds. When no page was added and no availability changed, the old main panel and
    * button bar move into the new dialog instead of calling displayPages.
    */
   public synchronized TNGDialog getGUI()
   {
      boolean bPageAvailablilityChanged = availablePagesChanged();

      boolean bNeedToDisplayPages =
              (myGUI == null) || myModified || bPageAvailablilityChanged;

      // This default size is used only when no earlier dialog supplied its own size.
      Dimension dimDefaultSize = new Dimension(620, 438);
      Rectangle rectPrevBounds = null;
      TNGPanel prevMainPanel = null;
      TNGButtonBar prevButtonBar = null;

      if (myGUI != null)
      {
         dimDefaultSize = myGUI.getSize();
         rectPrevBounds = myGUI.getBounds();
         prevMainPanel = myGUI.getMainPanel();
         myGUI.setEnabled(true);
         prevButtonBar = myGUI.getTNGButtonBar();
         myGUI.setVisible(false);
         myGUI.release();
      }

      myGUI =
              TNGDialogFactory.create(myContext, "TNGPreferenceEditor." + myTag);

      // If the new dialog has no title, use the one from the properties.
      TNGProperties props = TNGApplication.getProperties();
      String fTagPrefix =
              TNGApplication.createPropertyPrefix("PreferencesEditor", myTag);
      // The tag-specific Title property wins over Application.Title, and it is applied only when
      // the dialog from the factory has a blank title.
      String title = props.getProperty("Application.Title");
      String val = props.getProperty(fTagPrefix + ".Title");
      if ((val != null) && (val.length() > 0))
      {
         title = val;
      }

      if (myGUI.getTitle() == null || myGUI.getTitle().trim().length() <= 0)
      {
         myGUI.setTitle(title);
      }

      myGUI.setClosingAction(new TNGAction(CLOSING_TAG));
      myGUI.setActionReaction(TNGActionReaction.SET_DISABLED);
      if (bNeedToDisplayPages || (prevMainPanel == null))
      {
         displayPages();
         TNGButtonBar bb = myGUI.getTNGButtonBar();
         // The editor builds its own right-aligned bar only when displayPages or the factory did
         // not provide one.
         if (bb == null)
         {
            bb = TNGButtonBarFactory.create(new TNGStyles(TNGStyle.RIGHT));
            decorateButtonBar(bb);
            myGUI.setButtonBar(bb, "South");
         }

         myModified = false;
      }
      else
      {
         myGUI.setMainPanel(prevMainPanel);
         myGUI.setButtonBar(prevButtonBar, "South");
      }
      myGUI.pack();

      // Empty previous bounds fall back to the stored size and a centred position.
      if ((rectPrevBounds != null) &&
              (rectPrevBounds.width > 0) && (rectPrevBounds.height > 0))
      {
         myGUI.setBounds(rectPrevBounds);
      }
      else
      {
         myGUI.setSize(dimDefaultSize);
         TNGScreenPosition.center(myGUI);
      }

      myGUI.setResizable(true);
      // Registered on each new dialog so its button and closing actions reach the run loop.
      myGUI.addTNGActionListener(myQueue);

      return myGUI;
   }


   /**
    * A button is added only when the context has no action with that tag yet, and a tooltip is set
    * only when the factory gave none; 8-pixel struts follow each button and a 15-pixel strut
    * follows Reset.
    */
   private void decorateButtonBar(TNGButtonBar bb)
   {
      if (myContext.getAction(OK_TAG) == null)
      {
         TNGAction ok = TNGActionFactory.create(myContext, OK_TAG);
         if (ok.getToolTipText() == null)
         {
            ok.setToolTipText("Save changes and close window");
         }
         bb.add(ok);
         bb.addWidget((JComponent) Box.createHorizontalStrut(8));
      }

      if (myContext.getAction(CANCEL_TAG) == null)
      {
         TNGAction cancel = TNGActionFactory.create(myContext, CANCEL_TAG);
         if (cancel.getToolTipText() == null)
         {
            cancel.setToolTipText("Discard changes and close window");
         }
         bb.add(cancel);
         bb.addWidget((JComponent) Box.createHorizontalStrut(8));
      }

      if (myAddApplyAndRest)
      {
         if (myContext.getAction(APPLY_TAG) == null)
         {
            TNGAction apply = TNGActionFactory.create(myContext, APPLY_TAG);
            if (apply.getToolTipText() == null)
            {
               apply.setToolTipText("Save changes");
            }
            bb.add(apply);
            bb.addWidget((JComponent) Box.createHorizontalStrut(8));
         }

         if (myContext.getAction(RESET_TAG) == null)
         {
            TNGAction reset = TNGActionFactory.create(myContext, RESET_TAG);
            if (reset.getToolTipText() == null)
            {
               reset.setToolTipText("Discard changes");
            }
            bb.add(reset);
            bb.addWidget((JComponent) Box.createHorizontalStrut(15));
         }
      }

      bb.finished();
   }


   /**
    * Returns true at once when the dialog was never built, is hidden, or has nothing unsaved;
    * otherwise it blocks on a popup, and an interruption counts as exiting without saving.
    */
   public boolean okToExit()
   {
      mySaveBeforeExiting = false;
      if (myGUI == null)
      {
         return true;
      }
      if (!myGUI.isVisible())
      {
         return true;
      }
      if (!hasOutstandingChange())
      {
         return true;
      }

      TNGPopup popup =
              new TNGPopup(myGUI, "You were editting preferences . . .",
                           "You were making changes to this application's preference settings, then you "
                           +
                           "indicated that you wanted to exit the application.  What would you like to "
                           + "do about the unsaved changes you have made to the preferences?");
      popup.addButton(OKtoExit, "Exit without saving changes", true);
      popup.addButton(SaveAndExit, "Save changes and then exit");
      popup.addButton(DontExit, "Do not exit this application");

      String resp;
      try
      {
         resp = popup.query();
      }
      catch (InterruptedException e)
      {
         return true;
      }

      if (resp.equals(OKtoExit))
      {
         return true;
      }
      if (resp.equals(DontExit))
      {
         return false;
      }

      // Any other answer, such as Save and Exit, records that the changes must be saved before the
      // thread ends.
      mySaveBeforeExiting = true;
      return true;
   }


   /**
    * Queues the final action for the run loop: Save and Exit when a dialog exists and saving was
    * chosen, otherwise Exit; both end the editor thread.
    */
   public void exitSynchronously()
   {
      if (myGUI != null)
      {
         hideGUI();
         if (mySaveBeforeExiting)
         {
            myQueue.actionPerformed(new TNGActionEvent(new TNGAction(
                    SaveAndExit)));
            return;
         }
      }
      myQueue.actionPerformed(new TNGActionEvent(new TNGAction(OKtoExit)));
   }


   /**
    * Returns null when no save is pending; otherwise returns an unstarted thread that waits on
    * join until this editor thread ends, that is, until the queued save has finished.
    */
   public Thread exitAsynchronously()
   {
      if (!mySaveBeforeExiting)
      {
         return null;
      }
      final Thread t = this;
      return new Thread("TNGPreferencesEditor Asynchronous Exit")
      {
         public void run()
         {
            try
            {
               t.join();
            }
            catch (InterruptedException e)
            {
            }
         }
      };
   }


   /**
    * Does not lock, unlike apply, which calls it while holding the lock.
    */
   public boolean hasOutstandingChange()
   {
      if (myOutstandingChange)
      {
         return true;
      }
      for (int i = 0; i < myPages.size(); ++i)
      {
         TNGPreferencesEditorPage page =
                 (TNGPreferencesEditorPage) myPages.get(i);
         if (page.hasOutstandingChange())
         {
            return true;
         }
      }

      return false;
   }


   /**
    * Only editor messages are acted on; null events, null messages and other message types are
    * ignored.
    */
   public void processMessage(TNGMessageEvent event)
   {
      if (event == null)
      {
         return;
      }

      TNGMessage msg = event.getMessage();
      if (msg == null)
      {
         return;
      }

      if (!(msg instanceof TNGPreferencesEditorMessage))
      {
         return;
      }
      TNGPreferencesEditorMessage pmsg = (TNGPreferencesEditorMessage) msg;

      focus(pmsg.getPage(), pmsg.getSection(), pmsg.getColumn(),
            pmsg.getEditor());
   }


   /**
    * A null page does nothing; otherwise the page is selected and told which section, column and
    * editor to focus before the dialog is raised.
    */
   protected void focus(TNGPreferencesEditorPage page,
                        TNGPreferencesEditorSection section,
                        TNGPreferencesEditorColumn column,
                        TNGPreferenceValueEditor editor)
   {
      if (page == null)
      {
         return;
      }

      setSelected(page);
      page.focus(section, column, editor);

      if (myGUI == null)
      {
         return;
      }

      myGUI.requestFocus();
      myGUI.setVisible(true);
   }


   /**
    * Receives a page object taken from myPages.
    */
   protected abstract void setSelected(Object page);


   /**
    * Returns whether a page or sub-page with that title was found and selected; rerun falls back
    * to the page tag when it returns false.
    */
   protected abstract boolean setSelectedFromTitle(String subPageTag);


   /**
    * rerun searches the full path returned here for the requested page tag.
    */
   protected abstract String getSelected(boolean fullPath);


   protected abstract void displayPages();


   private void hideGUI()
   {
      if (myGUI != null)
      {
         myGUI.setVisible(false);
      }
   }


   /**
    * Linear search for the first page whose title equals the given one; returns null for a null
    * title or when no page matches.
    */
   protected final String getPageTag(String title)
   {
      if (title == null)
      {
         return null;
      }

      if ((myPages != null) && (!myPages.isEmpty()))
      {
         int pCount = myPages.size();
         for (int i = 0; i < pCount; ++i)
         {
            TNGPreferencesEditorPage page =
                    (TNGPreferencesEditorPage) myPages.get(i);
            if (title.equals(page.getTitle()))
            {
               return page.getTag();
            }
         }
      }

      return null;
   }
}
