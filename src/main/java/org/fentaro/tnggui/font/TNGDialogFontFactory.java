package org.fentaro.tnggui.font;

import java.awt.Component;
import java.util.Properties;

/**
 * Factory that provides methods to set dialog fonts on components.
 * 
 *@see TNGDialogFont
 */
public class TNGDialogFontFactory {

    /**
     * Factory method which wraps methods provided on {@link Component} to
     * provide a consistent way to interpret the "standard" dialog font
     * semantics.
     * 
     * <P>
     * When no dialog font tag is found in the properties, no further action is
     * taken.
     * 
     *@param destination
     *            the component/container that needs the dialog font set
     *@param dialogTag
     *            the first part of the dialog tag, that is, the portion that is
     *            unique to this dialog. The actual tag used will be the
     *            concatenation of the <CODE>dialogTag</CODE> and the
     *            standard tag constant <I>.DialogFont</I>.
     *@param properties
     *            the properties in which the dialog font tag is looked up
     */
    public static void setFont(Component destination, String dialogTag, Properties properties) {
        if (destination == null || dialogTag == null || properties == null)
            return;
        String fontTag = properties.getProperty(dialogTag + ".DialogFont");
        if (fontTag != null && fontTag.length() > 0)
            setFont(destination, fontTag);
    }// End setFont method

    /**
     * Given the "tag form" of a TNG dialog font, this factory method looks up
     * the corresponding instance of class {@link TNGDialogFont} and sets the
     * destination to use the actual font of that dialog font.
     * 
     *@param destination
     *            the component/container that needs the dialog font set
     *@param fontName
     *            the standard form value for the dialog font.
     */
    public static void setFont(Component destination, String fontName) {
        if (destination == null || fontName == null) {
            // Nothing can be done
            return;
        }// End if

        TNGDialogFont chosenFont = TNGDialogFont.fontByTag(fontName);

        if (chosenFont != null)
            destination.setFont(chosenFont.getFont());

    }// End setFont method

}// End TNGDialogFontFactory class
