package org.fentaro.tngbase;

/**
 * Supplies strings made of a given number of spaces.
 */
public class TNGSpaces {

    private static final StringBuffer MySpaces = new StringBuffer("                                                ");

    /**
     * Append exactly as many spaces as wanted to a StringBuffer
     *
     * @param buff  the StringBuffer to modify
     * @param count the number of spaces to append
     */
    public static void append(final StringBuffer buff, int count) {
        ensureCapacity(count);
        buff.append(MySpaces.substring(0, count));
    } // end append

    /**
     * Return a string holding the requested number of spaces
     *
     * @param count the number of spaces in the output
     */
    public static String getString(int count) {
        ensureCapacity(count);
        return MySpaces.substring(0, count);
    } // end getString

    private static void ensureCapacity(int count) {
        if ( MySpaces.length() < count ) {
            synchronized(MySpaces) {
                MySpaces.ensureCapacity(count);
                while ( MySpaces.length() < count ) {
                    MySpaces.append(' ');
                }
            }
        }
    } // end ensureCapacity

} // end-class: TNGSpaces
