/*
 * Renders a Boolean cell as the "on" or "off" indicator, which defaults to "Y" and "N". An
 * indicator that is a Component is returned as it is. An Icon is wrapped in a label, a String
 * becomes a centered label, and any other object is shown through its toString. A null cell or a
 * null indicator gives an empty label.
 */
package org.fentaro.tnggui.table;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class TNGTableCellBooleanRenderer
extends TNGTableCellRenderer
{
	static public final String DEFAULT_ON = "Y";
	static public final String DEFAULT_OFF = "N";
	
	private Object myOnIndicator;
	private Object myOffIndicator;

	public TNGTableCellBooleanRenderer()
	{
		super();
		myOnIndicator = DEFAULT_ON;
		myOffIndicator = DEFAULT_OFF;
	}

	public TNGTableCellBooleanRenderer(Object on, Object off)
	{
		super();
		myOnIndicator = on;
		myOffIndicator = off;
	}
	
	public void setOnOff(Object on, Object off)
	{
		myOnIndicator = on;
		myOffIndicator = off;
	}

	protected Component createComponent(JTable table, Object value, boolean isSelected,
										 boolean hasFocus, int row, int column)
	{
		if (value == null)
		{
			return (new JLabel());
		}
		// The cast requires the value to be a Boolean.
		Component boolView =  ((Boolean) value).booleanValue()
				? createComponent(myOnIndicator) : createComponent(myOffIndicator);
		return (boolView);
	}
	
	private Component createComponent(Object indicator)
	{
		if (indicator == null)
		{
			return (new JLabel());
		}
		try
		{
			// A Component indicator is the same instance for every cell showing that value.
			return ((Component) indicator);
		} catch (ClassCastException e)
		{
			try
			{
				Icon icon = (Icon) indicator;
				// Its an image
				JLabel rendition = new JLabel(icon);
				// Setting the label as the ImageIcon's image observer lets image updates repaint
				// that label.
				try
				{
					((ImageIcon) icon).setImageObserver(rendition);
				} catch (ClassCastException e2)
				{
					// Nothing to do
				}
				return rendition;
			} catch (ClassCastException e3)
			{
				try
				{
					// Its a string
					return new JLabel((String) indicator, SwingConstants.CENTER);
				} catch (ClassCastException e2)
				{
					// Just get the string from whatever is there
					return new JLabel(indicator.toString(), SwingConstants.CENTER);
						
				}
			}
		}
	}
}
