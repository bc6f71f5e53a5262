/*
 * A serializable record of one artifact: its id, type and subtype, name, creation and completion
 * dates, result count, reviewed flag, status, database lists, crossover options and two messages.
 * The no-argument constructor runs init, which puts most fields into a known starting state. The
 * setters store the passed reference as is, with no checks, and the getters hand back that same
 * reference. toString renders every field on one line.
 */
package org.fentaro.delta2.protocol.so.artifact;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

import org.fentaro.delta2.protocol.so.DatabaseList;
import org.fentaro.delta2.protocol.so.Message;
import org.fentaro.delta2.protocol.so.metadata.CrossoverOption;

public class ArtifactReport implements Serializable {

	/**
	 * Kept fixed so that serialized reports stay readable as long as the class's serializable form
	 * does not change.
	 */
	static final long serialVersionUID = 1873665486062981788L;

	private String myId;
	private ArtifactType myType;
	private ArtifactSubType mySubType;
	private String myName;
	private Date myCreationDate;
	private Date myCompletionDate;
	private long myResultCount;
	private boolean myReviewed;
	private ArtifactStatus myStatus;
	private DatabaseList myDatabaseList;
	private DatabaseList myCrossoverTargets;
	private CrossoverOption[] myCrossoverOptions;
	private Message myMessage;
	private Message myDetailMessage;
	
	// constructors
	public ArtifactReport() {
		// Every report built this way starts from init's values rather than bare field defaults.
		init();
	}
	
	// init
	private void init() {
		setId( null );
		setType( null );
		setSubType( null );
		setName( "" );
		setCreationDate( null );
		setCompletionDate( null );
		setResultCount( 0 );
		setReviewed( false );
		// ArtifactStatus.DEFAULT is null, so this explicit value is what keeps getStatus non-null
		// until a caller sets it.
		setStatus( ArtifactStatus.FAILED );
		// myCrossoverTargets and myCrossoverOptions are not set here. They keep the Java field
		// default of null, so callers of their getters must handle null.
		setDatabaseList( null );
		setMessage( null );
		setDetailMessage( null );
	}
	
	// accessors
	public String getId() { return myId; }
	public void setId( String id ) { myId = id; }
	public ArtifactType getType() { return myType; }
	public void setType( ArtifactType type ) { myType = type; }
	public ArtifactSubType getSubType() { return mySubType; }
	public void setSubType( ArtifactSubType type ) { mySubType = type; }
	public String getName() { return myName; }
	public void setName( String name ) { myName = name; }
	public Date getCreationDate() { return myCreationDate; }
	public void setCreationDate( Date creationDate ) { myCreationDate = creationDate; }
	public Date getCompletionDate() { return myCompletionDate; }
	public void setCompletionDate( Date completionDate ) { myCompletionDate = completionDate; }
	public long getResultCount() { return myResultCount; }	
	public void setResultCount( long resultCount ) { myResultCount = resultCount; }
	public boolean isReviewed() { return myReviewed; }	
	public void setReviewed( boolean reviewed ) { myReviewed = reviewed; }
	public ArtifactStatus getStatus() { return myStatus; }
	public void setStatus( ArtifactStatus status ) { myStatus = status; }
	public DatabaseList getDatabaseList() { return myDatabaseList; }
	public void setDatabaseList( DatabaseList dbs ) { myDatabaseList = dbs; }	
	public DatabaseList getCrossoverTargets() { return myCrossoverTargets; }
	public void setCrossoverTargets( DatabaseList dbs ) { myCrossoverTargets = dbs; }	
	/**
	 * Returns the stored array itself, so changing its elements changes this report.
	 */
	public CrossoverOption[] getCrossoverOptions() { return myCrossoverOptions; }
	public void setCrossoverOptions( CrossoverOption[] opts ) { myCrossoverOptions = opts; }	
	public Message getMessage() { return myMessage; }
	public void setMessage( Message msg ) { myMessage = msg; }	
	public Message getDetailMessage() { return myDetailMessage; }
	public void setDetailMessage( Message msg ) { myDetailMessage = msg; }
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer( "{ArtifactReport:" );
		buf.append( " myId=" );
		buf.append( myId );
		buf.append( " myType=" );
		buf.append( myType );
		buf.append( " mySubType=" );
		buf.append( mySubType );
		buf.append( " myName=" );
		buf.append( myName );		
		buf.append( " myCreationDate=" );
		buf.append( myCreationDate );
		buf.append( " myCompletionDate=" );
		buf.append( myCompletionDate );
		buf.append( " myResultCount=" );
		buf.append( myResultCount );
		buf.append( " myReviewed=" );
		buf.append( myReviewed );
		buf.append( " myStatus=" );
		buf.append( myStatus );
		buf.append( " myDatabaseList=" );
		buf.append( myDatabaseList );
		buf.append( " myCrossoverTargets=" );
		buf.append( myCrossoverTargets );
		buf.append( " myCrossoverOptions=" );
		// Arrays.asList makes each option print through its own toString instead of the array's
		// identity string. The null test comes first because Arrays.asList throws on a null array.
		buf.append( myCrossoverOptions==null ? null : Arrays.asList( myCrossoverOptions ) );
		buf.append( " myMessage=" );
		buf.append( myMessage );
		buf.append( " myDetailMessage=" );
		buf.append( myDetailMessage );
		buf.append( "}" );
		return buf.toString();
	}
		
}
