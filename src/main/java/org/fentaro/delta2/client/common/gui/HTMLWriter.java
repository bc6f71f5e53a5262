/*
 * Escapes each character through the write(int) filter into HTML. The optional html/head/title
 * block and the centered heading are emitted lazily just before the first output. Markup itself
 * goes out through super.write(String), which PrintWriter sends straight to the stream rather than
 * back through write(int). The header settings must therefore be made before anything is written.
 */
package org.fentaro.delta2.client.common.gui;

import java.io.OutputStream;
import java.io.Writer;

/**
 * PrintWriter specialized to generate HTML
 * 
 */

public class HTMLWriter extends FilteredPrintWriter {

	/**
	 * Once cleared, the header and heading are never written again, so setters called after the
	 * first output have no effect.
	 */
	private boolean myFirstOutput = true;
	private boolean myGenerateHeader = false;
	private String myTitle = null;
	private String myHeading = null;
	/**
	 * Nesting depths for pre and b. An "off" call at depth zero writes nothing.
	 */
	private int myPreformat = 0;
	private int myBold = 0;
	/**
	 * High surrogate waiting for its low half, or 0 if none.
	 */
	private char myHighSurrogate = 0;

	public HTMLWriter(Writer out) {
		super(out);
	}

	public HTMLWriter(OutputStream out) {
		super(out);
	}

	public void setGenerateHeader(boolean generate) {
		myGenerateHeader = generate;
	}

	public void setTitle(String title) {
		// A title turns on the header and, unless a heading was already set, also becomes the
		// heading.
		myGenerateHeader = true;
		myTitle = title;
		if (myHeading == null)
			myHeading = myTitle;
	}

	public void setHeading(String heading) {
		myHeading = heading;
	}

	public void close() {
		try {
			// Ensures the header or heading appears even when nothing else was written.
			if (myFirstOutput) {
				doFirstOutput();
			}
			super.write(NEW_LINE);
			super.write("</html>");
			super.write(NEW_LINE);
			flush();
		} finally {
			super.close();
		}
	}

	private void doFirstOutput() {
		myFirstOutput = false;
		if (myGenerateHeader) {
			super.write("<html>");
			super.write(NEW_LINE);
			super.write("<head>");
			super.write(NEW_LINE);
			if (myTitle != null) {
				super.write("<title>");
				super.write(NEW_LINE);
				super.write(myTitle);
				super.write(NEW_LINE);
				super.write("</title>");
				super.write(NEW_LINE);
			}
			super.write("</head>");
			super.write(NEW_LINE);
		}
		if (myHeading != null && myHeading.length() > 0) {
			super.write("<h2 align=center>");
			super.write(NEW_LINE);
			super.write(myHeading);
			super.write(NEW_LINE);
			super.write("</h2>");
			super.write(NEW_LINE);
		}
	}

	public void write(int c) {
		if (myFirstOutput)
			doFirstOutput();
		switch (c) {
		case '<':
			super.write("&lt;");
			break;
		case '>':
			super.write("&gt;");
			break;
		case '&':
			super.write("&amp;");
			break;
		case '"':
			super.write("&quot;");
			break;
		// A carriage return produces nothing outside pre.
		case '\r':
			if (myPreformat > 0)
				super.write(CR_EQUIV);
			break;
		// Outside pre a newline becomes a br tag, and a form feed becomes a p tag.
		case '\n':
			if (myPreformat > 0)
				super.write(NL_EQUIV);
			else {
				super.write("<br>");
				super.write(NEW_LINE);
			}
			break;
		case '\f':
			if (myPreformat > 0)
				super.write(FF_EQUIV);
			else {
				super.write("<p>");
				super.write(NEW_LINE);
			}
			break;
		default:
			// Control and non-ASCII characters try DotSpecialChars' HTML entity name, then its dot
			// form, and otherwise a numeric reference. For example, 200 with neither mapping
			// becomes "&#200;".
			if (c < ' ' || c > 127) {
				String refForm = DotSpecialChars.glyphToHTML((char) c);
				if (refForm != null) {
					super.write('&');
					super.write(refForm);
					super.write(';');
				} else {
					String dotForm = DotSpecialChars.glyphToDots((char) c);
					if (dotForm != null) {
						super.write('.');
						super.write(dotForm);
						super.write('.');
					} else if (Character.isHighSurrogate((char) c)) {
						myHighSurrogate = (char) c;
					} else {
						int codePoint = c;
						if (myHighSurrogate != 0 && Character.isLowSurrogate((char) c))
							codePoint = Character.toCodePoint(myHighSurrogate, (char) c);
						myHighSurrogate = 0;
						super.write("&#");
						super.write(String.valueOf(codePoint));
						super.write(';');
					}
				}
			} else
				super.write(c);
			break;
		}
	}

	public void setPreformatted(boolean format) {
		if (myFirstOutput)
			doFirstOutput();
		if (format) {
			super.write("<pre>");
			super.write(NEW_LINE);
			myPreformat++;
		} else if (myPreformat > 0) {
			super.write("</pre>");
			super.write(NEW_LINE);
			myPreformat--;
		}
	}

	public void setBold(boolean bold) {
		if (myFirstOutput)
			doFirstOutput();
		if (bold) {
			super.write("<b>");
			myBold++;
		} else if (myBold > 0) {
			super.write("</b>");
			myBold--;
		}
	}
}
