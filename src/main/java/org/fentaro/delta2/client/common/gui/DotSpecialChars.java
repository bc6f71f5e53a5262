/*
 * Maps between readable dot-tags such as ".alpha." typed in text, single Unicode glyphs, and HTML
 * entity names, all from one static table of tag, code point and HTML entries. On class load, a
 * static block indexes that table three ways: a tag map, a glyph map, and a string of every glyph.
 * dotsToGlyphs runs a token state machine over the tag map. glyphsToDots and the single-character
 * lookups use the glyph string as a filter before reading the glyph map. A main method opens a
 * Swing window that chains the conversions through text fields and shows the table next to a full
 * 16-bit character grid.
 */
package org.fentaro.delta2.client.common.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

import org.fentaro.tnggui.position.TNGWindowHeight;
import org.fentaro.tnggui.position.TNGWindowSize;
import org.fentaro.tnggui.position.TNGWindowWidth;

/**
 *
 * Deal with the "dot-tags" used to represent "special" characters in text files, and the
 * "glyphs" that are used to display them in the GUI. Keeps a character table of correspondences
 * between the two. Includes a "debugger" for this class in the "main". Also converts Unicode
 * characters into their closest HTML equivalent (if this is a graphic, defaults to the # mechanism).
 */
public class DotSpecialChars {

	/* ========================================================================================
	 * For each glyph, we keep:
	 *		Tag used in the Input Text Area (no dots)
	 *		Unicode value
	 *		HTML rendition (including the Unicode option, if any)
	 */
	static class CharTableEntry {
		/**
		 * Tag text without its surrounding dots; it is the key in MyTagMap and is what
		 * glyphsToDots writes back between two periods.
		 */
		private final String	myTag;
		private final char		myUnicode;
		/**
		 * May be null: an entry given a null html whose code point is in 32..127 has no HTML form,
		 * so glyphToHTML returns null for it just as it does for an unknown glyph.
		 */
		private final String	myHTML;

		/**
		 * The int code point is narrowed to char, so only values up to 0xFFFF are kept intact;
		 * every entry in the table fits.
		 */
		public CharTableEntry(String tag, int unicode, String html) {
			myTag = tag;
			myUnicode = (char)unicode;
			// Three cases for html: null gives a numeric "#" form built from the decimal code
			// point, so vphi (0x03A6) gets "#934"; an empty string reuses the tag, so alpha gets
			// "alpha"; anything else is stored as given, such as "plusmn" for "+-".
			if (html == null) {
				if (unicode >= 32 && unicode <= 127)	myHTML = null;
				else									myHTML = '#' + String.valueOf(unicode);
			}
			else if (html.length() == 0)	myHTML = myTag;
			else							myHTML = html;
		}

		public String getTag() { return myTag; }

		public char getUnicode() { return myUnicode; }

		public String getHTML() { return myHTML; }
	}

