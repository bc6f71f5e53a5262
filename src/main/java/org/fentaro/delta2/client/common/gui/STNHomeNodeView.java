package org.fentaro.delta2.client.common.gui;

import java.util.StringTokenizer;

import org.fentaro.delta2.protocol.so.STNHomeNode;
import org.fentaro.tnggui.appl.TNGApplication;

/**
 * The view of one STN home node for the logon screen's combo box. The nodes offered come from
 * the tags in STNHomeNodeView.Allowed, or are all of them when that is empty.
 */
public class STNHomeNodeView extends EnumerationView
  {
  private static String[] MyTitles;
  private static String[] MyDescs;
  private static STNHomeNodeView[] MyAllowedNodes;

  static
    {
    MyTitles = new String[STNHomeNode.ALL.length];
    MyDescs = new String[STNHomeNode.ALL.length];
    initEnumView(STNHomeNode.ALL,"STNHomeNode",MyTitles,MyDescs);

    String allowed = TNGApplication.getProperty("STNHomeNodeView.Allowed","");
    StringTokenizer nodes = new StringTokenizer(allowed," \t\n\f\r");
    int ncount = nodes.countTokens();
    if (ncount <= 0)
      {
      MyAllowedNodes = new STNHomeNodeView[STNHomeNode.ALL.length];
      for (int i = 0; i < MyAllowedNodes.length; i++) MyAllowedNodes[i] = new STNHomeNodeView(STNHomeNode.ALL[i]);
      }
    else
      {
      MyAllowedNodes = new STNHomeNodeView[ncount];
      for (int i = 0; i < ncount; i++) MyAllowedNodes[i] = new STNHomeNodeView(STNHomeNode.nodeByTag(nodes.nextToken()));
      }
    }

  public static STNHomeNodeView[] getAllowedNodes() { return MyAllowedNodes; }

  public STNHomeNodeView(STNHomeNode node)
    {
    super(node,STNHomeNode.ALL,MyTitles,MyDescs);
    }

  public STNHomeNode getHomeNode() { return (STNHomeNode)getEnumerable(); }
  }
