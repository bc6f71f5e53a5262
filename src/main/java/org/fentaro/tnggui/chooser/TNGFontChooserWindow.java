package org.fentaro.tnggui.chooser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionQueue;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGParentTracker;
import org.fentaro.tnggui.position.TNGScreenPosition;
import org.fentaro.tnggui.widget.TNGButtonBar;
import org.fentaro.tnggui.widget.TNGFrame;
import org.fentaro.tnggui.widget.TNGStyles;

public class TNGFontChooserWindow extends TNGFrame {
    private static final String MyOkTag = "TNGFontChooser_OK";

    private TNGParentTracker myParent = new TNGParentTracker();
    private String myFontTitle;
    private Font myFont;
    private TNGActionQueue myQueue = null;
    private TNGFontChooserPanel myChooserPanel = null;


    /**
     * Simple facade to popup a modal dialog
     * allowing the user to select a font.
     *
     * @param parent the component to be used as the parent for modal
     *               activity.
     * @param fontTitle the title to be displayed at the top of the
     *                  window defining the title.
     * @param font the starting font to use in the "tryme" text.
     *             <strong>font may be null, in which case nothing should be
     *             assumed.</strong>
     */
    static public Font showDialog(Component parent, String fontTitle, Font font) {
        TNGFontChooserWindow window = new TNGFontChooserWindow(parent, fontTitle, font);
        return window.showFontChooser();
    }

    /**
     * @param parent the component to be used as the parent for modal
     *               activity.
     * @param fontTitle the title to be displayed at the top of the
     *                  window defining the title.
     * @param font the starting font to use in the "tryme" text.
     *             <strong>font may be null, in which case nothing should be
     *             assumed.</strong>
     */
    public TNGFontChooserWindow(Component parent, String fontTitle, Font font) {
        myParent.set(parent);
        myFontTitle = fontTitle;
        myFont = font;
    }

    public Font showFontChooser() {
        myParent.disable();
        newWindow();
        myQueue = new TNGActionQueue();
        this.addTNGActionListener(myQueue);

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
                return (Font)null;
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
                    return myFont;
                } else if (MyOkTag.equals(tag)) {
                    myFont = myChooserPanel.font();
                    dispose();
                    myParent.restore();
                    return myFont;
                } else {
                    TNGApplication.handleAction(event, myQueue);
                }
            }
        }
    }

    private void newWindow() {
        myChooserPanel = new TNGFontChooserPanel(myFont);
        myChooserPanel.setBorder(TNGApplication.createWindowBorder());

        setTitle(" Font Chooser: " + myFontTitle);
        myChooserPanel.addTNGActionListener(this);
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
        TNGScreenPosition.center(this, myParent.get());
    }
}