	/* ========================================================================================
	 * Table of the supported special characters.
	 */
	private final static CharTableEntry[]	MyCharacterTable	=	{
		new CharTableEntry("alpha",		0x03B1, "" ),			//	greek small letter alpha
		new CharTableEntry("beta",		0x03B2, "" ),			//	greek small letter beta
		new CharTableEntry("chi",		0x03C7, "" ),			//	greek small letter chi
		new CharTableEntry("delta",		0x0394, "" ),			//	greek capital letter delta
		new CharTableEntry("epsilon",	0x03B5, "" ),			//	greek small letter epsilon
		new CharTableEntry("gamma",		0x03B3, "" ),			//	greek small letter gamma
		new CharTableEntry("eta",		0x03B7, "" ),			//	greek small letter eta
		new CharTableEntry("iota",		0x03B9, "" ),			//	greek small letter iota
		new CharTableEntry("phi",		0x03C6, "" ),			//	greek small letter phi
		new CharTableEntry("kappa",		0x03BA, "" ),			//	greek small letter kappa
		new CharTableEntry("lambda",	0x03BB, "" ),			//	greek small letter lambda
		new CharTableEntry("mu",		0x03BC, "" ),			//	greek small letter mu
		new CharTableEntry("nu",		0x03BD, "" ),			//	greek small letter nu
		new CharTableEntry("omicron",	0x03BF, "" ),			//	greek small letter omicron
		new CharTableEntry("pi",		0x03C0, "" ),			//	greek small letter pi
		new CharTableEntry("theta",		0x03B8, "" ),			//	greek small letter theta
		new CharTableEntry("rho",		0x03C1, "" ),			//	greek small letter rho
		new CharTableEntry("sigma",		0x03C3, "" ),			//	greek small letter sigma
		new CharTableEntry("tau",		0x03C4, "" ),			//	greek small letter tau
		new CharTableEntry("upsilon",	0x03C5, "" ),			//	greek small letter upsilon
		new CharTableEntry("omega",		0x03C9, "" ),			//	greek small letter omega
		new CharTableEntry("xi",		0x03BE, "" ),			//	greek small letter xi
		new CharTableEntry("psi",		0x03C8, "" ),			//	greek small letter psi
		new CharTableEntry("zeta",		0x03B6, "" ),			//	greek small letter zeta
		//
		//	Same characters as above (and a few different ones)
		//
		new CharTableEntry("ALPHA",		0x0391, "Alpha" ),		//	greek capital letter alpha
		new CharTableEntry("BETA",		0x0392, "Beta" ),		//	greek capital letter beta
		new CharTableEntry("CHI",		0x03A7, "Chi" ),		//	greek capital letter chi
		new CharTableEntry("DELTA",		0x0394, "Delta" ),		//	greek capital letter delta
		new CharTableEntry("EPSILON",	0x0395, "Epsilon" ),	//	greek capital letter epsilon
		new CharTableEntry("PHI",		0x03A6, "Phi" ),		//	greek capital letter phi
		new CharTableEntry("vphi",		0x03A6, null ),			//	greek phi symbol
		new CharTableEntry("GAMMA",		0x0393, "Gamma" ),		//	greek capital letter gamma
		new CharTableEntry("ETA",		0x0397, "Eta" ),		//	greek capital letter eta
		new CharTableEntry("IOTA",		0x0399, "Iota" ),		//	greek capital letter iota
		new CharTableEntry("KAPPA",		0x039A, "Kappa" ),		//	greek capital letter kappa
		new CharTableEntry("LAMBDA",	0x039B, "Lamda" ),		//	greek capital letter lambda
		new CharTableEntry("MU",		0x039C, "Mu" ),			//	greek capital letter mu
		new CharTableEntry("NU",		0x039D, "Nu" ),			//	greek capital letter nu
		new CharTableEntry("OMICRON",	0x039F, "Omicron" ),	//	greek capital letter omicron
		new CharTableEntry("PI",		0x03A0, "Pi" ),			//	greek capital letter pi
		new CharTableEntry("vpi",		0x03A0, "piv" ),		//	greek capital letter pi
		new CharTableEntry("THETA",		0x0398, "Theta" ),		//	greek capital letter theta
		new CharTableEntry("vtheta",	0x0398, null ),			//	greek capital letter theta
		new CharTableEntry("RHO",		0x03A1, "Rho" ),		//	greek capital letter rho
		new CharTableEntry("SIGMA",		0x03A3, "Sigma" ),		//	greek capital letter sigma
		new CharTableEntry("vsigma",	0x03A3, null ),			//	greek capital letter sigma
		new CharTableEntry("TAU",		0x03A4, "Tau" ),		//	greek capital letter tau
		new CharTableEntry("UPSILON",	0x03A5, "Upsilon" ),	//	greek capital letter upsilon
		new CharTableEntry("OMEGA",		0x03A9, "Omega" ),		//	greek capital letter omega
		new CharTableEntry("XI",		0x039E, "Xi" ),			//	greek capital letter xi
		new CharTableEntry("PSI",		0x03A8, "Psi" ),		//	greek capital letter psi
		new CharTableEntry("ZETA",		0x0396, "Zeta" ),		//	greek capital letter zeta
		//
		//	Misc Technical formation, overstrikes, ...
		//
		new CharTableEntry("AINVTD",	0x2200, null ),			//	for all (proposed)
		new CharTableEntry("eqvsim",	0x2245, null ),			//	eqvsim
		new CharTableEntry("thrfore",	0x2234, "there4" ),		//	there 4
		new CharTableEntry("ltoreq",	0x2264, "le"  ),		//	less than or equal
		new CharTableEntry("infin",		0x221E, "" ),			//	infinity
		new CharTableEntry("dmndvs",	0x2756, null ),			//	diamond symbol
		new CharTableEntry("rarw",		0x2190, null ),			//	left arrow
		new CharTableEntry("uparw",		0x2191, "uarr" ),		//	up arrow
		new CharTableEntry("fwdarw",	0x2192, null ),			//	right arrow
		new CharTableEntry("dwnarw",	0x2193, "darr" ),		//	down arrow
		new CharTableEntry("rcarw",		0x21B6, null ),			//	counterclockwise arrow
		new CharTableEntry("fwdcarw",	0x21B7, null ),			//	clockwise arrow
		new CharTableEntry("fwdharw",	0x21C0, null ),			//	right harpoon
		new CharTableEntry("dblarw",	0x21C4, null ),			//	right arrow over left arrow
		new CharTableEntry("rdblhar",	0x21CB, null ),			//	left harpoon over right harpoon
		new CharTableEntry("hzdbarw",	0x21D4, null ),			//	'iff' (if and only if) arrow
		new CharTableEntry("ltwarw",	0x21D0, "larr" ),		//	left double arrow
        new CharTableEntry("rtwarw",    0x21D2, "rarr" ),       //  right double arrow
		new CharTableEntry("degree",	0x02DA, "deg" ),		//	degree sign
		new CharTableEntry("+-",		0x00B1, "plusmn" ),		//	plus or minus
		new CharTableEntry("gtoreq",	0x2265, "ge" ),			//	greater than or equal
		new CharTableEntry("times",		0x00D7, "" ),			//	"times"
		new CharTableEntry("varies",	0x221D, null ),			//	"varies"
		new CharTableEntry("fatdot",	0x2219, null ),			//	"fat dot"
		new CharTableEntry("div",		0x00F7, "divide" ),		//	divide
		new CharTableEntry("noteq",		0x2260, "ne" ),			//	not equal
		new CharTableEntry("ident",		0x2261, "equiv" ),		//	identity
		new CharTableEntry("apprxeq",	0x2248, null ),			//	approximately equal to
		new CharTableEntry("apprx",		0x223C, null ),			//	approximately
		new CharTableEntry("crsprod",	0x2297, null ),			//	cross product
		new CharTableEntry("intrsec",	0x2229, "cap" ),		//	intersection
		new CharTableEntry("union",		0x222A, "cup" ),		//	union
		new CharTableEntry("cntns",		0x2283, null ),			//	contains
		new CharTableEntry("cntnd",		0x2282, null ),			//	contained in
		new CharTableEntry("member",	0x2208, null ),			//	member of
		new CharTableEntry("notmbr",	0x2209, null ),			//	not member of
		new CharTableEntry("angle",		0x2220, null ),			//	angle
		new CharTableEntry("RTM",		0x00AE, "reg" ),		//	registered trademark
		new CharTableEntry("COPYRGT",	0x00A9, "copy" ),		//	copyright
		new CharTableEntry("sqroot",	0x221A, "radic" ),		//	square root
		new CharTableEntry("cntdot",	0x0387, null ),			//	center dot
		new CharTableEntry("dmndvo",	0x2756, null ),			//	diamond symbol
		new CharTableEntry("sym",		0x2295, null ),			//	circled plus
		new CharTableEntry("ltbbrac",	0x2039, null ),			//	left broken bracket
		new CharTableEntry("rtbbrac",	0x203A, null ),			//	right broken bracket
		new CharTableEntry("tsqs",		0x2756, null ),			//	"tiny square"
		new CharTableEntry("mchgt",		0x226B, null ),			//	much greater than
		new CharTableEntry("mchlt",		0x226A, null ),			//	much less than
	};

