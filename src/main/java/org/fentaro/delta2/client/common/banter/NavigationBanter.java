package org.fentaro.delta2.client.common.banter;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterFactory;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryFactory;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryFactoryImpl;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;
import org.fentaro.delta2.client.common.banter.basics.BanterMode;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionList;
import org.fentaro.tnggui.action.TNGActionListFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.widget.TNGButton;
import org.fentaro.tnggui.widget.TNGStyle;
import org.fentaro.tnggui.widget.TNGStyles;

@SuppressWarnings("serial")
public class NavigationBanter extends BanterBase
{
   public static final TNGStyles DEFAULT_BUTTON_STYLE = new TNGStyles(TNGStyle.LARGE_ICON);
   public static final String STYLE_PROPERTY = "NavigationBanter.ButtonStyle";
   public static final int MAX_ROWS = 6;

   private TNGActionList myTaskList;

   // Maximum number of rows used in this banter. Defaults to MAX_ROWS.
   private int myMaxRows = MAX_ROWS;

   private BanterFactoryFactory myBanterFactoryFactory = new BanterFactoryFactoryImpl();

   // Handed to each task's factory as its argument, e.g. the report to refine.
   private Object myTaskArg = null;

   private final BanterInstanceLock myLock;

   // Whether the menu gives up its slot in the lock when its window moves on from it.
   private boolean myLeavesSlot = false;

   public NavigationBanter(BanterInstanceLock lock)
   {
      myLock = lock;
      setInstanceLock(lock);
      setPinnable(false);
   }

   /**
    * Makes the menu hold its slot in the lock only while its window shows it, so that a later menu
    * of the same kind opens while this one waits in the window's history.
    */
   public void setLeavesSlot(boolean leaves)
   {
      myLeavesSlot = leaves;
   }

   public void setMaxRows(int rows)
   {
      myMaxRows = rows;
   }

   public void setTaskArg(Object arg)
   {
      myTaskArg = arg;
   }

   public void create(String banterName)
   {
      setHideStatusBar(true);
      BanterFactoryBase.manufacture(this, banterName);

      TNGActionContext context = getActionContext();
      JPanel body = BanterStuff.createBodyPanel();
      setBody(body);
      
      myTaskList = TNGActionListFactory.create(context, banterName + ".Tasks");
      TNGStyles buttonStyle = getButtonStyle();
      Font normFont = TNGApplication.getDialogFont();
      TNGApplication.getDialogBoldFont();
      TNGAction[] tasks = myTaskList.actions();
      if (tasks != null && tasks.length > 0)
      {
         int tCount = tasks.length;
         int cols = 1;
         if (tCount > myMaxRows)
         {
            cols = (tCount + myMaxRows - 1) / myMaxRows;
         }
         int rows = (tCount + cols - 1) / cols;

         TextDisplayArea[] descs = new TextDisplayArea[tCount];
         int maxLines = 0;

         // Optional long desc for the task list.
         int yStart = 0;
         String listDescText = myTaskList.getLongLabel();
         if (listDescText != null && listDescText.length() > 0)
         {
            TextDisplayArea listDesc = new TextDisplayArea(TNGApplication.getDialogBoldFont(), listDescText);
            listDesc.setToolTipText(myTaskList.getToolTipText());
            body.add(listDesc,
                     new GridBagConstraints(0, yStart++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                            new Insets(6, 0, 4, 0), 0, 0));
         }

         int x = 0;
         int y = yStart;
         int row = 1;
         for (int i = 0; i < tCount; ++i)
         {
            TNGAction task = tasks[i];
            TNGButton button = new TNGButton(task, buttonStyle);
            button.addTNGActionListener(this);
            TextDisplayArea label = new TextDisplayArea(normFont, task.getLongLabel());
            label.setRelatedAction(task);
            TextDisplayArea desc = new TextDisplayArea(normFont, task.getDescription());
            desc.setRelatedAction(task);
            descs[i] = desc;

            body.add(button, new GridBagConstraints(x, y, 1, 2, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                                    new Insets(6, 10, 0, 0), 0, 0));
            body.add(label, new GridBagConstraints(x + 1, y++, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                                   new Insets(6, 10, 0, 10), 0, 0));
            body.add(desc, new GridBagConstraints(x + 1, y++, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                                  new Insets(0, 20, 0, 10), 0, 0));

            int lines = desc.getLineCount();
            if (lines > maxLines)
            {
               maxLines = lines;
            }

            // Next row...
            if (++row > rows)
            {
               row = 1;
               x += 2;
               y = yStart;
            }
         }

         // Now adjust rows to fit the largest size...
         for (int i = 0; i < tCount; ++i)
         {
            descs[i].setRows(maxLines);
         }

         addFinalComponent(body, rows * 2 + 1);
      }
      else
      {
         throw new RuntimeException("No Tasks!");
      }
   }

   @Override
   public void startBantering()
   {
      super.startBantering();
      allowInstance();
   }

   @Override
   public void stopBantering()
   {
      super.stopBantering();
      if (myLeavesSlot)
      {
         myLock.releaseInstance(this);
      }
   }

   /**
    * Adds the component placed below the task rows.
    * 
    * @param body
    *            panel to add to
    * @param y
    *            grid row to place the component in
    */
   protected void addFinalComponent(JPanel body, int y)
   {
      // Add a filling panel to push everything up at the top...
      body.add(BanterStuff.createFiller(), new GridBagConstraints(0, y, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                                  new Insets(14, 0, 0, 0), 0, 0));
   }

   protected TNGStyles getButtonStyle()
   {
      return new TNGStyles(DEFAULT_BUTTON_STYLE, TNGApplication.getProperty(STYLE_PROPERTY));
   }

   protected TNGActionList getTaskList()
   {
      return myTaskList;
   }

   @Override
   public void actionPerformed(TNGActionEvent event)
   {
      TNGAction action = event.getAction();
      //
      // Handle tasks...
      // and others...
      //
      TNGActionList tasks = getTaskList();
      if (tasks.contains(action))
      {
         final BanterFactory bf = myBanterFactoryFactory.create(event);
         if (bf != null)
         {
            bf.setArg(myTaskArg);
            event.setHandled(true);

            runTask(new Runnable()
            {
               @Override
               public void run()
               {
                  Banter banter = bf.create();
                  if (banter != null)
                  {
                     BanterMode mode = banter.getBanterMode();
                     newBanter(banter);
                     if (mode == BanterMode.START_NEW_CONVERSATION)
                     {
                        // We started a new conversation so kill our
                        // conversation segments
                        abandonConversation();
                     }
                  }
               }
            });
         }
         else
         {
            // Not my problem: hide this window first, so that a dialog the event opens is not owned by it
            forumHide();
            getForum().actionPerformed(event);
            forumDisabled();
            abandonConversation();
         }

         return;
      }

      super.actionPerformed(event);
   }



}
