package org.fentaro.tnggui.chooser;

import java.awt.BorderLayout;
import java.awt.Component;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionQueue;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGParentTracker;
import org.fentaro.tnggui.position.TNGScreenPosition;
import org.fentaro.tnggui.widget.TNGButtonBar;
import org.fentaro.tnggui.widget.TNGFrame;
import org.fentaro.tnggui.widget.TNGIcon;
import org.fentaro.tnggui.widget.TNGStyles;

public class TNGIconChooserWindow extends TNGFrame {
    private static final String MyOkTag = "TNGIconChooser_OK";

    private TNGParentTracker myParent = new TNGParentTracker();
    private String myIconTitle;
    private TNGIcon[] myCandidates;
    private TNGIcon mySelection;

    private TNGActionQueue myQueue = null;
    private TNGIconChooserPanel myChooserPanel = null;


    /**
     * Simple facade to popup a modal dialog
     * allowing the user to select an icon.
     *
     * @param parent the component to be used as the parent for modal
     *               activity.
     * @param iconTitle the title to be displayed at the top of the
     *                       window.
     * @param selection may be null
     * @param candidates may be null
     */
    static public TNGIcon showDialog(Component parent, String iconTitle, TNGIcon selection, TNGIcon[] candidates) {
        TNGIconChooserWindow window = new TNGIconChooserWindow(parent, iconTitle, selection, candidates);
        TNGScreenPosition.center(window, parent);
        return window.showIconChooser();
    }

    /**
     * @param parent the component to be used as the parent for modal
     *               activity.
     * @param iconTitle the title to be displayed at the top of the
     *                       window.
     * @param selection may be null
     * @param candidates may be null
     */
    public TNGIconChooserWindow(Component parent, String iconTitle, TNGIcon selection, TNGIcon[] candidates) {
        myParent.set(parent);
        myIconTitle = iconTitle;
        myCandidates = candidates;
        mySelection = selection;

        newWindow();
    }

    /**
     * @return returns the selected icon, or the original selection if
     *         the window was closed without accepting.
     */
    public TNGIcon showIconChooser() {
        myParent.disable();
        myQueue = new TNGActionQueue();
        this.addTNGActionListener(myQueue);

        if (myParent != null) {
            TNGScreenPosition.center(this, myParent.get());
        }
        setVisible(true);

        while(true) {
            myQueue.flush();

            TNGActionEvent event;
            try {
                event = myQueue.nextAction();
            } catch (InterruptedException e) {
                /*
                 * This is a pretty strange place be interrupted.
                 */
                dispose();
                myParent.restore();
                return (TNGIcon)null;
            }
            if (event == null) {
                /*
                 * Should never get a null event here.
                 */
                continue;
            }

            TNGAction action = event.getAction();
            if (action == null) {
                continue;
            }

            String tag = action.getTag();
            if ((tag != null) && (tag.length() > 0)) {
                if ("WINDOW_CLOSED_TNG".equals(tag)) {
                    dispose();
                    myParent.restore();
                    return mySelection;
                } else if (MyOkTag.equals(tag)) {
                    mySelection = myChooserPanel.selection();
                    dispose();
                    myParent.restore();
                    return mySelection;
                } else {
                    TNGApplication.handleAction(event, myQueue);
                }
            }
        }
    }

    private void newWindow() {
        myChooserPanel = new TNGIconChooserPanel(mySelection, myCandidates);
        myChooserPanel.setBorder(TNGApplication.createWindowBorder());

        setTitle(myIconTitle);
        setMainPanel(myChooserPanel);

        TNGButtonBar bb = new TNGButtonBar(new TNGStyles(18));
        TNGAction ok = new TNGAction(MyOkTag);
        ok.setShortLabel("Ok");
        ok.setToolTipText("Accept the current selection and close this window.");
        bb.add(ok);

        TNGAction cancel = new TNGAction("WINDOW_CLOSING_TNG");
        cancel.setShortLabel("Cancel");
        cancel.setToolTipText("Ignore selection and close this window.");
        bb.add(cancel);

        setButtonBar(bb, BorderLayout.SOUTH);
        pack();
    }
}
