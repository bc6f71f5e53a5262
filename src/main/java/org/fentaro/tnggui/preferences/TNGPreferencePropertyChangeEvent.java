/*
 * Event reporting that a property of a preference changed. The preference is kept as the event
 * source, getPreferenceValue casts it back, and toString labels the event with the preference's
 * tag.
 */
package org.fentaro.tnggui.preferences;

import java.util.EventObject;

public class TNGPreferencePropertyChangeEvent extends EventObject {

//*******************************************************************************************
  public TNGPreferencePropertyChangeEvent(TNGPreferenceValue source) {
    super(source);
  }

//*******************************************************************************************
  public TNGPreferenceValue getPreferenceValue() {
    return (TNGPreferenceValue) getSource();
  }

//*******************************************************************************************
  public String toString() {
    StringBuffer buff = new StringBuffer(100);
    buff.append("PreferencePropertyTag: \"");
    buff.append(getPreferenceValue().getTag());
    return new String(buff);
  }

}
