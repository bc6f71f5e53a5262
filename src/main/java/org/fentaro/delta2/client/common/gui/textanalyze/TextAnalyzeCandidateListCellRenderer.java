/*
 * Draws each candidate view using one shared panel that holds a check box, the wrapped value text,
 * a histogram bar and the padded hit text, laid out left to right in a grid bag. The same
 * components are refilled for every row, so none of their state belongs to a single row between
 * calls.
 */
package org.fentaro.delta2.client.common.gui.textanalyze;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import org.fentaro.delta2.client.common.gui.TextDisplayArea;

/** JList custom cell renderer */
public class TextAnalyzeCandidateListCellRenderer extends DefaultListCellRenderer {

    private JPanel myRenderer = new JPanel(new GridBagLayout());
    private JCheckBox myCheckBox = new JCheckBox();
    private TextDisplayArea myValue;
    private HistogramBar myBar;
    private JLabel myHits;

    public TextAnalyzeCandidateListCellRenderer(Font font) {
        super();
        myCheckBox.setFont(font);

        myValue = new TextDisplayArea(font);
        // The width is fixed to the view's wrap length, so every wrapped line fits without
        // wrapping again.
        myValue.setColumns(TextAnalyzeCandidateView.MAX_LINE);

        myBar = new HistogramBar();

        myHits = new JLabel();
        myHits.setOpaque(false);
        myHits.setFont(font);

        myRenderer.add(myCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                          new Insets(10, 0, 0, 0), 0, 0));
        myRenderer.add(myValue, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                       new Insets(10, 0, 0, 0), 0, 0));
        // Only the bar has horizontal weight and fill, so spare row width goes to it and the bar
        // length scales with the cell width.
        myRenderer.add(myBar, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0));
        myRenderer.add(myHits, new GridBagConstraints(3, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean sel, boolean hasFocus) {
        if (value != null && value instanceof TextAnalyzeCandidateView) {
            TextAnalyzeCandidateView view = (TextAnalyzeCandidateView) value;

            myValue.setText(view.getValueText());
            // The check mark shows the view's own flag, not the list's selection, so the sel and
            // hasFocus arguments are ignored for views.
            myCheckBox.setSelected(view.isViewSelected());
            myBar.setShare(view.getShare());
            myHits.setText(view.getHitCountText());

            // Invalidated because new text may change the panel's preferred size, which the list
            // uses to size the row.
            myRenderer.invalidate();
            return myRenderer;
        }
        // Values that are not candidate views fall back to the plain label renderer.
        return super.getListCellRendererComponent(list, value, index, sel, hasFocus);
    }

}
