/*
 * Double-valued combo box: it supplies a double renderer and a double editor to the shared number
 * combo box and boxes primitive doubles into Double objects before they reach the base class and
 * its model.
 */
package org.fentaro.tnggui.combobox;

import org.fentaro.tnggui.number.TNGDoubleListCellRenderer;
import org.fentaro.tnggui.number.TNGNumberListCellRenderer;

public class TNGDoubleComboBox extends TNGNumberComboBox {
    public TNGDoubleComboBox() {
        super();
    }

    public TNGDoubleComboBox(Double[] numbers) {
        super(numbers);
    }

    /**
     * The implicit super() builds an empty model; each value is then appended, and the model makes
     * the first one the selection. A null array leaves the box empty.
     */
    public TNGDoubleComboBox(double[] numbers) {
        if (numbers != null) {
            int dCount = numbers.length;
            for (int i = 0; i < dCount; i++) {
                addCandidate(new Double(numbers[i]));
            }
        }
    }

    @Override
    protected TNGNumberListCellRenderer createRenderer() {
        return new TNGDoubleListCellRenderer();
    }

    @Override
    protected TNGNumberComboBoxEditor createEditor() {
        return new TNGDoubleComboBoxEditor();
    }

    /**
     * Convenience method for setting the valid range of allowable values.
     */
    public void setValidRange(double min, double max) {
        setValidRange(new Double(min), new Double(max));
    }

    public void setSelectedDouble(double val) {
        setSelectedNumber(new Double(val));
    }

    public Double getSelectedDouble() {
        return (Double)getSelectedNumber();
    }

    /**
     * When nothing is selected, getSelectedNumber returns null, so the unboxing throws
     * NullPointerException.
     */
    public double getSelectedDoubleValue() {
        return getSelectedNumber().doubleValue();
    }
}
