/*
 * Provides the shared base for Banter factories and the static routine that configures a Banter
 * from properties. A factory factory fills the public event, action and argument fields through
 * the setters before a subclass's create builds the Banter. manufacture reads every key under the
 * prefix "Banter.<tag>" from the given Properties, or from the application's properties, and
 * passes each non-empty value to the matching Banter setter. Absent or empty keys leave the
 * Banter's own value unchanged. A malformed boolean or an unknown mode stops configuration with a
 * RuntimeException, so the keys after it are not applied.
 */
package org.fentaro.delta2.client.common.banter.basics;

import java.util.Properties;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGScreenRegion;
import org.fentaro.tnggui.position.TNGWindowHeight;
import org.fentaro.tnggui.position.TNGWindowWidth;
import org.fentaro.tnggui.widget.TNGButtonBar;
import org.fentaro.tnggui.widget.TNGButtonBarFactory;
import org.fentaro.tnggui.widget.TNGIconFactory;
import org.fentaro.tnggui.widget.TNGMenuBar;
import org.fentaro.tnggui.widget.TNGMenuBarFactory;
import org.fentaro.tnggui.widget.TNGToolBar;
import org.fentaro.tnggui.widget.TNGToolBarFactory;

/**
 * I'm the base class for all BanterFactories.  I suggest that you use
 * {@link #manufacture} when creating your Banters.
 *
 * <p><strong>Adding a BanterFactory to a TNGAction</strong>
 *
 * <p>To add a BanterFactory to a {@link TNGAction TNGAction}, set the
 * <code>factoryArgs</code> attribute to the class name of the BanterFactory.
 *
 * <p>When {@link BanterFactoryFactory BanterFactoryFactory} sees an
 * action with a non-null and non-empty FactoryArgs attribute, it creates
 * an instance of the factory class named in <code>FactoryArgs</code>.
 * Then the newly created BanterFactory is used to create the Banter.
 *
 * <p>{@link #manufacture} configures a Banter from the properties
 * <code>Banter.&lt;tag&gt;.*</code>, e.g. <code>Style</code>,
 * <code>WindowTitle</code>, <code>MenuBar</code>, <code>Visible</code>
 * or <code>Mode</code>.
 *
 * @see BanterBase
 * @see BanterStyles
 */
//////////////////////////////////////////////////////////////////////////////

public abstract class BanterFactoryBase implements BanterFactory {
	/**
	 * Names the first segment of every key manufacture reads, although the prefix there is built
	 * from the literal "Banter." rather than from this constant.
	 */
	public static final String BANTER_PROPERTY_TAG = "Banter";
	/**
	 * Event that triggered creation; it stays null until setEvent runs.
	 */
	public TNGActionEvent myEvent;
    public TNGAction myAction;
	public Object	myArg;

	/**
	 * Subclasses build the Banter here; the event, action and argument fields are only as filled
	 * as the caller's setter calls made them, so any of them may still be null.
	 */
	public abstract Banter create();

	//////////////////////////////////////////////////////////////

	public
	BanterFactoryBase() {
		// Clears the three context fields; each stays null until its setter is called.
		init();
	}

	//////////////////////////////////////////////////////////////

	private void
	init() {
		myEvent = null;
        myAction = null;
		myArg = null;
	}

	//////////////////////////////////////////////////////////////

	public void
	setEvent( TNGActionEvent	event ) {
		myEvent = event;
	}

	//////////////////////////////////////////////////////////////

	public void
	setAction( TNGAction	action ) {
		myAction = action;
    }

	//////////////////////////////////////////////////////////////

	public void
	setArg( Object	arg ) {
		myArg = arg;
	}

	//////////////////////////////////////////////////////////////

	public Object
	getArg() {
		return myArg;
	}

	//////////////////////////////////////////////////////////////

	public static void
	manufacture( BanterBase		theBanter,
				 String			banterPropertyTag ) {
		// Convenience form that reads the keys from the application-wide properties.
		manufacture(theBanter,banterPropertyTag,TNGApplication.getProperties());
	}

	//////////////////////////////////////////////////////////////

