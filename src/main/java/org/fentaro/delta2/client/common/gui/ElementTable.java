/*
 * Holds a fixed set of element entries, sorts it by symbol once when the class loads, and serves
 * it both as a whole array and through a symbol lookup. The sort relies on the entries' compareTo,
 * which orders by symbol string. The lookup passes a plain String to a binary search that calls
 * that same compareTo with the string as argument, so both depend on one ordering. Each entry also
 * carries a grid column and row that ElementTableView uses to place its cell.
 */
package org.fentaro.delta2.client.common.gui;

import java.util.Arrays;

/**
 * The table of the chemical elements.
 *
 */

public class ElementTable {

  /**
   * Written in atomic-number order, but the static block reorders it in place, so after class
   * loading an index says nothing about atomic number. The last two arguments are the grid column
   * and row. Columns run from 1 to 18 and main rows from 1 to 7. Rows 8 and 9 hold La to Yb and Ac
   * to No, which the view labels as lanthanoids and actinoids. The -1 pairs mark entries the view
   * leaves off the grid.
   */
  private static final ElementTableEntry[] MyElementsBySymbol = {
        new ElementTableEntry("H", 1, 1.00794, "Hydrogen", 1, 1),
        new ElementTableEntry("He", 2, 4.002602, "Helium", 18, 1),
        new ElementTableEntry("Li", 3, 6.941, "Lithium", 1, 2),
        new ElementTableEntry("Be", 4, 9.012182, "Beryllium", 2, 2),
        new ElementTableEntry("B", 5, 10.811, "Boron", 13, 2),
        new ElementTableEntry("C", 6, 12.011, "Carbon", 14, 2),
        new ElementTableEntry("N", 7, 14.00674, "Nitrogen", 15, 2),
        new ElementTableEntry("O", 8, 15.9994, "Oxygen", 16, 2),
        new ElementTableEntry("F", 9, 18.998403, "Fluorine", 17, 2),
        new ElementTableEntry("Ne", 10, 20.1797, "Neon", 18, 2),
        new ElementTableEntry("Na", 11, 22.989768, "Sodium", 1, 3),
        new ElementTableEntry("Mg", 12, 24.305, "Magnesium", 2, 3),
        new ElementTableEntry("Al", 13, 26.981539, "Aluminum", 13, 3),
        new ElementTableEntry("Si", 14, 28.0855, "Silicon", 14, 3),
        new ElementTableEntry("P", 15, 30.973762, "Phosphorus", 15, 3),
        new ElementTableEntry("S", 16, 32.066, "Sulfur", 16, 3),
        new ElementTableEntry("Cl", 17, 35.4527, "Chlorine", 17, 3),
        new ElementTableEntry("Ar", 18, 39.948, "Argon", 18, 3),
        new ElementTableEntry("K", 19, 39.0983, "Potassium", 1, 4),
        new ElementTableEntry("Ca", 20, 40.078, "Calcium", 2, 4),
        new ElementTableEntry("Sc", 21, 44.95591, "Scandium", 3, 4),
        new ElementTableEntry("Ti", 22,	47.88, "Titanium", 4, 4),
        new ElementTableEntry("V", 23, 50.9415, "Vanadium", 5, 4),
        new ElementTableEntry("Cr", 24, 51.9961, "Chromium", 6, 4),
        new ElementTableEntry("Mn", 25, 54.93805, "Manganese", 7, 4),
        new ElementTableEntry("Fe", 26, 55.847, "Iron", 8, 4),
        new ElementTableEntry("Co", 27, 58.9332, "Cobalt", 9, 4),
        new ElementTableEntry("Ni", 28, 58.69, "Nickel", 10, 4),
        new ElementTableEntry("Cu", 29, 63.546, "Copper", 11, 4),
        new ElementTableEntry("Zn", 30, 65.39, "Zinc", 12, 4),
        new ElementTableEntry("Ga", 31, 69.723, "Gallium", 13, 4),
        new ElementTableEntry("Ge", 32, 72.61, "Germanium", 14, 4),
        new ElementTableEntry("As", 33, 74.92159, "Arsenic", 15, 4),
        new ElementTableEntry("Se", 34, 78.96, "Selenium", 16, 4),
        new ElementTableEntry("Br", 35, 79.904, "Bromine", 17, 4),
        new ElementTableEntry("Kr", 36, 83.80, "Krypton", 18, 4),
        new ElementTableEntry("Rb", 37, 85.4678, "Rubidium", 1, 5),
        new ElementTableEntry("Sr", 38, 87.62, "Strontium", 2, 5),
        new ElementTableEntry("Y", 39, 88.90585, "Yttrium", 3, 5),
        new ElementTableEntry("Zr", 40, 91.224, "Zirconium", 4, 5),
        new ElementTableEntry("Nb", 41, 92.90638, "Niobium", 5, 5),
        new ElementTableEntry("Mo", 42, 95.94, "Molybdenum", 6, 5),
        new ElementTableEntry("Tc", 43, 98.9063, "Technetium", 7, 5),
        new ElementTableEntry("Ru", 44, 101.07, "Ruthenium", 8, 5),
        new ElementTableEntry("Rh", 45, 102.9055, "Rhodium", 9, 5),
        new ElementTableEntry("Pd", 46, 106.42, "Palladium", 10, 5),
        new ElementTableEntry("Ag", 47, 107.8682, "Silver", 11, 5),
        new ElementTableEntry("Cd", 48, 112.411, "Cadmium", 12, 5),
        new ElementTableEntry("In", 49, 114.82, "Indium", 13, 5),
        new ElementTableEntry("Sn", 50, 118.71, "Tin", 14, 5),
        new ElementTableEntry("Sb", 51, 121.75, "Antimony", 15, 5),
        new ElementTableEntry("Te", 52, 127.60, "Tellurium", 16, 5),
        new ElementTableEntry("I", 53, 126.90447, "Iodine", 17, 5),
        new ElementTableEntry("Xe", 54, 131.29, "Xenon", 18, 5),
        new ElementTableEntry("Cs", 55, 132.90543, "Cesium", 1, 6),
        new ElementTableEntry("Ba", 56, 137.327, "Barium", 2, 6),
        new ElementTableEntry("La", 57, 138.9055, "Lanthanum", 3, 8),
        new ElementTableEntry("Ce", 58, 140.115, "Cerium", 4, 8),
        new ElementTableEntry("Pr", 59, 140.90765, "Praseodymium", 5, 8),
        new ElementTableEntry("Nd", 60, 144.24, "Neodymium", 6, 8),
        new ElementTableEntry("Pm", 61, 146.9151, "Promethium", 7, 8),
        new ElementTableEntry("Sm", 62, 150.36, "Samarium", 8, 8),
        new ElementTableEntry("Eu", 63, 151.965, "Europium", 9, 8),
        new ElementTableEntry("Gd", 64,	157.25, "Gadolinium", 10, 8),
        new ElementTableEntry("Tb", 65, 158.92534, "Terbium", 11, 8),
        new ElementTableEntry("Dy", 66, 162.50, "Dysprosium", 12, 8),
        new ElementTableEntry("Ho", 67, 164.93032, "Holmium", 13, 8),
        new ElementTableEntry("Er", 68, 167.26, "Erbium", 14, 8),
        new ElementTableEntry("Tm", 69, 168.93421, "Thulium", 15, 8),
        new ElementTableEntry("Yb", 70, 173.04, "Ytterbium", 16, 8),
        new ElementTableEntry("Lu", 71, 174.967, "Lutetium", 3, 6),
        new ElementTableEntry("Hf", 72, 178.49, "Hafnium", 4, 6),
        new ElementTableEntry("Ta", 73, 180.9479, "Tantalum", 5, 6),
        new ElementTableEntry("W", 74, 183.85, "Tungsten", 6, 6),
        new ElementTableEntry("Re", 75, 186.207, "Rhenium", 7, 6),
        new ElementTableEntry("Os", 76, 190.20, "Osmium", 8, 6),
        new ElementTableEntry("Ir", 77, 192.22, "Iridium", 9, 6),
        new ElementTableEntry("Pt", 78, 195.08, "Platinum", 10, 6),
        new ElementTableEntry("Au", 79, 196.96654, "Gold", 11, 6),
        new ElementTableEntry("Hg", 80, 200.59, "Mercury", 12, 6),
        new ElementTableEntry("Tl", 81, 204.3833, "Thalium", 13, 6),
        new ElementTableEntry("Pb", 82, 207.2, "Lead", 14, 6),
        new ElementTableEntry("Bi", 83, 208.98037, "Bismuth", 15, 6),
        new ElementTableEntry("Po", 84, 208.9824, "Polonium", 16, 6),
        new ElementTableEntry("At", 85, 209.9871, "Astatine", 17, 6),
        new ElementTableEntry("Rn", 86, 222.0176, "Radon", 18, 6),
        new ElementTableEntry("Fr", 87, 223.0197, "Francium", 1, 7),
        new ElementTableEntry("Ra", 88, 226.0254, "Radium", 2, 7),
        new ElementTableEntry("Ac", 89, 227.0278, "Actinium", 3, 9),
        new ElementTableEntry("Th", 90, 232.0381, "Thorium", 4, 9),
        new ElementTableEntry("Pa", 91, 231.0359, "Protactinium", 5, 9),
        new ElementTableEntry("U", 92, 238.0289, "Uranium", 6, 9),
        new ElementTableEntry("Np", 93, 237.0482, "Neptunium", 7, 9),
        new ElementTableEntry("Pu", 94, 244.0642, "Plutonium", 8, 9),
        new ElementTableEntry("Am", 95, 243.0614, "Americium", 9, 9),
        new ElementTableEntry("Cm", 96, 247.0703, "Curium", 10, 9),
        new ElementTableEntry("Bk", 97, 247.0703, "Berkelium", 11, 9),
        new ElementTableEntry("Cf", 98, 251.0796, "Californium", 12, 9),
        new ElementTableEntry("Es", 99, 252.0829, "Einsteinium", 13, 9),
        new ElementTableEntry("Fm", 100, 257.0951, "Fermium", 14, 9),
        new ElementTableEntry("Md", 101, 258.0986, "Mendelevium", 15, 9),
        new ElementTableEntry("No", 102, 259.1009, "Nobelium", 16, 9),
        new ElementTableEntry("Lr", 103, 260.1053, "Lawrencium", 3, 7),
        new ElementTableEntry("Rf", 104, 263.110, "Rutherfordium", 4, 7),
        new ElementTableEntry("Db", 105, 262.1138, "Dubnium", 5, 7),
        new ElementTableEntry("Sg", 106, 266.1182, "Seaborgium", 6, 7),
        new ElementTableEntry("Bh", 107, 264.1229, "Bohrium", 7, 7),
        new ElementTableEntry("Hs", 108, 269.13, "Hassium", 8, 7),
        new ElementTableEntry("Mt", 109, 268.14, "Meitnerium", 9, 7),
        new ElementTableEntry("D", 110, 2.01588, "Deuterium", -1, -1),
        new ElementTableEntry("T", 111, 3.02382, "Tritium", -1, -1)
  };

