/*
 * Ids of delimiter elements, used with CGMClassId.Delimiter. They mark the start and end of a
 * metafile, a picture and a picture body, with zero as a no-op.
 */
package org.fentaro.delta2.client.common.gui.metaimage.cgm;

/**
 * ISO/ANSI standard for the Computer Graphics Metafile (CGM)
 */
public class CGMDelimiterId {
    public static final byte NoOp = 0;
    public static final byte BeginMetafile = 1;
    public static final byte EndMetafile = 2;
    public static final byte BeginPicture = 3;
    public static final byte BeginPictureBody = 4;
    public static final byte EndPicture = 5;

    private CGMDelimiterId() {
        // Never instantiate
    }
}
