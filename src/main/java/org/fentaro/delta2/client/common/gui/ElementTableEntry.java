/*
 * Stores one element's symbol, atomic number, weight, name and grid column and row. It orders
 * entries by symbol so ElementTable can sort them and binary-search them, even against a bare
 * String key.
 */
package org.fentaro.delta2.client.common.gui;

/**
 * An entry in the periodic table of chemical elements.
 *
 */

public class ElementTableEntry implements Comparable {

  private String mySymbol;
  private int myNumber;
  private double myWeight;
  private String myName;
  private int myPTX;
  private int myPTY;

  public ElementTableEntry(String symbol, int number, double weight,
                           String name, int ptx, int pty) {
    mySymbol = symbol;
    myNumber = number;
    myWeight = weight;
    myName = name;
    myPTX = ptx;
    myPTY = pty;
  }

  public String getSymbol() {
    return mySymbol;
  }

  public String getName() {
    return myName;
  }

  public int getNumber() {
    return myNumber;
  }

  public double getWeight() {
    return myWeight;
  }

  public int getPTX() {
    return myPTX;
  }

  public int getPTY() {
    return myPTY;
  }

  /**
   * Returns 0 for the identical object and a positive value for null. Against another entry or a
   * String it returns symbol order; for anything else it falls back to comparing class names.
   */
  public int compareTo(Object other) {
    if (this == other) {
      return 0;
    }
    if (other == null) {
      return 1;
    }
    if (this == null) {
      return -1;
    }
    if (other instanceof ElementTableEntry) {
      return compareStrings(getSymbol(), ((ElementTableEntry) other).getSymbol());
    }
    if (other instanceof String) {
      return compareStrings(getSymbol(), (String) other);
    }
    return compareStrings(getClass().getName(), other.getClass().getName());
  }

  private int compareStrings(String me, String you) {
    if (me == you) {
      return 0;
    }
    if (you == null) {
      return 1;
    }
    if (me == null) {
      return -1;
    }
    return me.compareTo(you);
  }

  /**
   * Equality follows compareTo, so an entry equals another entry or a String with the same symbol,
   * even when number, name or weight differ.
   */
  public boolean equals(Object other) {
    return compareTo(other) == 0;
  }
}
