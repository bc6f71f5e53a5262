/*
 * An abstract bar of mutually exclusive buttons. A subclass creates each button through
 * createButton, which binds the button's value, and every button joins one ButtonGroup, so
 * selecting one deselects the others. All addButton overloads end in addButton(AbstractButton),
 * and addWidget is blocked so no component can bypass the group. Change events from any button are
 * rebroadcast to listeners registered on the bar, and selection is read and set by value through
 * each button's getSelectedObjects.
 */
package org.fentaro.tnggui.widget;

import java.awt.Component;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.fentaro.tnggui.action.TNGAction;

/**
* TNGSelectionBar
*/
public abstract class TNGSelectionBar extends TNGWidgetBar implements ChangeListener {
	/**
	 * Used only by the action-based addButton to decorate each new button.
	 */
	private final TNGStyles myItemStyle;
	private final ButtonGroup myButtonGroup = new ButtonGroup();
	/**
	 * When true, a button without an explicit label gets a numeric position label.
	 */
	private boolean myAutolabel = false;
	/**
	 * Holds ChangeListeners and is guarded by synchronizing on itself.
	 */
	private Vector myListeners = new Vector();

	/**
	* TNGSelectionBar
	*/
	public TNGSelectionBar(TNGStyles barStyle, TNGStyles buttonStyle, int columns) {
		super(barStyle);
		myItemStyle = buttonStyle;
	}
	/**
	* createButton
	*/
	protected abstract AbstractButton createButton(Object value);
	/**
	* addButton
	*/
	public void addButton(TNGAction action) {
		// The action also serves as the button's value.
		addButton( action, action, false );
	}
	/**
	* addButton
	*/
	public void addButton(TNGAction action, boolean selected) {
		addButton( action, action, selected );
	}
	/**
	* addButton
	*/
	public void addButton(TNGAction action, Object value, boolean selected) {
		AbstractButton button = createButton(value);
		// Sets the text and icons from the action according to the item styles.
		TNGAbstractButtonFactory.manufacture(button,action,myItemStyle);
		button.setSelected( selected );
		addButton( button );
	}
	/**
	* addButton
	*/
	public void addButton(AbstractButton button) {
		// Grouping comes first, then super.addWidget skips the blocking override, and then the bar
		// starts forwarding the button's change events.
		myButtonGroup.add( button );
		super.addWidget(button);
		button.addChangeListener( this );
	}
	/**
	* addWidget
	*/
	public void addWidget(JComponent widget) {
		// Blocking this method ensures every component enters through addButton and joins the
		// group.
		throw new RuntimeException("This is a forbidden method; please call addButton() instead");
	}
	/**
	* addButton
	*/
	public void addButton(String label) {
		addButton( label, null, label, false );
	}
	/**
	* addButton
	*/
	public void addButton(String label, boolean selected) {
		addButton( label, null, label, selected );
	}
	/**
	* addButton
	*/
	public void addButton(String label, Object value) {
		addButton( label, null, value, false );
	}
	/**
	* addButton
	*/
	public void addButton(String label, Object value, boolean selected) {
		addButton( label, null, value, selected );
	}
	/**
	* addButton
	*/
	public void addButton(Icon icon) {
		addButton( null, icon, icon, false );
	}
	/**
	* addButton
	*/
	public void addButton(Icon icon, boolean selected) {
		addButton( null, icon, icon, selected );
	}
	/**
	* addButton
	*/
	public void addButton(Icon icon, Object value, boolean selected) {
		addButton( null, icon, value, selected );
	}
	/**
	* addButton
	*/
	public void addButton(Object value) {
		addButton( null, null, value, false );
	}
	/**
	* addButton
	*/
	public void addButton(Object value, boolean selected) {
		addButton( null, null, value, selected );
	}
	/**
	* addButton
	*/
	public void addButton(String label, Icon icon, Object value, boolean selected) {
		// The label is resolved in this order: the explicit label, then the auto label if enabled,
		// then, when there is still no label or icon, the value itself. A value that is an Icon
		// becomes the icon, any other value gives its toString, and a null value gets the auto
		// label; for example, an Integer 5 gives the label "5".
		AbstractButton button = createButton( value );
		if ((label == null) && myAutolabel) {
			label = autoLabel();
		}
		if (	(label == null) && (icon == null)	) {
			if (value != null) {
				if (value instanceof Icon) {
					icon = (Icon)value;
				} else {
					label = value.toString();
				}
			} else {
				label = autoLabel();
			}
		}
		if (label != null)	button.setText(label);
		if (icon != null) {
			button.setIcon( icon );
			// Non-ImageIcon icons throw ClassCastException, which is ignored. For an ImageIcon,
			// the button becomes the image observer so animated images repaint it.
			try {
				((ImageIcon)icon).setImageObserver( button ); // try to do so if image icon
			} catch (ClassCastException e) {
				// do nothing
			}
		}
		button.setSelected( selected );
		addButton( button );
	}
	/**
	* autoLabel
	*/
	protected String autoLabel() {
		// Counts every component, so the label is the next 1-based position: "3" when two
		// components exist.
		return ( String.valueOf(getComponentCount()+1) );
	}
	/**
	* setAutolabel
	*/
	public void setAutolabel(boolean auto) {
		myAutolabel = auto;
	}
	/**
	* getSelectedObjects
	*/
	public Object[] getSelectedObjects() {
		// Components that are not buttons are skipped through the failed cast, and each selected
		// button contributes all of its selected objects.
		Vector selected = new Vector();
		Component[] comps = getComponents();
		if (comps != null) {
			for(int i=0; i<comps.length; i++) {
				try {
					AbstractButton button = (AbstractButton)comps[i];
					if (button.isSelected()) {
						Object[] objs = button.getSelectedObjects();
						if (objs != null) {
							for(int o=0; o<objs.length; o++) {
								selected.add( objs[o] );
							}
						}
					}
				} catch (ClassCastException e) {
					// do nothing
				}
			}
		}
		Object[] result = new Object[selected.size()];
		result = selected.toArray(result);
		return result;
	}
	/**
	* getSelectedObject
	*/
	public Object getSelectedObject() {
		Object[] objs = getSelectedObjects();
		// Throws when the selected buttons report more than one object and returns null when none
		// are selected.
		if (objs.length > 1) throw new RuntimeException("More than one value is selected!");
		if (objs.length < 1) return null; // in case nothing is in fact selected
		return objs[0];
	}
	/**
	* setSelectedObject
	*/
	public void setSelectedObject(Object value) {
		boolean neverFound = true;
		Component[] comps = getComponents();
		if (comps != null) {
			for(int i=0; i<comps.length; i++) {
				try {
					AbstractButton button = (AbstractButton)comps[i];
					Object[] objs = button.getSelectedObjects();
					if (objs != null) {
						for(int o=0; o<objs.length; o++) {
							// Matches by identity or equals, so a null value matches a null entry.
							// doClick selects through a simulated click that fires the button's
							// events, and the inner break only ends the search within this button,
							// so later buttons holding the same value are clicked too.
							if ((objs[o] == value) || ((value != null) && value.equals(objs[o]))) {
								neverFound = false;
								if (!button.isSelected()) button.doClick();
								break;
							}
						}
					}
				} catch (ClassCastException e) {
					// do nothing
				}
			}
		}
		// Thrown only when no button holds the value.
		if (neverFound) throw new RuntimeException("Cannot set specified selected object: " + value);
	}
	/**
	* addChangeListener
	*/
	public void addChangeListener(ChangeListener listener) {
		// Null listeners are ignored.
		if (listener != null) {
			synchronized (myListeners) {
				myListeners.add(listener);
			}
		}
	}
	/**
	* removeChangeListener
	*/
	public void removeChangeListener(ChangeListener listener) {
		synchronized (myListeners) {
			myListeners.remove(listener);
		}
	}
	/**
	* stateChanged
	*/
	public void stateChanged(ChangeEvent event) {
		// Each bar listener receives the button's original event, so its source is the button
		// rather than the bar.
		synchronized (myListeners) {
			int lcount = myListeners.size();
			for(int l=0; l<lcount; l++) {
				((ChangeListener)myListeners.get(l)).stateChanged(event);
			}
		}
	}
}
