/*
 * Stores a rectangle as a string preference of the form "x y width height", separated by spaces.
 * Every setter goes through setRect, which writes "0 0 0 0" for null. Reading splits that string
 * on whitespace and parses the first four tokens. A missing or non-numeric token becomes 0, so a
 * damaged stored value still yields a rectangle.
 */
package org.fentaro.tnggui.preferences;

import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

public class TNGPreferenceRectangle extends TNGPreferenceString implements TNGMultiPreferenceValue
{

//**********************************************************************************************
  public TNGPreferenceRectangle()
  {
    super("");
    setValue((Rectangle) null);
  }

//**********************************************************************************************
  public TNGPreferenceRectangle(String tag)
  {
    super(tag);
    setValue((Rectangle) null);
  }

//**********************************************************************************************
  public TNGPreferenceRectangle(String tag, Rectangle rect)
  {
    // Passes null to the string constructor and then sets the real text through setValue, so a
    // null rect is stored as "0 0 0 0".
    super(tag, null);
    setValue(rect);
  }

/**********************************************************************************************/
  public void setValues(String[] values)
  {
    // Takes the value as separate x, y, width and height strings. A null or empty array gives a
    // zero rectangle.
    Rectangle rect = null;

    if(values != null && values.length>0) {
      rect = toRect(values);
    } else  {
      rect = new Rectangle(0, 0, 0, 0);
    }

    setValue(rect);
  }

  public void setValue(Rectangle rect)
  {
    setRect(rect);
  }

/**********************************************************************************************/
  public void setRect(Rectangle rect)
  {
    // The format written here is the one getValues splits, for example Rectangle(10, 20, 300, 200)
    // becomes "10 20 300 200".
    if(rect != null) {
      super.setString(rect.x + " " + rect.y + " " + rect.width + " " + rect.height);
    } else {
      super.setString("0 0 0 0");
    }
  }

  public String[] getValues()
  {
    Vector v = new Vector();
    // StringTokenizer with no delimiters given splits on any whitespace and skips empty tokens.
    StringTokenizer st = new StringTokenizer(getString());
    while (st.hasMoreTokens()) {
      v.add(st.nextToken());
    }
    return (String[])v.toArray(new String[0]);
  }

  public Rectangle getRect()
  {
    Rectangle rect = new Rectangle(0,0,0,0);
    String[] arstr = getValues();
    if(arstr != null) {
      // toArray always returns an array, so this branch runs and the zero rectangle above is the
      // result only when parsing gives zeros.
      return toRect(arstr);
    }
    return rect;
  }

  private Rectangle toRect(String[] arstr)
  {
    Vector v = new Vector();
    // Starts all four fields at 0, so fields the input lacks stay 0.
    for (int i=0; i<4; i++)
      v.add(new Integer(0));
    Rectangle rect = new Rectangle (0, 0, 0, 0);

    if(arstr != null) {
      // Uses at most four tokens and ignores the rest. For example {"10", "20", "abc"} gives
      // Rectangle(10, 20, 0, 0).
      for(int i=0; i<arstr.length && i<v.size(); i++) {
        try {
          int n = Integer.parseInt(arstr[i]);
          v.setElementAt (new Integer(n), i);
        } catch (NumberFormatException x) {
          // A token that is not an integer counts as 0 instead of failing the whole value.
          v.setElementAt (new Integer(0), i);
        }
      }
    }
    rect = new Rectangle (((Integer)v.get(0)).intValue(), ((Integer)v.get(1)).intValue(),
                          ((Integer)v.get(2)).intValue(), ((Integer)v.get(3)).intValue());
    return rect;
  }
}
