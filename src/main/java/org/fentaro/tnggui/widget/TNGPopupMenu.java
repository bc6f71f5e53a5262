package org.fentaro.tnggui.widget;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.appl.TNGApplication;

/** An Swing <code>JPopupMenu</code> that adds certain TNG-specific
 * characteristics:
 * <ul>
 * <li>Its <code>invoke()</code> method pops it up relative to its invoker's
 * bounds.
 * <li>This class takes care of adding a <code>MouseListener</code> to
 * the invoker, as well as removing it when the invoker is changed (or
 * set to <code>null</code>) with the {@link #setInvoker} method.
 * </ul>
 */

public class TNGPopupMenu extends JPopupMenu
        implements TNGActionListener
{
//  Class Constants
//  ===============
    public static TNGStyles DEFAULT_ITEM_STYLES;
    private static final TNGStyles MyDefaultItemStyles
            = new TNGStyles( 72 );

    static
    {
        String style = TNGApplication.getProperty( "PopupMenuItem.DefaultStyle" );
        if( style != null && style.length() > 0 )
        {
            DEFAULT_ITEM_STYLES = new TNGStyles( MyDefaultItemStyles, style );
        }
        else
        {
            DEFAULT_ITEM_STYLES = MyDefaultItemStyles;
        }
    }


// Subclasses
// ==========
    static class TNGPopupMenuMouseListener extends MouseAdapter
    {
        private TNGPopupMenu myPopup;

        public TNGPopupMenuMouseListener( TNGPopupMenu popup )
        {
            myPopup = popup;
        }

        public void mousePressed( MouseEvent e )
        {
            maybeShowPopup( e );
        }

        public void mouseReleased( MouseEvent e )
        {
            maybeShowPopup( e );
        }

        public void release()
        {
            TNGPopupMenu popup = myPopup;
            myPopup = null;
            if( popup != null )
            {
                popup.release();
            }
        }

        private void maybeShowPopup( MouseEvent e )
        {
            TNGPopupMenu popup = myPopup;
            if( popup != null && e.isPopupTrigger() )
            {
                e.consume();

                Component c = myPopup.getInvoker();
                if( c != null )
                {
                    Point clickPoint = e.getPoint();
                    myPopup.show( c, clickPoint.x, clickPoint.y );
                }
            }
        }
    }


// Member Variables
// ================
    private TNGStyles myItemStyles = DEFAULT_ITEM_STYLES;

    private TNGActionDelegate myDelegate = new TNGActionDelegate();
    private String myTag = null;
    private TNGPopupMenuMouseListener myListener = null;


// Constructors
// ============
    public TNGPopupMenu()
    {
        super();
        setFont( TNGApplication.getDialogFont() );
    }


// Adding and removing items
// =========================
    public void add( TNGMenu menu )
    {
        menu.setFont( getFont() );
        menu.addTNGActionListener( this );
        super.add( menu );
    }

    public void add( TNGAction action )
    {
        TNGMenuItem item = new TNGMenuItem( action, myItemStyles );
        item.setFont( getFont() );
        item.addTNGActionListener( this );
        this.add( item );
    }

    /** Add a {@link TNGActionListener} which will be notified when
     * <b>ANY</b> menu item or
     * sub-menu action is performed.
     */
    public void addTNGActionListener( TNGActionListener listener )
    {
        myDelegate.addTNGActionListener( listener );
    }

    /** @see #addTNGActionListener
     */
    public void removeTNGActionListener( TNGActionListener listener )
    {
        myDelegate.removeTNGActionListener( listener );
    }

    /** Forwards the actions of the menu items or sub-menu items to the
     * registered listeners.
     */
    public void actionPerformed( TNGActionEvent event )
    {
        myDelegate.actionPerformed( event );
    }


// Accessing
// =========
    /** A tag used to uniquely identify this object in the application.
     * This is <b>not</b> the button's or item's label!
     */
    public String getTag()
    {
        return myTag;
    }

    /** A tag used to uniquely identify this object in the application.
     * This is <b>not</b> the button's or item's label!
     */
    public void setTag( String tag )
    {
        myTag = tag;
    }

    public String getLabel()
    {
        String label = super.getLabel();
        if( label != null && label.length() > 0 )
        {
            return label;
        }
        else if( myTag != null && myTag.length() > 0 )
        {
            // Take the last part of the tag as the label.

            label = myTag;
            int i = label.lastIndexOf( "." );
            if( i >= 0 )
            {
                label = label.substring( i+1 );
            }

            return label;
        }
        else
        {
            return null;
        }
    }

    /** Get the default styles for all menu items for this menu.
     */
    public TNGStyles getItemStyle()
    {
        return myItemStyles;
    }

    /** Set the default styles for all menu items for this menu.
     */
    public void setItemStyle( TNGStyles style )
    {
        myItemStyles = style;
    }


// Behavior
// ============
    /**
     * Tells the popup menu who the invoker is, moving the mouse listener
     * that shows this popup from the old invoker to the new one.
     */
    public void setInvoker( Component invoker )
    {
        Component oldInvoker = getInvoker();

        if( invoker != oldInvoker )
        {
            if( oldInvoker != null && myListener != null )
            {
                oldInvoker.removeMouseListener( myListener );
                myListener.release();
                myListener = null;
            }

            super.setInvoker( invoker );

            if( invoker != null )
            {
                myListener = new TNGPopupMenuMouseListener( this );
                invoker.addMouseListener( myListener );
            }
        }
    }

    /** This method will invoke this popup on the center of its invoker's
     * bounds.
     *
     * @exception RuntimeException if no invoker Component is set
     */
    public void invoke()
    {
        Component invoker = getInvoker();
        if( invoker == null )
            throw new RuntimeException( "No invoker Component has been set" );

        Rectangle rect = invoker.getBounds();
        int x = rect.width >> 1;
        int y = rect.height >> 1;
        show( invoker, x, y );
    }

    public void release()
    {
        setInvoker( null );
    }
}
