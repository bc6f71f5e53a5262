/*
 * Presents a selection-candidates model as a scrollable column of check boxes, with select all,
 * unselect all, revert and apply buttons below it. setModel keeps the given model as the original
 * and works on a clone that the view listens to. Check box clicks change the clone, events from
 * the clone set the boxes, and apply copies the clone back into the original. candidatesChanged
 * rebuilds every row but does nothing until complete has created the scroll pane, so complete
 * calls it once more at its end. Revert calls setModel with the original again, producing a fresh
 * clone.
 */
package org.fentaro.tnggui.candidates;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGScreenPosition;
import org.fentaro.tnggui.position.TNGWindowHeight;
import org.fentaro.tnggui.position.TNGWindowSize;
import org.fentaro.tnggui.position.TNGWindowWidth;
import org.fentaro.tnggui.scrolling.TNGScrollPanel;
import org.fentaro.tnggui.widget.TNGFrame;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Uses JCheckBoxes to implement a TNGSelectionCandidatesView where the model is a TNGSelectionCandidatesModel.
 */
public class TNGSelectionCandidatesCheckBoxView extends TNGSelectionCandidatesView implements TNGSelectionCandidatesListener
{
    /**
     * Model handed to setModel; it receives the working state on apply and is cloned again on
     * revert.
     */
    private TNGSelectionCandidatesModel myOriginalModel;
    /**
     * Working clone that the check boxes edit; null after the default constructor, so setModel
     * must run before the buttons are used.
     */
    private TNGSelectionCandidatesModel myModel;
    /**
     * Column of candidate rows; each candidatesChanged replaces it with a new panel rather than
     * reusing it.
     */
    private TNGScrollPanel myCandidatesPanel = null;
    /**
     * Created in complete; while it is null candidatesChanged skips the rebuild.
     */
    private JScrollPane myScrollPane = null;
    /**
     * One box per candidate, box i matching candidate i of myModel; null until the first rebuild,
     * which the selection handlers check before touching it.
     */
    private JCheckBox[] myBoxes = null;

    /**
     * Sets the model for this view to use. The view works on a clone of the given model and listens to that clone.
     * @param model the model containing the data this view will represent.
     */
    @Override
    public void setModel(TNGSelectionCandidatesModel model)
    {
        // duplicate the model and listen to the copy, so edits stay local to this view until applied
        synchronized (this)
        {
            myOriginalModel = model;
            // The clone lets box clicks change a separate copy, so the original changes only when
            // apply copies into it.
            myModel = (TNGSelectionCandidatesModel) myOriginalModel.clone();
            // Listening to the clone means the view's own select and unSelect calls come back as
            // events that set the boxes.
            myModel.addSelectionCandidatesListener(this);
            // Before complete this returns early because myScrollPane is still null; rows are
            // built later by complete.
            candidatesChanged(myModel);
        }
    }

    /**
     * Default constructor that allows subsequent invocation of setModel.
     */
    public TNGSelectionCandidatesCheckBoxView()
    {
        myOriginalModel = null;
        myModel = null;
    }

    /**
     * Constructs a JCheckBox view for the given model.
     * @param model the model containing the data this view will represent.
     */
    public TNGSelectionCandidatesCheckBoxView(TNGSelectionCandidatesModel model)
    {
        // Goes through setModel so both constructors share the same clone-and-listen path.
        setModel(model);
    }

    /**
     * Accessor for the working model containing the data this view represents. Changes made directly to this
     * model are followed by the view.
     * @return the working model of this view
     */
    @Override
    public TNGSelectionCandidatesModel getModel()
    {
        return myModel;
    }

