/*
 * Ids of picture descriptor elements, used with CGMClassId.PictureDescriptor. They set per-picture
 * scaling and color selection, how line, marker and edge sizes are specified, the Vdc extent and
 * the background color.
 */
package org.fentaro.delta2.client.common.gui.metaimage.cgm;

/**
 * ISO/ANSI standard for the Computer Graphics Metafile (CGM)
 */
public class CGMPictureDescriptorId {
    public static final byte ScalingMode = 1;
    public static final byte ColorSelectionMode = 2;
    public static final byte LineWidthSpecificationMode = 3;
    public static final byte MarkerSizeSpecificationMode = 4;
    public static final byte EdgeWidthSpecificationMode = 5;
    public static final byte VdcExtent = 6;
    public static final byte BackgroundColor = 7;

    private CGMPictureDescriptorId() {
        // Never instantiate
    }
}
