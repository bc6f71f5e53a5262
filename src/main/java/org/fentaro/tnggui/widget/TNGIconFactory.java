package org.fentaro.tnggui.widget;

import java.awt.Image;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

import org.fentaro.tnggui.appl.TNGApplication;

/**
* Provides a convenience class for dynamically creating default TNG
* icons (ImageIcons) or for getting default icons.  Makes it easy to
* control configuration of the default icons.
*
* @see TNGIcon
* @see org.fentaro.tnggui.widget JButton, ImageIcon
*
*/

public class TNGIconFactory {

    /**
    *
    * The path to default image names; the CLASSPATH should point 
    * (directly through a path component or indirectly through a JAR 
    * entry) to this relative path.
    *
    */
    public static final String DEFAULT_IMAGE_PATH = 
	"rt/org/fentaro/tnggui/images";
    
    /**
    *
    * Tag under which TNGIconFactory stores the default large icon
    * (in the "DefaultIcon.gif" image).
    *
    */
    public static final String DEFAULT_LARGE_ICON_TAG =
	"Default";

    /**
    *
    * Name of the default large icon.
    *
    */
    public static final String DEFAULT_LARGE_ICON_IMAGE =
	"DefaultIcon.gif";

    /**
    *
    * Tag under which TNGIconFactory stores the default small icon
    * (in the "DefaultIconSmall.gif" image).
    *
    */
    public static final String DEFAULT_SMALL_ICON_TAG =
	"DefaultSmall";

    /**
    *
    * Name of the default small icon.
    *
    */
    public static final String DEFAULT_SMALL_ICON_IMAGE =
	"DefaultIconSmall.gif";


    /**
    *
    * Tag under which TNGIconFactory stores the default disabled 
    * large icon (in the "DefaultIconDisabled.gif" image).
    *
    */
    public static final String DEFAULT_LARGE_DISABLED_ICON_TAG =
	"DefaultDisabled";

    /**
    *
    * Name of the default, disabled large icon.
    *
    */
    public static final String DEFAULT_LARGE_DISABLED_ICON_IMAGE =
	"DefaultIconDisabled.gif";

    /**
    *
    * Tag under which TNGIconFactory stores the default disabled
    * small icon (in the "DefaultIconSmallDisabled.gif" image).
    *
    */
    public static final String DEFAULT_SMALL_DISABLED_ICON_TAG =
	"DefaultSmallDisabled";

    /**
    *
    * Name of the default, disabled small icon.
    *
    */
    public static final String DEFAULT_SMALL_DISABLED_ICON_IMAGE =
	"DefaultIconSmallDisabled.gif";

    /**
    *
    * Default height of large icons (32). 
    *
    */ 
    public static final int DEFAULT_LARGE_ICON_HEIGHT =
	32;

    /**
    *
    * Default height of small icons (16). 
    *
    */ 
    public static final int DEFAULT_SMALL_ICON_HEIGHT =
	16;

    //
    // Default icons
    //
    private static TNGIcon MyDefaultIcon = 
	createIcon(DEFAULT_LARGE_ICON_TAG,
		   DEFAULT_LARGE_ICON_IMAGE);
	
    private static TNGIcon MyDefaultDisabledIcon = 
	createIcon(DEFAULT_LARGE_DISABLED_ICON_TAG,
		   DEFAULT_LARGE_DISABLED_ICON_IMAGE);

    private static TNGIcon MyDefaultSmallIcon = 
	createIcon(DEFAULT_SMALL_ICON_TAG,
		   DEFAULT_SMALL_ICON_IMAGE);

    private static TNGIcon MyDefaultSmallDisabledIcon = 
	createIcon(DEFAULT_SMALL_DISABLED_ICON_TAG,
		   DEFAULT_SMALL_DISABLED_ICON_IMAGE);

    private static int MyLargeIconHeight = DEFAULT_LARGE_ICON_HEIGHT;

    private static int MySmallIconHeight = DEFAULT_SMALL_ICON_HEIGHT;

