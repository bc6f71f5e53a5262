/*
 * Sends every close, flush and write to two streams, first then second. Each call on each stream
 * catches and discards any Throwable, so a failure in one never stops the other, and these methods
 * throw nothing.
 */
package org.fentaro.delta2.client.common.log;

import java.io.OutputStream;

/** OutputStream that writes to two streams. **/
public class TeeOutputStream extends OutputStream
{
	private OutputStream myStream1;
	private OutputStream myStream2;

	public TeeOutputStream(OutputStream theStream1, OutputStream theStream2)
	{
		myStream1 = theStream1;
		myStream2 = theStream2;
	}

	public synchronized void close()
	{
		if (myStream1 != null)
		{
			try
			{
				myStream1.close();
			}
			catch (Throwable t)
			{
			}
			// Clearing the reference turns later writes and flushes to this side into silent
			// no-ops, and a second close does nothing.
			myStream1 = null;
		}
		if (myStream2 != null)
		{
			try
			{
				myStream2.close();
			}
			catch (Throwable t)
			{
			}
			myStream2 = null;
		}
	}

	public synchronized void flush()
	{
		if (myStream1 != null)
		{
			try
			{
				myStream1.flush();
			}
			catch (Throwable t)
			{
			}
		}
		if (myStream2 != null)
		{
			try
			{
				myStream2.flush();
			}
			catch (Throwable t)
			{
			}
		}
	}

	public synchronized void write(int b)
	{
		if (myStream1 != null)
		{
			try
			{
				myStream1.write(b);
			}
			catch (Throwable t)
			{
			}
		}
		if (myStream2 != null)
		{
			try
			{
				myStream2.write(b);
			}
			catch (Throwable t)
			{
			}
		}
	}

	public synchronized void write(byte[] b)
	{
		if (myStream1 != null)
		{
			try
			{
				myStream1.write(b);
			}
			catch (Throwable t)
			{
			}
		}
		if (myStream2 != null)
		{
			try
			{
				myStream2.write(b);
			}
			catch (Throwable t)
			{
			}
		}
	}

	public synchronized void write(byte[] b, int off, int len)
	{
		if (myStream1 != null)
		{
			try
			{
				// Offset and length are passed through unchecked. A bad range fails inside each
				// target and is swallowed there.
				myStream1.write(b, off, len);
			}
			catch (Throwable t)
			{
			}
		}
		if (myStream2 != null)
		{
			try
			{
				myStream2.write(b, off, len);
			}
			catch (Throwable t)
			{
			}
		}
	}
}
