/*
 * Drives a CPU load test: pressing Go sets the looping flag and signals a loop action. Each
 * handled loop action clears its pending mark and signals the next one, so work keeps being
 * re-queued while looping stays on. The flag, the pending mark and the Stop/Go enablement change
 * under one lock, and at most one loop signal is pending at a time. Looping pauses while the
 * status label is disabled and resumes when it is re-enabled. A slider sets the priority of the
 * thread that ran create(), and label texts are set through the Swing event queue.
 */
package org.fentaro.delta2.client.common.banter.support;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.widget.TNGSlider;
import org.fentaro.tnggui.widget.TNGSliderFactory;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * A banter that loads the CPU by repeatedly signalling a loop action, and lets
 * the user change the priority of the current thread.
 * 
 */
public class CPULoadTestBanter extends BanterBase
{

	private TNGAction myStopAction = null;

	private TNGAction myGoAction = null;

	private TNGAction myCloseAction = null;

	private TNGAction myLoopAction = null;

	/**
	 * The priority action.
	 */
	private TNGAction myPriorityAction = null;

	/**
	 * Starts true, but create() calls stop(), so a new banter stays idle until Go.
	 */
	private boolean myLooping = true;

	/**
	 * The thread that was current when the banter was created.
	 */
	private Thread myThread = null;

	/**
	 * The priority last applied to the thread.
	 */
	private int myPriority = 0;

	private String myLoopingStatus = null;

	private String myStoppedStatus = null;

	private JLabel myStatus = null;

	private JLabel myCurrentPriority = null;

	private TNGSlider myPrioritySlider = null;

	/**
	 * True while a signalled loop action is not yet handled; loop() signals only when it is false,
	 * which keeps at most one loop action queued.
	 */
	private boolean myLoopOutstanding = false;

	/**
	 * Guards the looping flag, the pending mark and the Stop/Go enablement, which are changed both
	 * from action handling and from the status label's setEnabled.
	 */
	private final Object myLoopLock = new Object();

	/**
	 * Creates the banter's GUI.
	 * 
	 */
	public void create()
	{
		JPanel body = BanterStuff.createBodyPanel();
		setBody(body);
		Font font = TNGApplication.getDialogFont();
		TNGActionContext context = getActionContext();

		int row = 0;
		JLabel statusLabel = new JLabel(TNGI18nMessages.message("CPULoadTestBanterStatusLabel"));
		statusLabel.setFont(font);
		body.add(statusLabel, new GridBagConstraints(0, row, 1, 1, 1.0, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));

		myLoopingStatus = TNGI18nMessages.message("CPULoadTestBanterStatusLooping");
		myStoppedStatus = TNGI18nMessages.message("CPULoadTestBanterStatusStopped");

		// Resumes looping whenever the status label becomes enabled again
		myStatus = new JLabel()
		{
			public void setEnabled(boolean enable)
			{
				super.setEnabled(enable);
				// A disabled label stops loop() from signalling; re-enabling it calls loop(), so a
				// loop that is still switched on picks up again.
				if (enable)
				{
					loop();
				}
			}
		};
		myStatus.setFont(font);
		body.add(myStatus, new GridBagConstraints(1, row, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));

		JLabel cpLabel = new JLabel(TNGI18nMessages.message("CPULoadTestBanterCurrentPriorityLabel"));
		cpLabel.setFont(font);
		row++;
		body.add(cpLabel,
				new GridBagConstraints(0, row, 1, 1, 1.0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 6), 0, 0));

		myCurrentPriority = new JLabel();
		myCurrentPriority.setFont(font);
		body.add(myCurrentPriority, new GridBagConstraints(1, row, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));

