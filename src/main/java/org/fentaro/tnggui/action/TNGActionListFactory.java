package org.fentaro.tnggui.action;

import java.util.Properties;
import java.util.StringTokenizer;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.widget.TNGDecoratedWidgetFactory;

/**
 * A factory used to create actions and bind them into a TNGActionList.
 */
public class TNGActionListFactory
{
  public static TNGActionList create(TNGActionContext context, String tag)
  {
    return create(context, tag, TNGApplication.getProperties());
  }
  
  public static TNGActionList create(TNGActionContext context, String tag, Properties props)
  {
    // The tag cannot be null...
    if ((tag != null) && (tag.length() > 0))
    {
      // First, create it.
      TNGActionList list = new TNGActionList(context, tag);

      if (props != null)
      {
        // Next, decorate it properly.
        String acTagPrefix = TNGApplication.createPropertyPrefix("ActionList", tag);
        
        TNGDecoratedWidgetFactory.manufacture(list, acTagPrefix, props);

        manufacture(list, acTagPrefix, props);
      }

      return list;
    }
    else
      throw new RuntimeException("ActionList tag = \"" + tag + "\"");
  }
      
  public static void manufacture(TNGActionList list, String prefix, Properties props)
  {
    
    // Now, find and add all of the actions.
    String val = props.getProperty(prefix + ".Actions");
    if ((val != null) && (val.length() > 0))
    {
      StringTokenizer actions = new StringTokenizer(val, " \t,");

      TNGActionContext context = list.getActionContext();
      
      while (actions.hasMoreTokens())
      {
        String acTag = actions.nextToken().trim();
        list.add(TNGActionFactory.create(context, acTag, props));
      }
    }
  }
}
