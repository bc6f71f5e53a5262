/*
 * Funnels every character printed as a String, char or char array through the single-character
 * write(int), so a subclass can translate text by overriding that one method. Line endings use the
 * platform separator, and the static *_EQUIV strings say what a carriage return, newline or form
 * feed should turn into.
 */
package org.fentaro.delta2.client.common.gui;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

public class FilteredPrintWriter extends PrintWriter {

	public static final String NEW_LINE;
	public static String NL_EQUIV;
	public static String FF_EQUIV;
	public static String CR_EQUIV;

	static {
		NEW_LINE = System.getProperty("line.separator");
		if (NEW_LINE.equals("\r")) {
			NL_EQUIV = FilteredPrintWriter.NEW_LINE;
			FF_EQUIV = FilteredPrintWriter.NEW_LINE;
			CR_EQUIV = FilteredPrintWriter.NEW_LINE;
		} else {
			NL_EQUIV = FilteredPrintWriter.NEW_LINE;
			FF_EQUIV = FilteredPrintWriter.NEW_LINE;
			CR_EQUIV = "";
		}
	}

	public FilteredPrintWriter(Writer out) {
		super(out);
	}

	public FilteredPrintWriter(OutputStream out) {
		super(out);
	}

	public void print(String s) {
		// Null goes to PrintWriter's own handling; any other string is sent one character at a
		// time through write(int).
		if (s == null) {
			super.print(s);
			return;
		}
		int l = s.length();
		for (int i = 0; i < l; i++) {
			write(s.charAt(i));
		}
	}

	public void println(String s) {
		print(s);
		// The separator also goes through print, so it passes through write(int) as well.
		print(FilteredPrintWriter.NEW_LINE);
	}

	public void println() {
		print(FilteredPrintWriter.NEW_LINE);
	}

	/**
	 * Bypasses PrintWriter's bulk write so each array character reaches write(int).
	 */
	public void write(char[] cbuf, int off, int len) {
		while (len-- > 0) {
			write(cbuf[off++]);
		}
	}

	public void print(char c) {
		write(c);
	}

	public void println(char c) {
		write(c);
		print(FilteredPrintWriter.NEW_LINE);
	}

}
