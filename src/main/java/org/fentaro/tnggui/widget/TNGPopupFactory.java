package org.fentaro.tnggui.widget;

import java.util.Properties;
import java.util.StringTokenizer;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;

/** Constructs (some not well-formed) TNGPopup objects.  This allows more
 * generic construction of popups.  No factory-specific information is stored
 * in the object.
 *
 */
public class TNGPopupFactory
{
    public TNGPopupFactory()
    {
    }

    public static TNGPopup create()
    {
        return new TNGPopup();
    }

    /**
     * Create a TNGPopup that is structured according to recommendation in the
     * application properties.
     *
     * @param   tag         the text that identifies this object type and its
     *      owner (if any)
     * @return              the new TNGPopup object
     */
    public static TNGPopup create( String tag )
    {
        return create(  tag, TNGApplication.getProperties() );
    }

    /**
     * Create a TNGPopup that is structured according to recommendation in the
     * properties table passed in.
     *
     * @param   tag         the text that identifies this object type and its
     *      owner (if any)
     * @param   props       the table of properties that define this object
     * @return              the new TNGPopup object
     */
    public static TNGPopup create( String tag, Properties props )
    {
        TNGPopup popup = new TNGPopup();
        return manufacture( popup, "Popup", tag, props );
    }

    /**
     * Configure the given popup from the properties found under the prefix
     * built from the type name and tag.
     *
     * @param popup TNGPopup
     * @param typeName String
     * @param tag String
     * @param props Properties
     * @return the given popup
     */
    public static TNGPopup manufacture( TNGPopup popup, String typeName,
                                        String tag, Properties props )
    {
        if( props == null
            || tag == null || tag.length() <= 0 )
        {
            return popup;
        }

        String fTagPrefix = TNGApplication.createPropertyPrefix( typeName, tag );

        String val;

        val = props.getProperty( fTagPrefix + ".Title" );
        if( val != null && val.length() > 0 )
        {
            popup.setTitle( val );
        }

        val = props.getProperty( fTagPrefix + ".Message" );
        if( val != null && val.length() > 0 )
        {
            popup.setMessage( val );
        }

        val = props.getProperty( fTagPrefix + ".Details" );
        if( val != null && val.length() > 0 )
        {
            popup.setDetails( val );
        }

        val = props.getProperty( fTagPrefix + ".Icon" );
        if( val != null && val.length() > 0 )
        {
            popup.setMessageIcon( TNGIconFactory.create( val, props ) );
        }

        TNGActionContext context = new TNGActionContext();

        val = props.getProperty( fTagPrefix + ".DefaultAction" );
        if( val != null && val.length() > 0 )
        {
            popup.setDefaultAction(
                TNGActionFactory.create( context, val, props ) );
        }

        val = props.getProperty( fTagPrefix + ".ConfirmAction" );
        if( val != null && val.length() > 0 )
        {
            popup.setConfirmAction(
                TNGActionFactory.create( context, val, props ) );
        }

        val = props.getProperty( fTagPrefix + ".Actions" );
        if( val != null && val.length() > 0 )
        {
            StringTokenizer actionTags
                = new StringTokenizer( val, " \t\n\r\f," );
            while( actionTags.hasMoreTokens() )
            {
                String action = actionTags.nextToken();
                popup.addAction(
                    TNGActionFactory.create( context, action, props ) );
            }
        }

        return popup;
    }

}
