/*
 * Abstract base for artifact subtypes. Its protected constructors pass an id, a tag, a title and
 * an optional description to TNGEnumerationCase, and concrete subclasses define the actual
 * constants.
 */
package org.fentaro.delta2.protocol.so.artifact;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerationCase;

public abstract class ArtifactSubType extends TNGEnumerationCase implements Serializable {

	static final long serialVersionUID = -3001575590499106991L;

	protected ArtifactSubType( int id, String tag, String title  ) {
		super( id, tag, title );
	}

	protected ArtifactSubType( int id, String tag, String title, String desc ) {
		super( id, tag, title, desc );
	}

}
