package org.fentaro.tnggui.widget;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;

/**
 * The TNGButtonBar is a line of buttons, usually built from TNGActions.  Action events from the buttons
 * are forwarded to the listeners of the bar.
 */
public class TNGButtonBar
extends TNGWidgetBar
implements TNGActionListener, TNGActionSelecter, PropertyChangeListener
{
	public static TNGStyles DEFAULT_STYLES;
	public static TNGStyles DEFAULT_ITEM_STYLES;
	private static final TNGStyles MyDefaultStyles = new TNGStyles(258);
	private static final TNGStyles MyDefaultItemStyles = TNGButton.DEFAULT_STYLES;

	static {
		String style = TNGApplication.getProperty("ButtonBar.DefaultStyle");
		if (style != null && style.length() > 0)
			DEFAULT_STYLES = new TNGStyles(MyDefaultStyles, style);
		else
			DEFAULT_STYLES = MyDefaultStyles;
		style = TNGApplication.getProperty("ButtonBar.DefaultItemStyle");
		if (style != null && style.length() > 0)
			DEFAULT_ITEM_STYLES = new TNGStyles(MyDefaultItemStyles, style);
		else
			DEFAULT_ITEM_STYLES = MyDefaultItemStyles;
	};

	private String myTag = null;
	private TNGStyles myItemStyles = DEFAULT_ITEM_STYLES;
	private TNGButtonShape myButtonShape = null;
	private TNGActionDelegate myDelegate = new TNGActionDelegate();

	public TNGButtonBar()
	{
		super(DEFAULT_STYLES);
		init();
	}

	public TNGButtonBar(TNGStyles styles)
	{
		super(styles);
		init();
	}

	private void init()
	{
		Border winBorder = TNGApplication.createWindowBorder();
		if (winBorder instanceof CompoundBorder) {
			CompoundBorder compBorder = (CompoundBorder)winBorder;
			setBorder(BorderFactory.createCompoundBorder((compBorder.getOutsideBorder()), BorderFactory.createEmptyBorder(2, 1, 2, 1)));
		}
		else
			setBorder(winBorder);
	}

	/** Changes the content display style of buttons added by this button bar.
	 * @param styles The new styles for items in the button bar.
	 */
	public void setItemStyle(TNGStyles styles)
	{
		myItemStyles = styles;
	}

	/** Adds a TNGButton based upon a TNGAction.
	 * @param action the action to use for the button
	 * @return the newly created button
	 */
	public TNGButton add(TNGAction action)
	{
		if (action == null)
			return null;
		else
			return addTNGButton(new TNGButton(action, myItemStyles));
	}

	/** Adds a TNGButton instance to the bar.  This method should generally be chosen over the one passing a JButton.
	 * @param button the button to add
	 * @return the button that was added
	 */
	public TNGButton addTNGButton(TNGButton button)
	{
		if (button == null)
			return null;
		else {
			if (myButtonShape != null)
				button.setShape(myButtonShape);
			button.addPropertyChangeListener(this);
			button.addTNGActionListener(this);
			addWidget(button);
			return button;
		}
	}

	/** Adds a JButton instance to the bar.  A plain JButton only gets the bar's font.
	 * @param button the button to add
	 * @return the button added
	 */
	public JButton add(JButton button)
	{
		if (button == null)
			return null;
		else if (button instanceof TNGButton)
			return addTNGButton((TNGButton)button);
		else {
			button.setFont(getFont());
			addWidget(button);
			return button;
		}
	}

	/**
	 * Adds the specified TNGActionListener to receive TNGActionEvents from this button bar.
	 *
	 * @param listener the TNGActionListener requesting notifications on activity.
	 */
	public void addTNGActionListener(TNGActionListener listener)
	{
		myDelegate.addTNGActionListener(listener);
	}

	/**
	 * Removes the specified TNGActionListener so that it no longer receives TNGActionEvents from this button bar.
	 *
	 * @param listener the TNGActionListener to remove.
	 */
	public void removeTNGActionListener(TNGActionListener listener)
	{
		myDelegate.removeTNGActionListener(listener);
	}

	/** Sends activity events to a TNGButtonBar.
	 * @param event the event to send.
	 */
	public void actionPerformed(TNGActionEvent event)
	{
		myDelegate.actionPerformed(event);
	}

	/** Listens to buttons added under TNGButton control.
	 * @param e info about button change
	 */
	public void propertyChange(PropertyChangeEvent e)
	{
		JButton button = (JButton)e.getSource();
		String propertyName = e.getPropertyName();
		
		if (propertyName.equals("enabled")) {
			Boolean enabledState = (Boolean)e.getNewValue();
			
			button.setEnabled(enabledState);
		}		
	}

	/** Get the tag associated with this TNG Button bar.
	 * @return the tag
	 */
	public String getTag()
	{
		return myTag;
	}

	/** Assign a tag to the current TNGButtonBar.
	 * @param tag the tag to assign
	 */
	public void setTag(String tag)
	{
		myTag = tag;
	}

	/** Get the default shape for buttons in the button bar.
	 * @return shape the button shape
	 */
	public TNGButtonShape getButtonShape()
	{
		return myButtonShape;
	}

	/** Set the default shape for buttons in the button bar.
	 * @param shape the button shape
	 */
	public void setButtonShape(TNGButtonShape shape)
	{
		myButtonShape = shape;
	}

	/** Find button in the bar by tag.
	 * @param tag to return
	 * @return button the button found or null if not found
	 */
	public TNGButton findButtonByTag(String tag)
	{
		if (tag == null || tag.length() <= 0)
			return null;
		else {
			Component[] comps = this.getComponents();
			if (comps != null)
				for (int i = 0; i < comps.length; i++) {
					Component c = comps[i];
					if (c == null)
						continue;
					try {
						TNGButton b = (TNGButton)c;
						if (tag.equals(b.getTag()))
							return b;
					}
					catch (ClassCastException e)
					{ }
				}
			return null;
		}
	}
}