	/* ========================================================================================
	 * According to whether we want to go from tags to Unicode, or Unicode back to tags,
	 * the hash map needs to be keyed either by the Unicode (in which case the value
	 * is the entry, whose name is the tag), or the tag (in which case the value
	 * is the entry, whose Unicode is what we will produce).
	 */
	private final static HashMap	MyTagMap	= new HashMap(MyCharacterTable.length*2);
	/**
	 * Keyed by the one-character String of each code point. Several entries share a code point
	 * (delta and DELTA at 0x0394; dmndvs, dmndvo and tsqs at 0x2756), and a later put replaces an
	 * earlier one. So a glyph always maps back to the last such entry in the table: 0x0394 gives
	 * "DELTA".
	 */
	private final static HashMap	MyGlyphMap	= new HashMap(MyCharacterTable.length*2);

	/**
	 * Every table code point in table order, duplicates included; used as a quick membership test
	 * and as the delimiter set for glyphsToDots.
	 */
	private final static String		MyGlyphs;

	static {
		// This static block depends on MyCharacterTable being declared above it, since Java runs
		// static initializers in textual order; moving the table below would leave it null here.
		StringBuffer	chars	= new StringBuffer(MyCharacterTable.length);

		for (int i = 0; i < MyCharacterTable.length; i++) {
			// Tags are all distinct, so no tag entry is overwritten here, unlike glyph entries on
			// the next line.
			MyTagMap.put(MyCharacterTable[i].getTag(), MyCharacterTable[i]);
			MyGlyphMap.put(String.valueOf(MyCharacterTable[i].getUnicode()),
												  MyCharacterTable[i]);
			chars.append(MyCharacterTable[i].getUnicode());
		}

		MyGlyphs	= new String(chars);
	}

	
	/* ========================================================================================
	 * Go from a string containing dot special characters (someone typing in the input window)
	 * to the string that represents these characters as glyphs. A tag is only recognized
	 * when it is enclosed in periods and is followed directly by the closing period.
	 * On completion, if we changed anything, we return the new version, else we return the original.
	 */
	private final static int	NO_DOT			= 1,
								GOT_START_DOT	= 2,
								GOT_TAG			= 3,
								DONE			= 4;
	