    //
    // Get a private dictionary of tag->icon mappings.
    //
    private static Hashtable getIconDictionary() {
	Hashtable objTable = TNGApplication.objectTable();
	Hashtable myIcons;
	synchronized (objTable) {
	    // See if we already created it
	    myIcons = 
		(Hashtable)objTable.get("org.fentaro.tnggui.widget.TNGIconFactory");
	    if (myIcons == null) {
		// No, we haven't
		myIcons = new Hashtable(100);
		if ((MyDefaultIcon != null) && (MyDefaultSmallIcon != null)) {
		    myIcons.put(DEFAULT_LARGE_ICON_TAG,
				MyDefaultIcon);
		    myIcons.put(DEFAULT_SMALL_ICON_TAG,
				MyDefaultSmallIcon);
		} else {
		    System.err.println
			("TNGIconFactory Warning: Cannot locate default images.\n" +
			 "***** classpath SHOULD include \"" + 
			 DEFAULT_IMAGE_PATH + 
			 "\": does it?");
			
		}
		objTable.put("org.fentaro.tnggui.widget.TNGIconFactory",
			     myIcons);
	    }
	}
	return myIcons;
    }

    /**
    *
    * Create icon for which specific icon is not otherwise provided,
    * using the default Properties.
    * If no image is named for the tag, the default icon is used.
    *
    */

    public static TNGIcon create(String tag) {
	return create(tag,
		      (String)null,
		      TNGApplication.getProperties());
    }
	
    /**
    *
    * Create icon for which specific icon is not otherwise provided.
    * If no image is named for the tag, the default icon is used.
    *
    */

    public static TNGIcon create(String tag,
				 Properties props) {
	return create(tag,
		      (String)null,
		      props);
    }
	
    /**
    * Create icon for which specific icon is not otherwise provided,
    * using the default Properties (to wit: whatever properties
    * are returned from TNGApplication.getProperties()).  
    * If the filename does not exist as a path, it will be used to search
    * the CLASSPATH.
    * If the filename or its basename (if the filename is an unqualified path,
    * just the name and not directories in any relative or absolute path) 
    * also exists under the "rt/org/fentaro/tnggui/images" relative path,
    * then the filename's basename will be used to search the CLASSPATH.
    *
    */

    public static TNGIcon create(String tag,
				 String imageName) {
	return create(tag,
		      imageName,
		      TNGApplication.getProperties());
    }
	
    /**
    * Create icon for which specific icon is not otherwise provided.
    * If the filename does not exist as a path, it will be used to search
    * the CLASSPATH.
    * If the filename or its basename (if the filename is an unqualified path,
    * just the name and not directories in any relative or absolute path) 
    * also exists under the "rt/org/fentaro/tnggui/images" relative path,
    * then the filename's basename will be used to search the CLASSPATH.
    *
    */

    public static TNGIcon create(String tag,
				 String imageName,
				 Properties props) {
	if (tag == null || tag.length() <= 0)
	    return null;
	Hashtable myIcons = getIconDictionary();
	synchronized (myIcons) {
	    TNGIcon icon = (TNGIcon)myIcons.get(tag);
	    if (icon != null)
		return icon;
	    String iconTagPrefix = 
		TNGApplication.createPropertyPrefix("Icon",
						    tag);
	    String filename = 
		props.getProperty(iconTagPrefix + ".Image",
				  imageName);
	    if (filename == null || filename.length() <= 0) {
		System.err.println
		    ("Warning: no Image=<name> attribute for Icon." + 
		     tag + "; a default image will be used.");
		if (MyDefaultIcon != null)
		    myIcons.put(tag,
				MyDefaultIcon);
		return MyDefaultIcon;
	    }
	    icon = createIcon(tag, filename);
	    if (icon != null)
		myIcons.put(tag, icon);
	    return icon;
	}
    }
	
