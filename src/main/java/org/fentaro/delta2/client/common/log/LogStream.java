/*
 * Writes bytes to a new temporary file and puts a bracketed timestamp with zone before each line.
 * A shutdown hook closes the stream at exit. If no byte was ever written, close deletes the file.
 * All public methods are synchronized, which also guards the shared SimpleDateFormat.
 */
package org.fentaro.delta2.client.common.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/** OutputStream that writes to a log file. **/
public class LogStream extends OutputStream
{
	private File myFile;
	private FileOutputStream myStream;
	private boolean myUsed = false;
	/**
	 * True when the next byte starts a line. The stamp is written lazily, so a trailing newline
	 * leaves no empty stamped line.
	 */
	private boolean myStartLine = true;
	private SimpleDateFormat myDateFormat = new SimpleDateFormat("[yyyy.MM.dd HH:mm:ss z] ");

	public LogStream(String theName) throws IOException
	{
		// The name becomes the file suffix in the default temp directory.
		myFile = File.createTempFile("log", theName);
		myStream = new FileOutputStream(myFile);
		myStream.flush();
		Runtime.getRuntime().addShutdownHook(new Thread("LogStream Shutdown Hook")
			{
				public void run()
				{
					try
					{
						LogStream.this.close();
					}
					catch (Exception ex)
					{
					}
				}
			});
	}

	public synchronized void close() throws IOException
	{
		if (myStream != null)
		{
			myStream.close();
			myStream = null;
			if (!myUsed)
			{
				myFile.delete();
			}
			myFile = null;
		}
	}

	public synchronized void flush() throws IOException
	{
		if (myStream != null)
		{
			myStream.flush();
		}
	}

	public synchronized void write(int b) throws IOException
	{
		if (myStream != null)
		{
			myUsed = true;
			if (myStartLine)
			{
				newLine();
			}
			myStream.write(b);
			// For the input a, newline, b the file gets stamp, a, newline, stamp, b.
			myStartLine = (b == '\n');
		}
	}

	public synchronized void write(byte[] b) throws IOException
	{
		if (b == null)
		{
			myStream.write(b);
		}
		else
		{
			write(b, 0, b.length);
		}
	}

	public synchronized void write(byte[] b, int off, int len) throws IOException
	{
		if (b == null)
		{
			myStream.write(b);
		}
		else
		{
			int end = off + len;
			while (off < end)
			{
				write(b[off]);
				off++;
			}
		}
		return;
	}

	private void newLine() throws IOException
	{
		myStartLine = false;
		String timeStamp = myDateFormat.format(new Date());
		byte[] tsBytes = timeStamp.getBytes();
		myStream.write(tsBytes);
	}
}
