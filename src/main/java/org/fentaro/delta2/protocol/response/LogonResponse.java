/*
 * Carries what the server returns after logon: the session id, user preferences, quota limits and
 * counts, the database list, ping timing, a pending-results flag and two messages. Every
 * constructor funnels into init, which fills fixed defaults. A fresh reply from the no-argument or
 * request constructor therefore has a null session id and null preferences, plus the preset
 * limits, until setters overwrite them. The fields are plain holders, and nothing here checks
 * counts against limits.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.LogonRequest;
import org.fentaro.delta2.protocol.so.metadata.DatabaseDescription;

public class LogonResponse extends Response implements Serializable
{
	static final long serialVersionUID = 7626147603019003837L;
	
	private String mySessionId;
	private String myUserPreferences;
	private int myUserArtifactLimit;
	/**
	 * Not touched by init, so it stays at the Java default of 0 until setUserArtifactCount is
	 * called.
	 */
	private int myUserArtifactCount;
	private int myKMPProfileLimit;
	private int myKMPProfileCount;
	private DatabaseDescription[] myDatabases;
	private long myPingRequestInterval;
	private long myPingResponseInterval;
	private boolean myUnReviewedKMPResults;
	private String myMessageOfTheDay;
	private String myBroadcastMessage;
	private int[] myKMPMaxAnswersSettings;

	public LogonResponse () { super(); init(null, null); }
	public LogonResponse (LogonRequest request) { super(request); init(null, null); }
	/**
	 * Unlike the other two constructors, this one sets the session id and preferences. It also
	 * marks a response as required through the base three-argument constructor.
	 */
	public LogonResponse (int sequence, boolean accepted, boolean successful, String sessionId,
		String prefs)
	{
		super(sequence, accepted, successful);
		init(sessionId, prefs);
	}
	
	private void init (String sessionId, String userPrefs)
	{
		mySessionId = sessionId;
		myUserPreferences = userPrefs;
		myDatabases = null;
		myUserArtifactLimit = 50;
		// ping intervals are in milliseconds
		myPingRequestInterval = 300000L;
		myPingResponseInterval = 30000L;
		myUnReviewedKMPResults = false;
		myMessageOfTheDay = null;
		myBroadcastMessage = null;
		myKMPProfileLimit = 10;
		myKMPProfileCount = 0;
		// Each init call builds a new array, so instances do not start out sharing one. The setter
		// and getter hand over the array reference itself, so changes made through it reach this
		// reply.
		myKMPMaxAnswersSettings = new int[]
		{ 1, 1000, 200, 1, 5, 10, 25, 50, 100, 200, 1000 };
	}
	
	public void setSessionId (String sessionId) { mySessionId = sessionId; }
	public String getSessionId() { return mySessionId; }
	
	public void setUserPreferences (String prefs) { myUserPreferences = prefs; }
	public String getUserPreferences() { return myUserPreferences; }
	
	public void setUserArtifactLimit (int limit) { myUserArtifactLimit = limit; }
	public int getUserArtifactLimit() { return myUserArtifactLimit; }

	public void setUserArtifactCount (int count) { myUserArtifactCount = count; }
	public int getUserArtifactCount () { return myUserArtifactCount; }

	public void setDatabases (DatabaseDescription [] dbs) { myDatabases = dbs;	}
	public DatabaseDescription [] getDatabases() { return myDatabases; }	
	
	public void setPingRequestInterval (long interval) { myPingRequestInterval = interval; }
	public long getPingRequestInterval() { return myPingRequestInterval; }
	
	public void setPingResponseInterval (long interval) { myPingResponseInterval = interval; }
	public long getPingResponseInterval() { return myPingResponseInterval; }

	public void setUnReviewedKMPResults (boolean unreviewed) { myUnReviewedKMPResults = unreviewed; }
	public boolean hasUnReviewedKMPResults() { return myUnReviewedKMPResults; }

	public void setMessageOfTheDay (String motd) { myMessageOfTheDay = motd; }
	public String getMessageOfTheDay() { return myMessageOfTheDay; }

	public void setBroadcastMessage (String msg) { myBroadcastMessage = msg; }
	public String getBroadcastMessage() { return myBroadcastMessage; }
	
	public void setKMPProfileLimit (int limit) { myKMPProfileLimit = limit; }
	public int getKMPProfileLimit() { return myKMPProfileLimit; }

	public void setKMPProfileCount (int count) { myKMPProfileCount = count; }
	public int getKMPProfileCount() { return myKMPProfileCount; }

	public void setKMPMaxAnswersSettings (int [] settings) { myKMPMaxAnswersSettings = settings; }
	public int [] getKMPMaxAnswersSettings() { return myKMPMaxAnswersSettings; }
}