    /**
    *
    * Actually create named icon.
    * If the filename does not exist as a path, it will be used to search
    * the CLASSPATH.
    * If the filename or its basename (if the filename is an unqualified path,
    * just the name and not directories in any relative or absolute path) 
    * also exists under the "rt/org/fentaro/tnggui/images" relative path,
    * then the filename's basename will be used to search the CLASSPATH.
    *
    */

    public static TNGIcon createIcon(String tag,
				     String filename) {
	TNGIcon icon = null;
	Object path = findImage(filename);
	if (path == null) {
	    System.err.println("Warning: cannot locate Image=\"" +
			       filename + "\" for Icon." +
			       tag + "; a default image will be used.");
	    icon = MyDefaultIcon;
	} else {
	    if (path instanceof URL) {
		icon = new TNGIcon(tag, (URL)path);
	    } else if (path instanceof File) {
		icon = new TNGIcon(tag, (File)path);
	    } else {
		throw new RuntimeException
		    ("findImage returned a " + 
		     path.getClass().getName());
	    }
	}
	return icon;
    }

    //
    // Method to actually find the image given a filename.
    // Must return something that is either a File or a URL
    // or null.
    //
    private static Object findImage(String filename) {

	/* Start with #1 candidate: the filename, taken as an unqualified
	   filesystem path: herein shall be denoted as Candidate One.
	 */
	    
	try {
	    File file = new File(filename);
	    if (file.exists())
		return file;
	} catch (Throwable tfile) {
	}

	/* If that fails, try interpreting the "filename" as a URL.
	*/
	    
	try {
	    return new URL(filename);
	} catch (Throwable turl) {
	}

	ClassLoader sys = TNGIconFactory.class.getClassLoader();

	/* If _that_ fails, next try looking for the filename as a
	   resource on the class path.
	*/

	try {
	    URL resurl = sys.getResource(filename);
	    if (resurl != null) { 
		return resurl;
	    }
	} catch (Throwable tres) {
	}

	/* If _that_ fails, next try looking for the filename's basename
	   as a resource under the default image path.
	*/
	try {
	    File oldfile = new File(filename);
	    String basename = oldfile.getName();
	    String newpath = DEFAULT_IMAGE_PATH + "/" + basename;
	    URL defurl = sys.getResource(newpath);
	    if (defurl != null) {
		return defurl;
	    } else { 
		return null;
	    }
	} catch (Throwable ttng) {
	}

	return null;
    }


    /**
    *
    * Create a named image icon.<P>
	* If the icon tag already exists, then this returns the already existing icon.<P>
    *
    * @param tag
    * The tag under which to create this icon
    *
    * @param file
    * The file form of the image, for which the image is generated
    * and retained for future use.<P>
    *
    * @see org.fentaro.tnggui.widget.TNGIcon
    *
    */

    public static TNGIcon create(String tag, File file) {
	Hashtable myIcons = getIconDictionary();
	synchronized (myIcons) {
	    TNGIcon icon = (TNGIcon)myIcons.get(tag);
	    if (icon != null)
		return icon;
	    icon = new TNGIcon(tag, file);
	    myIcons.put(tag, icon);
	    return icon;
	}
    }

    /**
    *
    * Create a named image icon.<P>
	* If the icon tag already exists, then this returns the already existing icon.<P>
    *
    * @param tag
    * The tag under which to create this icon
    *
    * @param url
    * The URL of the image, from which the image is generated
    * and retained for future use.
    *
    * @see org.fentaro.tnggui.widget.TNGIcon
    *
    */

    public static TNGIcon create(String tag, URL url) {
	Hashtable myIcons = getIconDictionary();
	synchronized (myIcons) {
	    TNGIcon icon = (TNGIcon)myIcons.get(tag);
	    if (icon != null)
		return icon;
	    icon = new TNGIcon(tag, url);
	    myIcons.put(tag, icon);
	    return icon;
	}
    }
	
