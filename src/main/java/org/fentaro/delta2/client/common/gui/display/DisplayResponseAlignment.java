/*
 * Fixed set of four text alignments with a case-insensitive lookup by name, where LEFT also serves
 * as the default.
 */
package org.fentaro.delta2.client.common.gui.display;

public class DisplayResponseAlignment {
  public static final DisplayResponseAlignment LEFT = new DisplayResponseAlignment("Left");
  public static final DisplayResponseAlignment CENTER = new DisplayResponseAlignment("Center");
  public static final DisplayResponseAlignment RIGHT = new DisplayResponseAlignment("Right");
  public static final DisplayResponseAlignment BOTH = new DisplayResponseAlignment("Both");
  public static final DisplayResponseAlignment DEFAULT = LEFT;

  /**
   * Lists each alignment once; DEFAULT is left out because it is LEFT.
   */
  public static final DisplayResponseAlignment[] ALL
  = { LEFT, CENTER, RIGHT, BOTH };
  
  private final String myName;
  
  private DisplayResponseAlignment(String name) { myName = name; }
  
  public String name() { return myName; }
  public String toString() { return myName; }
  
  public static DisplayResponseAlignment
  alignmentByName(String name) {
    // Null, empty and unknown names all fall back to LEFT; for example "center" gives CENTER and
    // "middle" gives LEFT.
    if (name == null || name.length() <= 0) return DEFAULT;
    for (int i = 0; i < ALL.length; ++i) {
      if (name.equalsIgnoreCase(ALL[i].name())) {
        return ALL[i];
      }
    }
    return DEFAULT;
  }
}
