/*
 * Element class codes of a Computer Graphics Metafile. An element is named by one of these class
 * codes together with an id from the matching id holder, such as CGMGraphicId under
 * GraphicPrimitive.
 */
package org.fentaro.delta2.client.common.gui.metaimage.cgm;

/**
 * ISO/ANSI standard for the Computer Graphics Metafile (CGM)
 */
public class CGMClassId {
    public static final byte Delimiter = 0;
    public static final byte MetafileDescriptor = 1;
    public static final byte PictureDescriptor = 2;
    public static final byte ControlElements = 3;
    public static final byte GraphicPrimitive = 4;
    public static final byte Attribute = 5;
    public static final byte Escape = 6;
    public static final byte External = 7;

    private CGMClassId() {
        // Never instantiate
    }
}