	/**
	 * Returns null for null or empty input, and returns the same source instance when no known tag
	 * was found. Example: "a .alpha. b" gives tokens "a", " ", ".", "alpha", ".", " ", "b" and
	 * yields "a α b". A one-character tag can never match, because GOT_START_DOT treats every
	 * one-character token as plain text.
	 */
	public static String dotsToGlyphs(String source) {
		if (source == null || source.length() <= 0) {
			return null;
		}
		else {
			// Periods and whitespace are returned as their own tokens, so each "." reaches the
			// state machine alone and the text between delimiters arrives as one token.
			StringTokenizer	tokens	= new StringTokenizer(source, ". \t\n\r", true);
			StringBuffer	out		= new StringBuffer(source.length());
			String			token	= null;
			String			tag		= null;
			CharTableEntry	charEntry;
			int				state	= NO_DOT;
			boolean			modified= false;

			while (true) {
				switch (state) {
				// Outside a tag, every token except a lone "." is copied through. On a dot, the
				// case falls straight into GOT_START_DOT without another loop pass; on end of
				// input it moves to DONE.
				case NO_DOT:
					if (tokens.hasMoreTokens()) {
						token	= tokens.nextToken();
						if (token.length() > 1 || !token.equals(".")) {
							out.append(token);
							continue;
						}
						else state = GOT_START_DOT;
					}
					else {
						state = DONE;
						continue;
					}
					/*
					 * Otherwise, we had a dot -- fall through...
					 */
				case GOT_START_DOT:
					if (tokens.hasMoreTokens()) {
						token	= tokens.nextToken();
						// A one-character token after a dot cannot be a tag, so the pending dot is
						// written out. If that token is another dot, the state stays
						// GOT_START_DOT, so in "..alpha." the second dot opens the tag.
						if (token.length() == 1) {
							out.append('.');
							if (!token.equals(".")) {
								out.append(token);
								state = NO_DOT;
							}
							continue;
						}
						else {
							// Any token longer than one character is taken as a candidate tag and
							// falls through to wait for its closing period.
							tag		= token;
							state	= GOT_TAG;
						}
					}
					else {
						out.append('.');
						state = DONE;
						continue;
					}
					/*
					 * Otherwise, we have a tag -- fall through !!!
					 */
				case GOT_TAG:
					if (tokens.hasMoreTokens()) {
						token	= tokens.nextToken();
						if (token.equals(".")) {
							// Only a tag followed at once by a closing period is looked up; a hit
							// writes the single glyph in place of ".tag." and consumes both dots.
							charEntry = (CharTableEntry)MyTagMap.get(tag);
							if (charEntry != null) {
								out.append(charEntry.getUnicode());
								modified	= true;
								state		= NO_DOT;
							}
							else {
								// On an unknown tag, its closing dot is kept as a possible opening
								// dot, so ".foo.alpha." gives ".fooα". The dot itself is written
								// later by GOT_START_DOT or at end of input.
								out.append('.');
								out.append(tag);
								state		= GOT_START_DOT;
							}
						}
						else {
							// Whitespace after the tag, as in ".alpha x", means the tag was never
							// closed, so the dot, tag and that token are copied back unchanged.
							out.append('.');
							out.append(tag);
							out.append(token);
							state = NO_DOT;
						}
					}
					else {
						// Input ended inside an unclosed tag, so the consumed dot and tag are
						// restored before finishing.
						out.append('.');
						out.append(tag);
						state = DONE;
					}
					// Leaves the switch; the enclosing loop runs again with the new state, which
					// DONE ends by returning.
					break;
				case DONE:
					// Returning the original instance when nothing matched lets callers tell, by
					// identity, that no tag was replaced.
					if (modified)	return new String(out);
					else			return source;
				}
			}
		}
	}

