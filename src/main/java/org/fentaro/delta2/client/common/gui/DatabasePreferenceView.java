/*
 * A selectable row that pairs an in-use checkbox with a database name, one row per slot of a
 * shared array of rows. Selecting a row clears every other row in the array, shows its description
 * in the shared text area and enables the up and down actions only when the neighbour slot holds a
 * row of the same database type. Moving a row swaps its description, in-use flag and selection
 * with the neighbour's, so the components stay where they are. The constructor's values serve as a
 * baseline for change tracking until resetChanges takes a new one.
 */
package org.fentaro.delta2.client.common.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.fentaro.delta2.protocol.so.metadata.DatabaseDescription;
import org.fentaro.delta2.protocol.so.metadata.DatabaseType;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.appl.TNGApplication;

public class DatabasePreferenceView extends JPanel {
	/**
	 * These colours are copied from a fresh JList in the static block, so the rows look like list
	 * cells under the current look and feel.
	 */
	private static final Color MyUnSelectedBackground;
	private static final Color MyUnSelectedForeground;
	private static final Color MySelectedBackground;
	private static final Color MySelectedForeground;
	private DatabaseDescription myOriginalDescription;
	private DatabaseDescription myDescription;
	private JCheckBox myInUse;
	private boolean myOriginalInUse;
	private JLabel myName;
	private JTextArea myDescriptionArea;
	private DatabasePreferenceView[] myGroup;
	private int myIndex;
	private boolean mySelected;
	private TNGAction myUpAction;
	private TNGAction myDownAction;
	
	static {
		JList list = new JList();
		
		MyUnSelectedBackground = list.getBackground();
		MyUnSelectedForeground = list.getForeground();
		MySelectedBackground = list.getSelectionBackground();
		MySelectedForeground = list.getSelectionForeground();
	}

	public DatabasePreferenceView(DatabaseDescription description,DatabasePreferenceView[] group,int index,
										JTextArea descriptionArea,TNGAction upAction,TNGAction downAction) {
		super(new GridBagLayout());
		
		myOriginalDescription = description;
		myDescription = description;
		myGroup = group;
		myIndex = index;
		myDescriptionArea = descriptionArea;
		myUpAction = upAction;
		myDownAction = downAction;
		
		// The row registers itself at its own slot, so slots for rows not yet built stay null,
		// which canMoveTo checks for.
		myGroup[myIndex] = this;
		
		myOriginalInUse = myDescription.isUsedByDefault();
		myInUse = new JCheckBox("",myOriginalInUse);
		myInUse.setEnabled(myDescription.isEditable());
		myName = new JLabel(myDescription.getName());
		myName.setFont(TNGApplication.getDialogFont());
		add(myInUse,new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
														new Insets(0, 0, 0, 0), 0, 0));
		add(myName,new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
														new Insets(0, 0, 0, 0), 0, 0));
		// This has to follow the label's creation because unSelect recolours myName.
		unSelect();
		
		addMouseListener(
			new MouseAdapter() {
				public void mouseClicked(MouseEvent event) {
					if (!mySelected) {
						select();
					}
				}
			}
		);
	}
	
	public boolean isSelected() {
		return mySelected;
	}
	
	public DatabaseType getType() {
		return myDescription.getType();
	}
	
	public boolean isInUse() {
		return myInUse.isSelected();
	}
	
	public void setInUse(boolean flag) {
		myInUse.setSelected(flag);
	}
	
	public void setSelected(boolean flag) {
		if (flag) {
			select();
		} else {
			unSelect();
		}
	}
	
	private void select() {
		// Every slot, this row's own included, is dereferenced here, so all rows must be built
		// before any row is selected.
		for (int i = 0;i < myGroup.length;i++) {
			//make sure all others aren't selected
			myGroup[i].unSelect();
		}
		mySelected = true;
		myDescriptionArea.setText(myDescription.getDescription());
		myName.setForeground(MySelectedForeground);
		setBackground(MySelectedBackground);
		setOpaque(true);
		// For the row at index 0, canMoveTo(-1) is false, so the up action is disabled.
		myUpAction.setEnabled(canMoveTo(myIndex - 1));
		myDownAction.setEnabled(canMoveTo(myIndex + 1));
		int next = myIndex + 1;
	}
	
	private boolean canMoveTo(int index) {
		if ((index < 0) || (index >= myGroup.length)) {
			//can't move off end of control
			return false;
		}
		
		DatabasePreferenceView colocated = myGroup[index];
		
		if (colocated == null) {
			return false;
		}
		// Types are compared by reference, so a row moves only within a run of rows of the same
		// type, and a row bordering a different type has that direction disabled.
		return (colocated.getType() == myDescription.getType());
	}
	
	private void unSelect() {
		mySelected = false;
		myName.setForeground(MyUnSelectedForeground);
		setBackground(MyUnSelectedBackground);
		setOpaque(false);
	}
	
	public void moveUp() {
		swap(myIndex - 1);
	}
	
	public void moveDown() {
		swap(myIndex + 1);
	}
	
	/**
	 * After the swap, this row's content sits at upIndex, so the recursive call keeps carrying it
	 * upward; from index 3 within one type it swaps 3↔2, 2↔1 and 1↔0, then stops when
	 * canMoveTo(-1) is false.
	 */
	public void moveToTop() {
		int upIndex = myIndex - 1;
		
		if (canMoveTo(upIndex)) {
			//otherwise ignore command
			swap(upIndex);
			myGroup[upIndex].moveToTop();
		}
	}
	
	private void setDescription(DatabaseDescription description) {
		myDescription = description;
		myName.setText(myDescription.getName());
		myInUse.setEnabled(myDescription.isEditable());
	}

	public DatabaseDescription getDescription() {
		return myDescription;
	}
	
	/**
	 * Only content is exchanged, so myIndex never changes, and this method makes no range or type
	 * check itself; only moveToTop checks canMoveTo first.
	 */
	private void swap(int index) {
		DatabasePreferenceView colocated = myGroup[index];
		
		DatabaseDescription description = getDescription();
		setDescription(colocated.getDescription());
		colocated.setDescription(description);
		boolean flag = isInUse();
		setInUse(colocated.isInUse());
		colocated.setInUse(flag);
		flag = isSelected();
		// When the other row was selected, its setSelected(true) runs select here, which clears
		// every row, so moving a selected row carries the selection and refreshes the actions for
		// its new slot.
		setSelected(colocated.isSelected());
		colocated.setSelected(flag);
	}
	
	public boolean hasOutstandingChange() {
		// This is an identity check, so moving a description away and back counts as no change.
		if (getDescription() != myOriginalDescription) {
			return true;
		}
		if (isInUse() != myOriginalInUse) {
			return true;
		}
		return false;
	}
	
	public void resetChanges() {
		myOriginalDescription = getDescription();
		myOriginalInUse = isInUse();
	}
}
