package org.fentaro.delta2.client.common.appl;

public class ShutdownHook extends Thread
{
	// attributes
	private final DeltaStandaloneClient myClient;
	
	// constructors
	public ShutdownHook(
		DeltaStandaloneClient	client
	)
	{
		myClient = client;
	
		setPriority(Thread.MAX_PRIORITY);
		setName("ShutdownHook");
	}

	// methods
	public void run(
	)
	{
		try
		{			
			if (myClient.isConnected())
			{
				// logoff the user properly when still logged in at shutdown.
				//
				myClient.logoff();
				
				// give the logoff time to complete.
				//
				try
				{
					sleep(8L * 1000L);  // wait 8 seconds
				}
				catch (InterruptedException ignored)
				{
				}
				
				System.err.println("ShutdownHook: complete.");
			}
			
			// run pending finalize methods.
			//
			Runtime rt = Runtime.getRuntime();
					
			rt.runFinalization();
		}
		catch (Throwable anyThrow)
		{
			anyThrow.printStackTrace();
		}
	}
}
