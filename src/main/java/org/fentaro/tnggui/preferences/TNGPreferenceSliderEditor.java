/*
 * Edits a slider preference with a JSlider and a bounded numeric text field followed by a "%"
 * label, kept in step in both directions. initEditorParameters builds the slider from an options
 * string, and init then sets it to the stored value and adds the text field with its listeners.
 * Slider moves show up in the field, and a committed field value moves the slider. Key filtering
 * and the formatter's limits keep typed text within the range. apply writes the slider value to
 * the preference as a string, and preference changes call reset to move the slider.
 */
package org.fentaro.tnggui.preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.NumberFormatter;

import org.fentaro.tnggui.util.TNGOptionsParser;

public class TNGPreferenceSliderEditor extends TNGPreferenceValueEditor {

  /**
   * Default range used when the options give no Min or Max.
   */
  public static final int DEFAULT_MIN = 0;
  public static final int DEFAULT_MAX = 100;
  public static final int DEFAULT_VALUE = 50;

  private TNGPreferenceSlider myPreferenceValue;
  private JLabel mySliderLabel;
  private JSlider mySlider;
  private JFormattedTextField myTextField;
  private boolean myInitialized = false;

  public TNGPreferenceSliderEditor() {
    super(new GridBagLayout());
  }

  public void init(TNGPreferenceValue value, String params) {

    myPreferenceValue = (TNGPreferenceSlider)value;
    // Registered before the flag is set, so a change event arriving during init does nothing
    // because reset returns early.
    myPreferenceValue.addPreferenceValueChangeListener(this);
    // Must run before anything below, because it creates mySlider.
    initEditorParameters(params);

    String title = myPreferenceValue.getTitle();
    title = title != null ? title : " ";

    myPreferenceValue.toString();

    // The stored text must parse as an integer, or init throws NumberFormatException.
    int sliderValue = Integer.parseInt(myPreferenceValue.getString());
    mySlider.addChangeListener(new SliderListener());
    //Set the new slider value, or use the default value if none is specified
    if (sliderValue >= 0) {
      mySlider.setValue(sliderValue);
    }

    mySliderLabel = new JLabel(title);
    // The bounds are read back from the slider so the formatter and key filter use the range set
    // by the options.
    int maximum = mySlider.getMaximum();
    int minimum = mySlider.getMinimum();
    int intValue = mySlider.getValue();

    mySliderLabel.setLabelFor(mySlider);

    NumberFormat numberFormat = NumberFormat.getIntegerInstance();
    NumberFormatter formatter = new NumberFormatter(numberFormat);
    // Limiting the formatter to the slider's range makes out-of-range text invalid, so it is never
    // committed.
    formatter.setMinimum(new Integer(minimum));
    formatter.setMaximum(new Integer(maximum));

    myTextField = new JFormattedTextField(formatter);
    myTextField.setValue(new Integer(intValue));
    // The field is sized to the digits of the initial value, for example 2 columns for 55.
    myTextField.setColumns(((Integer) myTextField.getValue()).toString().length());
    myTextField.addPropertyChangeListener(new TextFieldPropertyChangeListener());
    myTextField.addKeyListener(new SliderKeyListener(maximum));
    myTextField.setEditable(true);
    // Enter runs the VALIDATE action below. Invalid text beeps and goes back to the last committed
    // value. Valid text is committed, which fires the "value" change that moves the slider.
    myTextField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "VALIDATE");
    myTextField.getActionMap().put("VALIDATE", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        if (!myTextField.isEditValid()) { //The text is invalid.
          Toolkit.getDefaultToolkit().beep();
          myTextField.setText(((Integer)myTextField.getValue()).toString());
        } else try { //The text is valid,
          myTextField.commitEdit(); //so use it.
          myTextField.setText(((Integer)myTextField.getValue()).toString()); //Update text (e.g., reformat it)
        } catch (ParseException exc) { }
      }
    });

    mySlider.setToolTipText(myPreferenceValue.getToolTip());

    // Label and slider share row 1 and the field and "%" sit on row 0 above, starting at columns 2
    // and 4.
    add(mySliderLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(0, 0, 0, 0), 0, 0));

    add(mySlider, new GridBagConstraints(1, 1, 4, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(0, 0, 0, 0), 0, 0));

    add(myTextField, new GridBagConstraints(2, 0, 2, 1, 1.0, 0.0,
      GridBagConstraints.EAST, GridBagConstraints.NONE,
      new Insets(0, 0, 0, 0), 0, 0));

    add(new JLabel("%"), new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(0, 0, 0, 0), 0, 0));

    // Until this point reset, hasOutstandingChange and focus do nothing.
    myInitialized = true;
  }

  /**
   * Builds mySlider from an options string parsed by TNGOptionsParser, with the keys Orientation,
   * Min, Max, DefaultValue, MinorTickSpacing, MajorTickSpacing, PaintTicks and PaintLabels.
   * Without options the slider is horizontal, ranges from 0 to 100, starts at 55 and paints ticks
   * and labels.
   */
  private void initEditorParameters(String params) {

    Properties props = null;

    int orientation     = JSlider.HORIZONTAL; // Defaults
    int min             = DEFAULT_MIN;
    int max             = DEFAULT_MAX;
    int defaultValue    = 55;
    boolean paintTicks  = true;
    boolean paintLabels = true;
    int majorTickSpacing = 100;
    int minorTickSpacing = 1;

    // A non-numeric integer option throws NumberFormatException. Orientation is horizontal only
    // for "HORIZONTAL" in any case, and anything else gives vertical. The boolean options are true
    // only for "true" in any case.
    if (params != null && params.length() > 0) {
      StringBuffer strbufMsgs = new StringBuffer();
      props = TNGOptionsParser.parseProperties(params, strbufMsgs);

      String strVal = props.getProperty("Orientation");
      if (strVal != null && strVal.length() > 0)
        orientation  = strVal.equalsIgnoreCase("HORIZONTAL")? JSlider.HORIZONTAL : JSlider.VERTICAL;

      strVal = props.getProperty("Min");
      if (strVal != null && strVal.length() > 0)
        min = Integer.parseInt(strVal);

      strVal = props.getProperty("Max");
      if (strVal != null && strVal.length() > 0)
        max = Integer.parseInt(strVal);

      strVal = props.getProperty("DefaultValue");
      if (strVal != null && strVal.length() > 0)
        defaultValue = Integer.parseInt(strVal);

      strVal = props.getProperty("MinorTickSpacing");
      if (strVal != null && strVal.length() > 0)
        minorTickSpacing = Integer.parseInt(strVal);

      strVal = props.getProperty("MajorTickSpacing");
      if (strVal != null && strVal.length() > 0)
        majorTickSpacing = Integer.parseInt(strVal);

      strVal = props.getProperty("PaintTicks");
      if (strVal != null && strVal.length() > 0)
        paintTicks  = Boolean.valueOf(strVal).booleanValue();

      strVal = props.getProperty("PaintLabels");
      if (strVal != null && strVal.length() > 0)
       paintLabels = Boolean.valueOf(strVal).booleanValue();
    }

    // JSlider throws IllegalArgumentException unless min <= defaultValue <= max, so an options
    // string with DefaultValue outside its Min and Max fails here.
    mySlider = new JSlider(orientation, min, max, defaultValue);
    mySlider.setPaintTicks(paintTicks);
    mySlider.setPaintLabels(paintLabels);
    mySlider.setMajorTickSpacing(majorTickSpacing);
    mySlider.setMinorTickSpacing(minorTickSpacing);
  }

  public Vector diagnose() {
    return null;
  }

  public void apply() {
    if (hasOutstandingChange()) {
      // setString fires a change event that comes back through preferenceChanged and resets the
      // slider to the same value.
      myPreferenceValue.setString(Integer.toString(mySlider.getValue()));
    }
  }

  public void reset() {
    if (!myInitialized) return;
    // Reads the cached Integer, so the stored text must be numeric.
    mySlider.setValue(myPreferenceValue.getInteger().intValue());
  }

  public boolean hasOutstandingChange() {
    if (!myInitialized) return false;
    // Compares the slider with the stored integer rather than the text, so "050" and a slider at
    // 50 count as equal.
    if (mySlider.getValue() != myPreferenceValue.getInteger().intValue()) return true;
    return false;
  }

  public TNGPreferenceValue getPreferenceValue() {
    return myPreferenceValue;
  }

  public void focus() {
    if (!myInitialized) return;
    mySlider.requestFocus();
  }

  public void preferenceChanged(TNGPreferenceValueChangeEvent change) {
    reset();
  }

  /**
   * While the slider is being dragged only the text is replaced, and no "value" change is fired
   * back at the slider. On release the field's value is set, and since each side fires only when
   * the value changes, the round trip stops there.
   */
  private class SliderListener implements ChangeListener {
    public void stateChanged(ChangeEvent event) {
      JSlider source = (JSlider) event.getSource();
      int value = source.getValue();
      if (!source.getValueIsAdjusting()) {
        myTextField.setValue(new Integer(value));
      } else {
        myTextField.setText(String.valueOf(value));
      }
    }
  }

  private class SliderKeyListener extends KeyAdapter {
    private int myMaxValue;

    public SliderKeyListener(int maxValue) {
      myMaxValue = maxValue;
    }

    /**
     * Filters each typed character by building the text as it would look after the key and
     * consuming the key when the result is not allowed.
     */
    public void keyTyped(KeyEvent e) {
      char aChar = e.getKeyChar();
      int dotLocation = myTextField.getCaret().getDot();
      int markLocation = myTextField.getCaret().getMark();
      StringBuffer text = new StringBuffer(myTextField.getText().trim());
      int textLength = text.length();
      // accept a digit only while there is room for it or it replaces a selection
      if (Character.isDigit(aChar) &&
          ((textLength <= getMaxLength()) ||
          (dotLocation != markLocation))) {
        // With no selection the digit is inserted at the caret. Otherwise it replaces the selected
        // range, whichever way round the selection was made.
        if (dotLocation == markLocation) {
          text.insert(dotLocation, aChar);
        } else {
          int start = (dotLocation > markLocation ? markLocation : dotLocation);
          int end = (dotLocation > markLocation ? dotLocation : markLocation);
          text.replace(start, end, Character.toString(aChar));
        }
        // For example, with a maximum of 100 and text "10", typing "0" gives 100 and is kept,
        // while typing "5" gives 105 and is consumed.
        if (Integer.parseInt(text.toString()) > myMaxValue) {
          e.consume();
        }
      } else {
        e.consume();
      }
    }

    private int getMaxLength() {
      // The number of digits in the maximum, for example 3 for 100.
      return String.valueOf(myMaxValue).trim().length();
    }
  }

  private class TextFieldPropertyChangeListener implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent e) {
      // Only committed value changes matter here. A null value or a slider not yet built is
      // ignored.
      if ("value".equals(e.getPropertyName())) {
        Number value = (Number) e.getNewValue();
        if (mySlider != null && value != null) {
          mySlider.setValue(value.intValue());
        }
      }
    }
  }

}
