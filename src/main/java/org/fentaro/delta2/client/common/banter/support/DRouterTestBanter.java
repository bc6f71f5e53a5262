/*
 * Builds a form for protocol, host, port, servlet path and HTTP header fields, runs a DRouter
 * connectivity test with those values, and streams the test's printed output into a results text
 * area. create() builds the widgets and a PrintWriter whose flush hands buffered text to the event
 * thread. initBanter() then replaces the placeholder values with the application's channel URL and
 * a copy of its channel properties, and keeps them so reset() can restore them. The order matters:
 * initBanter writes into fields that create() builds. actionPerformed dispatches the test, close
 * and reset actions. readyToRunTest copies the form into the single DRouterTest and runs it as a
 * worker task, which re-enables the forum when the test returns.
 */
package org.fentaro.delta2.client.common.banter.support;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.EventObject;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

import org.fentaro.delta2.client.common.appl.DeltaStandaloneClient;
import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.support.HttpHeaderTable;
import org.fentaro.delta2.client.common.test.DRouterTest;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;

/**
 * This Banter is used to implement the dialog which allows the user to test DRouter network
 * connectivity to/from this Client to some other DRouter.
 * <p/>
 * This Banter contains the following Actions:
 * <ul>
 * <li> &quot;CloseWindow&quot; - closes the Banter </li>
 * <li> &quot;DRouterTest&quot; - runs the DRouter test </li>
 * <li> &quot;Reset&quot; - restores the original field values </li>
 * </ul>
 */
public class DRouterTestBanter extends BanterBase {
    private TNGAction myAction = null;

    /**
     * Compared by reference in actionPerformed. The header table below also disables it while a
     * cell editor is active and enables it again when editing ends.
     */
    private TNGAction myTestAction = null;
    private TNGAction myResetAction = null;
    private TNGAction myCloseAction = null;

    private JComboBox myProtocol = null;
    private JTextField myServerName = null;
    private JTextField myServerPort = null;
    private JTextField myServletPath = null;
    private HttpHeaderTable myHeaderTable = null;
    private JTextArea myTextArea = null;

    /**
     * Given to DRouterTest.test. It is built without auto-flush, so text reaches myTextArea only
     * when flush is called on it.
     */
    private PrintWriter myPrinter = null;

    /**
     * Read once, when the banter is constructed. The cast requires the running application to be a
     * DeltaStandaloneClient.
     */
    private DeltaStandaloneClient myApplication = (DeltaStandaloneClient) TNGApplication.currentApplication();
    private Runtime myRuntime = Runtime.getRuntime();


    /**
     * Created once in create() and reused for every run; readyToRunTest calls reset() on it before
     * loading new settings.
     */
    private DRouterTest myDRouterTest = null;

    /**
     * These originals are captured by initBanter and written back into the form by reset().
     */
    private String myOriginalUserId = null;
    private String myOriginalProtocol = null;
    private String myOriginalServerName = null;
    private String myOriginalServerPort = null;
    private String myOriginalServletPath = null;

    /**
     * A clone of the channel properties in which the user id is always present and the route id
     * removed. It fills the header table both at init and on reset.
     */
    private Properties myOriginalFields = null;


