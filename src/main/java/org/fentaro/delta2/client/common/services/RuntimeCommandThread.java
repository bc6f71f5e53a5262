/*
 * Runs an operating-system command on a low-priority daemon thread and records how it ended. run
 * starts the process, hands stdout and stderr to two nested reader threads that copy each stream
 * into a scratch file, joins both, then waits for the exit code. execOK and getDiagnosis read the
 * state those threads leave behind, and unless quiet, run itself pops up the diagnosis when the
 * check fails. The exec factories start the thread for the caller, and a directory takes effect
 * only if set before start.
 */
package org.fentaro.delta2.client.common.services;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.fentaro.tnggui.widget.TNGPopup;
import org.fentaro.tnggui.widget.TNGPopupFactory;

public class RuntimeCommandThread extends Thread {
    // static factories:

    public static RuntimeCommandThread exec(String cmd) {
        RuntimeCommandThread rct = new RuntimeCommandThread(cmd, false);
        rct.start();
        return  rct;
    }
    /**
     * The directory is set before start because run reads it only once, when it launches the
     * process.
     */
    public static RuntimeCommandThread exec(String cmd, File directory) {
        RuntimeCommandThread rct = new RuntimeCommandThread(cmd, false);
        rct.setDirectory(directory);
        rct.start();
        return  rct;
    }

    public static RuntimeCommandThread exec(String cmd, boolean quiet) {
        RuntimeCommandThread rct = new RuntimeCommandThread(cmd, quiet);
        rct.start();
        return  rct;
    }

    // constructor won't start thread since we need to control that

    public RuntimeCommandThread(String cmd, boolean quiet) {
        // Nothing is started here, so a caller can still set a directory; daemon status keeps this
        // thread from holding the JVM open.
        super("RuntimeCommandThread main");
        myCommand = cmd;
        myQuiet = quiet;
        setDaemon(true);
        setPriority(Thread.MIN_PRIORITY);
    }

    /**
     * A null directory leaves the process in the JVM's working directory.
     */
    public void setDirectory(File directory){
        m_directory = directory;
    }
    private final String myCommand;
    private final boolean myQuiet;

    @Override
    public void run() {
        Runtime rt = Runtime.getRuntime();

        try {
            // Runtime.exec splits the command string on whitespace, so quoted arguments are not
            // kept together; the null environment makes the child inherit this process's
            // variables.
            Process p = rt.exec(myCommand, null, m_directory);

            // Both pipes are drained at the same time, so the child never stalls on a full stdout
            // or stderr buffer while the other is unread.
            myStdout = new ReaderThread("stdout", p.getInputStream());
            myStdout.start();
            myStderr = new ReaderThread("stderr", p.getErrorStream());
            myStderr.start();

            // wait for these guys
            myStdout.join();
            // Joining the readers before waitFor means every captured byte is in its scratch file
            // before execOK or the popup looks at it.
            myStderr.join();
            myExitCode = p.waitFor();
        } catch (InterruptedException ie) {
            // if we were interrupted, interrupt the subthreads;
            // they may have already exited
            try { myStdout.interrupt(); } catch (Throwable t) {}
            // After an interrupt the exit code keeps its Integer.MIN_VALUE start value, so execOK
            // reports failure.
            try { myStderr.interrupt(); } catch (Throwable t) {}
        } catch (Throwable t) {
            myThrowable = t;
        }
        if (! myQuiet && ! execOK()) {
            // format up the diagnostics and
            // pop up a message with them
            TNGPopup d = TNGPopupFactory.create("RuntimeCommandThreadError");
            d.setDetails(getDiagnosis());
            d.display();
        }
    }

    public int getExitCode() {
        return myExitCode;
    }

    public boolean execOK() {
        // Output on either stream counts as failure, since each reader's check turns false once it
        // has captured a byte; a command that prints one line and exits 0 is not OK.
        return (myThrowable == null)
                && myStdout.execOK()
                && myStderr.execOK()
                && myExitCode == 0;
    }

    public String getDiagnosis() {
        StringBuffer buff = new StringBuffer(1024);
        getDiagnosis(buff);
        return new String(buff);
    }

