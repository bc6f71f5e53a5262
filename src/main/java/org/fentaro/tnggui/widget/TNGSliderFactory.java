/*
 * Creates TNGSlider instances and configures them from properties under a "Slider" prefix built
 * from a tag. ModifiedAction attaches an action created through TNGActionFactory, ToolTip and the
 * accessibility entries set their text, and the dialog font factory applies the font last. Missing
 * or empty entries leave the slider's defaults in place.
 */
package org.fentaro.tnggui.widget;

import java.util.Properties;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.font.TNGDialogFontFactory;

/**
* TNGSliderFactory
*/
public class TNGSliderFactory {
	/**
	* create
	*/
	public static TNGSlider create() {
		// A horizontal slider from 0 to 100 starting at 50.
		return new TNGSlider();
	}
	/**
	* create
	*/
	public static TNGSlider create(TNGActionContext context, String tag) {
		// Uses the application's global properties.
		return create(context,tag,TNGApplication.getProperties());
	}
	/**
	* create
	*/
	public static TNGSlider create(TNGActionContext context, String tag, Properties props) {
		String prefix = TNGApplication.createPropertyPrefix("Slider",tag);
		TNGSlider Slider = new TNGSlider();
		manufacture(context,Slider,prefix,props);
		return Slider;
	}
	/**
	* manufacture
	*/
	public static void manufacture(TNGActionContext context, TNGSlider slider, String prefix, Properties props) {
		String val;
		val = props.getProperty(prefix + ".ModifiedAction");
		if ((val != null) && (val.length() > 0)) {
			// Attaching the action also copies its enabled and available state to the slider.
			slider.setTNGModifiedAction(TNGActionFactory.create(context,val,props));
		}
		val = props.getProperty(prefix + ".ToolTip");
		if ((val != null) && (val.length() > 0))						slider.setToolTipText(val);
		val = props.getProperty(prefix + ".AccessibleName");
		if ((val != null) && (val.length() > 0))						slider.getAccessibleContext().setAccessibleName(val);
		val = props.getProperty(prefix + ".AccessibleDescription");
		if ((val != null) && (val.length() > 0))						slider.getAccessibleContext().setAccessibleDescription(val);
		TNGDialogFontFactory.setFont(slider,prefix,props);
	}
}