	/* ========================================================================================
	 * Convert a single special character to the corresponding tag (without the dots).
	 * If none found, return null.
	 */
	public static String glyphToDots(char glyph) {
		// Because duplicate code points keep the last table entry, a glyph typed as ".delta."
		// comes back here as "DELTA".
		CharTableEntry	charEntry	= glyphToCharTableEntry(glyph);
		
		if (charEntry == null)	return null;
		else					return charEntry.getTag();
	}
	
	/* ========================================================================================
	 * Convert a single special character to the corresponding HTML tag. If the character has
	 * no named HTML equivalent, the entry holds a "#" numeric form instead.
	 */
	
	public static String glyphToHTML(char glyph) {
		CharTableEntry	charEntry	= glyphToCharTableEntry(glyph);
		
		if (charEntry == null)	return null;
		else					return charEntry.getHTML();
	}
	
	
	/* ========================================================================================
	 * Subroutine of both of the above operations. Looks up the character table entry for the
	 * specified glyph; returns null if the glyph is not a special character.
	 */
	private static CharTableEntry glyphToCharTableEntry(char glyph) {
		CharTableEntry	charEntry	= null;

		// Any glyph not in MyGlyphs returns null early; this covers every ordinary character
		// before the map is read.
		if (MyGlyphs.indexOf(glyph) < 0)
								return null;
		charEntry = (CharTableEntry)MyGlyphMap.get(String.valueOf(glyph));
		// MyGlyphs and MyGlyphMap are filled in the same loop from the same entries, so this throw
		// is reached only if that pairing is broken.
		if (charEntry == null)	throw new RuntimeException("Glyph has no map entry?!");
		
		return charEntry;
	}
	

