/*
 * Static helper that picks the nucleotide or protein length view by the length's runtime type and
 * returns that view's title or description. Null counts as nucleotide, and any other subtype
 * throws.
 */
package org.fentaro.delta2.client.common.gui.blast;

import org.fentaro.delta2.protocol.so.blast.BLASTNucleotideLength;
import org.fentaro.delta2.protocol.so.blast.BLASTProteinLength;
import org.fentaro.delta2.protocol.so.blast.BLASTSequenceLength;

public class BLASTSequenceLengthView {


    //-----------------------------------
    //               Globals
    //-----------------------------------


    static {
        // Class literals reference both length classes when this helper initializes; the hash
        // codes are discarded.
        BLASTNucleotideLength.class.hashCode();
        BLASTProteinLength.class.hashCode();
    }

    //-----------------------------------
    //            Public Methods
    //-----------------------------------

    public static String getTitle(BLASTSequenceLength length) {
        // A null length takes this first branch and is passed on as a null BLASTNucleotideLength.
        if (length == null || length instanceof BLASTNucleotideLength) {
            return BLASTNucleotideLengthView.getTitle((BLASTNucleotideLength) length);
        }
        else if (length == null || length instanceof BLASTProteinLength) {
            return BLASTProteinLengthView.getTitle((BLASTProteinLength) length);
        }
        else {
            // Any BLASTSequenceLength that is neither nucleotide nor protein ends here, and the
            // message names its class.
            throw new RuntimeException("Unknown type: " + length.getClass().getName());
        }
    }


    public static String getDescription(BLASTSequenceLength length) {
        if (length == null || length instanceof BLASTNucleotideLength) {
            return BLASTNucleotideLengthView.getDescription((BLASTNucleotideLength) length);
        }
        else if (length == null || length instanceof BLASTProteinLength) {
            return BLASTProteinLengthView.getDescription((BLASTProteinLength) length);
        }
        else {
            throw new RuntimeException("Unknown type: " + length.getClass().getName());
        }
    }


    //-----------------------------------
    //             Construction
    //-----------------------------------

    // hide
    private BLASTSequenceLengthView() {
    }

}
