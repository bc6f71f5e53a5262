/*
 * Supplies display titles and descriptions for BLASTProteinLength values. initEnumView fills the
 * two static arrays once at class load, and the static lookups and every view instance then read
 * those same arrays.
 */
package org.fentaro.delta2.client.common.gui.blast;

import org.fentaro.delta2.client.common.gui.EnumerationView;
import org.fentaro.delta2.protocol.so.blast.BLASTProteinLength;

public class BLASTProteinLengthView extends EnumerationView {
    /**
     * Sized to BLASTProteinLength.ALL so each slot pairs with the constant at the same index.
     */
    private static String[] MyTitles = new String[BLASTProteinLength.ALL.length];
    private static String[] MyDescs = new String[BLASTProteinLength.ALL.length];
    static {
        initEnumView(BLASTProteinLength.ALL, "BLASTProteinLength", MyTitles, MyDescs);
    }

    public static String getTitle(BLASTProteinLength length) {
        return getTitleFor(BLASTProteinLength.ALL, MyTitles, length);
    }

    public static String getDescription(BLASTProteinLength length) {
        return getTitleFor(BLASTProteinLength.ALL, MyDescs, length);
    }

    public BLASTProteinLengthView(BLASTProteinLength length) {
        super(length, BLASTProteinLength.ALL, MyTitles, MyDescs);
    }

    public BLASTProteinLength getLength() {
        return (BLASTProteinLength) getEnumerable();
    }
}
