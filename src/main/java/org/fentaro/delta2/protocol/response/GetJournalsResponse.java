/*
 * Reply that returns an array of Journal entries, a timestamp and an array of favorite JournalId
 * values. The no-argument constructor leaves both arrays null but stamps the current time in
 * milliseconds since the epoch, while the full constructor takes the timestamp as given, so it can
 * carry a time other than when the object was built.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.Journal;
import org.fentaro.delta2.protocol.so.JournalId;

public class GetJournalsResponse extends Response implements Serializable {
	static final long serialVersionUID = 5626137603018003837L;

	private Journal[] myJournals;
	private long myTimeStamp;
	private JournalId[] myFavorites;
	
	public GetJournalsResponse() {
		super();
		init(null, System.currentTimeMillis(), null);
	}

	public GetJournalsResponse(int sequence, boolean acceptedFlag, boolean successfulFlag, Journal[] journals, long timeStamp, JournalId[] favorites) {
		super(sequence, acceptedFlag, successfulFlag);
		init(journals, timeStamp, favorites);
	}

	private void init(Journal[] journals, long timeStamp, JournalId[] favorites) {
		myJournals = journals;
		myTimeStamp = timeStamp;
		myFavorites = favorites;
	}
	
	public void setJournals(Journal[] journals) { myJournals = journals; }
	public Journal[] getJournals() { return myJournals; }
	
	public void setFavorites(JournalId[] favorites) { myFavorites = favorites; }
	public JournalId[] getFavorites() { return myFavorites; }
	
	public void setTimeStamp(long timeStamp) { myTimeStamp = timeStamp; }
	public long getTimeStamp() { return myTimeStamp; }
}