    /**
    *
    * Create a named image icon.<P>
	* If the icon tag already exists, then this returns the already existing icon.<P>
    *
    * @param tag
    * The tag under which to create this icon
    *
    * @param image
    * The image object from which the image is generated.
    *
    * @see org.fentaro.tnggui.widget.TNGIcon
    *
    */

    public static TNGIcon create(String tag, 
				 Image image) {
	Hashtable myIcons = getIconDictionary();
	synchronized (myIcons) {
	    TNGIcon icon = (TNGIcon)myIcons.get(tag);
	    if (icon != null)
		return icon;
	    
	    icon = new TNGIcon(tag, image);
	    myIcons.put(tag, icon);
	    return icon;
	}
    }


    public static TNGIcon getDefaultIcon() {
	return MyDefaultIcon;
    }

    public static TNGIcon getDefaultSmallIcon() {
	return MyDefaultSmallIcon;
    }

    public static TNGIcon getDefaultDisabledIcon() {
	return MyDefaultDisabledIcon;
    }

    public static TNGIcon getDefaultSmallDisabledIcon() {
	return MyDefaultSmallDisabledIcon;
    }

    /**
    *
    * Derive a user-supplied small icon, failing that use either
    * the supplied large icon, resized to the default small-icon 
    * height, or simply use the default small icon.
    *
    * Derived images are cached under an icon tag that has a suffix
    * of "_ScaledSmall" appended to the original (large) icon's tag.
    *
    *
    * @see org.fentaro.tnggui.widget.TNGIcon
    *
    */

    public static TNGIcon getSmallIcon(TNGIcon small,
				       TNGIcon large) {
	if (small != null) {
	    return small;
	} else if (large != null) {
	    // Create small icon from large one.
	    String smalltag = large.getTag() + "_ScaledSmall";
	    Hashtable myIcons = getIconDictionary();
	    synchronized (myIcons) {
		TNGIcon icon = (TNGIcon)myIcons.get(smalltag);
		if (icon != null)
		    return icon;
		// Compute new width preserving aspect ratio:
		int newWidth = (large.getIconWidth()*MySmallIconHeight)/large.getIconHeight();
		icon = 
		    new TNGIcon(smalltag, 
				large.getImage()
				.getScaledInstance(newWidth,
						   MySmallIconHeight,
						   Image.SCALE_SMOOTH));
		myIcons.put(smalltag, icon);
		return icon;
	    }
	} else {
	    return MyDefaultSmallIcon;
	}
    }

    /**
    *
    * Derive a user-supplied large icon, failing that use either
    * the supplied small icon, resized to the default large-icon 
    * height, or simply use the default large icon.
    *
    * Derived images are cached under an icon tag that has a suffix
    * of "_ScaledLarge" appended to the original (small) icon's tag.
    *
    * @param large
    * A large icon to be returned unmodified.
    *
    * @param small
    * A smaller icon to be used, if <B>large</B> is null, to derive a 
    * properly scaled large icon.  A copy of this image will be cached
    * under a derived name string so that multiple callers to this 
    * method should get the same icon returned for a small icon.
    * 
    * @see #getSmallIcon
    * @see #getLargeIcon
    * @see org.fentaro.tnggui.widget.TNGIcon
    *
    */

    public static TNGIcon getLargeIcon(TNGIcon large,
				       TNGIcon small) {
	if (large != null) {
	    return large;
	} else if (small != null) {
	    // Create large icon from small one.
	    String largetag = small.getTag() + "_ScaledLarge";
	    Hashtable myIcons = getIconDictionary();
	    synchronized (myIcons) {
		TNGIcon icon = (TNGIcon)myIcons.get(largetag);
		if (icon != null)
		    return icon;
		// A width of -1 preserves the aspect ratio:
		icon = 
		    new TNGIcon(largetag, 
				small.getImage()
				.getScaledInstance(-1,
						   MyLargeIconHeight,
						   Image.SCALE_SMOOTH));
		myIcons.put(largetag, icon);
		return icon;
	    }
	} else {
	    return MyDefaultIcon;
	}
    }
}
