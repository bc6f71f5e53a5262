/*
 * Ids of metafile descriptor elements, used with CGMClassId.MetafileDescriptor. They describe the
 * whole metafile: its version and description, and the precisions used to encode integers, reals,
 * indexes, colors and color indexes. They also give the color index range and value extent, the
 * element list, default replacements, and the font and character set lists that text attributes
 * select from by index.
 */
package org.fentaro.delta2.client.common.gui.metaimage.cgm;

/**
 * ISO/ANSI standard for the Computer Graphics Metafile (CGM)
 */
public class CGMDescriptorId {
    public static final byte MetafileVersion = 1;
    public static final byte MetafileDescription = 2;
    public static final byte VdcType = 3;
    public static final byte IntegerPrecision = 4;
    public static final byte RealPrecision = 5;
    public static final byte IndexPrecision = 6;
    public static final byte ColorPrecision = 7;
    public static final byte ColorIndexPrecision = 8;
    public static final byte MaximumColorIndex = 9;
    public static final byte ColorValueExtent = 10;
    public static final byte MetafileElementList = 11;
    public static final byte MetafileDefaultsReplacement = 12;
    public static final byte FontList = 13;
    public static final byte CharacterSetList = 14;
    public static final byte CharacterCodingAnnouncer = 15;

    private CGMDescriptorId() {
        // Never instantiate
    }
}
