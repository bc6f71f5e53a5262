package org.fentaro.tnggui.preferences;

/**
 * Callback for receiving preference property change events.
 */
public interface TNGPreferencePropertyChangeListener {

//*******************************************************************************************
  public void preferencePropertyChanged(TNGPreferencePropertyChangeEvent change);

}
