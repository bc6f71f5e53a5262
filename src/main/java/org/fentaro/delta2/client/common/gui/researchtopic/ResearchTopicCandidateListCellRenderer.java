/*
 * Draws each row of the candidate list as a check box showing the view's text and ticked state,
 * greyed out when the candidate has no hits. A single check box is reconfigured and returned for
 * every row, so its state is valid only while that row is being painted.
 */
package org.fentaro.delta2.client.common.gui.researchtopic;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JList;

/**
 * Renders a ResearchTopicCandidate in a list using a checkbox.
 * All non-selectable items are shown in a disabled state.
 */
public class ResearchTopicCandidateListCellRenderer extends DefaultListCellRenderer {
    private JCheckBox myCheckBox;

    public ResearchTopicCandidateListCellRenderer(Font font) {
        myCheckBox = new JCheckBox();
        myCheckBox.setOpaque(false);
        myCheckBox.setFont(font);
        // Aligns the label text with the top of the box rather than its centre.
        myCheckBox.setVerticalTextPosition(JCheckBox.TOP);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean sel, boolean hasFocus) {
        // Values that are not views fall back to the default label rendering. For views, the JList
        // sel flag is ignored because the tick comes from the view.
        if (value == null || !(value instanceof ResearchTopicCandidateView))
            return super.getListCellRendererComponent(list, value, index, sel, hasFocus);
        ResearchTopicCandidateView view = (ResearchTopicCandidateView) value;
        myCheckBox.setText(view.getText());
        myCheckBox.setSelected(view.isViewSelected());
        // A hit count of zero or less disables the box, matching the rule in
        // ResearchTopicCandidateView that such views cannot be ticked.
        myCheckBox.setEnabled(view.getHitCount() > 0);
        return myCheckBox;
    }
}
