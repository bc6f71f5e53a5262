/*
 * Draws each candidate node as a check box followed by a label, reusing one panel for every cell
 * and filling it from the node's view. The box is ticked for full or partial selection and greyed
 * out when partial or when the node has no hits; the label turns blue for a perfect match, and
 * values that are not candidate views fall back to the default cell.
 */
package org.fentaro.delta2.client.common.gui.author;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class AuthorCandidateTreeCellRenderer extends DefaultTreeCellRenderer {


    private JPanel myRenderer;
    private JCheckBox myCheckBox = new JCheckBox();
    private JLabel myLabel;


    public AuthorCandidateTreeCellRenderer(Font font) {
        myCheckBox.setOpaque(false);
        myCheckBox.setFont(font);

        myLabel = new JLabel();
        myLabel.setOpaque(false);
        myLabel.setFont(font);
        myLabel.setHorizontalAlignment(JLabel.LEFT);


        // A horizontal box layout keeps the check box left of the label.
        myRenderer = new JPanel(null);
        BoxLayout layout = new BoxLayout(myRenderer, BoxLayout.X_AXIS);
        myRenderer.setLayout(layout);
        myRenderer.add(myCheckBox);
        myRenderer.add(myLabel);
    }


    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        if (value != null && value instanceof AuthorCandidateView) {
            AuthorCandidateView view = (AuthorCandidateView) value;
            myLabel.setText(view.getText());
            int selected = view.isViewSelected();
            // PARTIALLY_SELECTED counts as ticked; the next line greys it, which tells a partly
            // selected group apart.
            myCheckBox.setSelected(selected != AuthorCandidateView.NOT_SELECTED);
            myCheckBox.setEnabled(selected != AuthorCandidateView.PARTIALLY_SELECTED && view.getHitCount() > 0);
            myLabel.setForeground(view.isPerfectMatch() ? Color.blue : Color.black);
            // The same panel serves every row, so it is invalidated after the text changes to let
            // its size follow the new label.
            myRenderer.invalidate();


            return myRenderer;
        } else {

            return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        }
    }
}
