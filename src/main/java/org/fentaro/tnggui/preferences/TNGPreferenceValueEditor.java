/*
 * Abstract Swing panel for editing one preference value. Subclasses supply the editing lifecycle:
 * init, apply, reset, diagnose and focus. The base holds a style set and an availability flag,
 * wraps plain messages into editor messages tagged with this editor, and builds labels and update
 * buttons. When a preference property changes, the editor shows or hides itself and enables or
 * disables its child components. That handler dereferences getPreferenceValue(), so a subclass
 * must have a value bound by the time such events arrive.
 */
package org.fentaro.tnggui.preferences;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.messages.TNGMessage;
import org.fentaro.tnggui.widget.TNGButton;
import org.fentaro.tnggui.widget.TNGHandlesSetEnabled;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tnggui.widget.TNGStyle;
import org.fentaro.tnggui.widget.TNGStyles;
import org.fentaro.tnggui.widget.TNGTitledButton;
import org.fentaro.tngi18n.TNGI18nMessages;

public abstract class TNGPreferenceValueEditor extends TNGPanel
	implements TNGPreferenceValueChangeListener, TNGPreferencePropertyChangeListener
{
	public static TNGStyles DEFAULT_STYLES;

	private static final TNGStyles MyDefaultStyles
		= new TNGStyles(
			  65536);
	/**
	 * Runs once at class load. A null or empty "Preferences.DefaultStyle" application property
	 * keeps the built-in style set; otherwise a new set is made from the built-in one and the
	 * property string.
	 */
	static
	{
		String style = TNGApplication.getProperty("Preferences.DefaultStyle");
		if ((style == null) || (style.length() <= 0))
		{
			DEFAULT_STYLES = MyDefaultStyles;
		}
		else
		{
			DEFAULT_STYLES = new TNGStyles(MyDefaultStyles,style);
		}
	}
	/**
	 * Every new editor starts out sharing the one DEFAULT_STYLES instance; setStyle swaps the
	 * reference for this editor only.
	 */
	private TNGStyles myStyles = DEFAULT_STYLES;
	private boolean myAvailable = true;

	public TNGPreferenceValueEditor(LayoutManager layout)
	{
		super(layout);
	}
	
	public TNGPreferenceValueEditor(
		LayoutManager	layout,
		int				bufferType)
	{
		super(layout,bufferType);
	}
	
	public TNGStyles getStyle()
	{
		return myStyles;
	}

	public void setStyle(TNGStyles style)
	{
		myStyles = style;
	}
	
	public abstract Vector diagnose();
	public abstract void apply();
	public abstract void reset();
	public abstract boolean hasOutstandingChange();
	public abstract void init(
		TNGPreferenceValue	pref,
		String				type);
	public abstract TNGPreferenceValue getPreferenceValue();
	
	/**
	 * Returns null, not an empty Vector, for a null or zero-length array. Otherwise it returns one
	 * TNGPreferenceValueEditorMessage per input, in array order, each linking this editor and pref
	 * to the original message. For example, 3 messages give a Vector of 3.
	 */
	public Vector messagesFromMessages(
		TNGPreferenceValue	pref,
		TNGMessage[]		msgs)
	{
		if ((msgs == null) || (msgs.length <= 0))
		{
			return null;
		}
		Vector newMsgs = new Vector(msgs.length);
		for(int i = 0;i < msgs.length;i++)
		{
			TNGPreferenceValueMessage pvm = new TNGPreferenceValueEditorMessage(this,pref,msgs[i]);
			newMsgs.addElement(pvm);
		}
		return newMsgs;
	}

	/**
	 * Single-message form of the method above: null gives null, and anything else gives a Vector
	 * of exactly one editor message.
	 */
	public Vector messagesFromMessages(TNGPreferenceValue pref,TNGMessage msg)
	{
		if (msg == null)
		{
			return null;
		}
		Vector newMsgs = new Vector(1);
		TNGPreferenceValueMessage pvm = new TNGPreferenceValueEditorMessage(this,pref,msg);
		newMsgs.addElement(pvm);
		return newMsgs;
	}

	public abstract void focus();

	public void setAvailable(boolean flag)
	{
		myAvailable = flag;
	}
	
	public boolean isAvailable()
	{
		return(myAvailable);
	}
	
	public TNGButton createClickToUpdateButton(String label)
	{
		return(createClickToUpdateButton((Icon)null,label));
	}
	
	public TNGButton createClickToUpdateButton(Icon icon)
	{
		return(createClickToUpdateButton(icon,(String)null));
	}
	
	/**
	 * The button's title is always the localized "click to update" text. The label becomes the
	 * button text. The two shorter overloads pass null for whichever of icon or label they lack.
	 */
	public TNGButton createClickToUpdateButton(Icon icon,String label)
	{
		TNGTitledButton click = 
			new TNGTitledButton(
				TNGI18nMessages.message("TNGPreferenceValueEditorClickToUpdate"),
				icon);
		click.setText(label);
		return(click);
	}
	
	public abstract void preferenceChanged(TNGPreferenceValueChangeEvent psc);
	
	/**
	 * Visibility is set before the enable pass on purpose. enableEditorComponents returns at once
	 * for an invisible component, so a hidden editor leaves its children's enabled state
	 * untouched.
	 */
	public void preferencePropertyChanged(TNGPreferencePropertyChangeEvent change)
	{
		if (!getPreferenceValue().isAvailable())
		{
			setAvailable(false);
			setVisible(false);
		}
		else
		{
			setAvailable(true);
			setVisible(true);
		}
		if (!getPreferenceValue().isUserModifiable())
		{
			enableEditorComponents(this,false);
		}
		else
		{
			enableEditorComponents(this,true);
		}
	}
	
	/**
	 * Walks the component tree recursively. A null or invisible component stops the walk for its
	 * whole subtree. A container that implements TNGHandlesSetEnabled is not descended into; it
	 * receives setEnabled itself and handles its children. The editor panel itself is never
	 * enabled or disabled here, only its descendants.
	 */
	protected void enableEditorComponents(
		Component	comp,
		boolean		flag)
	{
		if ((comp == null) || !comp.isVisible())
		{
			return;
		}
		if (!(comp instanceof TNGHandlesSetEnabled) && (comp instanceof Container))
		{
			Container cont = (Container)comp;
			int cCount = cont.getComponentCount();
			for(int c = 0;c < cCount;c++)
			{
				enableEditorComponents(cont.getComponent(c),flag);
			}
		}
		if (comp == this)
		{
			return;
		}
		comp.setEnabled(flag);
	}
	
	public JLabel createLabel(TNGPreferenceValue value)
	{
		JLabel label = new JLabel(value.getTitle());
		label.setFont(TNGApplication.getDialogFont());
		// Icons are added only when the ICON style is present. A null normal or disabled icon
		// leaves the label's default for that slot.
		if (myStyles.contains(TNGStyle.ICON))
		{
			Icon icon = value.getNormalIcon();
			if (icon != null)
			{
				label.setIcon(icon);
			}
			icon = value.getDisabledIcon();
			if (icon != null)
			{
				label.setDisabledIcon(icon);
			}
		}
		return(label);
	}

}