    /**
     * Lays out the view. Exits immediately if the view is already complete.
     */
    @Override
    public synchronized void complete()
    {
        // Makes complete idempotent; a second pass would add another candidates panel and button
        // bar.
        if (isComplete())
        {
            return;
        }
        super.complete();
        setLayout(new GridBagLayout());
        Font font = TNGApplication.getDialogFont();
        setFont(font);

        TNGPanel candidatePanel = createCandidatesPanel(font);
        // Row 0 has weighty 1.0 so the candidates list takes all spare height, while the button
        // bar in row 1 has weighty 0.0 and only stretches horizontally.
        add(candidatePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        TNGPanel buttonBar = createButtonBar(font);
        add(buttonBar, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // First real build of the rows, since calls made before myScrollPane existed returned
        // early.
        candidatesChanged(myModel);
    }

    private TNGPanel createCandidatesPanel(Font font)
    {
        TNGPanel candPanel = new TNGPanel(new GridBagLayout());
        // Spaces around the title keep the text off the border line.
        candPanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(Color.black),
                ' ' + TNGI18nMessages.message("TNGSelectionCandidatesCheckBoxViewCandidates") + ' ',
                TitledBorder.LEFT, TitledBorder.TOP,
                font));
        // Left empty here; candidatesChanged sets its viewport view on each rebuild.
        myScrollPane = new JScrollPane();
        candPanel.add(myScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        return candPanel;
    }

    private TNGPanel createButtonBar(Font font)
    {
        TNGPanel buttonPanel = new TNGPanel(TNGPanel.VERTICAL);
        buttonPanel.setLayout(new GridBagLayout());
        // One constraints object serves all four buttons with only gridx changed; GridBagLayout
        // stores a copy on add, so later edits do not move earlier buttons.
        GridBagConstraints buttonGBC = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
        // Counts 0 to 3, giving the order select all, unselect all, revert, apply from left to
        // right.
        int column = 0;

        // select all stuff
        JButton selectAllButton = new JButton(TNGI18nMessages.message("TNGSelectAll"));
        selectAllButton.setFont(font);
        selectAllButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                selectAllCandidates();
            }
        });
        buttonGBC.gridx = column++;
        buttonPanel.add(selectAllButton, buttonGBC);

        // unselect all stuff
        JButton unSelectAllButton = new JButton(TNGI18nMessages.message("TNGUnselectAll"));
        unSelectAllButton.setFont(font);
        unSelectAllButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                unSelectAllCandidates();
            }
        });
        buttonGBC.gridx = column++;
        buttonPanel.add(unSelectAllButton, buttonGBC);

        // revert stuff
        JButton revertButton = new JButton(TNGI18nMessages.message("TNGRevert"));
        revertButton.setFont(font);
        revertButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                revert();
            }
        });
        buttonGBC.gridx = column++;
        buttonPanel.add(revertButton, buttonGBC);

        // apply stuff
        JButton applyButton = new JButton(TNGI18nMessages.message("TNGApply"));
        applyButton.setFont(font);
        applyButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                apply();
            }
        });
        buttonGBC.gridx = column++;
        buttonPanel.add(applyButton, buttonGBC);
        return buttonPanel;
    }

    private void selectAllCandidates()
    {
        // Touches no box itself; the boxes change only when the model reports back through
        // candidatesAllSelected.
        myModel.selectAll();
    }

    private void unSelectAllCandidates()
    {
        myModel.unSelectAll();
    }

    private void revert()
    {
        // discard local edits by cloning the original model again
        setModel(myOriginalModel);
    }

    /**
     * Copies the working model's state into the original model and announces the new values.
     */
    @Override
    public void apply()
    {
        // Copies before super.apply so whatever that call does sees the updated original.
        myOriginalModel.copy(myModel);
        super.apply();
    }

    /**
     * Discards all rows and rebuilds them from the current state of the working clone.
     */
    public void candidatesChanged(TNGSelectionCandidatesModel model)
    {
        synchronized (this)
        {
            // Ignores any model other than the current clone, such as a clone replaced by revert
            // that still has this view as a listener.
            if (model != myModel)
            {
                return;
            }
            // Reached only when both are null, for example complete on a view built with the
            // default constructor and never given a model.
            if (myModel == null)
            {
                return;
            }
            // Covers calls from setModel before complete has laid out the view.
            if (myScrollPane == null)
            {
                return;
            }
            myCandidatesPanel = new TNGScrollPanel(TNGScrollPanel.VERTICAL_COMPONENTS);
            // A fixed 200 by 100 preferred viewport keeps the starting size independent of the
            // candidate count; with the 100 choices in main the rest scrolls.
            myCandidatesPanel.setPreferredScrollableViewportSize(new Dimension(200, 100));
            // Replacing the viewport view drops the old rows together with their boxes, which
            // myBoxes no longer references after the next line.
            myScrollPane.setViewportView(myCandidatesPanel); // reset the viewport
            // The box column has weightx 0.0 and keeps its own width, while the candidate column
            // has weightx 1.0 and BOTH fill so wrapped text takes the remaining width.
            GridBagConstraints cbGBC = new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
            GridBagConstraints thingGBC = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
            // A count of zero leaves an empty array and an empty panel.
            int count = myModel.getCandidateCount();
            myBoxes = new JCheckBox[count];
            for (int i = 0; i < count; i++)
            {
                TNGPanel panel = new TNGPanel(new GridBagLayout());
                // Each box starts from the clone's current state, so a rebuild after revert shows
                // the original's selection.
                JCheckBox cb = myBoxes[i] = new JCheckBox("", myModel.isSelected(i));
                final int cbIndex = i;
                cb.addItemListener(new ItemListener()
                {
                    // index of this box, in the array form the model's select/unSelect expect
                    private int[] selects = {cbIndex};
                    public void itemStateChanged(ItemEvent ie)
                    {
                        int change = ie.getStateChange();
                        // Checking the model first stops a feedback loop: clicking box 3 calls
                        // select({3}), the echoed candidatesSelected({3}) sets box 3 again, and if
                        // that raises another item event isSelected(3) is already true so nothing
                        // more is called.
                        if (change == ItemEvent.SELECTED)
                        {
                            if (!myModel.isSelected(selects[0]))
                            {
                                myModel.select(selects);
                            }
                        }
                        if (change == ItemEvent.DESELECTED)
                        {
                            if (myModel.isSelected(selects[0]))
                            {
                                myModel.unSelect(selects);
                            }
                        }
                    }
                });
                panel.add(cb, cbGBC);
                // create turns the candidate object into the component shown to the right of its
                // box.
                Component thing = create(myModel.getCandidate(i));
                panel.add(thing, thingGBC);
                myCandidatesPanel.add(panel);
            }

            // tell scroll pane that layout is good
            myScrollPane.validate();
        }
    }

    public void candidatesAllSelected(TNGSelectionCandidatesModel model)
    {
        // Null myBoxes means no rows exist yet, so there is nothing to update.
        if (model != myModel || myBoxes == null)
        {
            return;
        }
        for (int i = 0; i < myBoxes.length; i++)
        {
            // setSelected can fire this box's item listener, but the model already agrees, so the
            // listener makes no further model call.
            myBoxes[i].setSelected(true);
        }
    }

    public void candidatesAllUnselected(TNGSelectionCandidatesModel model)
    {
        if (model != myModel || myBoxes == null)
        {
            return;
        }
        for (int i = 0; i < myBoxes.length; i++)
        {
            myBoxes[i].setSelected(false);
        }
    }

    public void candidatesSelected(TNGSelectionCandidatesModel model, int[] selects)
    {
        if (model != myModel || myBoxes == null)
        {
            return;
        }
        if (selects == null)
        {
            return;
        }
        for (int i = 0; i < selects.length; i++)
        {
            int select = selects[i];
            // Out-of-range indices are skipped; index 5 with three boxes changes nothing.
            if (select >= 0 && select < myBoxes.length)
            {
                myBoxes[select].setSelected(true);
            }
        }
    }

    public void candidatesUnselected(TNGSelectionCandidatesModel model, int[] selects)
    {
        if (model != myModel || myBoxes == null)
        {
            return;
        }
        if (selects == null)
        {
            return;
        }
        for (int i = 0; i < selects.length; i++)
        {
            int select = selects[i];
            if (select >= 0 && select < myBoxes.length)
            {
                myBoxes[select].setSelected(false);
            }
        }
    }

    /**
     * Simple test program scaffold.
     * @param argv an array of command-line arguments
     */
    public static void main(String[] argv)
    {
        // Demo: builds a 100-entry model, shows the view in a centered frame and runs the
        // application.
        new TNGApplication()
        {
            /** run the application */
            @Override
            public void runApplication()
            {
                // test with lots of choices
                int choices = 100;
                // A hundred entries overflow the 200 by 100 viewport, which exercises scrolling.
                String[] data = new String[choices];
                for (int i = 0; i < choices; i++)
                {
                    data[i] = "Choice #" + i;
                }
                TNGSelectionCandidatesStandardModel model = new TNGSelectionCandidatesStandardModel(data);
                TNGSelectionCandidatesCheckBoxView selector = new TNGSelectionCandidatesCheckBoxView(model);
                // complete must run before display, since it creates the scroll pane and the first
                // rows.
                selector.complete();

                TNGFrame frame = new TNGFrame("Test Window");
                TNGApplication.registerMainWindow(frame);
                frame.addTNGActionListener(TNGApplication.currentApplication());

                TNGPanel panel = frame.getMainPanel();
                panel.add(selector, BorderLayout.CENTER); // better fill space

                frame.pack();
                // Applied after pack, so this sizing sets the final window size.
                TNGWindowSize.size(frame, TNGWindowWidth.NORMAL, TNGWindowHeight.NORMAL);
                TNGScreenPosition.center(frame);
                frame.setVisible(true);
                super.runApplication();
            }
        }.startApplication();
    }

    // parlor magic for wrapping objects in components

    // create panel appropriate for object
    private Component create(Object thingy)
    {
        // A component is used as-is; Swing gives it one parent, so adding it here takes it out of
        // any container it was in.
        if (thingy instanceof Component)
        {
            return ((Component) thingy);
        }
        else if (thingy instanceof String)
        {
            // Strings go into a wrapping, read-only text area.
            return createJTextArea((String) thingy);
        }
        else if (thingy instanceof Icon)
        {
            // Icons are shown as an image-only label.
            return new JLabel((Icon) thingy);
        }
        else
        {
            // a sadder but wiser man: convert to string and use textual representation
            return createJTextArea(thingy.toString());
        }
    }

    // return properly-fit JTextArea
    private JTextArea createJTextArea(String text)
    {
        // One row and 30 columns set a preferred width near 30 characters; with wrapping on, long
        // text grows downward instead of widening the row.
        JTextArea jta = new JTextArea(text, 1, 30);
        // Transparent and read-only so the text reads like a label beside its box.
        jta.setOpaque(false);
        jta.setEditable(false);
        jta.setLineWrap(true);
        jta.setWrapStyleWord(true);
        return jta;
    }
}
