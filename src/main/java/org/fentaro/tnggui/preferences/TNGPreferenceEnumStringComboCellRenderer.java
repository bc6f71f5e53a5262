package org.fentaro.tnggui.preferences;

import javax.swing.DefaultListCellRenderer;
import javax.swing.SwingConstants;

/**
 * The list cell renderer of the TNGPreferenceEnumStringComboEditor: it shows the value titles,
 * justified as the editor's "justify" parameter says.
 */
public class TNGPreferenceEnumStringComboCellRenderer extends DefaultListCellRenderer {

    public void setLeftJustified() {
        setHorizontalAlignment(SwingConstants.LEFT);
    }

    public void setRightJustified() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public void setCenterJustified() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }
}
