package org.fentaro.delta2.client.common.appl;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

//----------------------------------------------------------------------
// class OutOfMemoryThread - project specific thread to support graceful 
// handling of an out-of-memory condition.  The thread makes use of the 
// fact that soft references are cleared before an out-of-memory error 
// is thrown.
//
public class OutOfMemoryThread extends Thread
{
	// class + static attributes + constants
	public static final String	TRACE_PROPERTY = "OutOfMemoryThread.trace";
	public static final int		CUSHION = (1024 * 1024) * 2;   // size of the memory reserve, 2 MB
	public static final boolean MyTracing = Boolean.getBoolean(TRACE_PROPERTY);
	
	// attributes
	private DeltaStandaloneClient		myClient;
	private SoftReference			myCushion;
	private ReferenceQueue			myQueue;
	
	//----------------------------------------------------------------------
	/**
	* Instantiate a thread that watches a memory cushion held by a soft 
	* reference.  When the cushion is cleared, the thread tries to 
	* re-allocate it, and notifies the client whenever that fails.
	* @param client delegate client to use in case of low memory condition.
	*/
	public OutOfMemoryThread(
		DeltaStandaloneClient	client
	)
	{
		super("OutOfMemory Daemon");
		
		myClient = client;
		myQueue = new ReferenceQueue<byte[]>();
		myCushion = new SoftReference<byte[]>(new byte[CUSHION],myQueue);
		
		setDaemon(true);
		setPriority(Thread.MAX_PRIORITY);
		
		if (MyTracing)
			System.err.println("OutOfMemoryThread: starting.");
		
		start();
	}
	
	//----------------------------------------------------------------------
	public void run(
	)
	{
		try
		{
			for (;;)
			{
				// blocks until the cushion has been cleared by the 
				// garbage collector.
				//
				myQueue.remove();				
				
				if (MyTracing)
					System.err.println("OutOfMemoryThread: cushion freed");
				
				for (;;)
				{
					try 
					{
						// try to re-allocate the cushion.
						//
						myCushion = new SoftReference<byte[]>(new byte[CUSHION],myQueue);
						
						if (MyTracing)
							System.err.println("OutOfMemoryThread: cushion re-allocated");
						
						break;
					}
					catch (OutOfMemoryError oom)
					{
						if (MyTracing)
							System.err.println("OutOfMemoryThread: cushion will not re-allocate!");
							
						myClient.outOfMemory();
						sleep(5*1000);  // wait 5 seconds
					}
				}
			}
		}
		catch (InterruptedException ie)
		{
			// interrupted, terminate the thread
		}
		catch (Throwable ignored)
		{
			System.err.println("OutOfMemoryThread: \"" + ignored.getClass().getName() + "\"");
		}
			
		if (MyTracing)
			System.err.println("OutOfMemoryThread: terminating.");
	}
}
