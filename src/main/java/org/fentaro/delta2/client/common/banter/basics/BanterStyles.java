/*
 * Holds a set of BanterStyle flags as an int bitmask and builds it from property strings. The
 * class-wide default is read once, when the class is initialized, from the "Banter.DefaultStyle"
 * property and falls back to ICON|HEADING. The parsing constructor combines named tags with the
 * DEFAULT keyword. BanterFactoryBase queries the result with contains to decide which icon and
 * heading keys to read.
 */
package org.fentaro.delta2.client.common.banter.basics;

import java.util.StringTokenizer;

import org.fentaro.tnggui.appl.TNGApplication;

/**
 * I'm used to indicate any of several "styles" for Banters, as a set
 * of {@link BanterStyle BanterStyle} flags.<p>
 *
 * <p>Styles may be given as a string of style tags separated by
 * '|', ' ' or ','; the tag <code>DEFAULT</code> stands for the default styles.
 * For example:
 *
 * <pre>{@code
 *
 * HEADING | ICON
 *
 * }</pre>
 *
 * @see BanterStyle
 * @see BanterFactoryBase
 */
//////////////////////////////////////////////////////////////////////////////

public class BanterStyles {
    ////////////////////////////////////////////////////////////////////////
    // STATIC VARIABLES
    ////////////////////////////////////////////////////////////////////////

    /**
     * The DEFAULT STYLES are taken from the "Banter.DefaultStyle" property,
     * or are set to (ICON|HEADING) if the property is not specified.
     * The retrieval of this default is only performed once for the entire
     * execution of the JVM.<p>
     */
    public static BanterStyles DEFAULT_STYLES;
    /**
     * The built-in ICON|HEADING mask, i.e. 6; it is declared before the static block, so it is
     * already set when the block uses it.
     */
    private static final BanterStyles MyDefaultStyles = new BanterStyles(BanterStyle.ICON_ID | BanterStyle.HEADING_ID);

    //////////////////////////////////////////

    static {
    // Runs once when the class is initialized; the property value is parsed against the built-in
    // default, so "DEFAULT" in it, or a value with no tags, means ICON|HEADING.
    String            style = TNGApplication.getProperty("Banter.DefaultStyle");
        if( style != null && style.length() > 0 )
            DEFAULT_STYLES = new BanterStyles(MyDefaultStyles,style);
        else
            DEFAULT_STYLES = MyDefaultStyles;
    }

    ////////////////////////////////////////////////////////////////////////
    // INSTANCE VARIABLES
    ////////////////////////////////////////////////////////////////////////

    private int            myStyles;
    /* ////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    //////////////////////////////////////////////////////////////////// */
    
    public
    BanterStyles() {
        myStyles = 0;
    }

    //////////////////////////////////////////

    public
    BanterStyles( BanterStyle style ) {
        myStyles = style.id();
    }

    //////////////////////////////////////////

    public
    BanterStyles( int styles ) {
        myStyles = styles;
    }

    //////////////////////////////////////////

    public
    BanterStyles( BanterStyles styles ) {
        // Copies the mask, so a later add or remove on either object does not affect the other.
        myStyles = styles.myStyles;
    }

    //////////////////////////////////////////

    public
    BanterStyles( BanterStyles defaultStyles, String styleNames ) {
    String        tag;
    StringTokenizer    tokens;

        myStyles = 0;

        // A null default means the class-wide default, and a copy of it is used.
        if( defaultStyles == null )
            defaultStyles = new BanterStyles(DEFAULT_STYLES);

        if( styleNames != null && styleNames.length() > 0 ) {

            // Any run of '|', space or ',' separates tags, so "HEADING | ICON" yields exactly two
            // tokens.
            tokens = new StringTokenizer(styleNames,"| ,");

            while( tokens.hasMoreTokens() ) {
                tag = tokens.nextToken();
                // Example: with the default 6, "DEFAULT" gives 6, "HEADING" alone gives 4, and
                // "HEADING | ICON" gives 6.
                if( "DEFAULT".compareToIgnoreCase(tag) == 0 )
                    add(defaultStyles);
                else
                    add(BanterStyle.styleByTag(tag));
            }

            // A mask still zero after parsing, e.g. for the string " , ", falls back to the
            // defaults.
            if( myStyles == 0 )
                add(defaultStyles);

        } else

            add(defaultStyles);
    }

    //////////////////////////////////////////

    public void
    add( BanterStyle style ) {
        myStyles |= style.id();
    }

    //////////////////////////////////////////

    public void
    add( BanterStyles styles ) {
        myStyles |= styles.myStyles;
    }

    //////////////////////////////////////////

    public void
    remove( BanterStyle style ) {
        // Clears only that style's bit; removing a style that is not present changes nothing.
        myStyles &= ~style.id();
    }

    //////////////////////////////////////////

    public void
    remove( BanterStyles styles ) {
        myStyles &= ~styles.myStyles;
    }

    //////////////////////////////////////////

    public boolean
    contains( BanterStyle style ) {
        // NONE counts as contained only when its own bit was added, not merely because the set is
        // empty.
        return ( (myStyles & style.id()) != 0 );
    }

    //////////////////////////////////////////

    public boolean
    isEmpty() {
        return (myStyles == 0);
    }

    //////////////////////////////////////////

	public BanterStyle
	containsOne( BanterStyle[] styles, BanterStyle defStyle ) {
		// Returns the single member of styles present in this set, the default when none is, and
		// throws when two or more are; e.g. mask 6 with {ICON, HEADING} finds ICON, puts HEADING
		// in bad and throws.
		if( styles == null )
            return defStyle;
        BanterStyle found = null;
        BanterStyles        bad = new BanterStyles();
        for( int i = 0 ; i < styles.length ; i++ ) {
            if( contains(styles[i]) ) {
                if( found == null )
                    found = styles[i];
                else
                    bad.add(styles[i]);
            }
        }
        if( !bad.isEmpty() )
            throw new RuntimeException("BanterStyle \"" + found + "\" is exclusive with \"" + bad + "\"");

        if( found == null )
            return defStyle;
        else
            return found;
	}

    //////////////////////////////////////////////////////////////

	public String toString() {
		StringBuffer	buff = new StringBuffer(256);
		for( int i = 0 ; i < BanterStyle.ALL.length ; i += 1 ) {
			int id = BanterStyle.ALL[i].id();
			// NONE is never listed; mask 6 prints "ICON|HEADING" in the order of BanterStyle.ALL,
			// and mask 0 or 1 prints NONE's tag.
			if( id != BanterStyle.NONE.id() && contains(BanterStyle.ALL[i]) ) {
				if( buff.length() > 0 )
				    buff.append('|');
                buff.append(BanterStyle.ALL[i].tag());
			}
		}
        if( buff.length() <= 0 )
            return BanterStyle.NONE.tag();
        else
            return new String(buff);
	}
}
//////////////////////////////////////////////////////////////////////////////
