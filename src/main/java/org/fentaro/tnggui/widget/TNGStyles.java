package org.fentaro.tnggui.widget;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * <b>TNGStyles</b> represents a collection of {@link org.fentaro.tnggui.widget.TNGStyle TNGStyle} values.
 * 
 */
public class TNGStyles implements Serializable {
private int		myStyles;
public TNGStyles() {
	myStyles = 0;
	}
public TNGStyles( TNGStyle style ) {
	myStyles = style.id();
	}
public TNGStyles( int styles ) {
	myStyles = styles;
	}
public TNGStyles( TNGStyles styles ) {
	myStyles = styles.myStyles;
	}
/**
 * Parses style tags separated by '|' or spaces; the tag DEFAULT, an empty
 * list or a list yielding no styles fall back to the default styles.
 */
public TNGStyles( TNGStyles defaultStyles, String styleNames ) {
	myStyles = 0;
       
	if(defaultStyles == null) {
		defaultStyles = new TNGStyles( TNGStyle.DEFAULT );
		}
	if(styleNames != null && styleNames.length() > 0) {
		StringTokenizer tokens = new StringTokenizer(styleNames, "| ");
		while(tokens.hasMoreTokens()) {
			String tag = tokens.nextToken();
			if("DEFAULT".compareToIgnoreCase(tag) == 0) {
				add(defaultStyles);
				}
			else {
				add(TNGStyle.styleByTag(tag));
				}
			}
		if(myStyles == 0) {
			add(defaultStyles);
			}
		}
	else {
		add(defaultStyles);
		}
	}
public void add( TNGStyle style ) {
	myStyles |= style.id();
	}
public void add( TNGStyles styles ) {
	myStyles |= styles.myStyles;
	}
public void remove( TNGStyle style ) {
	myStyles &= ~style.id();
	}
public void remove( TNGStyles styles ) {
	myStyles &= ~styles.myStyles;
	}
public boolean contains( TNGStyle style ) {
	return (myStyles & style.id()) != 0;
	}
public boolean isEmpty() {
	return myStyles == 0;
	}
/**
 * Returns the one style out of the given mutually exclusive styles that is
 * contained, or defStyle if none is; throws if more than one is contained.
 */
public TNGStyle containsOne( TNGStyle[] styles, TNGStyle defStyle ) {
	if(styles == null) {
		return defStyle;
		}
	TNGStyle style = null;
	TNGStyles bad = new TNGStyles();
	for( int i=0; i<styles.length; i++ ) {
		if( contains( styles[i] ) ) {
			if(style == null) {
				style = styles[i];
				}
			else {
				bad.add(styles[i]);
				}
			}
		}
	if(! bad.isEmpty()) {
		throw new RuntimeException( "TNGStyle \"" + style + "\" is exclusive with \"" + bad + "\"" );
		}
	if(style == null) {
		return defStyle;
		}  
	return style;
	}
@Override
public String toString() {
	StringBuffer buff = new StringBuffer(256);
	for(int i=0; i<TNGStyle.ALL.length; i++) {
		if(contains(TNGStyle.ALL[i])) {
			if(buff.length() > 0) {
				buff.append('|');
				}
			buff.append(TNGStyle.ALL[i].tag());
			}
		}
	return new String(buff);
	}
}
