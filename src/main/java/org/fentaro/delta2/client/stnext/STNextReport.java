/*
 * Shared base for the STN script reports: it holds the three tags that select a report, the script
 * line pieces, and the logic that turns result keys into search lines. buildReferencesStrings
 * groups key values into lines of up to thirteen ids joined by OR, each storing its answer in a
 * numbered variable. createMultiRefVarsRef then ORs those variables together, making further
 * variables when there are too many. Both advance the shared refLineVarNum counter, so
 * buildReferencesStrings, which resets it, must run first.
 */
package org.fentaro.delta2.client.stnext;

import java.util.ArrayList;

import org.fentaro.delta2.protocol.so.blast.BLASTResultKey;

/**
* This class contains the generic framework for the export reports (Sequences, References, and 
* Sequences and References). It is the base class which STNextReport classes inherit from.
* 
*/
public class STNextReport
{
	public static String sequences = "STNextGetSequences";
	public static String references = "STNextGetReferences";
	public static String seqAndRef = "STNextGetSequencesAndReferences";
	
	// common STN report variables and methods
	protected String lineSep = "\r\n";
	protected String scriptLineStart = "=> ";
	protected String startString = scriptLineStart + "FIL REGISTRY";
	protected String endString = scriptLineStart + "FIL CAPLUS";
	protected String referenceVarName = "_lnum";
	/**
	 * Next free variable number. After building it is one more than the last variable used.
	 */
	protected int refLineVarNum = 1;
	
	private String referencesEndStr = ")/RN \\>";
	private String referenceSep = " OR ";
	
	private static int MAX_VARS = 13;	// max number of var references per line
	private static int MAX_EXPANDED_VARS = 19; 
	
	/**
	Builds the STN reference Id script lines (" OR " separated) from the cas id's passed in.
	Each line holds at most MAX_VARS ids and stores its result in a numbered variable.
	*/
	protected String buildReferencesStrings( BLASTResultKey[] keys ){
		String refLine = "";
		String refLines = "";
		int refLineCount = 0;
		refLineVarNum = 1;
		int maxRefsPerLine = MAX_VARS;
		//  build the references strings
		boolean firstRef = true;
		String refStart = scriptLineStart + "S (";
		// More keys than fit on one line switch every line's command from S to QUE.
		if (keys.length > maxRefsPerLine) {
			refStart = scriptLineStart + "QUE (";
		}

		for ( int i=0; i < keys.length; i++){
			refLineCount++;

			BLASTResultKey key = keys[i];
			if ( !firstRef ){
				refLine += referenceSep;
			}

			refLine += key.getValue();

			// A full line is flushed at 13 ids. For example, 30 keys give lines of 13, 13 and 4
			// stored in _lnum1 to _lnum3, leaving refLineVarNum at 4.
			if ( refLineCount == maxRefsPerLine ){
				refLines = buildRefLine( refStart, refLine, refLines );
				refLine = "";
				refLineCount = 0;
				firstRef = true;
			} else {
				firstRef = false;
			}
		}

		// build the last line if needed
		refLines = buildRefLine( refStart, refLine, refLines );

        return refLines;
	}

	/**
	Builds each reference script line
	*/
	private String buildRefLine( String referencesStartStrCustom, String refLine, String refLines ){
        // An empty line is skipped, so zero keys or an exact multiple of 13 add nothing extra.
        // Every line except the first is preceded by a CRLF.
        if ( refLine.length() > 0 ){
        	if (refLineVarNum > 1) {
        		refLines += lineSep;
        	}
        	refLines += referencesStartStrCustom + refLine + referencesEndStr + referenceVarName + refLineVarNum;
        		refLineVarNum++;
        }
        return refLines;
	}
	protected String createMultiRefVarsRef(){

		ArrayList splitVars = new ArrayList();
	  	// Lists _lnum1 up to the last variable built by buildReferencesStrings.
	  	for (int i = 1; i < refLineVarNum; i++)	splitVars.add(referenceVarName+i); 
	  	
	  	// combine the reference line variables
		return createExpandedVarRefs( splitVars, MAX_VARS);
	}
		
	/*
	Creates the final multiple var reference, will split it up into multiple refs 
	if more than maxRefs, and combines those split refs again recursively.
	*/
	private String createExpandedVarRefs( ArrayList splitVarsPass, int maxRefs ){
        ArrayList splitVars = new ArrayList();
        String multiRef = "";
        int multiRefSplitCount = 1;
		// One variable or none needs no combining line.
		if (splitVarsPass.size() > 1) {
			String var;
	  		for (int i = 0; i < splitVarsPass.size(); i++){
	  			var = (String)splitVarsPass.get(i);
				if ( multiRefSplitCount == 1) multiRef += scriptLineStart + "S ";
				if ( multiRefSplitCount > 1) multiRef += " OR ";
				multiRef += var;
				// A full chunk closes its line, stores it in a new variable, and queues that
				// variable for the next round.
				if ( multiRefSplitCount == maxRefs ){
                    String splitLNum = referenceVarName+refLineVarNum;
					refLineVarNum++;
					multiRef += " \\>" + splitLNum + lineSep;
                    multiRefSplitCount = 0;
                    splitVars.add( splitLNum );
				}
			    multiRefSplitCount++;
		  	}
		}

		// The count is one past the items pending since the last flush, so above 1 means at least
		// one waits. For example, three variables give "=> S _lnum1 OR _lnum2 OR _lnum3 \>_lnum4"
		// and no further round.
		if ( multiRefSplitCount > 1 ){
			String splitLNum = referenceVarName+refLineVarNum;
			refLineVarNum++;
			multiRef += " \\>" + splitLNum + lineSep;
            splitVars.add( splitLNum );
		}

		// Combined variables are merged again, now up to 19 per line, until at most one remains.
		if ( splitVars.size() > 1 )
          multiRef += createExpandedVarRefs( splitVars, MAX_EXPANDED_VARS );
        return multiRef;
	}

}
