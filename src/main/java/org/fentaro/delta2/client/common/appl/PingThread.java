package org.fentaro.delta2.client.common.appl;

import org.fentaro.delta2.protocol.request.PingRequest;
import org.fentaro.delta2.protocol.response.PingResponse;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.appl.TNGApplExitListener;

//----------------------------------------------------------------------
/**
* Ping Thread sends a PingRequest to the server periodically while in a 
* session and waits for a PingResponse in return.  If a PingResponse is 
* overdue, this is reported and the thread keeps waiting for it.
*/
public class PingThread extends Thread
	implements TNGActionListener, TNGApplExitListener
{
	// class + static attributes + constants
	public static final long	DEFAULT_REQUEST_INTERVAL = 1000L * 60 * 5;  // 5 minutes 
	public static final long	DEFAULT_RESPONSE_INTERVAL = 1000L * 30;  // 30 seconds
	
	public static final String	TRACE_PROPERTY = "PingThread.trace";
	public static final boolean MyTracing = Boolean.getBoolean(TRACE_PROPERTY);
	
	// attributes
	private Object				myPingLock				 = new Object();
	private DeltaStandaloneClient		myClient;
	
	private boolean				myInSession				 = false;
	private long				myRequestInterval		 = DEFAULT_REQUEST_INTERVAL;
	private long				myResponseInterval		 = DEFAULT_RESPONSE_INTERVAL;
	private boolean				myAwaitingResponse		 = false;
	private long				myLastRequestTime		 = 0L;          // initialize in past, ensure immediate server contact
	private long				myLastResponseTime		 = 0L;          // initialize in past, ensure immediate server contact
	private long				myLastPingTimeStamp		 = 0L;
	
	private TNGAction			myResponseAction		 = new TNGAction("PingResponseReceived");
	
	private boolean				myKeepRunning			 = true;
	
	//----------------------------------------------------------------------
	/**
	* Instantiate a thread that will initiate a PingRequest every 
	* request interval (by default five minutes) when in a Session.
	* @param client delegate client to use for sending PingRequests.
	*/
	public PingThread(
		DeltaStandaloneClient	client
	)
	{
		super("Ping Thread");
		
		myClient = client;
		
		setDaemon(true);
		setPriority(Thread.MAX_PRIORITY);
		
		DeltaStandaloneClient.addApplExitListener(this);
		
		if (MyTracing)
			System.err.println("PingThread: starting.");
		
		start();
	}
	
	//----------------------------------------------------------------------
	/**
	* Run either in session or not; either send pings or do nothing 
	* but wait for notification from the logonSucceeded() or sessionLost() methods.
	* This is done by waiting on the object myPingLock, which is notified 
	* on logon, session loss, ping responses and client exit.
	*/
	public void run(
	)
	{
		try
		{
			synchronized(myPingLock)
			{
				while (myKeepRunning)
				{		
					if (!myInSession)
					{
						myAwaitingResponse = false;
						
						if (MyTracing)
							System.err.println("PingThread: waiting for session");
							
						// out of session, do nothing, wait for a session 
						// to start up again so we can continue.
						//
						myPingLock.wait();
						continue;
					}
					
					// in a session, either we're awaiting a response from an earlier 
					// request, or else its time to send another request.
					//
					if (myAwaitingResponse)
					{
						long waitTime = myResponseInterval - (System.currentTimeMillis() - myLastRequestTime);
						
						if (waitTime > 0L)
						{
							if (MyTracing)
								System.err.println("PingThread: waiting for ping response.");
								
							// wait until the time expires for a ping response.
							//
							myPingLock.wait(waitTime);
						}
						else
						{
							System.err.println("PingThread: ping response overdue by " + (-waitTime) + " milliseconds.");
							
							// the response is overdue; keep waiting for it.
							//
							myPingLock.wait(myResponseInterval);
						}
					}
					else
					{
						long waitTime = myRequestInterval - (System.currentTimeMillis() - myLastResponseTime);
						
						if (waitTime > 0L)
						{
							if (MyTracing)
								System.err.println("PingThread: waiting to send next ping"); 
						
							// nothing to do until the request time comes around, wait 
							// for it to arrive.
							//
							myPingLock.wait(waitTime);
						}
						else
						{
							if (MyTracing)
								System.err.println("PingThread: sending ping");
								
							// send the request.
							//
							myClient.sendRequest(new PingRequest(myLastPingTimeStamp),this,myResponseAction);
							myLastRequestTime = System.currentTimeMillis();
							myAwaitingResponse = true;	
							
							// the responseInterval is now applicable.  Wait 
							// that long or be notified before awakening to 
							// re-investigate the situation.
							//
							myPingLock.wait(myResponseInterval);
						}
					}
				}
			}
		}
		catch (InterruptedException ignored)
		{
			// interrupted, terminate the thread
		}
		catch (Throwable t)
		{
			t.printStackTrace();  // just in case
		}
			
		if (MyTracing)
			System.err.println("PingThread: terminating.");
	}
	
	//----------------------------------------------------------------------
	/**
	* A previously initiated session has been lost.  Stop sending pings 
	* until a later call to logonSucceeded.
	*/
	public void sessionLost(
	)
	{
		if (MyTracing)
			System.err.println("PingThread: session lost.");
			
		synchronized(myPingLock)
		{
			myInSession = false;
			
			// let ping thread know it is time to take action even though 
			// it may be waiting for the next Ping Request to come around.
			//
			myPingLock.notifyAll();
		}
	}
	
	//----------------------------------------------------------------------
	/**
	* A logon has succeeded, a session is available.
	*/
	public void logonSucceeded(
	)
	{
		if (MyTracing)
			System.err.println("PingThread: session available.");
			
		synchronized(myPingLock)
		{
			myInSession = true;
			myPingLock.notifyAll();
		}
	}
	
	//----------------------------------------------------------------------
	/**
	* Handle a returned ping response: record its time stamp, wake the 
	* ping thread and pass the response on to the client.
	* @param tngActionEvent with response.
	*/
	public void actionPerformed(
		TNGActionEvent	tngActionEvent
	)		
	{
		TNGAction		action = tngActionEvent.getAction();
		
		if (action == myResponseAction)
		{
			Object	obj = tngActionEvent.getUserObject("_TNGHttpChannel_RESPONSE");
			
			if (obj == null)
			{
				System.err.println("PingThread: null PingResponse");
				
				return;
			}
			
			if (!(obj instanceof PingResponse))
			{
				System.err.println("PingThread: received something other than a PingResponse: " + obj.getClass().getName());
				
				return;
			}
			
			if (MyTracing)
				System.err.println("PingThread: PingResponse received.");
		
			final PingResponse ping = (PingResponse)obj;
			
			synchronized(myPingLock)
			{
				myAwaitingResponse = false;
				myLastResponseTime = System.currentTimeMillis();
				myLastPingTimeStamp = ping.getPingTimeStamp();
				
				// notify to ensure immediate wakeup
				//
				myPingLock.notifyAll();
			}
			
			// Inform the Client that a ping response has arrived.
			//
			final DeltaStandaloneClient client = myClient;
			
			if (client != null)
				client.invoke(	new Runnable()
												{
													public void run()
													{
														client.processPingResponse(ping);
													}
												},
								"PingThread Broadcasting PingResponse");
		}
	}	

	//----------------------------------------------------------------------
	/**
	* Invoked by the client to cause an immediate ping to be sent.
	*/
	public void pingNow(
	)
	{
		synchronized(myPingLock)
		{
			// triggers the PingThread.run() method to send a ping
			//
			myLastResponseTime = 0L;
			
			// notify to ensure immediate wakeup
			//
			myPingLock.notifyAll();
		}
	}	
	
	//----------------------------------------------------------------------
	/**
	* Set the ping interval.  This can be any positive time interval.  
	* A value of zero or less causes the ping interval to revert to 
	* DEFAULT_REQUEST_INTERVAL milliseconds.
	* @param interval desired ping interval (milliseconds).
	* @see DEFAULT_REQUEST_INTERVAL 
	*/
	public void setPingRequestInterval(
		long	interval
	)
	{
		synchronized(myPingLock)
		{
			myRequestInterval = (interval > 0L ? interval : DEFAULT_REQUEST_INTERVAL);
			
			// notify so the ping thread re-evaluates its wait
			//
			myPingLock.notifyAll();
		}
		
		if (MyTracing)
		{
			System.err.println("PingThread: Request interval set to " + myRequestInterval + " milliseconds");
		}
	}

	//----------------------------------------------------------------------
	/**
	* Set the ping response wait interval. This can be any positive time interval.  
	* A value of zero or less causes the wait interval to revert to 
	* DEFAULT_RESPONSE_INTERVAL milliseconds.
	* @param interval desired ping response wait interval (milliseconds)
	*/
	public void setPingResponseInterval(
		long	interval
	)
	{
		synchronized(myPingLock)
		{
			myResponseInterval = (interval > 0L ? interval : DEFAULT_RESPONSE_INTERVAL);
			
			// notify so the ping thread re-evaluates its wait
			//
			myPingLock.notifyAll();
		}
		
		if (MyTracing)
		{
			System.err.println("PingThread: Response interval set to " + myResponseInterval + " milliseconds");
		}
	}

	//----------------------------------------------------------------------
	/**
	* Implement TNGApplExitListener method.
	*/
	public boolean okToExit(
	)
	{
		return true;
	}	
	
	//----------------------------------------------------------------------
	/**
	* Implement TNGApplExitListener method.
	*/
	public void exitSynchronously(
	)
	{
		if (MyTracing)
			System.err.println("PingThread: client is exiting.");
			
		synchronized(myPingLock)
		{
			myKeepRunning = false;
			
			// notify to ensure immediate wakeup
			//
			myPingLock.notifyAll();
		}
	}
	
	//----------------------------------------------------------------------
	/**
	* Implement TNGApplExitListener method.
	*/
	public Thread exitAsynchronously(
	)
	{
		return null;
	}	
}
