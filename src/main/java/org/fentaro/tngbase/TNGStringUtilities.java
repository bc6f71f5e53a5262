package org.fentaro.tngbase;

import java.util.StringTokenizer;

/**
 * Utility methods for manipulating strings.
 */
public class TNGStringUtilities {

// -----------------------------------------------------------------------------------
// public definitions
// -----------------------------------------------------------------------------------

	/**
	 * Append <i>count</i> spaces.
	 * @param buff the StringBuffer to append to
	 * @param count number of spaces to add
	 */
	public static void appendSpaces (StringBuffer buff, int count) {
		TNGSpaces.append(buff, count);
	}
	
	public static void appendCharacters (StringBuffer buff, char character, int count) {
		for (int i = 0; i < count; i++) {
			buff.append(character);
		}
	}
	
	/**
	 * Returns a string of length <i>count</i> consisting of spaces.
	 * @param count number of characters desired
	 */
	public static String getSpaces (int count) {
		return TNGSpaces.getString(count);
	}
	
	/**
	 * Returns a new string of length <tt>count</tt> whose characters
	 * are all <tt>character</tt>.
	 * @param character the desired character
	 * @param count the number of characters desired
	 * @return the new string
	 */
	public static String getString (char character, int count) {
		StringBuffer buff = new StringBuffer(count);
		for (int i = 0; i < count; i++) {
			buff.append(character);
		}
		return new String(buff);
	}
	
	/**
	 * Encode a string into base 64.
	 * @param source the string to be encoded into base64 format
	 * @return the encoded string
	 */
	public static String encodeBase64 (String source) {
		return TNGBase64String.encode(source);
	}
	
	/**
	 * Create a new string containing <i>items</i>, separated by delimiters.
	 * The delimiter is the first character of {@link #DELIMITERS} that occurs
	 * in none of the items; it starts the result and follows every item.
	 * Null items are written as empty strings.
	 * @see #substringAtDelimiters(String)
	 * @param items the array of strings to convert to a delimited string
	 * @return the new String, or <b>null</b> if the array is null.
	 * @throws RuntimeException if every candidate delimiter occurs in some item
	 */
	public static String concatenateWithDelimiters (String[] items) {
		if (items == null) {
			return null;
		}
		char delimiter = '\u0000';
		int dX;
		for (dX = 0; dX < DELIMITERS.length(); dX++) {
			delimiter = DELIMITERS.charAt(dX);
			int iX;
			for (iX = 0; iX < items.length; iX++) {
				if (items[iX] != null && items[iX].indexOf(delimiter) >= 0) {
					break;
				}
			}
			if (iX >= items.length) {
				break;
			}
		}
		if (dX >= DELIMITERS.length()) {
			throw new RuntimeException("Could not find a delimiter");
		}
		int resultChars = 1;	// one for the starting delimiter
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				resultChars += items[i].length() + 1;	// one for the trailing delimiter
			}
		}
		StringBuffer buff = new StringBuffer(resultChars);
		buff.append(delimiter);
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				buff.append(items[i]);
			}
			buff.append(delimiter);
		}
		return new String(buff);
	}
	
	/**
	 * Suppose the <i>itemlist</i> was created by the
	 * {@link #concatenateWithDelimiters(String[] items)} method.
	 * Then this method parses <i>itemlist</i> and converts it back into
	 * an array of items, which it returns to the caller.
	 * The first character is taken as the delimiter; empty items are skipped.
	 * @see #concatenateWithDelimiters(String[])
	 * @param itemlist the string containing delimited substrings to convert to an array
	 * @return the array of strings, or <b>null</b> if the <i>itemlist</i> was null or empty
	 */
	public static String[] substringAtDelimiters (String itemlist) {
		if (itemlist == null || (itemlist.length() <= 0)) {
			return null;
		}
		String delimiter = itemlist.substring(0, 1);
		StringTokenizer tokens = new StringTokenizer(itemlist.substring(1), delimiter);
		int tokenCount = tokens.countTokens();
		String[] items = new String[tokenCount];
		int itemX = 0;
		while (tokens.hasMoreTokens()) {
			items[itemX++] = tokens.nextToken();
		}
		return items;
	}
	
// -----------------------------------------------------------------------------------
// private definitions
// -----------------------------------------------------------------------------------

	public static final String DELIMITERS = "$|%~!@#^&*()+{}[]:;<>?,._-\u0000";

}
