/*
 * Editor for long combo boxes: a long formatter handles the text, and the inclusive range checks
 * compare values through longValue.
 */
package org.fentaro.tnggui.combobox;

import org.fentaro.tnggui.number.TNGLongFormatter;

public class TNGLongComboBoxEditor extends TNGNumberComboBoxEditor {
    public TNGLongComboBoxEditor() {
        super(new TNGLongFormatter());
    }

    /**
     * Convenience method for setting the valid range of allowable values.
     */
    public void setValidRange(long min, long max) {
        setValidRange(new Long(min), new Long(max));
    }

    @Override
    protected boolean checkMinimum(Number min, Number val) {
        // longValue truncates fractional values, so a bound of 2.9 acts as 2 here.
        return (val.longValue() >= min.longValue());
    }

    @Override
    protected boolean checkMaximum(Number max, Number val) {
        return (val.longValue() <= max.longValue());
    }
}
