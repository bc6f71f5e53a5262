/*
 * Ids of attribute elements, used with CGMClassId.Attribute and numbered from one upward without
 * gaps. They set how primitives look: line, marker, text, fill and edge settings, then pattern and
 * color tables and the aspect source flags.
 */
package org.fentaro.delta2.client.common.gui.metaimage.cgm;

/**
 * ISO/ANSI standard for the Computer Graphics Metafile (CGM)
 */
public class CGMAttributeId {
    /**
     * Line and marker attributes. Each group opens with its bundle index, followed by type, size
     * or width, and color.
     */
    public static final byte LineBundleIndex = 1;
    public static final byte LineType = 2;
    public static final byte LineWidth = 3;
    public static final byte LineColor = 4;
    public static final byte MarkerBundleIndex = 5;
    public static final byte MarkerType = 6;
    public static final byte MarkerSize = 7;
    public static final byte MarkerColor = 8;
    /**
     * Text attributes, covering the font and character set, precision, expansion and spacing,
     * color, character height and orientation, and path and alignment.
     */
    public static final byte TextBundleIndex = 9;
    public static final byte TextFontIndex = 10;
    public static final byte TextPrecision = 11;
    public static final byte CharacterExpansionFactor = 12;
    public static final byte CharacterSpacing = 13;
    public static final byte TextColor = 14;
    public static final byte CharacterHeight = 15;
    public static final byte CharacterOrientation = 16;
    public static final byte TextPath = 17;
    public static final byte TextAlignment = 18;
    public static final byte CharacterSetIndex = 19;
    public static final byte AlternateCharacterSetIndex = 20;
    /**
     * Fill and edge attributes, again with each group starting at its bundle index.
     */
    public static final byte FillBundleIndex = 21;
    public static final byte InteriorStyle = 22;
    public static final byte FillColor = 23;
    public static final byte HatchIndex = 24;
    public static final byte PatternIndex = 25;
    public static final byte EdgeBundleIndex = 26;
    public static final byte EdgeType = 27;
    public static final byte EdgeWidth = 28;
    public static final byte EdgeColor = 29;
    public static final byte EdgeVisibility = 30;
    /**
     * Table and flag attributes come after the per-primitive groups.
     */
    public static final byte FillReferencePoint = 31;
    public static final byte PatternTable = 32;
    public static final byte PatternSize = 33;
    public static final byte ColorTable = 34;
    public static final byte AspectSourceFlags = 35;

    private CGMAttributeId() {
        // Static class only. Never instantiate.
    }
}
