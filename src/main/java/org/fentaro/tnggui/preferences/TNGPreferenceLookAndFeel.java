/*
 * Holds the user's choice of Swing look and feel as a preference value, picked from the look and
 * feels installed in UIManager. The first construction builds one shared candidate array under a
 * lock, and every instance points into it. Each new instance selects the candidate whose class
 * matches the look and feel now in use. setLookAndFeel compares candidates by reference and
 * notifies listeners, and load and save store the choice as the candidate's display title.
 */
package org.fentaro.tnggui.preferences;

import java.util.Properties;

import javax.swing.UIManager;

public class TNGPreferenceLookAndFeel extends TNGPreferenceValue {

//**********************************************************************************************
  public static class LAFCandidate {
    private String myTitle;
    private String myClassName;

    private LAFCandidate(String lafTitle, String lafClassName) {
      myTitle = lafTitle;
      myClassName = lafClassName;
    }

    public String toString() {
      return myTitle;
    }

    public String getClassName() {
      return myClassName;
    }

  }

//**********************************************************************************************
  public TNGPreferenceLookAndFeel() {
    init();
  }

//**********************************************************************************************
  public TNGPreferenceLookAndFeel(String tag) {
    super(tag);
    init();
  }

//**********************************************************************************************
  private void init() {
    setEditorClass(TNGPreferenceLookAndFeelEditor.class);

    // The lock makes concurrent first constructions build the array only once; later instances
    // reuse it and see the installed set as it was at that moment.
    synchronized(MyConstructionLock) {
      if (MyCandidates == null) {
        UIManager.LookAndFeelInfo[] looks = UIManager.getInstalledLookAndFeels();
        int lCount = looks.length;
        MyCandidates = new LAFCandidate[lCount];
        for (int l = 0; l < lCount; l++) {
          UIManager.LookAndFeelInfo look = looks[l];
          MyCandidates[l] = new LAFCandidate(look.getName(), look.getClassName());
        }
      }
    }

    // The starting selection is whichever candidate's class name equals the class of the look and
    // feel now active in UIManager.
    String currentClass = UIManager.getLookAndFeel().getClass().getName();
    int cCount = MyCandidates.length;
    for (int c = 0; c < cCount; c++) {
      if (currentClass.equals(MyCandidates[c].getClassName())) {
        myCandidate = MyCandidates[c];
        return;
      }
    }

    // Reached only when the active look and feel is not in the installed list, so construction
    // fails and no instance exists without a candidate.
    throw new RuntimeException("Unable to match current LookAndFeel with an installed LookAndFeel");
  }

//**********************************************************************************************
  public LAFCandidate[] getCandidates() {
    return MyCandidates;
  }

//**********************************************************************************************
  public void setLookAndFeel(LAFCandidate newValue) {
    // Reference comparison: passing the candidate already held does nothing and fires no event.
    if (newValue == myCandidate) return;

    LAFCandidate oldVal = myCandidate;
    myCandidate = newValue;
    notifyListeners(new TNGPreferenceValueChangeEvent(this, oldVal, newValue));
  }

//**********************************************************************************************
  public LAFCandidate getLookAndFeel() {
    return myCandidate;
  }

//**********************************************************************************************
  public void load(Properties props) {
    // With tag "Theme" the key is "Preference.Theme.Value".
    String value = props.getProperty("Preference." + getTag() + '.' + "Value");
    if (value != null && value.length() > 0) {
      int cCount = MyCandidates.length;
      for (int c = 0; c < cCount; c++) {
        // Matches the stored text against titles ignoring case. An unknown or empty value leaves
        // the candidate found at construction.
        if (value.equalsIgnoreCase(MyCandidates[c].toString())) {
          setLookAndFeel(MyCandidates[c]);
          return;
        }
      }
    }
  }

//**********************************************************************************************
  public void save(Properties props) {
    if (myCandidate == null) return;
    // Writes the title, which is the form load matches on.
    props.setProperty("Preference." + getTag() + '.' + "Value", toString());
  }

//**********************************************************************************************
  public String toString() {
    if (myCandidate == null) return "<null>";
    return myCandidate.toString();
  }


//**********************************************************************************************
  private static final Object MyConstructionLock =
      new Object();

  /**
   * Static and shared by all instances, filled once in init.
   */
  private static LAFCandidate[] MyCandidates;

  private LAFCandidate myCandidate;

}
