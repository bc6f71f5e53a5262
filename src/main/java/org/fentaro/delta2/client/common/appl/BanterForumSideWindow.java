/*
 * Centres a side-conversation forum window over the forum window it was opened from, or uses the
 * default placement when no parent forum was given.
 */
package org.fentaro.delta2.client.common.appl;

import org.fentaro.tnggui.position.TNGScreenPosition;

public class BanterForumSideWindow extends BanterForumWindow
{

  private BanterForumWindow myParentForum;

  public BanterForumSideWindow(SideConversation owner, BanterForumWindow parentForum)
  {
    super(owner);
    myParentForum = parentForum;
  }


  protected void positionWindow() {
    if (myParentForum != null) {
      TNGScreenPosition.center(this, myParentForum);
    } else {
      super.positionWindow();
    }
  }
}
