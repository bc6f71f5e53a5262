/*
 * Editor for double combo boxes: a double formatter turns text into numbers and back, and the
 * range checks that the base editor's withinRange calls compare values as doubles, with both
 * bounds inclusive.
 */
package org.fentaro.tnggui.combobox;

import org.fentaro.tnggui.number.TNGDoubleFormatter;

public class TNGDoubleComboBoxEditor extends TNGNumberComboBoxEditor {
    public TNGDoubleComboBoxEditor() {
        super(new TNGDoubleFormatter());
    }

    /**
     * Convenience method for setting the valid range of allowable values.
     */
    public void setValidRange(double min, double max) {
        setValidRange(new Double(min), new Double(max));
    }

    @Override
    protected boolean checkMinimum(Number min, Number val) {
        return (val.doubleValue() >= min.doubleValue());
    }

    @Override
    protected boolean checkMaximum(Number max, Number val) {
        return (val.doubleValue() <= max.doubleValue());
    }
}
