package org.fentaro.tnggui.widget;

import java.util.Properties;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;

/** Create an individual button to be embedded in a container.
 */
public class TNGButtonFactory
{
	/** Manufacture a TNGButton control from a specification defined in the application properties.
	 * @param context the execution context to attach to each button
	 * @param tag the identifier to look for in the property list
	 * @return the new button control
	 */
	public static TNGButton create(TNGActionContext context, String tag)
	{
		return create(context, tag, TNGApplication.getProperties());
	}

	/** Manufacture a TNGButton control from a specification defined in a property list.
	 * @param context the execution context to attach to each button
	 * @param tag the identifier to look for in the property list
	 * @param props list of properties to check for tag entry
	 * @return the new button control
	 */
	public static TNGButton create(TNGActionContext context, String tag, Properties props)
	{
		final String prefix = TNGApplication.createPropertyPrefix("Button", tag);
		TNGButton button = new TNGButton();
		manufacture(context, button, prefix, props);
		return button;
	}

	/** Modify a button from a definition in some property list.
	 * @param context the execution context to attach to each button
	 * @param button the button to modify
	 * @param prefix the programmatic tag to use for button properties
	 * @param props list of properties to check for tag entry
	 */
	public static void manufacture(TNGActionContext context, TNGButton button, String prefix, Properties props)
	{
		boolean redecorate = false;
		String val = props.getProperty(prefix + ".Style");
		if (val != null && val.length() > 0) {
			button.setStyles(new TNGStyles(TNGButton.DEFAULT_STYLES, val));
			redecorate = true;
		}
		val = props.getProperty(prefix + ".Action");
		if (val != null && val.length() > 0) {
			button.setTNGAction(TNGActionFactory.create(context, val, props));
			redecorate = true;
		}
		if (redecorate)
			TNGAbstractButtonFactory.manufacture(button, button.getTNGAction(), button.getStyles());
		TNGAbstractButtonFactory.manufacture(button, prefix, props);
	}
}
