/*
 * Builds a panel that lays widgets out in a GridBagLayout as rows (horizontal) or columns
 * (vertical) of at most a fixed stack size, wrapping to a new row or column when one fills. The
 * init step turns the chosen layout and orientation styles into three reusable constraint
 * templates, for the first, middle and last cell of a run. addWidget places each widget with one
 * of them while advancing a shared position counter, and the usual add methods throw, so addWidget
 * is the only way in. finished must be called once after the last widget to add glue to a partial
 * run and give text widgets one common preferred size; after that, addWidget throws.
 */
package org.fentaro.tnggui.widget;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.fentaro.tnggui.appl.TNGApplication;

public class TNGWidgetBar extends TNGPanel {
    //////////////////////////////////////////////////////////////////////////////////////////
    //                                Constants                                              /
    //////////////////////////////////////////////////////////////////////////////////////////
    public static final TNGStyle[] LAYOUT_STYLES = new TNGStyle[] { TNGStyle.FLOAT, TNGStyle.LEFT, TNGStyle.RIGHT, TNGStyle.CENTER, TNGStyle.STRETCH };
    public static final TNGStyle[] ORIENTATION_STYLES = new TNGStyle[] { TNGStyle.VERTICAL, TNGStyle.HORIZONTAL };
    public static final TNGStyle DEFAULT_LAYOUT = TNGStyle.FLOAT;
    public static final TNGStyle DEFAULT_ORIENTATION = TNGStyle.HORIZONTAL;

    /**
     * The default style set is built from the bitwise OR of the default orientation and layout
     * ids.
     */
    public static final TNGStyles DEFAULT_STYLES = new TNGStyles(DEFAULT_ORIENTATION.id() | DEFAULT_LAYOUT.id());
    /**
     * Serves both as the default run length and as the largest allowed one; init rejects stack
     * sizes outside 1 to this value.
     */
    public static final int STACK_LIMIT = 80;
    /**
     * Empty insets shared by all gridbag constraints of the bar
     */
    private static final Insets MyInsets = new Insets(0, 0, 0, 0);


    //////////////////////////////////////////////////////////////////////////////////////////
    //                                Members                                                /
    //////////////////////////////////////////////////////////////////////////////////////////
    private TNGStyles myStyles;
    /**
     * Resolved once in init; they pick the constraint templates, the wrap direction in addWidget
     * and whether finished adds glue.
     */
    private TNGStyle myLayout, myOrientation;
    /**
     * Number of widgets per row (horizontal) or per column (vertical) before addWidget wraps to a
     * new run.
     */
    private int myStackSize;
    /**
     * Reused templates for the first, middle and last cell of the current run. GridBagLayout
     * stores a copy of the constraints at add time, so addWidget can move these after each add
     * without shifting earlier widgets. finished sets them to null, which marks the bar as closed.
     */
    private GridBagConstraints
            myStartStackGBC,
            myContinueStackGBC,
            myEndStackGBC;
    /**
     * One-based slot the next widget takes in the current run; 1 means a new run starts.
     */
    private int myStackPosition = 1;

