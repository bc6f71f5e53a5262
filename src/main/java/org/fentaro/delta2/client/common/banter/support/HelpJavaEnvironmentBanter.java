/*
 * Builds a plain-text report of JVM memory figures, command-line arguments (with "-pswd:"
 * arguments masked), product and build identification, and the sorted channel and system
 * properties. It shows the report in a read-only text area and can write it to a file the user
 * picks. initBanter fills the area from the static getReport, which is public and can also be
 * called on its own; the private append helper quotes each property value and escapes control
 * characters. The Ok action ends the conversation. SaveAs runs saveAsDialog as a task, and that
 * method remembers the chosen folder in the session context for the next save. A single static
 * instance lock is shared by every instance of this class.
 */
package org.fentaro.delta2.client.common.banter.support;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.fentaro.delta2.client.common.appl.DeltaStandaloneClient;
import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.filechooser.ExportFileChooserFrame;
import org.fentaro.tngbase.TNGSpaces;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.filefilter.TNGFileFilter;
import org.fentaro.tnggui.filefilter.TNGTextFilesFileFilter;
import org.fentaro.tnggui.preferences.TNGPreferenceFile;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;

/**
 * This Banter is used to implement the dialog which reports the Java runtime environment,
 * invocation parameters, client identification, channel properties and system properties.
 * <p/>
 * This Banter contains the following Actions:
 * <ul>
 * <li> &quot;Ok&quot; - closes the Banter </li>
 * <li> &quot;SaveAs&quot; - saves the report to a file </li>
 * </ul>
 */
public class HelpJavaEnvironmentBanter extends BanterBase {

    /**
     * Static, so every instance returns the same lock from getBanterInstanceLock.
     */
    private static final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();
    private JPanel myBodyPanel;
    private JTextArea myTextArea;

    private final TNGPreferenceValueFactory myPreferenceValueFactory = TNGApplication.getPreferenceValueFactory();
    /**
     * When no preference factory exists this stays null, and saveAsDialog skips it when choosing a
     * starting folder.
     */
    private final TNGPreferenceFile myFavoriteSaveAs = (myPreferenceValueFactory == null) ? null : myPreferenceValueFactory.getPreferenceFile("FavoriteSaveAsLocation");


