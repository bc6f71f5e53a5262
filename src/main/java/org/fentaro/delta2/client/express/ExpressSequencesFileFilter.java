/*
 * Defines the file filter offered when Express sequences are exported, matching names that end in
 * .xss.
 */
package org.fentaro.delta2.client.express;

import org.fentaro.tnggui.filefilter.TNGFileFilterPatternFactory;
import org.fentaro.tnggui.filefilter.TNGPatternFileFilter;

public class ExpressSequencesFileFilter extends TNGPatternFileFilter {
	
	static final public String TAG 						= "$ExpressSequences";
	static final public String DESCRIPTION_TAG 	= "ExpressSequencesFileFilterDescription";

	/**
	 * Create a "Express Sequences" file filter.
	 */
	public ExpressSequencesFileFilter() {
		// Passes the filter's tag, its description message key and a pattern matching *.xss names.
		super(TAG, DESCRIPTION_TAG, TNGFileFilterPatternFactory.create("*.xss"));
		setDefaultExtension("xss");
	}
}
