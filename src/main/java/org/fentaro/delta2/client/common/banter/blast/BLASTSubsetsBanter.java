/*
 * Shared base for the subset-choice dialogs. create(resultName) must run first: it records the
 * result name, adds it to the window title and builds the Ok action. actionPerformed sends that
 * action to the subclass's ok() and passes every other action to the superclass.
 */
package org.fentaro.delta2.client.common.banter.blast;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;

/**
 * The base class for BLAST subsets Banters.
 *
 */
public abstract class BLASTSubsetsBanter extends BanterBase
{
  public BLASTSubsetsBanter()
  {
    setHideStatusBar(true);
  }

  public void create(String resultName)
  {
    myResultName = resultName;

    if (myResultName != null && myResultName.length() > 0)
    {
      String wTitle = getWindowTitle();
      // With a title of "Subsets" and a name of "R1", the title becomes "Subsets - R1"; with no
      // title, it becomes just "R1".
      if (wTitle != null && wTitle.length() > 0)
        setWindowTitle(wTitle + " - " + myResultName);
      else
        setWindowTitle(myResultName);
    }

    TNGActionContext context = getActionContext();

    myOKAction = TNGActionFactory.create(context, "Ok");
  }

  public void actionPerformed(TNGActionEvent event)
  {
    TNGAction action = event.getAction();

    if (action == myOKAction)
    {
      event.setHandled(true);
      ok();
    }
    else
      super.actionPerformed(event);
  }

  protected abstract void ok();

  protected void setOKEnabled(boolean enabled)
  {
    // Needs create to have run, because myOKAction stays null until then.
    myOKAction.setEnabled(enabled);
  }

  public String getResultName()
  {
    return myResultName;
  }

  private TNGAction myOKAction;
  private String myResultName;
}