	public static void
	manufacture( BanterBase		theBanter,
				 String			banterPropertyTag,
				 Properties		props ) {
		String			val;

		// All three arguments are checked before any setter runs, so a rejected call leaves the
		// Banter untouched.
		if( theBanter == null )
			throw new RuntimeException("null Banter!");

		if( banterPropertyTag == null || banterPropertyTag.length() <= 0 )
			throw new RuntimeException("null or zero-length tag!");
		if( props == null )
			throw new RuntimeException("null properties!");

		// Example: tag "Search" gives the prefix "Banter.Search", so the style is read from
		// "Banter.Search.Style".
		String			prefix = "Banter." + banterPropertyTag;

		// The menu, tool and button bars below are built against this context taken from the
		// Banter itself.
		TNGActionContext			context = theBanter.getActionContext();

		// An absent or empty Style key yields the class-wide default styles; the styles decide
		// below whether the icon and heading keys are read at all.
		BanterStyles	styles = new BanterStyles( BanterStyles.DEFAULT_STYLES, props.getProperty(prefix+".Style") );

		val = props.getProperty(prefix+".InitialForumPosition");
		if( val != null && val.length() > 0 )
			theBanter.setInitialForumPosition(TNGScreenRegion.screenRegionByTag(val));
	
		// Icon keys are ignored entirely unless ICON is among the styles, even when they are
		// present in the properties.
		if( styles.contains(BanterStyle.ICON) ) {
			val = props.getProperty(prefix+".Icon");
			if( val != null && val.length() > 0 )
				theBanter.setIcon(TNGIconFactory.create(val,props));
		
			val = props.getProperty(prefix+".Icon");
			if( val != null && val.length() > 0 )
				theBanter.setIcon(TNGIconFactory.create(val,props));
	
			val = props.getProperty(prefix+".DisabledIcon");
			if( val != null && val.length() > 0 )
				theBanter.setDisabledIcon(TNGIconFactory.create(val,props));
		}

		//////////////////////////////
		//
		// Get all of the window properties..

		val = props.getProperty(prefix+".WindowTitle");
		if( val != null && val.length() > 0 )
			theBanter.setWindowTitle(val);
		
		// Width and height values are tags translated by the position classes, not numbers parsed
		// here.
		val = props.getProperty(prefix+".WindowWidth");
		if( val != null && val.length() > 0 )
			theBanter.setInitialForumWidth(TNGWindowWidth.widthByTag(val));
		
		val = props.getProperty(prefix+".WindowHeight");
		if( val != null && val.length() > 0 )
			theBanter.setInitialForumHeight(TNGWindowHeight.heightByTag(val));
		
		if( styles.contains(BanterStyle.HEADING) ) {
 			// The heading falls back to the window title, which is why the title is set first;
 			// with no Heading key and a title of "Orders", the heading becomes "Orders".
 			val = props.getProperty(prefix+".Heading",theBanter.getWindowTitle());
			if( val != null && val.length() > 0 )
				theBanter.setHeading(val);
		}
			
		//////////////////////////////
		//
		// Load the MenuBar, the ToolBar and the ButtonBar

		val = props.getProperty(prefix+".MenuBar");
		// Each bar is built from the named definition only when its key is non-empty; otherwise
		// the Banter keeps whatever bar it already had.
		if( val != null && val.length() > 0 ) {
			TNGMenuBar	menuBar = TNGMenuBarFactory.create(context,val,props);
			theBanter.setMenuBar(menuBar);
		}
			
		val = props.getProperty(prefix+".ToolBar");
		if( val != null && val.length() > 0 ) {
			TNGToolBar	toolBar = TNGToolBarFactory.create(context,val,props);
			theBanter.setToolBar(toolBar);
		}
			
		val = props.getProperty(prefix+".ButtonBar");
		if( val != null && val.length() > 0 ) {
			TNGButtonBar	buttonBar = TNGButtonBarFactory.create(context,val,props);
			theBanter.setButtonBar(buttonBar);
		}

		// Visible
		val = props.getProperty(prefix+".Visible");
		// Booleans accept true or false in any letter case; any other non-empty value, such as
		// "yes", aborts with an exception naming the key and value, and the later keys are not
		// applied.
		if( val != null && val.length() > 0 )
			if (val.equalsIgnoreCase("true")) theBanter.setVisible(true);
			else
				if (val.equalsIgnoreCase("false")) theBanter.setVisible(false);
				else throw new RuntimeException("Invalid property: " + prefix + ".Visible=" + val);								

		// HideStatusBar
		val = props.getProperty(prefix+".HideStatusBar");
		if( val != null && val.length() > 0 )
			if (val.equalsIgnoreCase("true")) theBanter.setHideStatusBar(true);
			else
				if (val.equalsIgnoreCase("false")) theBanter.setHideStatusBar(false);
				else throw new RuntimeException("Invalid property: " + prefix + ".HideStatusBar=" + val);								

		// Pinnable
		val = props.getProperty(prefix+".Pinnable");
		if( val != null && val.length() > 0 )
			if (val.equalsIgnoreCase("true")) theBanter.setPinnable(true);
			else
				if (val.equalsIgnoreCase("false")) theBanter.setPinnable(false);
				else throw new RuntimeException("Invalid property: " + prefix + ".Pinnable=" + val);								

		// Pinned
		val = props.getProperty(prefix+".Pinned");
		if( val != null && val.length() > 0 )
			if (val.equalsIgnoreCase("true")) theBanter.setPinned(true);
			else
				if (val.equalsIgnoreCase("false")) theBanter.setPinned(false);
				else throw new RuntimeException("Invalid property: " + prefix + ".Pinned=" + val);								

		// Mode
		val = props.getProperty(prefix+".Mode");
		if( val != null && val.length() > 0 ) {
			// A null result from modeByTag is rejected as invalid; an absent or empty key leaves
			// the mode untouched.
			BanterMode		mode = BanterMode.modeByTag(val);
			if( mode != null )
				theBanter.setBanterMode(mode);
			else
				throw new RuntimeException("Invalid property: " + prefix + ".Mode=" + val);							
		}
	
		// Help Tag: this one always gets set...!
		val = props.getProperty(prefix+".HelpTag");
		// Unlike the other keys, the help tag is always assigned, defaulting to the property tag
		// itself, e.g. "Search".
		if( val != null && val.length() > 0 )
			theBanter.setHelpTag(val);
		else
			theBanter.setHelpTag(banterPropertyTag);
	
		// HonorPreferredSize
		val = props.getProperty(prefix+".HonorPreferredSize");
		if( val != null && val.length() > 0 )
			if (val.equalsIgnoreCase("true")) theBanter.setHonorPreferredSize(true);
			else
				if (val.equalsIgnoreCase("false")) theBanter.setHonorPreferredSize(false);
				else throw new RuntimeException("Invalid property: " + prefix + ".HonorPreferredSize=" + val);								
	}				
		
	//////////////////////////////////////////////////////////////
}

//////////////////////////////////////////////////////////////////////////////
