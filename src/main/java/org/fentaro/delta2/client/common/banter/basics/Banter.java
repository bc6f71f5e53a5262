/*
 * Defines the contract every banter offers the forum that hosts it. This covers lifecycle calls,
 * handlers for server responses, exceptions and action events, and the pieces the forum displays:
 * title, heading, menu bar, tool bar, body, button bar, icons, and the starting position and size.
 */
package org.fentaro.delta2.client.common.banter.basics;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.position.TNGScreenRegion;
import org.fentaro.tnggui.position.TNGWindowHeight;
import org.fentaro.tnggui.position.TNGWindowWidth;

/**
 * A <code>Banter</code> should be though of as one half of an interactive conversation between client and server. The kinds of things we banter about really aren't or only remotely related to the concepts associated with an <code>Option Pane</code> or <code>Dialog</code>.
 * 
 * <p>
 * 
 * Basically is that the kinds of things that come out of a <code>Banter</code> of things you'd actually see as interaction between two people. "I want a binding site motif search." <-> "Which alphabet?" "Um, the ''Great'' one, " <-> "Why not the 'Much better' one?". . .
 * 
 * <p>
 * 
 * That's a dialog: con·ver·sa·tion : A spoken exchange of thoughts, opinions, or information. <br>
 * That's a Banter: ban·ter : To exchange witticisms or good-natured repartee. . .
 * 
 * 
 */

public interface Banter {

  void introduceForum(BanterForum forum);

  void processUpdate(Banter updateBanter);

  /**
   * The boolean handlers report whether the banter consumed the input.
   * TextAnalyzeCandidatesBanter, for example, returns true for failed responses and search
   * responses and passes everything else to its base class.
   */
  boolean processResponse(Response response);

  boolean processException(java.lang.Throwable exception);

  boolean processEvent(TNGActionEvent event);

  void abandonConversationRequest();

  void conversationAbandoned();

  boolean isVisible();

  boolean isPinnable();

  boolean isPinned();

  ImageIcon getIcon();

  ImageIcon getDisabledIcon();

  TNGScreenRegion getInitialForumPosition();

  TNGWindowHeight getInitialForumHeight();

  TNGWindowWidth getInitialForumWidth();

  String getWindowTitle();

  String getHeading();

  JMenuBar getMenuBar();

  JToolBar getToolBar();

  JPanel getBody();

  JPanel getButtonBar();

  /**
   * startBantering, stopBantering and isBantering make up the banter's on/off state, which the
   * forum can query.
   */
  void startBantering();

  void stopBantering();

  boolean isBantering();

  BanterMode getBanterMode();

  void activated();

  void release();

  String getHelpTag();

  boolean honorPreferredSize();

  boolean hideStatusBar();

  TNGActionContext getActionContext();

}
