/*
 * Wraps a timestamping temporary log file in an autoflushing PrintStream, either alone or teed
 * with a caller-supplied stream so output reaches both.
 */
package org.fentaro.delta2.client.common.log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/** PrintStream that writes to a log file. **/
public class LogPrintStream extends PrintStream
{
	public LogPrintStream(String theName) throws IOException
	{
		super(new LogStream(theName), true);
	}

	public LogPrintStream(OutputStream theStream, String theName) throws IOException
	{
		super(new TeeOutputStream(theStream, new LogStream(theName)), true);
	}
}
