/*
 * Builds TNGFrame instances and configures them from Properties whose keys start with a prefix
 * that TNGApplication.createPropertyPrefix makes from a type name and tag. The context-and-tag
 * variants construct a plain frame and hand it to manufacture. manufacture reads, in order, the
 * title, icon, menu bar, tool bar, button bar, size or pack, enabled, visible, main-window and
 * action-reaction keys. Each bar is built by its own factory with the same context and properties.
 */
package org.fentaro.tnggui.widget;

import java.io.File;
import java.util.Properties;
import java.util.StringTokenizer;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionReaction;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGWindowSize;

/**
 * Creates customised TNGFrames
 */

public class TNGFrameFactory
{
  public static TNGFrame create()
  {
    return new TNGFrame();
  }
  
  public static TNGFrame create(TNGActionContext context, String tag)
  {
    return create(context, tag , TNGApplication.getProperties() );
  }

  public static TNGFrame create(TNGActionContext context, String tag, 
                                Properties props)
  {
    TNGFrame frame = new TNGFrame();

    return manufacture(frame, "Frame", context, tag, props);
  }

  public static TNGFrame manufacture(TNGFrame frame, 
                                     String typeName, 
                                     TNGActionContext context, 
                                     String tag, 
                                     Properties props)
  {
    // Null properties, or a null or empty tag, return the frame unconfigured.
    if ((props == null) || (tag == null) || (tag.length() == 0)) return frame;

    String value;

    // determine FULL TAG prefix for the frame
    String fTagPrefix = TNGApplication.createPropertyPrefix(typeName,tag);

    // Title
    
    value = props.getProperty(fTagPrefix+".Title");
    if (value!=null && value.length()>0) frame.setTitle(value);
    
    // Set Icon
    
    value = props.getProperty(fTagPrefix+".Icon");
    if (value!=null && value.length()>0) frame.setIcon(new TNGIcon("LogoIcon", new File(value)));

    // Get Menu Name
    value = props.getProperty(fTagPrefix + ".MenuBar");
    if ((value != null) && (value.length() > 0)) {
      frame.setMenuBar(TNGMenuBarFactory.create(context, value, props));
    }

    // Get ToolBar Name
    value = props.getProperty(fTagPrefix + ".ToolBar");
    if ((value != null) && (value.length() > 0)) {
      frame.setToolBar(TNGToolBarFactory.create(context, value, props));
    }

    // Get Button Bar Name
    value = props.getProperty(fTagPrefix + ".ButtonBar");
    if ((value != null) && (value.length() > 0)) {
      // The value is "name location", so "Main North" adds bar "Main" at "North". Without a second
      // token, BUTTONBAR_LOCATION (BorderLayout.SOUTH) is used.
      StringTokenizer tokens = new StringTokenizer(value," ");
      String bbname = tokens.hasMoreTokens() ? tokens.nextToken() : null;
      String location = tokens.hasMoreTokens() ? tokens.nextToken() : TNGFrame.BUTTONBAR_LOCATION;
      frame.setButtonBar(TNGButtonBarFactory.create(context,bbname, props),
                         location);
    }

    // size of window

    value = props.getProperty(fTagPrefix+".Size");
    if (value!=null && value.length()>0 )
    {
      // When Size is given, the frame is always packed before TNGWindowSize applies the value, and
      // Pack is ignored.
      frame.pack();
      TNGWindowSize.size(frame,value);
    }
    else
    {
      // new Boolean(String) is true only for "true" in any case, so "yes" gives false.
      Boolean pack = new Boolean(props.getProperty(fTagPrefix+".Pack","false"));    
      if ( pack.booleanValue() ) frame.pack();
    }
    
    // enabled
    
    Boolean enabled = new Boolean(props.getProperty(fTagPrefix+".Enabled","true"));    
    // A frame from create is still hidden here, because Visible is applied next. Disabling it
    // therefore records no child components; it only sets the wait cursor and the JFrame state.
    frame.setEnabled(enabled.booleanValue());

    // visible
    
    Boolean visible = new Boolean(props.getProperty(fTagPrefix+".Visible","false"));    
    frame.setVisible(visible.booleanValue());

    // MainWindow
    
    Boolean main = new Boolean(props.getProperty(fTagPrefix+".MainWindow","false"));    
    if ( main.booleanValue() ) TNGApplication.registerMainWindow(frame);

    // ActionReaction
    
    value = props.getProperty(fTagPrefix + ".ActionReaction");
    if ((value != null) && (value.length() > 0)) {
    	frame.setActionReaction(TNGActionReaction.reactionByTag(value));
    }
    
    return frame;
  }
}
