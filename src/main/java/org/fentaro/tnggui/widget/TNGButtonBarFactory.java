package org.fentaro.tnggui.widget;

import java.util.Properties;
import java.util.StringTokenizer;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;

/** Create a button bar to be embedded in a container.
 */
public class TNGButtonBarFactory
{
	/** Manufacture a button bar control from a specification defined in the application properties.
	 * @param context the execution context to attach to each button
	 * @param tag the identifier to look for in the property list
	 * @return the new button bar control
	 */
	public static TNGButtonBar create(TNGActionContext context, String tag)
	{
		return create(context, tag, TNGApplication.getProperties());
	}

	/** Manufacture a button bar from a specification defined in a property list.
	 * @param context the execution context to attach to each button
	 * @param tag the identifier to look for in the property list
	 * @param props list of properties to check for tag entry
	 * @return buttonBar the button bar retrieved
	 */
	public static TNGButtonBar create(TNGActionContext context, String tag, Properties props)
	{
		final String bbTagPrefix = TNGApplication.createPropertyPrefix("ButtonBar", tag);

		// Allocate an empty button bar and set its styles
		TNGStyles styles = new TNGStyles(TNGButtonBar.DEFAULT_STYLES, props.getProperty(bbTagPrefix + ".Style"));
		TNGButtonBar buttonBar = create(styles);
		buttonBar.setTag(tag);

		// Get the styles used for items in the button bar
		TNGStyles itemStyles = new TNGStyles(TNGButtonBar.DEFAULT_ITEM_STYLES, props.getProperty(bbTagPrefix + ".ItemStyle"));
		buttonBar.setItemStyle(itemStyles);

		// get the button shape
		String val = props.getProperty(bbTagPrefix + ".ButtonShape");
		if (val != null && val.length() > 0)
			buttonBar.setButtonShape(TNGButtonShape.shapeByTag(val));

		// Fill the button bar with actions.  The actions can be defined outside or inside the context of a button bar
		String barContents = props.getProperty(bbTagPrefix + ".Actions");
		if (barContents == null || barContents.length() <= 0)
			barContents = props.getProperty(bbTagPrefix);
		if (barContents != null && barContents.length() > 0) {
			StringTokenizer barTokens = new StringTokenizer(barContents);
			while (barTokens.hasMoreTokens()) {
				String barItem = barTokens.nextToken();
				if (barItem.startsWith("+")) {
					TNGButton button = TNGButtonFactory.create(context, barItem.substring(1), props);
					buttonBar.addTNGButton(button);
				}
				else {
					TNGAction action = TNGActionFactory.create(context, barItem, props);
					buttonBar.add(action);
				}
			}
		}
		return buttonBar;
	}

	/** Manufacture a TNGButtonBar with the given style
	 * @param style for this button bar to have
	 */
	public static TNGButtonBar create(TNGStyles style)
	{
		return new TNGButtonBar(style);
	}
}