    //////////////////////////////////////////////////////////////////////////////////////////
    //                                Main                                                   /
    //////////////////////////////////////////////////////////////////////////////////////////
    public static void main(String[] argv) {
        // Demo with a stack size of 5: one frame per orientation, layout and button count. The
        // button loop runs for 3 and 9 only, since 15 ends it, so 2 x 5 x 2 = 20 frames open. With
        // 9 buttons there is a full run of 5 and a partial run of 4.
        for (int orient = 0; orient < ORIENTATION_STYLES.length; orient++)
            for (int layout = 0; layout < LAYOUT_STYLES.length; layout++)
                for (int buttons = 3; buttons < 10; buttons += 6) {
                    // Each frame gets a fresh style set holding exactly one orientation and one
                    // layout.
                    TNGStyles styles = new TNGStyles();
                    styles.add(ORIENTATION_STYLES[orient]);
                    styles.add(LAYOUT_STYLES[layout]);
                    final TNGWidgetBar bar  = new TNGWidgetBar(styles, 5);
                    for (int i = 0; i < buttons; i++)
                        bar.addWidget(new JButton(String.valueOf(i + 1)));
                    // Needed before display so the partial run gets its glue and the buttons share
                    // one size.
                    bar.finished();
                    final String labelText = "Buttons: " + buttons + " Style: " + styles;
                    final JLabel label = new JLabel(labelText);
                    JFrame frame = new JFrame(labelText);
                    frame.getContentPane().add(label,        BorderLayout.NORTH);
                    frame.getContentPane().add(bar,           BorderLayout.CENTER);
                    frame.pack();
                    frame.setVisible(true);
                }
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    //                                Constructors                                          /
    //////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Wrapper around constructor that uses a default size for myStackSize and default myStyles.
     *
     */
    public TNGWidgetBar() {
        super(new GridBagLayout());
        init(DEFAULT_STYLES, STACK_LIMIT);
    }

    /**
     * Wrapper around constructor that uses a default size for myStackSize
     *
     * @param styles
     */
    public TNGWidgetBar(TNGStyles styles) {
        super(new GridBagLayout());
        init(styles, STACK_LIMIT);
    }

    /**
     * The stack size must lie in 1 to STACK_LIMIT, otherwise init throws.
     */
    public TNGWidgetBar(TNGStyles styles, int stack) {
        // Set the layout manager for this container
        super(new GridBagLayout());
        init(styles, stack);
    }

    /**
     * Shared by all constructors; it must run before any widget is added, because addWidget
     * depends on the templates built here.
     */
    private void init(TNGStyles styles, int stack) {
        myStyles = styles;
        myStackSize = stack;
        // Calls the superclass setFont directly, skipping the override below, which would clear
        // and recompute widget sizes.
        super.setFont(TNGApplication.getDialogFont());
        // containsOne is given the candidate styles and a default; its result picks one of the
        // branches below.
        myLayout = myStyles.containsOne(LAYOUT_STYLES, DEFAULT_LAYOUT);
        myOrientation = myStyles.containsOne(ORIENTATION_STYLES, DEFAULT_ORIENTATION);
        // Sanity.
        if (myStackSize < 1 || myStackSize > STACK_LIMIT)
            throw new RuntimeException("Invalid myStackSize value (" + myStackSize + "); must be in the range 0 to " + STACK_LIMIT);
        // Combinatorial default choices.
        myStartStackGBC = null;
        myContinueStackGBC = null;
        myEndStackGBC = null;
        // Weights decide where spare space goes. FLOAT gives every cell weight 1 and no fill, so
        // each widget sits centered in an equal share of the space.
        if (myLayout == TNGStyle.FLOAT) {
            if (myOrientation == TNGStyle.HORIZONTAL) {
                myStartStackGBC = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, MyInsets, 0, 0);
                myContinueStackGBC = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, MyInsets, 0, 0);
                // The last cell of a run sits at index myStackSize - 1; for myStackSize 5, a run
                // occupies columns 0 to 4.
                myEndStackGBC = new GridBagConstraints(myStackSize - 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, MyInsets, 0, 0);
            } else if (myOrientation == TNGStyle.VERTICAL) {
                myStartStackGBC = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, MyInsets, 0, 0);
                myContinueStackGBC = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, MyInsets, 0, 0);
                myEndStackGBC = new GridBagConstraints(0, myStackSize - 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, MyInsets, 0, 0);
            }
        } else if (myLayout == TNGStyle.STRETCH) {
            if (myOrientation == TNGStyle.HORIZONTAL) {
                myStartStackGBC = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, MyInsets, 0, 0);
                myContinueStackGBC = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, MyInsets, 0, 0);
                myEndStackGBC = new GridBagConstraints(myStackSize - 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, MyInsets, 0, 0);
            } else if (myOrientation == TNGStyle.VERTICAL) {
                myStartStackGBC = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, MyInsets, 0, 0);
                myContinueStackGBC = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, MyInsets, 0, 0);
                myEndStackGBC = new GridBagConstraints(0, myStackSize - 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, MyInsets, 0, 0);
            }
        } else if (myLayout == TNGStyle.LEFT) {
            if (myOrientation == TNGStyle.HORIZONTAL) {
                myStartStackGBC = new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, MyInsets, 0, 0);
                myContinueStackGBC = new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, MyInsets, 0, 0);
                myEndStackGBC = new GridBagConstraints(myStackSize - 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, MyInsets, 0, 0);
            } else if (myOrientation == TNGStyle.VERTICAL) {
                myStartStackGBC = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, MyInsets, 0, 0);
                myContinueStackGBC = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, MyInsets, 0, 0);
                myEndStackGBC = new GridBagConstraints(0, myStackSize - 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, MyInsets, 0, 0);
            }
        } else if (myLayout == TNGStyle.RIGHT) {
            if (myOrientation == TNGStyle.HORIZONTAL) {
                myStartStackGBC = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, MyInsets, 0, 0);
                myContinueStackGBC = new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, MyInsets, 0, 0);
                myEndStackGBC = new GridBagConstraints(myStackSize - 1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, MyInsets, 0, 0);
            } else if (myOrientation == TNGStyle.VERTICAL) {
                myStartStackGBC = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, MyInsets, 0, 0);
                myContinueStackGBC = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, MyInsets, 0, 0);
                myEndStackGBC = new GridBagConstraints(0, myStackSize - 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, MyInsets, 0, 0);
            }
        } else if (myLayout == TNGStyle.CENTER) {
            if (myOrientation == TNGStyle.HORIZONTAL) {
                myStartStackGBC = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, MyInsets, 0, 0);
                myContinueStackGBC = new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, MyInsets, 0, 0);
                myEndStackGBC = new GridBagConstraints(myStackSize - 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, MyInsets, 0, 0);
            } else if (myOrientation == TNGStyle.VERTICAL) {
                myStartStackGBC = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, MyInsets, 0, 0);
                myContinueStackGBC = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, MyInsets, 0, 0);
                myEndStackGBC = new GridBagConstraints(0, myStackSize - 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, MyInsets, 0, 0);
            }
        }

        // Any pair that is not handled above leaves the templates null and fails here, so a
        // constructed bar always holds all three.
        if (myStartStackGBC == null || myContinueStackGBC == null || myEndStackGBC == null)
            throw new RuntimeException("Unhandled layout/orientation style: \"" + myLayout + "\"+\"" + myOrientation + "\"");
    }

    public TNGStyles getStyle() {
        return myStyles;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    //                                add methods                                            /
    //////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public Component add(Component component) {
        // A plain add would bypass the run bookkeeping and the constraint templates, so every add
        // overload rejects it.
        throw new RuntimeException("Not allowed: use addWidget() instead");
    }

    @Override
    public Component add(String name, Component component) {
        throw new RuntimeException("Not allowed: use addWidget() instead");
    }

    @Override
    public void add(Component component, Object constraint) {
        throw new RuntimeException("Not allowed: use addWidget() instead");
    }

    @Override
    public Component add(Component component, int index) {
        throw new RuntimeException("Not allowed: use addWidget() instead");
    }

    @Override
    public void add(Component component, Object constraint, int index) {
        throw new RuntimeException("Not allowed: use addWidget() instead");
    }

    /**
     * Places the widget in the next slot of the current run, then advances the templates. Example
     * with myStackSize 5 and horizontal orientation: widgets 1 to 5 go to columns 0 to 4 of row 0,
     * and widget 6 starts row 1 at column 0. With myStackSize 1, every widget takes the end branch
     * and gets its own row.
     */
    public void addWidget(JComponent widget) {
        // finished nulls the templates, so a null start template means the bar is closed.
        if (myStartStackGBC == null)
            throw new RuntimeException("addWidget() was called after finished()!");
        // The end check comes before the start check so that a stack size of 1 still wraps after
        // each widget.
        if (myStackPosition == myStackSize) {
            super.add(widget, myEndStackGBC);
            if (myOrientation == TNGStyle.HORIZONTAL) {
                // Moves all three templates to the next row and rewinds the middle cell to column
                // 1; the start and end columns never change.
                myEndStackGBC.gridy = myContinueStackGBC.gridy = myStartStackGBC.gridy = myEndStackGBC.gridy + 1;
                myContinueStackGBC.gridx = 1;
            } else {
                // Vertical runs wrap into the next column instead, and the middle cell rewinds to
                // row 1.
                myEndStackGBC.gridx = myContinueStackGBC.gridx = myStartStackGBC.gridx = myEndStackGBC.gridx + 1;
                myContinueStackGBC.gridy = 1;
            }
            myStackPosition = 1;
        } else if (myStackPosition == 1) {
            super.add(widget, myStartStackGBC);
            myStackPosition = 2;
        } else {
            // Middle cells step one column or row at a time. After the last middle widget of a
            // run, the index stands at myStackSize - 1, which is the end template's index.
            super.add(widget, myContinueStackGBC);
            if (myOrientation == TNGStyle.HORIZONTAL)
                ++myContinueStackGBC.gridx;
            else
                ++myContinueStackGBC.gridy;
            ++myStackPosition;
        }
    }

    /**
     * Must be called after all buttons have been added so that this builder
     * can add trailing glue and size the widgets
     */
    public void finished() {
        // Only a partial run needs glue, because after a full run the position has already been
        // reset to 1.
        if (myStackPosition != 1) {
            // FLOAT and STRETCH already give every cell weight, so they get no glue.
            if (myLayout != TNGStyle.FLOAT && myLayout != TNGStyle.STRETCH) {
                // The glue takes the first free cell of the partial run, which the middle template
                // already points at, and spans the rest of the grid. It carries the end template's
                // weight and anchor, so for LEFT and CENTER it takes the spare space after the
                // last widget. Example: myStackSize 5 with 9 widgets puts the glue at column 4 of
                // row 1.
                myEndStackGBC.gridx = myContinueStackGBC.gridx;
                myEndStackGBC.gridy = myContinueStackGBC.gridy;
                myEndStackGBC.gridheight = GridBagConstraints.REMAINDER;
                myEndStackGBC.gridwidth = GridBagConstraints.REMAINDER;
                super.add(Box.createGlue(), myEndStackGBC);
            }
            myStackPosition = 1;
        }
        sizeWidgets();
        // Once the templates are null, later addWidget calls throw.
        myStartStackGBC = myContinueStackGBC = myEndStackGBC = null;
    }

    @Override
    public void setFont(Font font) {
        // The fonts are compared by reference, so only a different font instance triggers the
        // work. Sizes fixed by sizeWidgets would hide the new font's metrics, so they are cleared
        // first to let each widget report its natural size again; fillers are left alone.
        if (font != getFont()) {
            super.setFont(font);
            Component[] widgets = getComponents();
            for (int i = 0; i < widgets.length; i++)
                if (widgets[i] instanceof JComponent && !(widgets[i] instanceof Box.Filler))
                    ((JComponent) widgets[i]).setPreferredSize(null);
            sizeWidgets();
        }
    }

    /**
     * Gives every text-bearing widget the same preferred size, made of the largest preferred width
     * and the largest preferred height, each taken separately. Example: preferred sizes 40x20 and
     * 60x18 both become 60x20.
     */
    private void sizeWidgets() {
        int maxWidth = 0, maxHeight = 0;
        Component[] widgets = getComponents();
        // Icon-only buttons keep their own size
        if (widgets != null && widgets.length > 0) {
            for (int i = 0; i < widgets.length; i++) {
                Component c = widgets[i];
                if (!(c instanceof JComponent))
                    continue;
                if (c instanceof AbstractButton) {
                    AbstractButton b = (AbstractButton) c;
                    String text = b.getText();
                    // Icon-only buttons are blanked in the local array, so they neither widen the
                    // others nor get resized in the second loop. A button with both an icon and
                    // text is treated like any other widget.
                    if (b.getIcon() != null && (text == null || text.length() <= 0)) {
                        widgets[i] = null;
                        continue;
                    }
                }
                JComponent widget = (JComponent) c;
                // Fillers are JComponents and are counted here, but glue has a zero preferred
                // size, so it never raises the maximum.
                Dimension d = widget.getPreferredSize();
                if (d.width > maxWidth)
                    maxWidth = d.width;
                if (d.height > maxHeight)
                    maxHeight = d.height;
            }
            Dimension newPref = new Dimension(maxWidth, maxHeight);
            for (int i = 0; i < widgets.length; i++) {
                Component c = widgets[i];
                // Skips blanked icon-only buttons, non-Swing components and fillers, so the glue
                // keeps its flexible size.
                if (c == null || !(c instanceof JComponent) || c instanceof Box.Filler)
                    continue;
                JComponent widget = (JComponent) c;
                widget.setPreferredSize(newPref);
            }
        }
    }
}