    /**
     * Appends the command and exit code, then any caught throwable, then each captured line
     * prefixed by its stream name, such as "  stderr: not found".
     */
    public void getDiagnosis(StringBuffer buff) {
        // start with the command, just cuz...
        buff.append("     cmd: \"");
        buff.append(myCommand);
        buff.append("\"\n");

        // exit code
        buff.append("exitcode: ");
        buff.append(myExitCode);
        buff.append('\n');

        // generic problem
        format(buff, myThrowable);

        // output from subthreads
        if (myStdout != null)
            myStdout.getDiagnosis(buff);
        if (myStderr != null)
            myStderr.getDiagnosis(buff);
    }


    private static void format(StringBuffer buff, Throwable t) {
        if (t != null) {
            buff.append('\n');

            buff.append("  caught: ");
            buff.append(t.getClass().getName());
            buff.append('\n');

            buff.append("     msg: ");
            buff.append(t.getMessage());
            buff.append('\n');
        }
    }

    /**
     * Copies one process stream into a temp file in 512-byte chunks and counts the bytes, so
     * getDiagnosis can replay them after the process ends.
     */
    private static class ReaderThread extends Thread {
        public ReaderThread(String name, InputStream input) {
            super("RuntimeCommandThread " + name + " Reader");
            myName = name;
            myInputStream = input;
            setDaemon(true);
            setPriority(Thread.MIN_PRIORITY);
        }
        private String myName;
        private InputStream myInputStream;

        // state:
        private File myFile = null;
        private Throwable myThrowable = null;
        private long myFileSize = 0;
        
        @Override
        public void run() {
            BufferedInputStream in = null;
            BufferedOutputStream out = null;
            try {
                // make up a scratch file
                myFile = File.createTempFile("rct", null);
                myFile.deleteOnExit();

                int buffSize = 512;

                out = new BufferedOutputStream(new FileOutputStream(myFile), buffSize);
                in = new BufferedInputStream(myInputStream, buffSize);
                myInputStream = null; // rather not hang onto this, eh?
                byte [] buffer = new byte [buffSize];
                while (true) {
                    if (isInterrupted())
                        break;
                    int len = in.read(buffer, 0, buffSize);
                    // read blocks until data or end of stream, so the interrupt flag is tested
                    // both before and after it; a chunk read just as an interrupt arrives is not
                    // written.
                    if (len == -1 || isInterrupted())
                        break;
                    out.write(buffer, 0, len);
                    myFileSize += len;
                }
            } catch (Throwable t) {
                myThrowable = t;
            } finally {
                try { if (in  != null) in.close();  } catch (Throwable t) {}
                try { if (out != null) out.close(); } catch (Throwable t) {}
                // if we ended up with an empty output file, i.e., no output,
                // delete the file right now
                if (myFileSize <= 0)
                    try { myFile.delete(); } catch (Throwable t) {}
            }
        }

        /**
         *Delete the scratch file if it's still around.
         */

        @Override
        protected void finalize() throws Throwable {
            // The scratch file must outlive run because getDiagnosis reopens it; it is removed
            // here when the reader is collected, or by deleteOnExit.
            if (myFile != null) {
                try {
                    myFile.delete();
                } catch (Throwable t) {
                    // oh, whatever
                } finally {
                    myFile = null;
                }
            }
            super.finalize();
        }

        public boolean execOK() {
            return (myThrowable == null) && (myFileSize <= 0);
        }

        public void getDiagnosis(StringBuffer buff) {
            BufferedReader in = null;
            // The file is reopened only when bytes were captured, and decoded with the platform
            // default charset.
            if (myFileSize > 0) {
                try {
                    buff.append('\n');
                    in = new BufferedReader(new InputStreamReader(new FileInputStream(myFile)));
                    while (true) {
                        String line = in.readLine();
                        if (line == null)
                            break;
                        buff.append("  ");
                        buff.append(myName);
                        buff.append(": ");
                        buff.append(line);
                        buff.append('\n');
                    }
                } catch (Throwable t) {
                    format(buff, t);
                } finally {
                    try { if (in != null) in.close(); in = null; } catch (Throwable t) {}
                }
            }
            format(buff, myThrowable);
        }
    }

    // state
    private ReaderThread myStdout = null;
    private ReaderThread myStderr = null;
    private Throwable myThrowable = null;
    /**
     * Integer.MIN_VALUE marks an exit code that waitFor never supplied, and is what getDiagnosis
     * prints in that case.
     */
    private int myExitCode = Integer.MIN_VALUE;
    private File m_directory = null;
}
