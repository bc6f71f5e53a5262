package org.fentaro.tnggui.preferences;

/**
Implemented when the preference has an array of string values.     <P>
*/

public interface TNGMultiPreferenceValue
  { public void setValues(String[] values);
    public String[] getValues();
  }
