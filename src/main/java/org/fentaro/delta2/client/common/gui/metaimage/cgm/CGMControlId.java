/*
 * Ids of control elements, used with CGMClassId.ControlElements. They cover Vdc integer and real
 * precision, the auxiliary color, transparency and clipping.
 */
package org.fentaro.delta2.client.common.gui.metaimage.cgm;

/**
 * ISO/ANSI standard for the Computer Graphics Metafile (CGM)
 */
public class CGMControlId {
    public static final byte VdcIntegerPrecision = 1;
    public static final byte VdcRealPrecision = 2;
    public static final byte AuxiliaryColor = 3;
    public static final byte Transparency = 4;
    public static final byte ClipRectangle = 5;
    public static final byte ClipIndicator = 6;

    private CGMControlId() {
        // Never instantiate
    }
}
