/*
 * Long-valued combo box: it supplies a long renderer and editor to the shared number combo box and
 * narrows every selection and candidate list to Long before passing it on.
 */
package org.fentaro.tnggui.combobox;

import org.fentaro.tnggui.number.TNGLongListCellRenderer;
import org.fentaro.tnggui.number.TNGNumberListCellRenderer;

public class TNGLongComboBox extends TNGNumberComboBox {
    public TNGLongComboBox() {
        super();
    }

    public TNGLongComboBox(Long[] numbers) {
        super(numbers);
    }

    public TNGLongComboBox(long[] numbers) {
        if (numbers != null) {
            int dCount = numbers.length;
            for (int i = 0; i < dCount; i++) {
                addCandidate(new Long(numbers[i]));
            }
        }
    }

    @Override
    protected TNGNumberListCellRenderer createRenderer() {
        return new TNGLongListCellRenderer();
    }

    @Override
    protected TNGNumberComboBoxEditor createEditor() {
        return new TNGLongComboBoxEditor();
    }

    /**
     * Convenience method for setting the valid range of allowable values.
     */
    public void setValidRange(long min, long max) {
        setValidRange(new Long(min), new Long(max));
    }

    public void setSelectedLong(long val) {
        super.setSelectedNumber(new Long(val));
    }

    public void setSelectedLong(Long val) {
        super.setSelectedNumber(val);
    }

    /**
     * The base class's setSelectedItem routes here, so passing a non-Long number such as a Double
     * throws ClassCastException; null passes the cast.
     */
    @Override
    public void setSelectedNumber(Number val) {
        super.setSelectedNumber((Long)val);
    }

    @Override
    public void setCandidates(Number[] candidates) {
        // Copying into a Long[] makes System.arraycopy throw ArrayStoreException on any non-Long
        // element, before the model is touched. A null array is passed on as null, and the model
        // then clears its list before rejecting it.
        Long[] longs = null;
        if (candidates != null) {
            longs = new Long[candidates.length];
            System.arraycopy(candidates, 0, longs, 0, candidates.length);
        }
        super.setCandidates(longs);
    }

    public Long getSelectedLong() {
        return (Long)getSelectedNumber();
    }

    public long getSelectedLongValue() {
        return ((Long)getSelectedNumber()).longValue();
    }
}
