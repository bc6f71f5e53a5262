package org.fentaro.tnggui.font;

import java.awt.Font;
import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;
import org.fentaro.tnggui.appl.TNGApplication;

/**
 * Class that is used for typesafe enumerations with various standard dialog
 * fonts that are used for all of the TNG dialogs.
 * 
 * <P>
 * Typical uses that need the "Dialog Font" should call
 * {@link #getFont()} to obtain the dialog font to be used by the
 * current application.
 * 
 * <U>Type safe enumeration definitions</U><BR>
 * <DL>
 * <DT><CODE>TNGDialogFont.NORMAL</CODE>
 * <DD>This is a normal, non-bold font used for dialogs
 * <DT><CODE>TNGDialogFont.BOLD</CODE>
 * <DD>This is a bold font used for dialogs
 * <DT><CODE>TNGDialogFont.FIXED</CODE>
 * <DD>This is a "fixed" font (e.g., monospaced) used for dialogs
 * <DT><CODE>TNGDialogFont.BOLD_FIXED</CODE>
 * <DD>This is a bold, "fixed" font used for dialogs
 * <DT><CODE>TNGDialogFont.DEFAULT</CODE>
 * <DD>This is the default dialog font (<CODE>NORMAL</CODE>)
 * <DT><CODE>TNGDialogFont.ALL</CODE>
 * <DD>This is a convenience (collection) member
 * </DL>
 * 
 *@see TNGDialogFontFactory
 */
public abstract class TNGDialogFont extends TNGEnumerationCase implements Serializable {

    public static final int NORMAL_ID = 1;

    public static final TNGDialogFont NORMAL = new TNGDialogFont(NORMAL_ID, "NORMAL") {
        @Override
        public Font getFont() {
            return TNGApplication.getDialogFont();
        }
    };

    public static final int BOLD_ID = 2;

    public static final TNGDialogFont BOLD = new TNGDialogFont(BOLD_ID, "BOLD") {
        @Override
        public Font getFont() {
            return TNGApplication.getDialogBoldFont();
        }
    };

    public static final int FIXED_ID = 3;

    public static final TNGDialogFont FIXED = new TNGDialogFont(FIXED_ID, "FIXED") {
        @Override
        public Font getFont() {
            return TNGApplication.getDialogFixedFont();
        }
    };

    public static final int BOLD_FIXED_ID = 4;

    public final static TNGDialogFont BOLD_FIXED = new TNGDialogFont(BOLD_FIXED_ID, "BOLD_FIXED") {
        @Override
        public Font getFont() {
            return TNGApplication.getDialogBoldFixedFont();
        }
    };

    public final static TNGDialogFont DEFAULT = NORMAL;

    public static final TNGDialogFont[] ALL = { NORMAL, BOLD, FIXED, BOLD_FIXED };

    private TNGDialogFont(int id, String tag) {
        super(id, tag);
    }// End TNGDialogFont constructor

    /**
     * Convert a string (presumably extracted from a Java properties file) into
     * an instance of this type, using the tag value. If no match is found to a
     * known value, the "DEFAULT" value is returned.
     * 
     *@param parms
     *            the string tag value to be converted
     *@return the corresponding enumerated value
     */
    public static TNGDialogFont fontByTag(String parms) {
        return (TNGDialogFont) TNGEnumerationCase.enumerableByTag(parms, ALL, DEFAULT);
    }// End fontByTag method

    /**
     * Return the dialog font for the given ID, or the default dialog font if
     * the ID is unknown.
     * 
     *@param fontId
     *            the integer ID of the dialog font
     *@return the dialog font associated with the specified ID
     */
    public static TNGDialogFont fontByID(int fontId) {
        switch (fontId) {
        case NORMAL_ID:
            return NORMAL;
        case BOLD_ID:
            return BOLD;
        case FIXED_ID:
            return FIXED;
        case BOLD_FIXED_ID:
            return BOLD_FIXED;
        default:
            return DEFAULT;
        }
    }// End fontByID method

    /**
     * Return an enumeration of the known types of dialog fonts
     * 
     *@return an enumeration of the known types of dialog fonts
     */
    public TNGEnumeration enumeration() {
        return new TNGEnumeration(ALL, DEFAULT);
    }// End enumeration method

    /**
     * Return the font that is tied to this enumerated value of type
     * <CODE>TNGDialogFont</CODE>.
     * 
     *@return the dialog font associated with the enumerated dialog font type.
     */
    public abstract Font getFont();

    /*
     * Here we provide the needed mapping from the tag value to the enumerated
     * value (using the static "enumerableByTag" method).
     * 
     *@see org.fentaro.tngbase.TNGEnumerationCase#readResolveByTag(java.lang.String)
     */
    @Override
    protected TNGEnumerable readResolveByTag(String tag) {
        return TNGEnumerationCase.enumerableByTag(tag, ALL, DEFAULT);
    }

}// End TNGDialogFont class
