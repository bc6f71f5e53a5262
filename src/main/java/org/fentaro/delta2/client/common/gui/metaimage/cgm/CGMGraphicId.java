/*
 * Ids of graphical primitive elements, used with CGMClassId.GraphicPrimitive. They cover
 * polylines, markers, three text forms, polygons and polygon sets, cell arrays, generalized
 * primitives, rectangles, circles and ellipses, and their arcs.
 */
package org.fentaro.delta2.client.common.gui.metaimage.cgm;

/**
 * ISO/ANSI standard for the Computer Graphics Metafile (CGM)
 */
public class CGMGraphicId {
    public static final byte Polyline = 1;
    public static final byte DisjointPolyline = 2;
    public static final byte PolyMarker = 3;
    public static final byte Text = 4;
    public static final byte RestrictedText = 5;
    public static final byte AppendText = 6;
    public static final byte Polygon = 7;
    public static final byte PolygonSet = 8;
    public static final byte CellArray = 9;
    public static final byte GeneralizedDrawingPrimitive = 10;
    public static final byte Rectangle = 11;
    public static final byte Circle = 12;
    /**
     * The arc ids come in pairs. Each Close form comes right after the open form of the same arc,
     * for both circular and elliptical arcs.
     */
    public static final byte CircularArc3Point = 13;
    public static final byte CircularArc3PointClose = 14;
    public static final byte CircularArcCenter = 15;
    public static final byte CircularArcCenterClose = 16;
    public static final byte Ellipse = 17;
    public static final byte EllipticalArc = 18;
    public static final byte EllipticalArcClose = 19;

    private CGMGraphicId() {
        // Never instantiate
    }
}