	/* ========================================================================================
	 * Go from a string containing dot special character glyphs to the string that represents
	 * these characters as dot-tags. On completion, if we changed anything, we return the new
	 * version, else we return the original.
	 */
	public static String glyphsToDots(String source) {
		// Same contract as dotsToGlyphs: null for null or empty input, and the original instance
		// when no glyph was replaced.
		if (source == null || source.length() <= 0) {
			return null;
		}
		else {
			// With the glyphs as delimiters returned as tokens, each special character arrives as
			// its own one-character token, and each run of other text arrives as one token.
			StringTokenizer	tokens	= new StringTokenizer(source, MyGlyphs, true);
			// Each glyph replaced grows the output by its tag length plus two dots, so extra
			// capacity is reserved ahead.
			StringBuffer	out		= new StringBuffer(source.length() + 100);
			String			token	= null;
			CharTableEntry	charEntry;
			boolean			modified= false;

			while (tokens.hasMoreTokens()) {
				token	= tokens.nextToken();
				// Tokens longer than one character can hold no glyph and are copied as they are.
				if (token.length() > 1) {
					out.append(token);
				}
				else {
					// A one-character token may still be ordinary text lying between two glyphs or
					// at either end, so the map decides; a miss copies it through.
					charEntry = (CharTableEntry)MyGlyphMap.get(token);
					if (charEntry != null) {
						out.append('.');
						out.append(charEntry.getTag());
						out.append('.');
						modified = true;
					}
					else {
						out.append(token);
					}
				}
			}
			// Round trip: ".delta." becomes Δ and then ".DELTA.", because the glyph map keeps the
			// last entry for a shared code point.
			if (modified)	return new String(out);
			else			return source;
		}
	}