		JLabel priorityLabel = new JLabel(TNGI18nMessages.message("CPULoadTestBanterPriorityLabel"));
		priorityLabel.setFont(font);
		row++;
		body.add(
				priorityLabel,
				new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(14, 0, 0, 0), 0, 0));

		// The slider changes the priority of the thread that calls create(); myPriority starts at
		// that thread's priority, so the first setPriority() call leaves the thread untouched.
		myThread = Thread.currentThread();
		myPriority = myThread.getPriority();
		myPrioritySlider = TNGSliderFactory.create(context, "CPULoadTestBanterPriority");
		myPrioritySlider.addTNGActionListener(this);
		// Bounding the slider to 1..10 keeps every value valid for Thread.setPriority, which
		// rejects values outside that range.
		myPrioritySlider.setMinimum(Thread.MIN_PRIORITY);
		myPrioritySlider.setMaximum(Thread.MAX_PRIORITY);
		myPrioritySlider.setValue(myPriority);
		int inc = 1;
		myPrioritySlider.setMajorTickSpacing(inc);
		myPrioritySlider.createStandardLabels(inc);
		myPriorityAction = TNGActionFactory.create(context, "CPULoadTestBanterPriority");
		myPrioritySlider.setTNGModifiedAction(myPriorityAction);
		row++;
		body.add(myPrioritySlider, new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));

		// Add filler
		Component component = BanterStuff.createFiller();
		row++;
		body.add(component, new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(14, 0, 0, 0), 0, 0));

		myStopAction = TNGActionFactory.create(context, "Stop");
		myGoAction = TNGActionFactory.create(context, "Go");
		myCloseAction = TNGActionFactory.create(context, "CloseWindow");

		myLoopAction = TNGActionFactory.create(context, getClass().getName() + "_LOOP");

		// stop() sets the Stop and Go actions, so it must follow their creation; it leaves Go
		// enabled and Stop disabled.
		stop();
		setStatus();
		setPriority();
	}

	/**
	 * Stops the load loop before the banter stops bantering.
	 * 
	 */
	public void stopBantering()
	{
		stop();
		super.stopBantering();
	}

	/**
	 * Actions not handled generically are handled here.
	 *
	 */
	public void actionPerformed(TNGActionEvent event)
	{
		TNGAction action = event.getAction();
		if (action == myPriorityAction)
		{
			event.setHandled(true);
			setPriority();
			return;
		}
		else if (action == myGoAction)
		{
			event.setHandled(true);
			go();
			return;
		}
		else if (action == myStopAction)
		{
			event.setHandled(true);
			stop();
			return;
		}
		else if (action == myCloseAction)
		{
			// Close stops the loop but is not marked handled, so it still goes on to the base
			// class processing below.
			stop();
		}
		super.processEvent(event);
	}

	/**
	 * Handles the loop action; everything else is passed on.
	 *
	 */
	public boolean processEvent(TNGActionEvent event)
	{
		TNGAction action = event.getAction();
		if (action == myLoopAction)
		{
			event.setHandled(true);
			synchronized (myLoopLock)
			{
				// Cleared before loop() so the next signal can go out; while looping with the
				// label enabled, each handled loop action queues exactly one more.
				myLoopOutstanding = false;
			}
			loop();
			return true;
		}

		return super.processEvent(event);
	}

	/**
	 * Called when the banter is no longer needed.
	 *
	 */
	public void release()
	{
		stop();
		super.release();
	}

	private void stop()
	{
		synchronized (myLoopLock)
		{
			myLooping = false;
			myStopAction.setEnabled(false);
			myGoAction.setEnabled(true);
		}
	}

	private void go()
	{
		synchronized (myLoopLock)
		{
			myLooping = true;
			myStopAction.setEnabled(true);
			myGoAction.setEnabled(false);
		}
		loop();
	}

	private void loop()
	{
		synchronized (myLoopLock)
		{
			// Checked under the lock, so a stop between two signals ends the chain: the next
			// loop() finds the flag false and signals nothing.
			if (myLooping && myStatus.isEnabled() && !myLoopOutstanding)
			{
				myLoopOutstanding = true;
				signal(myLoopAction);
			}
			setStatus();
		}
	}

	private void setPriority()
	{
		int priority = myPrioritySlider.getValue();
		if (priority != myPriority)
		{
			myPriority = priority;
			// Thread.setPriority caps the value at the thread group's maximum, so the label shows
			// getPriority() rather than the slider value; a slider at 10 in a group capped at 8
			// shows 8.
			myThread.setPriority(myPriority);
		}
		final String cpValue = String.valueOf(myThread.getPriority());
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				myCurrentPriority.setText(cpValue);
			}
		});
	}

	private void setStatus()
	{
		// The text is chosen from the flag now and applied later on the Swing event thread.
		final String statusValue = myLooping ? myLoopingStatus : myStoppedStatus;
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				myStatus.setText(statusValue);
			}
		});
	}

}
