/*
 * Gives display titles and descriptions for every BLASTSequenceIdType, backed by two static arrays
 * with one slot per ALL element. EnumerationView does the lookups and holds the wrapped value.
 */
package org.fentaro.delta2.client.common.gui.blast;

import org.fentaro.delta2.client.common.gui.EnumerationView;
import org.fentaro.delta2.protocol.so.blast.BLASTSequenceIdType;

public class BLASTSequenceIdTypeView extends EnumerationView {
	
		//-----------------------------------
        //              Globals
        //-----------------------------------

		private static String[] MyTitles = new String[BLASTSequenceIdType.ALL.length];
		private static String[] MyDescs = new String[BLASTSequenceIdType.ALL.length];		
		
		static {
			// Fills both arrays during class initialization, before any getter, constructor or
			// createAll can read them.
			initEnumView(BLASTSequenceIdType.ALL, "BLASTSequenceIdType", MyTitles, MyDescs);
		}
		
		public static String getTitle(BLASTSequenceIdType idType) {
			return getTitleFor(BLASTSequenceIdType.ALL, MyTitles, idType);
		}
	
    
        public static String getDescription(BLASTSequenceIdType idType) {
            // Reuses getTitleFor's lookup, but with the description array in place of the title
            // array.
            return getTitleFor(BLASTSequenceIdType.ALL, MyDescs, idType);
        }
		
    
        //-----------------------------------
        //        Construction/Creation
        //-----------------------------------
	
		public BLASTSequenceIdTypeView(BLASTSequenceIdType idType) {
			super(idType, BLASTSequenceIdType.ALL, MyTitles, MyDescs);
		}


        //-----------------------------------
        //             Public Methods
        //-----------------------------------
    
		/**
		 *
		 * @return the local identifier for this enumerated instance
		 */
		public BLASTSequenceIdType getIdType() {
			return (BLASTSequenceIdType) getEnumerable();
		}
	
       
        /**
         * Builds one view per id type, in the same order as BLASTSequenceIdType.ALL, for example
         * to fill a chooser.
         */
        public static BLASTSequenceIdTypeView[] createAll() {
            int vCount = BLASTSequenceIdType.ALL.length;
            BLASTSequenceIdTypeView[] views = new BLASTSequenceIdTypeView[vCount];
            for (int v = 0; v < vCount; v++) {
                views[v] = new BLASTSequenceIdTypeView(BLASTSequenceIdType.ALL[v]);
            }
            return views;
        }
	
}
