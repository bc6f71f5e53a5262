/*
 * Inverts BLASTNormal's ordering by swapping the two views before delegating, so BLASTNormal's
 * first view comes last.
 */
package org.fentaro.delta2.client.common.gui.blast;

/**
 * An inverted (or reversed) BLAST Result comparator.
 */
class BLASTReverse extends BLASTNormal {
	
	
	//-----------------------------------
	//        BLASTNormal Overrides		
	//-----------------------------------
	
	public int compare(BLASTPreferredResultView view1, BLASTPreferredResultView view2) {
		return super.compare(view2, view1);
	}	
	
}
