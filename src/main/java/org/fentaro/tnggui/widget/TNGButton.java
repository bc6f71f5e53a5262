package org.fentaro.tnggui.widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.fentaro.tngbase.TNGSpaces;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionChangeListener;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;

/**
 * The TNGButton class is a wrapper around a specialized JButton which also implements a TNGActionListener
 * interface.
 * <p>
 * The button keeps a TNGAction and follows changes to its properties (enabled state, availability, labels
 * and icons), according to the styles given to the button.
 */
public class TNGButton
extends JButton
implements TNGActionChangeListener, TNGActionSelecter
{
	public static TNGStyles DEFAULT_STYLES;
	private static final TNGStyles MyDefaultStyles = new TNGStyles(32842);

	static {
		String style = TNGApplication.getProperty("Button.DefaultStyle");
		if (style != null && style.length() > 0)
			DEFAULT_STYLES = new TNGStyles(MyDefaultStyles, style);
		else
			DEFAULT_STYLES = MyDefaultStyles;
	};

	private static TNGButtonShape MyDefaultShape = TNGButtonShape.DEFAULT;

	/** Override the generic TNG default button shape for all buttons.  This should be done before any buttons
	 * are created.
	 * @param shape the shape to use
	 */
	public static void setDefaultShape(TNGButtonShape shape)
	{
		MyDefaultShape = shape;
	}

	/** Returns the default button shape.
	 * @return the default shape
	 */
	public static TNGButtonShape getDefaultShape()
	{
		return MyDefaultShape;
	}

	private TNGApplication myApplication = TNGApplication.currentApplication();
	private TNGAction myAction;
	private TNGActionDelegate myDelegate = new TNGActionDelegate();
	private TNGStyles myStyles;
	private Icon myDisabledIcon = null;
	private Insets myDefaultMargin = null;
	private TNGButtonShape myShape = MyDefaultShape;
	private boolean myHidden = false;

	/**
	 * Allocate a new button with an empty label.
	 */
	public TNGButton()
	{
		init((TNGAction) null, DEFAULT_STYLES);
	}

	/** Get the default application context for this button.
	 * @return The default application for this button.
	 */
	public TNGApplication getApplication()
	{
		return myApplication;
	}

	/** Sets the icon to be used in this button.  This is overridden to ensure that we get image updates.
	 * @param icon The icon to use.
	 */
	@Override
	public void setIcon(Icon icon)
	{
		Icon old = getIcon();
		super.setIcon(icon);
		if (old != null && old instanceof ImageIcon)
			((ImageIcon)old).setImageObserver(null);
		if (icon instanceof ImageIcon)
			((ImageIcon)icon).setImageObserver(this);
	}

	/**
	 * Allocates a new button with the given label.
	 *
	 * @param label The label.
	 */
	public TNGButton(String label)
	{
		super(label);
		init((TNGAction) null, DEFAULT_STYLES);
	}

	/**
	 * Allocates a new button with the given icon and label.
	 *
	 * @param title The label.
	 * @param icon The icon.
	 */
	public TNGButton(String title, Icon icon)
	{
		super(title);
		setIcon(icon);
		init((TNGAction) null, DEFAULT_STYLES);
	}

	/**
	 * Allocates a new button with the given icon and no label.
	 *
	 * @param icon The icon.
	 */
	public TNGButton(Icon icon)
	{
		setIcon(icon);
		init((TNGAction) null, DEFAULT_STYLES);
	}

	/**
	 * Allocates and decorates a new button from the given TNGAction.  The default styles are used to
	 * determine whether we have a button with an icon, a label, or an icon and a text label.  The text label
	 * itself is part of the action.  This version uses the default style for decoration.
	 *
	 * @param action The action used to decorate this button.
	 */
	public TNGButton(TNGAction action)
	{
		init(action, DEFAULT_STYLES);
	}

	/**
	 * Allocates and decorates a new button from the specified TNGAction and given TNGStyles.
	 * The given styles are used to determine whether we have a button with an icon, a label, or an icon
	 * and a text label.  The text label itself is part of the action.
	 *
	 * @param action The action containing the label and icons to be used.
	 * @param styles The styles to apply.
	 */
	public TNGButton(TNGAction action, TNGStyles styles)
	{
		init(action, styles);
	}

	private void init(TNGAction action, TNGStyles styles)
	{
		setTNGAction(action);
		setStyles(styles);
		setFont(TNGApplication.getDialogFont());
		TNGAbstractButtonFactory.manufacture(this, myAction, myStyles);
		myDefaultMargin = getMargin();
		Insets insets = getMargin();
		insets.left = insets.right = insets.top;
		setMargin(insets);
	}

	/** Restores the margin properties for this button back to a default.  This can be used to undo the effects of
	 * the constructor which may change the margins.  Note that this should generally be called before doing anything
	 * else, because any explicit margin changes made would be annihilated.
	 */
	public void restoreDefaultMargin()
	{
		setMargin(myDefaultMargin);
	}

	/** Change the action associated with this button.
	 * @param action the new action to use
	 */
	public void setTNGAction(TNGAction action)
	{
		if (myAction != null)
			myAction.removeActionChangeListener(this);
		myAction = action;
		if (myAction != null)
			myAction.addActionChangeListener(this);
	}

	/** Returns the action associated with this button.  If none is currently associated, an empty one will be
	 * created.
	 * @return the action currently associated with this button
	 */
	public TNGAction getTNGAction()
	{
		if (myAction == null)
			setTNGAction(new TNGAction("ANONYMOUS_TNG"));
		return myAction;
	}

	/** Changes the styles associated with this button.  Note that this change will not necessarily affect visuals
	 * until something occurs to repaint it.
	 * @param styles The new styles.
	 */
	public void setStyles(TNGStyles styles)
	{
		myStyles = styles;
	}

	/** Returns the styles associated with this button.  Generally this should be the same value used in the button
	 * constructor.
	 * @return the styles for this button
	 */
	public TNGStyles getStyles()
	{
		return myStyles;
	}

	/**
	 * Adds the specified TNGActionListener to receive TNGActionEvents from this button.
	 *
	 * @param listener the TNGActionListener requesting notifications on activity.
	 */
	public void addTNGActionListener(TNGActionListener listener)
	{
		myDelegate.addTNGActionListener(listener);
	}

	/**
	 * Removes the specified TNGActionListener so that it no longer receives TNGActionEvents from this button.
	 *
	 * @param listener the TNGActionListener to remove.
	 */
	public void removeTNGActionListener(TNGActionListener listener)
	{
		myDelegate.removeTNGActionListener(listener);
	}

	/** Sends activity events to a TNGButton.
	 * @param event the event to send.
	 */
	public void actionPerformed(TNGActionEvent event)
	{
		myDelegate.actionPerformed(event);
	}

	/** Sends activity events to a TNGButton.  Make sure that we send the action event to listeners.
	 * @param e The event to send.
	 */
	@Override
	public void fireActionPerformed(ActionEvent e)
	{
		myDelegate.actionPerformed(new TNGActionEvent(myAction));
		super.fireActionPerformed(e);
	}

	public void actionChange(TNGAction action, String propertyName, Object oldValue, Object newValue)
	{
		if (propertyName.equals("enabled")) {
			if (!myHidden) {
				setEnabled(myAction.isEnabled());
				changedAppearance();
			}
			return;
		}
		if (propertyName.equals("available")) {
			setVisible(myAction.isAvailable());
			changedAppearance();
			return;
		}
		if (propertyName.equals("long_label") && myStyles.contains(TNGStyle.LONG_LABEL)) {
			setText(myAction.getLongLabel());
			changedAppearance();
			return;
		}
		if (propertyName.equals("short_label") && myStyles.contains(TNGStyle.SHORT_LABEL)) {
			setText(myAction.getShortLabel());
			changedAppearance();
			return;
		}
		if (propertyName.equals("large_icon") && myStyles.contains(TNGStyle.LARGE_ICON)) {
			setIcon(myAction.getLargeIcon());
			changedAppearance();
			return;
		}
		if (propertyName.equals("large_disabled_icon") && myStyles.contains(TNGStyle.LARGE_ICON)) {
			setDisabledIcon(myAction.getLargeDisabledIcon());
			changedAppearance();
			return;
		}
		if (propertyName.equals("small_icon") && myStyles.contains(TNGStyle.SMALL_ICON)) {
			changedAppearance();
			setIcon(myAction.getSmallIcon());
			return;
		}
		if (propertyName.equals("small_disabled_icon") && myStyles.contains(TNGStyle.SMALL_ICON)) {
			setDisabledIcon(myAction.getSmallDisabledIcon());
			changedAppearance();
			return;
		}
	}
	
	private void changedAppearance()
	{
		invalidate();
		validate();
		repaint();
	}

	/** Shows or Hides the button content.  A hidden button is not painted, nor will it be enabled.
	 * @param hidden is true if the button is to be hidden, or false if it is to be shown
	 */
	public void setHidden(boolean hidden)
	{
		if (hidden != myHidden) {
			myHidden = hidden;
			if (myHidden)
				super.setEnabled(false);
			else if (myAction != null)
				super.setEnabled(myAction.isEnabled());
			else
				super.setEnabled(true);
			repaint();
		}
	}

	/** Returns whether the button is hidden or not.
	 * @return true if the button is hidden, or false if it is visible
	 */
	public boolean isHidden()
	{
		return myHidden; 
	}

	/** Sets the button shape that this button will exhibit.
	 * @param shape the shape of the button
	 */
	public void setShape(TNGButtonShape shape)
	{
		myShape = shape;
	}

	/** Returns the button shape that this button will exhibit.
	 * @return shape the shape of the button
	 */
	public TNGButtonShape getShape()
	{
		return myShape;
	}

	/** Paints a button with given preferences.
	 * @param g the graphics context to use
	 */
	@Override
	public void paint(Graphics g)
	{
		if (myHidden) {
			if (isOpaque())
				g.clearRect(0, 0, getWidth(), getHeight());
		}
		else
			super.paint(g);
	}

	/** Handles updates to images used for this button's icon.
	 * @param img the image being streamed in
	 * @param infoflags bit flags describing the status of the image conversion; may be ABORT, ALLBITS, ERROR, FRAMEBITS, HEIGHT,
	 *   and/or WIDTH values
	 * @param x the x position of the image
	 * @param y the y position of the image
	 * @param width the image width at this stage of the process
	 * @param height the image height at this stage of the process
	 * @return true if we definitely have everything we want, false if we need more information
	 */
	@Override
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
	{
		boolean result = super.imageUpdate(img, infoflags, x, y, width, height);
		if (myHidden)
			return false;
		return result;
	}

	/** Delegate to the appropriate method for painting the border.
	 * @param g the graphics to use
	 */
	@Override
	public void paintBorder(Graphics g)
	{
		switch (myShape.id()) {
			case TNGButtonShape.OCTAGONAL_ID:
				paintOctagonalBorder(g);
				return;
			case TNGButtonShape.OVAL_ID:
				paintOvalBorder(g);
				return;
			case TNGButtonShape.PLAIN_ID:
				paintPlainBorder(g);
				return;
			case TNGButtonShape.NONE_ID:
				return;
			default:
				super.paintBorder(g);
				return;
		}
	}

	/** Draw a colored octagonal border on our button.
	 * @param g the graphics to use
	 */
	private void paintOctagonalBorder(Graphics g)
	{
		Dimension d = getSize();
		int corner = d.height / 4;
		int wide = d.width - 1;
		int tall = d.height - 1;

		// Draw Foreground
		Color topColor;
		Color bottomColor;
		if (getModel().isPressed()) {
			topColor = Color.black;
			bottomColor = Color.white;
		}
		else {
			topColor = Color.white;
			bottomColor = Color.black;
		}
		g.setColor(getForeground());
		g.drawLine(wide - corner, 2, wide, corner);
		g.drawLine(wide - 2, corner - 2, wide - 2, tall - corner - 2);
		g.drawLine(wide - 2, tall - corner - 2, wide - corner - 2, tall - 2);
		g.drawLine(wide - corner - 2, tall - 2, corner + 0, tall - 2);
		g.drawLine(corner + 0, tall - 2, 2, tall - corner - 0);

		// Draw Top Shadow
		g.setColor(topColor);
		g.drawLine(2, tall - corner - 0, 2, corner + 2);
		g.drawLine(2, corner + 2, corner + 2, 2);
		g.drawLine(corner + 2, 2, wide - corner - 0, 2);

		// Draw Bottom Shadow
		g.setColor(bottomColor);
		g.drawLine(wide, corner, wide, tall - corner);
		g.drawLine(wide - 1, corner - 1, wide - 1, tall - corner - 1);
		g.drawLine(wide, tall - corner, wide - corner, tall);
		g.drawLine(wide - 1, tall - corner - 1, wide - corner - 1, tall - 1);
		g.drawLine(wide - corner, tall, corner + 2, tall);
		g.drawLine(wide - corner - 1, tall - 1, corner + 1, tall - 1);
	}

	/** Draw a colored oval border on our button.
	 * @param g the graphics to use
	 */
	private void paintOvalBorder(Graphics g)
	{
		Dimension d = getSize();

		// Draw Foreground
		Color topColor;
		Color bottomColor;
		if (getModel().isPressed()) {
			topColor = Color.black;
			bottomColor = Color.white;
		}
		else {
			topColor = Color.white;
			bottomColor = Color.black;
		}

		// Draw Top Shadow
		g.setColor(topColor);
		g.drawArc(0, 0, d.width - 1, d.height - 1, 25, 200);

		// Draw Bottom Shadow
		g.setColor(bottomColor);
		g.drawArc(0, 0, d.width - 1, d.height - 1, 225, 160);
	}

	/** Draw a plain rectangular border on our button in the current color.
	 * @param g the graphics to use
	 */
	private void paintPlainBorder(Graphics g)
	{
		Dimension d = getSize();
		g.drawRect(0, 0, d.width - 1, d.height - 1);
	}

	/** Return the tag for this button.  If it has a TNGAction associated it, it uses the action tag.  If it
	 * is just a JButton it uses the label.  Null may be returned if the button doesn't have a programmatic label.
	 * @return the programmatic tag used to identify this button
	 */
	public String getTag()
	{
		if (myAction == null)
			return getText();
		else
			return myAction.getTag();
	}

	/** Return a formatted string describing this button.
	 */
	@Override
	public String toString()
	{
		StringBuffer buff = new StringBuffer(100);
		formatForTracing(buff, 0);
		return new String(buff);
	}

	public void formatForTracing(StringBuffer buff, int indent)
	{
		TNGSpaces.append(buff, indent);
		if (myAction != null) {
			buff.append("TNGAction: ");
			myAction.formatForTracing(buff, 0);
		}
		else {
			buff.append("\"");
			buff.append(getText());
			buff.append("\"");
		}
	}
}