  static {
    // Runs after the array initializer above because static initializers execute in textual order;
    // without it findSymbol's binary search would give wrong answers. The order is
    // String.compareTo on the symbols, which is case-sensitive and puts a shorter prefix first, so
    // "B" sorts before "Ba" and "Be", and "C" before "Ca".
    Arrays.sort(MyElementsBySymbol);
  }

  /**
   * The array of known element table entries, sorted by symbol.
   */

  public static ElementTableEntry[] getElementsBySymbol() {
    // Hands back the same sorted array that findSymbol searches, not a copy, so a caller that
    // reorders or overwrites its slots changes what later lookups find. Order is by symbol, so a
    // caller wanting atomic-number order must sort a copy by getNumber itself.
    return MyElementsBySymbol;
  }

  /**
   * Finds an entry by exact symbol in logarithmic time and returns null when there is no match.
   * Matching is case-sensitive: "Fe" finds Iron while "fe" or "FE" returns null.
   */
  public static ElementTableEntry findSymbol(String symbol) {
    // Arrays.binarySearch calls compareTo on the array elements with the key as argument, which is
    // why ElementTableEntry.compareTo accepts a String. A null symbol makes every entry compare
    // greater, so the search ends at insertion point 0 and returns -1.
    int index = Arrays.binarySearch(MyElementsBySymbol, symbol);
    // A missing key yields -(insertionPoint) - 1. For example, "Zz" sorts after the last symbol
    // "Zr", so with 111 entries the result is -112 and the method returns null.
    if (index < 0) {
      return null;
    }
    return MyElementsBySymbol[index];
  }
}
