/*
 * The plain-text counterpart of HTMLWriter: every character still passes through write(int), but
 * nothing is escaped. Carriage returns, newlines and form feeds become the platform forms given by
 * the *_EQUIV strings of FilteredPrintWriter.
 */
package org.fentaro.delta2.client.common.gui;

import java.io.OutputStream;
import java.io.Writer;

/**
 * PrintWriter specialized to generate plain text
 * 
 */

public class TextWriter extends FilteredPrintWriter {

	public TextWriter(Writer out) {
		super(out);
	}

	public TextWriter(OutputStream out) {
		super(out);
	}

	public void write(int c) {
		switch (c) {
		case '\r':
			super.write(CR_EQUIV);
			break;
		case '\n':
			super.write(NL_EQUIV);
			break;
		case '\f':
			super.write(FF_EQUIV);
			break;
		default:
			super.write(c);
			break;
		}
	}
}
