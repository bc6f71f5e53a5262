/*
 * Collects what one BLAST search returned: the preferred results array, a BLASTBuckets summary, a
 * search statistics string and a trimmed flag. It also holds metadata that is only set through
 * setters: the originating query, the description, the type name, the creation and completion
 * dates, the query length and two result counts. Both constructors go through init, which sets
 * only the four values passed to it. The two counts are stored separately and are never computed
 * from the results array, so the code that fills this object must keep them consistent with it.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;
import java.util.Date;

public class BLASTResults implements Serializable
	{
	static final long serialVersionUID = 5064394388544313454L;
	/**
	 * -1 is the starting value until setQueryLength is called; the counts below start at 0.
	 */
	private int myQueryLength = -1;
	private BLASTPreferredResult[] myResults;
	private BLASTBuckets myBuckets;
	/**
	 * Set only through setPreferredResultCount and not taken from myResults.length, so the two can
	 * differ, for example when the results are trimmed.
	 */
	private int myPreferredResultCount = 0;
	private int myTotalResultCount = 0;
	private String myDescription = null;
	private String myTypeName = null;
	private Date myCreationDate = null;
	private Date myCompletionDate = null;
	private BLASTQuery myQuery = null;
	private String mySearchStats;
	private boolean myTrimmed;

	/**
	 * The no-argument constructor leaves the results, buckets and statistics null and the trimmed
	 * flag false.
	 */
	public BLASTResults() { init(null, null, null, false); }

	public BLASTResults(BLASTBuckets buckets, BLASTPreferredResult[] results, String stats, boolean trimmed) { init(buckets, results, stats, trimmed); }

	/**
	 * The description, type name, dates, query, counts and query length are not touched here and
	 * keep their field defaults.
	 */
	private void init(BLASTBuckets buckets, BLASTPreferredResult[] results, String stats, boolean trimmed)
		{
		myResults = results;
		myBuckets = buckets;
		mySearchStats = stats;
		myTrimmed = trimmed;
		}

	public String getDescription() { return myDescription; }

	public String getTypeName() { return myTypeName; }

	public Date getCreationDate() { return myCreationDate; }

	public Date getCompletionDate() { return myCompletionDate; }

	public void setDescription(String desc) { myDescription = desc; }

	public void setTypeName(String typeName) { myTypeName = typeName; }

	public void setCreationDate(Date created) { myCreationDate = created; }

	public void setCompletionDate(Date completed) { myCompletionDate = completed; }

	public void setQuery(BLASTQuery query) { myQuery = query; }

	public BLASTQuery getQuery() { return myQuery; }

	public String getSearchStats() { return mySearchStats; }

	public void setSearchStats(String stats) { mySearchStats = stats; }

	public boolean isTrimmed() { return myTrimmed; }

	public void setTrimmed(boolean trimmed) { myTrimmed = trimmed; }

	public void setResults(BLASTPreferredResult[] preferredResults) { myResults = preferredResults; } 

	/**
	 * Returns the stored array itself, so changes a caller makes to its elements are seen by this
	 * object.
	 */
	public BLASTPreferredResult[] results() { return myResults; } 

	public void setBuckets(BLASTBuckets buckets) { myBuckets = buckets; }

	public BLASTBuckets buckets() { return myBuckets; }

	public void setPreferredResultCount(int preferredResultCount) { myPreferredResultCount = preferredResultCount; }

	public int preferredResultCount() { return myPreferredResultCount; }

	public void setTotalResultCount(int totalResultCount) { myTotalResultCount = totalResultCount; }

	public int totalResultCount() { return myTotalResultCount; }

	public void setQueryLength(int queryLength) { myQueryLength = queryLength; }

	public int queryLength() { return myQueryLength; }

	/**
	 * Prints metadata, the query, the buckets, each result and the statistics; the trimmed flag is
	 * not included.
	 */
	public String toString()
		{
		StringBuffer buf = new StringBuffer();
		buf.append("{BLASTResults:");
		buf.append(" myQueryLength="); buf.append(myQueryLength);
		buf.append(" myDescription="); buf.append(myDescription);
		buf.append(" myTypeName="); buf.append(myTypeName);
		buf.append(" myCreationDate="); buf.append(myCreationDate);
		buf.append(" myCompletionDate="); buf.append(myCompletionDate);
		buf.append(" myPreferredResultCount="); buf.append(myPreferredResultCount);
		buf.append(" myTotalResultCount="); buf.append(myTotalResultCount);
		buf.append(" myQuery="); buf.append(myQuery);
		buf.append(" myBuckets="); buf.append(myBuckets);
		buf.append(" myResults="); 
		// A null results array prints as null, while an empty array prints as "{}".
		if (myResults == null) buf.append(myResults);
		else	
			{
			buf.append("{");
			// Each result is followed by a space, so two results print as "{a b }".
			for (int i = 0; i < myResults.length; ++i) buf.append(myResults[i] + " ");
			buf.append("}");
			}
		buf.append(" mySearchStats="); buf.append(mySearchStats);
		buf.append("}");
		return buf.toString();
		}
	}
