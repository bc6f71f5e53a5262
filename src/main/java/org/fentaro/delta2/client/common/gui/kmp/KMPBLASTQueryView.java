/*
 * Shows a BLAST query read-only inside a KMP query panel. A disabled, pre-checked heading box sits
 * above a non-editable, fixed-font text area that holds the formatted query, and both are laid out
 * in the parent panel's grid bag. The query passed in is kept and handed back as the KMP query,
 * and apply and reset do nothing because nothing here can be edited.
 */
package org.fentaro.delta2.client.common.gui.kmp;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.blast.BLASTQueryFormatter;
import org.fentaro.delta2.protocol.so.blast.BLASTQuery;
import org.fentaro.delta2.protocol.so.kmp.KMPQuery;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

public class KMPBLASTQueryView extends KMPQueryView
{
  private BLASTQuery myQuery;

  protected KMPBLASTQueryView(BLASTQuery query)
    {
    myQuery = query;

    Font fixedFont = TNGApplication.getDialogFixedFont();
    Font normFont = TNGApplication.getDialogFont();
    // Checked and disabled, the box acts as a fixed heading that the user cannot toggle.
    JCheckBox header = new JCheckBox(TNGI18nMessages.message("KMPBLASTQueryViewHeading"),true);
    header.setFont(normFont);
    header.setEnabled(false);

    JTextArea queryText = new JTextArea(1,1);
    queryText.setEditable(false);
    queryText.setOpaque(false);
    // Wrapping stays off so the column layout of the fixed-font formatted text is kept; wide lines
    // scroll sideways instead.
    queryText.setLineWrap(false);
    queryText.setFont(fixedFont);

    // With a null query the area stays empty.
    if (myQuery != null)
      queryText.setText(BLASTQueryFormatter.format(myQuery,BLASTQueryFormatter.KMP));

    JScrollPane scrollPane = new JScrollPane(queryText);
    scrollPane.setViewportBorder(BanterStuff.createEmptyBorder());
    scrollPane.setBorder(BanterStuff.createEmptyBorder());
    scrollPane.getVerticalScrollBar().setUnitIncrement(BanterStuff.VERTICAL_SCROLL_INCREMENT);
    scrollPane.getHorizontalScrollBar().setUnitIncrement(BanterStuff.HORIZONTAL_SCROLL_INCREMENT);

    // The heading row has no vertical weight and keeps its height, while row 1 takes weight 1.0
    // both ways, fills the rest and is indented 20 pixels under the heading.
    add(header,new GridBagConstraints(0,0,1,1,1.0,0.0,
        GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(5,0,0,0),0,0));

    add(scrollPane,new GridBagConstraints(0,1,1,1,1.0,1.0,
        GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(5,20,0,0),0,0));
    }

  public KMPQuery getKMPQuery() { return myQuery; }

  /**
   * The view's name is the query's result name.
   */
  public String getName() { return myQuery.getResultName(); }

  public void apply() {}
  public void reset() {}
  }