    /**
     * Method used to create components.
     */
    public void create() {
        getActionContext();

        myBodyPanel = BanterStuff.createBodyPanel();
        setBody(myBodyPanel);
        // The area is already non-editable; this override also makes paste a no-op.
        myTextArea = new JTextArea(10,75) {
            // overridden to disable "paste" functionality
            public void paste() {
                // ignore paste
            }
        };
        myTextArea.setEditable(false);
        myTextArea.setOpaque(false);
        myTextArea.setLineWrap(false);
        // A tab stop at column 24 lines up the "argv[i]\t=" lines. For example, "    argv[0]" is
        // 11 characters and "    argv[10]" is 12, and both tab to column 24, so the equals signs
        // align.
        myTextArea.setTabSize(24);
        myTextArea.setFont(TNGApplication.getDialogFixedFont());
        registerTextComponent(myTextArea);
        setInitialFocus(myTextArea);

        JScrollPane textPane = new JScrollPane(myTextArea,
                                               JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                               JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The single scroll pane occupies the only cell and takes all extra space in both
        // directions.
        myBodyPanel.add(textPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));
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
    protected void initBanter() {
        super.initBanter();

        // The "-release" session value is cast to String. If it is null, StringBuffer.append
        // writes the text "null" in the report.
        myTextArea.setText(getReport((String) getSessionContext("-release")));
    }


    /**
     * Builds the report shown by this Banter; it is also the support information of a message to the service.
     *
     * @param release the execution release given on the command line
     * @return the report text
     */
    public static String getReport(final String release) {
        final StringBuffer text = new StringBuffer(4096);


        final String NL = "\n";

        text.append(NL);
        text.append("--- Runtime Information ----").append(NL);
        // retrieve other runtime information
        final NumberFormat nf = NumberFormat.getInstance();
        try {
            final Runtime rt = Runtime.getRuntime();
            // Finalization and garbage collection are requested and then the thread sleeps 500 ms,
            // so the figures below are read after collection has had a chance to run.
            rt.runFinalization();
            rt.gc();

            // sleep a bit to allow any currently allocated resources to be returned for reuse
            try {
                Thread.sleep(500);
            }
            catch (InterruptedException sleepEx) {
                // ignorable
            }

            final long freeMemory = rt.freeMemory();
            final long totalMemory = rt.totalMemory();
            // Used memory is derived from the heap's current size. For example, total 64,000,000
            // minus free 24,000,000 gives 40,000,000 bytes.
            final long usedMemory = totalMemory - freeMemory;
            // The maximum comes from TNGApplication, not from Runtime.maxMemory.
            final long maxMemory = TNGApplication.getMaximumMemory();

            String val;

            // report on the current free memory.
            text.append("    In-use Memory:    ");
            val = nf.format(usedMemory);
            // Right-aligns the formatted number in 15 columns. With default-locale grouping,
            // "40,000,000" is 10 characters and gets 5 leading spaces.
            text.append(TNGSpaces.getString(15 - val.length()));
            text.append(val).append(" bytes").append(NL);

            text.append("    Free Memory:      ");
            val = nf.format(freeMemory);
            text.append(TNGSpaces.getString(15 - val.length()));
            text.append(val).append(" bytes").append(NL);

            text.append("    Allocated Memory: ");
            val = nf.format(totalMemory);
            text.append(TNGSpaces.getString(15 - val.length()));
            text.append(val).append(" bytes").append(NL);

            text.append("    Maximum Memory:   ");
            val = nf.format(maxMemory);
            text.append(TNGSpaces.getString(15 - val.length()));
            text.append(val).append(" bytes").append(NL);

            text.append("--- End of Runtime Information ----").append(NL);
        }
        catch (final Throwable runtEx) {
            // Any Throwable swaps in this placeholder. Lines appended before the failure stay, and
            // the end marker is not written.
            text.append("    <Runtime Information is unavailable>").append(NL);
        }


        //--------------------------------------------------------------------------------------------------------------

        text.append(NL);
        text.append("--- Invocation Parameters ----").append(NL);
        final String[] argv = TNGApplication.getArgv();
        // A null argv array and a null entry inside it are reported separately; a null entry
        // prints as <null> without quotes.
        if (argv == null) {
            text.append("    argv was <null>").append(NL);
        }
        else {
            final int argc = argv.length;
            text.append("    argc: ").append(argc).append(NL);
            for (int i=0;  i < argc;  i++) {
                text.append("    argv[").append(i).append("]\t= ");
                final String arg = argv[i];
                if (arg == null) {
                    text.append("<null>");
                }
                else {
                    text.append('"');
                    // passwords are masked
                    if (arg.startsWith("-pswd:")) {
                        text.append("********");
                    }
                    else {
                        text.append(arg);
                    }
                    text.append('"');
                }
                text.append('\n');
            }
        }
        text.append("--- End of Invocation Parameters ----").append(NL);


        //--------------------------------------------------------------------------------------------------------------

        text.append(NL);
        text.append("--- Client Identification ----").append(NL);
        final Properties props = TNGApplication.getProperties();
        // A missing property makes StringBuffer.append write "null".
        text.append("    About Product:     ").append(props.getProperty("About.Product")).append(NL);
        text.append("    About Release:     ").append(props.getProperty("About.Release")).append(NL);
        text.append("    build version:     ").append(props.getProperty("build.version")).append(NL);
        text.append("    build date:        ").append(props.getProperty("build.date")).append(NL);
        text.append("    execution release: ").append(release).append(NL);
        text.append("--- End of Client Identification ----").append(NL);


        //--------------------------------------------------------------------------------------------------------------

        text.append(NL);
        text.append("--- Channel Properties ----").append(NL);

        // The cast requires the running application to be a DeltaStandaloneClient, as in
        // DRouterTestBanter.
        DeltaStandaloneClient client = (DeltaStandaloneClient) TNGApplication.currentApplication();
        Properties chanProps = client.getChannelProperties();

        // propertyNames also yields keys from the Properties defaults. The names are collected and
        // sorted so the report order is stable.
        Enumeration cpNames = chanProps.propertyNames();
        Vector cpnamesV = new Vector();

        while (cpNames.hasMoreElements()) {
            cpnamesV.add(cpNames.nextElement());
        }

        String[] cpnames = new String[cpnamesV.size()];
        cpnames = (String[]) cpnamesV.toArray(cpnames);
        Arrays.sort(cpnames);

        for (int i = 0;  i < cpnames.length;  i++) {
            final String value = chanProps.getProperty(cpnames[i]);

            // Each entry takes three lines: the quoted name, the indented escaped value, and a
            // blank line.
            text.append("    \"").append(cpnames[i]).append("\"").append(NL);
            text.append("        ");
            append(text, value);
            text.append(NL).append(NL);
        }

        text.append("--- End of Channel Properties ----").append(NL);


        //--------------------------------------------------------------------------------------------------------------

        text.append(NL);
        text.append("--- System Properties ----").append(NL);
        // System.getProperties can throw a SecurityException. In that case the section shows the
        // placeholder and the exception message.
        try {
            final Properties sysProps = System.getProperties();

            Enumeration propNames = sysProps.propertyNames();
            Vector namesV = new Vector();

            while (propNames.hasMoreElements()) {
                namesV.add(propNames.nextElement());
            }

            String[] names = new String[namesV.size()];
            names = (String[]) namesV.toArray(names);
            Arrays.sort(names);

            for (int i = 0;  i < names.length;  i++) {
                String value = null;
                try {
                    // A failure reading one property is recorded as <unavailable>, and the loop
                    // goes on to the rest.
                    value = sysProps.getProperty(names[i]);
                }
                catch (Throwable propEx) {
                    value = "<unavailable>";
                }

                text.append("    \"").append(names[i]).append("\"").append(NL);
                text.append("        ");
                append(text, value);
                text.append(NL).append(NL);
            }
        }
        catch (Throwable sysPropEx) {
            text.append("    <System Properties are unavailable>").append(NL);
            text.append("    ").append(sysPropEx.getMessage()).append(NL);
        }
        text.append("--- End of System Properties ----").append(NL);


        return text.toString();
    }


    /**
     * Must be overridden to delivery the instance lock for this Banter.
     *
     * @return instance lock for this banter
     */
    protected BanterInstanceLock getBanterInstanceLock() {
        // Returns the shared static lock, so all instances of this banter use the same one.
        return MyInstanceLock;
    }


    public void startBantering() {
        super.startBantering();

        // Runs only after the base class's startBantering has finished.
        allowInstance();
    }

    /**
     * Appends the value quoted, with control characters escaped.
     */
    private static void append(final StringBuffer buff, String value) {
        if (value == null) {
            // A null value prints as an unquoted <null>, so it can be told apart from a quoted
            // value.
            buff.append("<null>");
            return;
        }

        buff.append('"');
        final int l = value.length();

        for (int i=0;  i < l;  i++) {
            final char c = value.charAt(i);
            if (Character.isISOControl(c)) {
                switch (c) {
                    case '\t': buff.append("\\t"); break;
                    case '\n': buff.append("\\n"); break;
                    case '\f': buff.append("\\f"); break;
                    case '\r': buff.append("\\r"); break;
                    default:
                        buff.append("\\u");
                        final String hex = Integer.toHexString(c);
                        for (int hl = hex.length();  hl < 4;  hl++) {
                            buff.append('0');
                        }
                        buff.append(hex);
                    break;
                }
            }
            else {
                buff.append(c);
            }
        }

        buff.append('"');
    }


    /**
     * Method called to handle all actions coming out of this dialogueInstance.
     *
     * @param event the event to process
     */
    public void actionPerformed(final TNGActionEvent event) {
        final TNGAction action = event.getAction();

        // Actions are matched by tag here, whereas DRouterTestBanter compares action references.
        String tag = action.getTag();

        if ("Ok".equals(tag)) {
            event.setHandled(true);

            abandonConversation();
            return;
        }

        if ("SaveAs".equals(tag)) {
            // The forum is disabled before the task is queued, and saveAsDialog disables it again.
            // Only its cancel path calls forumEnabled; the other paths end with forumNotWaiting in
            // the finally block.
            forumDisabled();
            runTask(
                new Runnable() {
                    public void run() {
                        saveAsDialog();
                    }
                }
            );
            event.setHandled(true);
            return;
        }

        super.actionPerformed(event);
    }



    private void saveAsDialog() {
        forumDisabled();


        final ExportFileChooserFrame fc = ExportFileChooserFrame.createExportFileChooser(getActionContext(), null, forumComponent());
        // The starting folder comes first from the last save in this session, then from the
        // preference file, then from the current directory ".".
        File favLocation = (File) getSessionContext("LatestSaveAsLocation");
        if (favLocation == null  &&  myFavoriteSaveAs != null) {
            favLocation = myFavoriteSaveAs.getFile();
        }
        if (favLocation == null) {
            favLocation = new File(".");
        }
        fc.setCurrentDirectory(favLocation);

        final TNGFileFilter textFilter = new TNGTextFilesFileFilter();
        fc.addChoosableFileFilter(textFilter);

        // get the file name to save into.
        final int fcRc = fc.choose();
        // Only CANCEL_OPTION counts as a cancel; any other return code goes on to use the selected
        // file.
        if (fcRc == JFileChooser.CANCEL_OPTION) {
            // operation cancelled
            forumEnabled();
            return;
        }

        File saveFile = fc.getSelectedFile();

        forumWaiting();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(saveFile);
            // The writer uses the platform's default charset.
            final OutputStreamWriter swrtr = new OutputStreamWriter(fos);
            final BufferedWriter bwrtr = new BufferedWriter(swrtr, 8192);
            // Saves exactly the text on screen rather than building a fresh report, so the file
            // matches what the user sees.
            final String report = myTextArea.getText();
            bwrtr.write(report, 0, report.length());
            bwrtr.flush();

            // The saved file's parent folder becomes the starting folder for the next Save As in
            // this session.
            favLocation = saveFile.getParentFile();
            putSessionContext("LatestSaveAsLocation", favLocation);
        }
        catch (final Throwable t) {
            // Any failure while opening or writing is shown through the chooser's helper. The
            // finally block still runs after this return.
            ExportFileChooserFrame.displayException(saveFile, t, forumComponent());
            return;
        }
        finally {
            // Errors from close are ignored so that forumNotWaiting always runs.
            try { fos.close(); } catch (Throwable t) {/* do nothing */}
            forumNotWaiting();
        }
    }

}
