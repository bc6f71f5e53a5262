/*
 * A closed set of five artifact states, each carrying an integer id, a tag and a title key. idByID
 * maps ids through a switch, while idByTag and idByTitle search ALL. Every lookup falls back to
 * DEFAULT, which is null. The private constructor means the constants declared here are the only
 * instances that can be built.
 */
package org.fentaro.delta2.protocol.so.artifact;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

public class ArtifactStatus extends TNGEnumerationCase {

	static final long serialVersionUID = -259615271908763406L;

	// valid values
	public final static int QUEUED_ID = 0;
	public final static ArtifactStatus QUEUED = new ArtifactStatus(
		QUEUED_ID, "QUEUED", "ArtifactStatusTitle_QUEUED" );

	public final static int RUNNING_ID = 1;
	public final static ArtifactStatus RUNNING = new ArtifactStatus(
		RUNNING_ID, "RUNNING", "ArtifactStatusTitle_RUNNING" );

	public final static int SUCCEEDED_ID = 2;
	public final static ArtifactStatus SUCCEEDED = new ArtifactStatus(
			SUCCEEDED_ID, "SUCCEEDED", "ArtifactStatusTitle_SUCCEEDED" );

	public final static int FAILED_ID = 3;
	public final static ArtifactStatus FAILED = new ArtifactStatus(
		FAILED_ID, "FAILED", "ArtifactStatusTitle_FAILED" );

	public final static int DELETED_ID = 4;
	public final static ArtifactStatus DELETED = new ArtifactStatus(
			DELETED_ID, "DELETED", "ArtifactStatusTitle_DELETED" );

	
	/**
	 * Tag and title lookups search only this array. A new state must be added here as well as to
	 * the switch in idByID.
	 */
	public final static ArtifactStatus[] ALL = {
			QUEUED, RUNNING, SUCCEEDED, FAILED, DELETED	};
	/**
	 * Because DEFAULT is null, idByID(7) returns null, and so do the tag and title lookups when
	 * nothing matches.
	 */
	public final static ArtifactStatus DEFAULT = null;

	private ArtifactStatus( int id, String tag, String title ){
		super( id, tag, title );
	}

	public static ArtifactStatus idByID( int id ){
		switch( id ) {
			case QUEUED_ID:
				return QUEUED;
			case RUNNING_ID:
				return RUNNING;
			case SUCCEEDED_ID:
				return SUCCEEDED;
			case FAILED_ID:
				return FAILED;
			case DELETED_ID:
				return DELETED;
			default:
				return DEFAULT;
		}
	}

	public static ArtifactStatus idByTag( String tag ) {
		return (ArtifactStatus)enumerableByTag( tag, ALL, DEFAULT );
	}

	public static ArtifactStatus idByTitle( String title ) {
		return (ArtifactStatus)enumerableByTitle( title, ALL, DEFAULT );
	}

	public TNGEnumeration enumeration() {
		return new TNGEnumeration( ALL, DEFAULT );
	}

	/**
	 * Printing a status yields its tag. For example, a new ArtifactReport shows myStatus=FAILED.
	 */
	public String toString() {
		return tag();
	}

	protected TNGEnumerable readResolveByTag( String tag ) {
		return enumerableByTag( tag, ALL, DEFAULT );
	}

}