	/* ========================================================================================
	 * The stand-alone debugger for this class displays an array of the special characters
	 * extracted from the Unicode table, and an array of the dot tags, organized by tag.
	 * It tests the conversion to and from glyphs.
	 */
	public static void main(String[] argv) {
		// "dialog" is a Java logical font name, so the window does not depend on any installed
		// font family.
		String	fontName	= "dialog";
		Font	font		= new Font(fontName, Font.PLAIN, 14);
		Font	bigFont		= new Font(fontName, Font.PLAIN, 24);
		// One row per table entry, with columns for the tag, a 4-digit hex code and the glyph as a
		// Character so JTable renders it.
		Object	data[][]	= new Object[MyCharacterTable.length][3];

		for (int i = 0; i < MyCharacterTable.length; i++) {
			data[i][0] = MyCharacterTable[i].getTag();
			// Hex is left-padded to four digits, so 0xB1 for "+-" shows as "00B1".
			String hex = Integer.toHexString(MyCharacterTable[i].getUnicode()).toUpperCase();
			while (hex.length() < 4) hex = '0' + hex;
			data[i][1] = hex;
			data[i][2] = new Character(MyCharacterTable[i].getUnicode());
		}

		// Sorts rows by tag with String.compareTo, which is case-sensitive: "+-" sorts first, and
		// all upper-case tags such as "ALPHA" come before lower-case ones such as "alpha".
		Arrays.sort(data, new Comparator() {
            public int compare(Object o1, Object o2) {
				Object[] row1 = (Object[]) o1;
				Object[] row2 = (Object[]) o2;
				return ((String)row1[0]).compareTo((String)row2[0]);
			}
			public boolean equals(Object o) {return this == o;}

		});
		
		String[]	headings	= new String[] { "Tag", "Value", "Glyph" };

		// A read-only grid of the whole 16-bit range: 0x1000 rows of 16 character columns cover
		// 0x0000 to 0xFFFF, plus a leading column for the row label.
		JTable uniTable = new JTable(
			new AbstractTableModel() {

				public int getRowCount() {
					return 0x1000;
				}

				public int getColumnCount() {
					return 17;
				}

				// Column 0 is the label column, and columns 1 to 16 are headed "0" to "F", the low
				// hex digit of the cell's code point.
				public String getColumnName(int column) {
					if (column == 0)	return "Hex";
					else				return Integer.toHexString(column - 1).toUpperCase();
				}

				public Object getValueAt(int row, int column) {
					if (column == 0) {
						// The row label is the upper three hex digits, padded by prefixing zeros
						// and keeping the last three: row 0x3B shows "03B".
						String rowLabel = "000" + Integer.toHexString(row).toUpperCase();
						return rowLabel.substring(rowLabel.length() - 3);
					}
					else {
						// The cell's code point is row*16 + (column-1); row 0x3B, column 2 gives
						// 0x3B1, the glyph for the alpha tag.
						return new Character((char)(row * 16 + (column - 1)));
					}
				}

			}
		);
		uniTable.setFont(bigFont);
		uniTable.setRowHeight(bigFont.getSize() + 4);
		uniTable.setIntercellSpacing(new Dimension(6,4));

		JScrollPane uniPane = new JScrollPane(uniTable);
		JTable ctable = new JTable(data, headings);
		ctable.setFont(font);
		ctable.setRowSelectionAllowed(false);
		ctable.setColumnSelectionAllowed(false);
		JScrollPane pane = new JScrollPane(ctable);

		final JTextField	dotArea			= new JTextField();
		dotArea.setFont(font);
		final JTextField	glyphArea		= new JTextField();
		glyphArea.setFont(font);
		final JTextField	dotOutputArea	= new JTextField();
		dotOutputArea.setFont(font);
		dotOutputArea.setEditable(false);
		final JTextField	hexInputArea	= new JTextField();
		hexInputArea.setFont(font);

		// Pressing Enter in the dot-tag field fills the glyph field; pressing Enter there then
		// fills the read-only output field. Together they run a full round trip of the two
		// conversions.
		dotArea.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					glyphArea.setText(dotsToGlyphs(dotArea.getText()));
				}
			}
		);

		glyphArea.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dotOutputArea.setText(glyphsToDots(glyphArea.getText()));
				}
			}
		);

		// The hex field feeds the glyph field directly, so a glyph without an easy way to type it
		// can be placed there and then converted to tags with Enter.
		hexInputArea.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						// The parsed value is narrowed to char, so digits beyond four are
						// truncated: "10041" gives 0x0041, which is "A".
						int val = Integer.parseInt(hexInputArea.getText(), 16);
						Character c = new Character((char)val);
						glyphArea.setText(c.toString());
						glyphArea.repaint();
					}
					catch (Throwable t) {
						// Any parse failure, such as "zz", replaces the typed text with the
						// exception message as feedback.
						hexInputArea.setText(t.getMessage());
						hexInputArea.repaint();
					}
				}
			}
		);

		// Every component uses gridx 0 and gridy RELATIVE, so they stack in one column in the
		// order they are added.
		JPanel	panel	= new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
														   BorderFactory.createEmptyBorder(5,5,5,5)));

		// Labels get a top inset of 10 to separate each label-and-field pair, and a weighty of 0
		// keeps labels and fields at their preferred height.
		panel.add(new JLabel("Dot-Tags Input (Press enter to translate into Glyphs area))"),
				 new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1, 0,
						 				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
										new Insets(10,0,0,0), 0, 0));
		panel.add(dotArea,
				 new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1, 0,
						 				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
										new Insets(0,0,0,0), 0, 0));

		panel.add(new JLabel("Glyphs (Press enter to translate into Dot-Tags Output)"),
				 new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1, 0,
						 				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
										new Insets(10,0,0,0), 0, 0));
		panel.add(glyphArea,
				 new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1, 0,
						 				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
										new Insets(0,0,0,0), 0, 0));

		panel.add(new JLabel("Dot-Tags Output"),
				 new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1, 0,
						 				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
										new Insets(10,0,0,0), 0, 0));
		panel.add(dotOutputArea,
				 new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1, 0,
						 				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
										new Insets(0,0,0,0), 0, 0));

		panel.add(new JLabel("Hex Input"),
				 new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1, 0,
						 				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
										new Insets(10,0,0,0), 0, 0));
		panel.add(hexInputArea,
				 new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1, 0,
						 				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
										new Insets(0,0,0,0), 0, 0));
		// The two scroll panes are the only components with weighty 1, so they split all extra
		// vertical space between them.
		panel.add(pane,
				 new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1, 1,
						 				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
										new Insets(10,0,10,0), 0, 0));
		panel.add(uniPane,
				 new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1, 1,
						 				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
										new Insets(10,0,10,0), 0, 0));

		JFrame	frame = new JFrame("Dot Special Characters Display & Test Driver");
		// Closing the window ends the whole JVM, since this frame is the only thing the test
		// driver runs.
		frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
		});
		frame.getContentPane().add(panel);
		// The frame is sized through TNGWindowSize before it is made visible, so it first appears
		// at that size.
		TNGWindowSize.size(frame, TNGWindowWidth.NORMAL, TNGWindowHeight.TALL);
		
		frame.setVisible(true);
	}
}
