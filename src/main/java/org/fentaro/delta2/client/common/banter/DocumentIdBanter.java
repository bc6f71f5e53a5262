/*
 * Collects document IDs in a multi-line text area, typed in or loaded from a text file, and sends
 * the whole text as a document-ID search. OK is enabled only while the area holds a non-whitespace
 * character, which a document listener re-checks on every edit. Loading a file runs through
 * runWorkerTask: it opens a file chooser, clears the area and appends each trimmed line on the
 * Swing event thread, and it can be stopped part way through. The folder of the last file read is
 * kept in the session context and used as the chooser's start folder the next time. Search results
 * open an answer-set view.
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.client.common.gui.filechooser.ImportFileChooserFrame;
import org.fentaro.delta2.protocol.request.DocumentIdSearchRequest;
import org.fentaro.delta2.protocol.response.DocumentIdSearchResponse;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.so.DatabaseList;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.filefilter.TNGTextFilesFileFilter;
import org.fentaro.tnggui.preferences.TNGPreferenceFile;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;
import org.fentaro.tnggui.widget.TNGButton;
import org.fentaro.tnggui.widget.TNGStyle;
import org.fentaro.tnggui.widget.TNGStyles;
import org.fentaro.tngi18n.TNGI18nMessages;

public class DocumentIdBanter extends BanterBase {

    /**
     * Session-context key under which the parent folder of the last file read is stored as a File.
     */
    public static final String LATEST_DOCIDS_LOCATION  = "LatestDocIdsLocation";
    private static final TNGPreferenceValueFactory
        MyPreferenceValueFactory = TNGApplication.getPreferenceValueFactory();

    /**
     * Set once when the class loads; it stays null if the application has no preference value
     * factory at that moment, and readFileDialog then skips the preference.
     */
    private static final TNGPreferenceFile
        MyFavoriteDocIdsLocationPref = MyPreferenceValueFactory == null
                                       ? null
                                       : MyPreferenceValueFactory.getPreferenceFile("FavoriteDocIdsLocation");

    private JTextArea  myDocIds;
    private TNGAction  myOKAction;
    private TNGAction  myReadFileAction;
    private TNGButton  myReadFileButton;

    /**
     * OK and read-from-file are handled here; any other action falls through to BanterBase.
     */
    public void actionPerformed(TNGActionEvent taev) {
        TNGAction action = taev.getAction();
        if( action == myOKAction ) {
            taev.setHandled(true);
            ok();
        } else if( myReadFileAction == action ) {
            readFile();
        } else {
            super.actionPerformed(taev);
        }
    }

    /**
     * Same guard as in the other search banters: nothing is sent unless OK is enabled.
     */
    protected void ok() {
        if( myOKAction.isEnabled() ) {

            forumDisabled();
            forumMessage(TNGI18nMessages.message("DocumentIdBanterSearching"));
            forumWaiting();

            // The raw text is sent as typed, line breaks included and untrimmed, and the request
            // class handles the splitting into IDs.
            String ids = myDocIds.getText();
            makeRequest(new DocumentIdSearchRequest(new DatabaseList(), ids));
        }
    }

    /**
     * Returns true for failures and for document-ID results; any other response type is left to
     * the base class.
     */
    public boolean processResponse(Response response) {
        processResponseMessage(response);

        if( !response.wasSuccessful() ) {
            // Clears only the waiting state; the message shown by processResponseMessage remains.
            forumNotWaiting();
            return true;

        } else if( response instanceof DocumentIdSearchResponse ) {
            DocumentIdSearchResponse docidResp = (DocumentIdSearchResponse) response;
            ArtifactReport           report    = docidResp.getArtifactReport();
            newBanterFactory(new AnswerSetViewBanterFactory(report));
            return true;

        } else {
            return super.processResponse(response);
        }
    }

    /**
     * Disables the forum at once, then hands the chooser and the file read to runWorkerTask.
     */
    private void readFile() {
        forumDisabled();
        runWorkerTask(new Runnable() {
            public void run() {
                readFileDialog();
            }
        });
    }

    /**
     * Runs through runWorkerTask and changes the text area only through SwingUtilities, because
     * invokeAndWait cannot be called from the event dispatch thread. The outer finally always
     * clears the stop and waiting states, on cancel, on stop, on error and on success.
     */
    private void readFileDialog() {
        File seqFile = null;

        try {
            forumDisabled();
            ImportFileChooserFrame fc = ImportFileChooserFrame.createImportFileChooser(getActionContext(), null, forumComponent());
            // The start folder comes first from this session's last read, then from the saved
            // preference, then from the current directory ".".
            File favLocation = (File)getSessionContext(LATEST_DOCIDS_LOCATION);
            if( favLocation == null && MyFavoriteDocIdsLocationPref != null ) {
                favLocation = MyFavoriteDocIdsLocationPref.getFile();
            }
            if( favLocation == null ) {
                favLocation = new File(".");
            }
            fc.setCurrentDirectory(favLocation);
            TNGTextFilesFileFilter      textFilter = new TNGTextFilesFileFilter();
            fc.addChoosableFileFilter(textFilter);
            fc.setFileFilter(                textFilter);
            // Only CANCEL_OPTION ends the task early, and it re-enables the forum before
            // returning; the outer finally still runs.
            final int fcRc = fc.choose();
            if( fcRc == JFileChooser.CANCEL_OPTION ) {
                forumEnabled();
                return;
            }
            
            // From here the user can stop the read, and wasStopReceived is checked before each
            // line.
            forumWaiting();
            forumStopAvailable();
            
            seqFile = fc.getSelectedFile();
            forumMessage(TNGI18nMessages.message("DocumentIdBanterReadingFile", seqFile.getName()));
            
            FileInputStream    fis = null;
            try {
                fis = new FileInputStream(seqFile);
                // InputStreamReader without a charset decodes with the platform default encoding.
                BufferedReader in  = new BufferedReader(new InputStreamReader(fis));
                String         line;
                
                // Queued before any append; the event thread runs queued tasks in order, so the
                // area is always cleared before the first line is added.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        myDocIds.setText("");
                    }
                });
                
                int  lineCount = 0;
                long oldLength = 0L;
                while( (line=in.readLine()) != null ) {
                    // On stop, the lines already appended stay in the area, and the session folder
                    // is not updated because the return skips that step.
                    if( wasStopReceived() ) {
                        forumAlert(TNGI18nMessages.message("DocumentIdBanterReadingFileStopped"));
                        return;
                    }
                    // Each line is trimmed and ends with one newline, so a file holding "  A1
                    // \r\nB2" fills the area with "A1\nB2\n". Each append also fires the document
                    // listener, which enables OK.
                    final String finalLine = line.trim();

                    // invokeAndWait finishes each append before the next line is read, so the
                    // appends keep file order and are done before the stop check comes round
                    // again.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            myDocIds.append(finalLine + "\n");
                        }
                    });
                }

                // Moves the caret back to the start so the view shows the first IDs rather than
                // the last.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        myDocIds.setCaretPosition(0);
                    }
                });

                // Clears the "reading file" message, and the file's parent folder is saved as the
                // next start folder only when the whole file was read.
                forumMessage("");
                favLocation = seqFile.getParentFile();
                putSessionContext(LATEST_DOCIDS_LOCATION, favLocation);
                
            } finally {
                // Close failures are swallowed so they never hide the result of the read or an
                // earlier exception.
                try {
                    fis.close();
                } catch( Throwable ignored ) {}
                /* Ignore this */
            }
            
        } catch( Throwable t ) {
            // Any failure, including file-open and Swing invocation errors, is shown with the
            // selected file, which is null if the error came before a file was chosen.
            ImportFileChooserFrame.displayException(seqFile, t, forumComponent());

        } finally {
            // These run on every exit path, so the stop control and the waiting state never
            // outlive the task.
            forumStopUnavailable();
            forumNotWaiting();
        }
    }

    /**
     * Same check as the company-name banter: OK is enabled by the first character that is not
     * space, form feed, newline, carriage return, tab or backspace, and disabled if there is none
     * or the area is empty.
     */
    private void okOK() {
        Document doc  = myDocIds.getDocument();
        int      docLength = doc.getLength();
        if( docLength <= 0 ) {
            myOKAction.setEnabled(false);
        } else {
            for( int i=0; i < docLength; i++ ) {
                char c;
                try {
                    c = doc.getText(i, 1).charAt(0);
                } catch( BadLocationException ble) {
                    throw new RuntimeException("Caught BadLocationException");
                }
                switch( c ) {
                case 0x20:   // Space
                case 0x0c:   // FormFeed
                case 0x0a:   // Newline
                case 0x0d:   // Carriage Return
                case 0x09:   // Tab
                case 0x08:   // Backspace
                    break;
                default:
                    myOKAction.setEnabled(true);
                    return;
                }
            }
            myOKAction.setEnabled(false);
        }
    }

    /**
     * Must run before the banter is used, because the actions, the text area and the listener that
     * the other methods rely on are created here.
     */
    public void create() {
        TNGActionContext context = getActionContext();
        JPanel body = BanterStuff.createBodyPanel();
        setBody(body);

        JLabel prompt = new JLabel(TNGI18nMessages.message("DocumentIdBanterPrompt"));
        prompt.setFont(TNGApplication.getDialogBoldFont());
        
        myReadFileAction = TNGActionFactory.create(context, "ReadFromFile");
        myReadFileButton = new TNGButton(myReadFileAction, new TNGStyles(TNGStyle.LONG_LABEL));
        // This banter listens to its own button, so a press arrives in actionPerformed as
        // myReadFileAction.
        myReadFileButton.addTNGActionListener(this);
        
        myOKAction       = TNGActionFactory.create(context, "Ok");
        myOKAction.setEnabled(false); // Until the user types something.

        Font mono = TNGApplication.getDialogFixedFont();

        // Five rows and forty columns set only the preferred size; the scroll pane below handles
        // longer content.
        myDocIds = new JTextArea("", 5, 40);
        myDocIds.setEditable(true);
        // Wrapping is off so that each ID stays on its own visual line, and long lines scroll
        // sideways instead.
        myDocIds.setLineWrap(false);
        myDocIds.setFont(mono);
        registerTextComponent(myDocIds);

        // Keeps OK in step with both typing and file loading, because programmatic appends fire
        // insertUpdate too.
        myDocIds.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent de)  { okOK(); }
            public void insertUpdate(DocumentEvent de)   { okOK(); }
            public void removeUpdate(DocumentEvent de)   { okOK(); }
        });

        JScrollPane idPane = new JScrollPane(myDocIds, 
                                             ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                                             ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        JLabel exampleLabel = new JLabel(TNGI18nMessages.message("DocumentIdBanterExampleHeading"));
        JTextArea examples = new TextDisplayArea(mono, TNGI18nMessages.message("DocumentIdBanterExamples"));
        registerTextComponent(examples);

        // Row 0 holds the prompt at column 0 and the read button at column 1, pushed to the east;
        // the rows after it use RELATIVE and span all columns.
        int y = 0;
        body.add(prompt,
                 new GridBagConstraints(0,y,1,1,1.0,0.0,GridBagConstraints.SOUTHWEST,
                                        GridBagConstraints.NONE,new Insets(14,0,0,0),
                                        0, 0));
        body.add(myReadFileButton,
                 new GridBagConstraints(1,y,1,1,0.0,0.0,GridBagConstraints.EAST,
                                        GridBagConstraints.NONE,new Insets(14,6,6,0),
                                        0, 0));
        // Only the ID pane has weighty 1.0, so it takes all the extra height when the window
        // grows.
        body.add(idPane,
                 new GridBagConstraints(0,GridBagConstraints.RELATIVE,GridBagConstraints.REMAINDER, 1,1.0,1.0,
                                        GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,
                                        new Insets(0,10,0,10), 0, 0));
        body.add(exampleLabel,
                 new GridBagConstraints(0,GridBagConstraints.RELATIVE,GridBagConstraints.REMAINDER,1,1.0,0.0,
                                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                        new Insets(6,20,0,0), 0, 0));
        body.add(examples,
                 new GridBagConstraints(0,GridBagConstraints.RELATIVE,GridBagConstraints.REMAINDER,1,1.0,0.0,
                                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                        new Insets(0,30,14,10), 0, 0));

        // Focus starts in the ID area so the user can type or paste at once.
        setInitialFocus(myDocIds);
    }
}
