/*
 * Draws each JournalView row with one reused panel holding a check box, heart and in-house icons,
 * then the title. Each call refills the shared components from the given view, so the panel holds
 * only the state of the last row drawn. Rows that are not JournalView objects get the default
 * label rendering.
 */
package org.fentaro.delta2.client.common.gui.bjtoc;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import org.fentaro.tnggui.widget.TNGIconFactory;
import org.fentaro.tnggui.widget.TNGLabel;

public class JournalListCellRenderer extends DefaultListCellRenderer {
    private JPanel myRenderer;
    private JCheckBox myCheckBox;
    private TNGLabel myFavorite;
    private TNGLabel myInHouse;
    private JLabel myTitle;
    private Component myNoShow;

    public JournalListCellRenderer(Font font) {
	myRenderer = new JPanel(null);
        BoxLayout layout = new BoxLayout(myRenderer, BoxLayout.X_AXIS);
        myRenderer.setLayout(layout);
	myCheckBox = new JCheckBox();
	myFavorite = new TNGLabel(TNGIconFactory.create("HeartSmall"));
	myInHouse = new TNGLabel(TNGIconFactory.create("InHouseSmall"));
	myTitle = new JLabel();
	myTitle.setFont(font);
	myRenderer.add(myCheckBox);
	myRenderer.add(myFavorite);
	myRenderer.add(Box.createHorizontalStrut(5));
	myRenderer.add(myInHouse);
	myRenderer.add(Box.createHorizontalStrut(5));
	myRenderer.add(myTitle);
	// A zero-size component returned for hidden rows, so that they take no height in the list.
	myNoShow = Box.createRigidArea(new Dimension(0, 0));
    }

    public Component getListCellRendererComponent(JList jlist, 
						  Object value, 
						  int index, 
						  boolean isSelected, 
						  boolean cellHasFocus) {

        if (value != null && value instanceof JournalView) {
            JournalView view = (JournalView) value;
	    // The cast assumes this renderer is installed only on a JournalList; any other JList would
	    // throw ClassCastException here.
	    JournalList list = (JournalList)jlist;
	    boolean favorite = view.isFavorite();
	    if (list.isShowingFavorites() && !favorite) return myNoShow;
	    myTitle.setText(view.getTitle());
	    myCheckBox.setSelected(view.isViewSelected());
	    myFavorite.setHidden(!favorite);
	    myInHouse.setHidden(!view.isInHouse());
	    // Invalidate so that the panel's layout is redone for the new title text before it is
	    // painted.
	    myRenderer.invalidate();
            return myRenderer;
        }
        else {
            return super.getListCellRendererComponent(jlist, value, index,
                                                      isSelected, cellHasFocus);
        }
    }
}
