/*
 * Search reply for a molecular formula search that adds nothing to SearchResponse. Its
 * constructors pass the sequence number, status flags and artifact report straight through, and
 * init is empty.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class MolecularFormulaSearchResponse extends SearchResponse implements Serializable
{
	static final long serialVersionUID = 7626147403019603827L;
	public MolecularFormulaSearchResponse() { super(); init();	}
	public MolecularFormulaSearchResponse(int sequence) { super(sequence);	init(); }
	public MolecularFormulaSearchResponse (int sequence, boolean accepted, boolean successful,
			ArtifactReport report)
	{
		super(sequence, accepted, successful, report);
		init();
	}
	private void init()
	{
	}	
}
