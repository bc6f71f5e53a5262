/*
 * Builds a window with a tree pane, an input pane and a message area, then loops taking action
 * events from its own queue and handing each to handleNextEvent. The loop ends only when waiting
 * for the next action is interrupted, and release runs after that.
 */
package org.fentaro.tnggui.uibuilder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionQueue;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGScreenPosition;
import org.fentaro.tnggui.position.TNGWindowHeight;
import org.fentaro.tnggui.position.TNGWindowSize;
import org.fentaro.tnggui.position.TNGWindowWidth;
import org.fentaro.tnggui.widget.TNGFrame;
import org.fentaro.tnggui.widget.TNGPanel;

public class TNGUIBuilder {
	private TNGActionQueue myEventQueue = new TNGActionQueue();
	private TNGFrame myFrame;
	private JScrollPane myTreePane;
	private JScrollPane myMessagePane;
	private JPanel myInputPane;
	private JTextArea myMessages;
	private boolean myRunning = true;
	
	/**
	 * Each call makes a new builder with its own queue and frame, and returns only after that
	 * builder's loop ends.
	 */
	public static void showDialog(String properties, String messages) {
		TNGUIBuilder builder = new TNGUIBuilder();
		builder.showDialogImpl(properties, messages);
	}
	
	
	private void showDialogImpl(String properties, String messages) {
		buildUI();
		
		// myRunning is cleared only in the interrupt handler below, so an interrupt is the only
		// way out of this loop.
		while (myRunning) {
			try {
				TNGActionEvent event = myEventQueue.nextAction();
				handleNextEvent(event);
			} catch (InterruptedException e) {
				myRunning = false;
			}
		}

		release();
	}
	
	
	public void release() {
		
	}
	
	
	/**
	 * buildWindow must run before createPanes, which reads myFrame. The frame is sized and centred
	 * after its panes are added, and it is shown last.
	 */
	private void buildUI() {
		buildWindow();
		createPanes();
		buildMessagePane();
		TNGWindowSize.size(myFrame, TNGWindowWidth.NORMAL, TNGWindowHeight.TALL);
		TNGScreenPosition.center(myFrame);
		myFrame.setVisible(true);
	}

	
	private void buildWindow() {
		myFrame = new TNGFrame();
		TNGApplication.registerMainWindow(myFrame);
	}
	
	
	/**
	 * The tree and input panes share the top row and take all extra space. The message pane spans
	 * both columns below with zero vertical weight, so it stretches only sideways.
	 */
	private void createPanes() {
		myTreePane = new JScrollPane();
		myMessagePane = new JScrollPane();
		myInputPane = new JPanel(new GridBagLayout());
		TNGPanel content = myFrame.getMainPanel();
		content.setLayout(new GridBagLayout());
		content.add(myTreePane,		
					new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, 
										GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		content.add(myInputPane,
					new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, 
										GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		content.add(myMessagePane,
					new GridBagConstraints(0, 1, 2, 1, 1, 0, GridBagConstraints.NORTHWEST, 
										GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}
	

	private void buildTreePane() {

	}

	
	/**
	 * Must run after createPanes, or myMessagePane is still null here.
	 */
	private void buildMessagePane() {
		// read-only message area that also ignores paste
		myMessages = new JTextArea(4, 50) {
			@Override
			public void paste() {
			}
		};
		myMessages.setEditable(false);
		myMessages.setLineWrap(false);
		myMessagePane.setViewportView(myMessages);
	}
	
	
	private void handleNextEvent(TNGActionEvent event) {
	}
}