    /**
     * Method used to create components.
     */
    public void create() {
        TNGActionContext context = getActionContext();

        // Each action is created by tag from this banter's action context. actionPerformed
        // recognises them by object identity, not by tag.
        myTestAction = TNGActionFactory.create(context, "DRouterTest");
        myCloseAction = TNGActionFactory.create(context, "CloseWindow");
        myResetAction = TNGActionFactory.create(context, "Reset");

        final JPanel body = BanterStuff.createBodyPanel();
        setBody(body);

        myProtocol = new JComboBox(DRouterTest.PROTOCOLS);
        myProtocol.setEditable(false);
        // These first values are placeholders; initBanter overwrites the protocol, host, port and
        // path from the channel URL.
        myProtocol.setSelectedItem("https");
        final JLabel protocolLabel = new JLabel("Protocol:");

        myServerName = new JTextField("server.example", 25);
        registerTextComponent(myServerName);
        final JLabel serverNameLabel = new JLabel("Server name:");

        myServerPort = new JTextField(String.valueOf(DRouterTest.getDefaultPort("https")), 25);
        registerTextComponent(myServerPort);
        final JLabel serverPortLabel = new JLabel("Server port:");

        myOriginalServletPath = "/delta/saclient/";
        myServletPath = new JTextField(myOriginalServletPath, 25);
        registerTextComponent(myServletPath);
        final JLabel servletPathLabel = new JLabel("Servlet path:");

        // the test action is disabled while a header cell is being edited
        myHeaderTable = new HttpHeaderTable() {
            @Override
            public boolean editCellAt(int row, int column) {
                // editCellAt returns true only when an editor was actually started, so the test
                // action is disabled only in that case.
                boolean ret = super.editCellAt(row, column);
                myTestAction.setEnabled(!ret);
                return ret;
            }
            @Override
            public boolean editCellAt(int row, int column, EventObject e) {
                // This overload is covered too, because either overload can be the entry point for
                // starting an edit.
                boolean ret = super.editCellAt(row, column, e);
                myTestAction.setEnabled(!ret);
                return ret;
            }
            @Override
            public void editingStopped(ChangeEvent e) {
                // Stopping (commit) and cancelling are the two ways an edit ends, so both
                // re-enable the test action.
                super.editingStopped(e);
                myTestAction.setEnabled(true);
            }
            @Override
            public void editingCanceled(ChangeEvent e) {
                super.editingCanceled(e);
                myTestAction.setEnabled(true);
            }
        };


        //create the results text area
        myTextArea = new JTextArea(10, 100) {
            // overridden to allow text in disabled component to be readable
            public void setEnabled(boolean enable) {
                // ignore enablement
            }
        };
        registerTextComponent(myTextArea);
        myTextArea.setFont(DeltaStandaloneClient.getDialogFixedFont());
        // Read-only. The setEnabled override above keeps the text in normal colours even when the
        // forum disables its components.
        myTextArea.setEditable(false);
        myTextArea.setLineWrap(false);
        myTextArea.setOpaque(true);

        // the outermost scroller
        JScrollPane scrollPane = new JScrollPane(myTextArea,
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPane.setOpaque(true);
        // Copies the text area's background so the viewport area around short output matches the
        // text.
        scrollPane.setBackground(myTextArea.getBackground());
        scrollPane.setViewportBorder(BanterStuff.createSectionBorder("Testing Results"));
        scrollPane.getVerticalScrollBar().setUnitIncrement(BanterStuff.VERTICAL_SCROLL_INCREMENT);
        scrollPane.getHorizontalScrollBar().setUnitIncrement(BanterStuff.HORIZONTAL_SCROLL_INCREMENT);


        // Labels go in column 0, right-aligned and unstretched. Fields go in column 1 with weightx
        // 1. rightGBC fills horizontally; the no-stretch variant keeps the combo box at its
        // preferred width. Only gridy is changed per row.
        GridBagConstraints leftGBC       = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 6, 10, 0, 0), 0, 0);
        GridBagConstraints rightGBC      = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST , GridBagConstraints.HORIZONTAL, new Insets(6, 10, 0, 10), 0, 0);
        GridBagConstraints rightGBCNoStretch = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST , GridBagConstraints.NONE, new Insets(6, 10, 0, 10), 0, 0);

        // row is pre-incremented, so the four form rows take rows 1 to 4, the header table row 5
        // and the results pane row 6.
        int row = 0;
        leftGBC.gridy  = ++row;
        body.add(protocolLabel,       leftGBC);
        rightGBCNoStretch.gridy = row;
        body.add(myProtocol,          rightGBCNoStretch);

        leftGBC.gridy  = ++row;
        body.add(serverNameLabel,     leftGBC);
        rightGBC.gridy = row;
        body.add(myServerName,        rightGBC);

        leftGBC.gridy  = ++row;
        body.add(serverPortLabel,     leftGBC);
        rightGBC.gridy = row;
        body.add(myServerPort,        rightGBC);

        leftGBC.gridy  = ++row;
        body.add(servletPathLabel,    leftGBC);
        rightGBC.gridy = row;
        body.add(myServletPath,       rightGBC);

        // The header table has weighty 0, so all extra vertical space goes to the results pane
        // below, which has weighty 1.0.
        body.add(myHeaderTable,
                new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(14, 0, 0, 0), 0, 0));

        // add the text field and title to the panel
        body.add(scrollPane,
                 new GridBagConstraints(0, ++row, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(14, 0, 0, 0), 0, 0));


        // each flush moves the buffered output into the text area on the event thread
        myPrinter = new PrintWriter(
                        new StringWriter(12288) {
                            public void flush() {
                                // Runs on whatever thread calls flush, normally the worker running
                                // the test.
                                final StringBuffer buff = this.getBuffer();
                                final String text = buff.toString();
                                // The text is snapshotted and the buffer cleared before posting,
                                // so each chunk is appended exactly once. Writes made after this
                                // point land in the emptied buffer for the next flush.
                                buff.setLength(0);
                                SwingUtilities.invokeLater(
                                    new Runnable() {
                                        public void run() {
                                            // The append happens on the event thread because Swing
                                            // components must be changed there.
                                            myTextArea.append(text);
                                        }
                                    }
                                );
                            }
                        }
        );
        myDRouterTest = new DRouterTest();
    }


    /**
     * <p>Invoked when the component hierarchy has been created.
     * Update the default banter field values. This provides the Banter with a
     * more complete state after creation by the widgets factory.
     * <p/><p>
     * Overriding this method is required any time that the default
     * state of this banter should be modified. If this method is
     * overridden, <code>super.initBanter()</code> must also be called.</p>
     */
    public void initBanter() {
        // Called first, as the base contract requires.
        super.initBanter();

        myOriginalUserId = myApplication.getUserId();
        // The fallback order for the user id is: the application's user id, then DRouterTest's
        // default. A non-empty channel property overrides both below.
        if (myOriginalUserId == null  ||  myOriginalUserId.length() <= 0) {
            myOriginalUserId = DRouterTest.getDefaultUserName();
        }

        URL channel = myApplication.getChannelURL();
        // Lower-cased to match the combo entries. A non-editable JComboBox ignores setSelectedItem
        // for a value not in its list, so an unlisted protocol leaves the "https" placeholder
        // selected.
        myOriginalProtocol = channel.getProtocol().toLowerCase();
        myProtocol.setSelectedItem(myOriginalProtocol);
        myOriginalServerName = channel.getHost();
        myServerName.setText(myOriginalServerName);
        // URL.getFile includes any query string after the path.
        myOriginalServletPath = channel.getFile();
        myServletPath.setText(myOriginalServletPath);
        int port = channel.getPort();
        if (port <= 0) {
            port = DRouterTest.getDefaultPort(myOriginalProtocol);
        }
        myOriginalServerPort = String.valueOf(port);
        myServerPort.setText(myOriginalServerPort);

        // The clone keeps the insertion and removal below from altering the application's own
        // channel properties.
        myOriginalFields = (Properties) myApplication.getChannelProperties().clone();

        // A non-empty user id already in the channel properties wins; otherwise the computed id is
        // written in so the header table shows it.
        String user = myOriginalFields.getProperty("org-cas-Client-User-Id");
        if (user != null  &&  user.length() > 0) {
            myOriginalUserId = user;
        } else {
            myOriginalFields.setProperty("org-cas-Client-User-Id", myOriginalUserId);
        }

        // The route id is left out of the header fields that the test is given.
        myOriginalFields.remove("org-cas-routeid");

        myHeaderTable.setFields(myOriginalFields);
    }


    private void reset() {
        // Restores what initBanter captured. The header table is reloaded from myOriginalFields,
        // so table edits made since then are replaced.
        myProtocol.setSelectedItem(myOriginalProtocol);
        myServerName.setText(myOriginalServerName);
        myServerPort.setText(myOriginalServerPort);
        myServletPath.setText(myOriginalServletPath);

        myHeaderTable.setFields(myOriginalFields);
    }


    /**
     *  Method called to handle all actions coming out of this dialog instance.
     *
     * @param event the event to process
     */
    public void actionPerformed(final TNGActionEvent event) {
        final TNGAction action = event.getAction();

        // Marked handled before running so the base class does not also process it.
        if (action == myTestAction) {
            event.setHandled(true);

            runTest();
            return;
        }

        // When the close action is disabled, the event is consumed here, so the base class never
        // sees it and the window stays open.
        if (action == myCloseAction) {
            // it is possible that this action has been disabled, albeit indirectly
            // That indirect disablement would be as a result of a long running auxilary task was
            // launched from a button or other enabled control.
            //
            if (myCloseAction.isEnabled()) {
                super.actionPerformed(event);
            } else {
                event.setHandled(true);
            }
            return;
        }

        if (action == myResetAction) {
            reset();
            event.setHandled(true);
            return;
        }

        // Any other action, such as one defined by the base class, is left to BanterBase.
        super.actionPerformed(event);
    }


    private void runTest() {
        // The status message and waiting state are set on the calling thread, before the worker
        // task is queued.
        forumMessage("Running DRouter Test...");
        forumWaiting();

        readyToRunTest();
    }


    private void readyToRunTest() {

        // The test is reset and given the current table fields on each run, so values from an
        // earlier run do not carry over.
        myDRouterTest.reset();
        myDRouterTest.setHttpProperties(myHeaderTable.getFields());

        // The clear is queued on the event thread before the worker starts, and invokeLater runs
        // tasks in order. So it always precedes the appends posted by the printer's flushes.
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                     //clear out the text area
                     myTextArea.setText(null);
                }
            }
        );
        // The cast holds because the combo's entries come from DRouterTest.PROTOCOLS.
        String protocol = (String) myProtocol.getSelectedItem();
        myDRouterTest.setProtocol(protocol);
        myDRouterTest.setServerName(myServerName.getText());
        // The port is passed as raw field text; any parsing is left to DRouterTest.
        myDRouterTest.setServerPort(myServerPort.getText());
        myDRouterTest.setServletPath(myServletPath.getText());

        runWorkerTask(
            new Runnable() {
                public void run() {
                    // Runs off the event thread. The alert and forumEnabled follow only if test()
                    // returns normally.
                    myDRouterTest.test(myPrinter);
                    forumAlert("Test complete");
                    forumEnabled();
                }
            }
        );
    }



}
