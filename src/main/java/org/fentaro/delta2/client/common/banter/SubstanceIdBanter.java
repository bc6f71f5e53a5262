/*
 * Collects substance ids, typed into a text area or read from a text file, and sends them as a
 * SubstanceIdSearchRequest, then opens the answer set view for the returned report. create builds
 * the area and the OK and ReadFromFile actions. A document listener calls okOK on every edit, so
 * OK is enabled only while the text holds a non-blank character. readFile runs readFileDialog as a
 * worker task, which picks a file, replaces the area's text line by line on the Swing event
 * thread, and saves the file's directory in the session context for the next read.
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
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.client.common.gui.filechooser.ImportFileChooserFrame;
import org.fentaro.delta2.protocol.request.SubstanceIdSearchRequest;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.response.SubstanceIdSearchResponse;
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

public class SubstanceIdBanter extends BanterBase {

  //===========================================
  // Events
  //===========================================

  public void actionPerformed(TNGActionEvent event) {
    TNGAction action = event.getAction();

    // OK is matched by identity and marked handled; the read-file action runs without marking the
    // event handled.
    if (action == myOKAction) {
      event.setHandled(true);
      ok();
      return;
    }

    if (myReadFileAction == action) {
      readFile();
      return;
    }

    super.actionPerformed(event);
  }

  //===========================================
  // Event source operations
  //===========================================

  /**
   * Get the text from the input area, compose a request and hand it off to the controller.
   */
  protected void ok() {
    // Relies on the flag okOK keeps, so blank or empty text never produces a request.
    if (myOKAction.isEnabled()) {
      forumDisabled();
      forumMessage(TNGI18nMessages.message("SubstanceIdBanterSearching"));
      forumWaiting();
      String ids = mySubstanceIds.getText();
      // The raw text, whitespace and line breaks included, goes into the request along with a
      // newly constructed DatabaseList.
      makeRequest(new SubstanceIdSearchRequest(new DatabaseList(), ids));
    }
  }

  //===========================================
  // Inbound Banter
  //===========================================

  /**
   * Process a {@link Response}.
   */
  public boolean processResponse(Response response) {
    processResponseMessage(response);

    // On failure only waiting ends; the typed ids are kept.
    if (!response.wasSuccessful()) {
      forumNotWaiting();
      return true;
    }

    // Handle the response
    if (response instanceof SubstanceIdSearchResponse) {
      SubstanceIdSearchResponse subidResp = (SubstanceIdSearchResponse) response;
      ArtifactReport report = subidResp.getArtifactReport();
      newBanterFactory(new AnswerSetViewBanterFactory(report));
      return true;
    }

    return super.processResponse(response);
  }

  //===========================================
  // Implementation
  //===========================================

  private void readFile() {
    forumDisabled();
    // The file dialog and the reading run through runWorkerTask, so each change to the text area
    // inside them is posted to the Swing event thread.
    runWorkerTask(new Runnable() {
      public void run() {
        readFileDialog();
      }
    });
  }

  private void readFileDialog() {
    try {
      forumDisabled();

      // First a FileChooser.
      ImportFileChooserFrame fc = ImportFileChooserFrame.createImportFileChooser(getActionContext(), null, forumComponent());

      // If possible, set the initial directory to the last directory used,
      File favLocation = (File) getSessionContext(LATEST_SUBSTANCEIDS_LOCATION);
      // The starting directory comes from this session's last read; failing that, from the
      // FavoriteSubstanceIdsLocation preference; and failing that, from the working directory ".".
      if (null == favLocation && null != MyFavoriteSubstanceIdsLocationPref) favLocation = MyFavoriteSubstanceIdsLocationPref.getFile();
      if (null == favLocation) favLocation = new File(".");

      fc.setCurrentDirectory(favLocation);

      TNGTextFilesFileFilter textFilter = new TNGTextFilesFileFilter();
      fc.addChoosableFileFilter(textFilter);
      fc.setFileFilter(textFilter);

      // Let the user pick the file
      int fcRc = fc.choose();

      // Only a cancel returns here, re-enabling the forum; the outer finally still ends waiting
      // and makes stop unavailable.
      if (fcRc == JFileChooser.CANCEL_OPTION) {
        forumEnabled();
        return;
      }

      forumWaiting();
      forumStopAvailable();

      FileInputStream fis = null;
      try {
        File seqFile = fc.getSelectedFile();

        forumMessage(TNGI18nMessages.message("SubstanceIdBanterReadingFile", seqFile.getName()));

        fis = new FileInputStream(seqFile);
        BufferedReader in = new BufferedReader(new InputStreamReader(fis));

        // The clear is queued before the invokeAndWait appends below, and the event thread runs
        // them in order, so the old text is gone before the first new line arrives.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            mySubstanceIds.setText("");
          }
        });

        String line;
        long oldLength = 0;
        int lineCount = 0;

        while ((line = in.readLine()) != null) {
          // Stop is checked before each line. Returning here keeps the lines already appended and
          // skips saving the directory, while both finally blocks still run.
          if (wasStopReceived()) {
            forumAlert(TNGI18nMessages.message("SubstanceIdBanterReadingFileStopped"));
            return;
          }
          final String finalLine = line.trim();
          // invokeAndWait makes this thread wait for each append, so lines appear in file order,
          // trimmed and ended with a newline; for example, a line of two spaces, 42 and a space is
          // appended as 42 plus a newline.
          SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
              mySubstanceIds.append(finalLine + "\n");
            }
          });

        } // while

        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            mySubstanceIds.setCaretPosition(0);
          }
        });
        forumMessage("");
        // The directory is saved only after the whole file has been read without a stop.
        favLocation = seqFile.getParentFile();
        putSessionContext(LATEST_SUBSTANCEIDS_LOCATION, favLocation);
      } finally {
        try {
          // Any error from closing is swallowed, so it cannot replace an earlier exception or skip
          // the outer handlers.
          fis.close();
        } catch (Throwable t) {// deliberately ignored
        }
      } // inner try to close the file
    } catch (OutOfMemoryError oome) {
      // Running out of memory gets its own alert; any other error shows only its message in the
      // forum.
      forumAlert(TNGI18nMessages.message("SubstanceIdBanterOutOfMemory"));
    } catch (Throwable t) {
      forumMessage(t.getMessage());
    } finally {
      // Runs on every path out of the outer try, including cancel, stop and errors.
      forumStopUnavailable();
      forumNotWaiting();
    }
  }

  private void okOK() {
    Document doc = mySubstanceIds.getDocument();
    int docLength = doc.getLength();
    // An empty document disables OK at once.
    if (docLength <= 0) {
      myOKAction.setEnabled(false);
      return;
    }

    // Enable OK as soon as there is any character besides whitespace.
    for (int i = 0; i < docLength; ++i) {
      char c;
      try {
        c = doc.getText(i, 1).charAt(0);
      } catch (BadLocationException ble) {
        throw new RuntimeException("Caught BadLocationException");
      }
      // Backspace, tab, newline, form feed, carriage return and space count as blank. For example,
      // two spaces and a newline leave OK disabled, while a space followed by 7 enables it at
      // index 1.
      if (c != '\b' && c != '\t' && c != '\n' && c != '\f' && c != '\r' && c != ' ') {
        myOKAction.setEnabled(true);
        return;
      }
    }

    // Reached only when every character was blank.
    myOKAction.setEnabled(false);
  }

  //===========================================
  // Create the dialog
  //===========================================

  public void create() {
    TNGActionContext context = getActionContext();

    JPanel body = BanterStuff.createBodyPanel();
    setBody(body);

    JLabel prompt = new JLabel(TNGI18nMessages.message("SubstanceIdBanterPrompt"));
    prompt.setFont(TNGApplication.getDialogBoldFont());

    // The button fires this action to this banter, whose actionPerformed compares it by identity.
    myReadFileAction = TNGActionFactory.create(context, "ReadFromFile");
    myReadFileButton = new TNGButton(myReadFileAction, new TNGStyles(TNGStyle.LONG_LABEL));
    myReadFileButton.addTNGActionListener(this);

    myOKAction = TNGActionFactory.create(context, "Ok");
    myOKAction.setEnabled(false); // Until the user types something.

    Font mono = TNGApplication.getDialogFixedFont();
    mySubstanceIds = new JTextArea("", 5, 40);
    mySubstanceIds.setEditable(true);
    mySubstanceIds.setLineWrap(false);
    mySubstanceIds.setFont(mono);
    registerTextComponent(mySubstanceIds);

    // Each insert, removal or attribute change recomputes OK's state, including the clear and the
    // per-line appends made while reading a file.
    mySubstanceIds.getDocument().addDocumentListener(new DocumentListener() {
      public void changedUpdate(DocumentEvent e) {
        okOK();
      }

      public void insertUpdate(DocumentEvent e) {
        okOK();
      }

      public void removeUpdate(DocumentEvent e) {
        okOK();
      }
    });

    // Line wrap is off, so long ids scroll sideways; both scroll bars are always shown.
    JScrollPane idPane = new JScrollPane(mySubstanceIds, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

    JLabel exampleLabel = new JLabel(TNGI18nMessages.message("SubstanceIdBanterExampleHeading"));
    JTextArea examples = new TextDisplayArea(mono, TNGI18nMessages.message("SubstanceIdBanterExamples"));
    registerTextComponent(examples);

    int y = 0;
    // Row 0 holds the prompt on the left with weightx 1 and the read-file button on the right. The
    // later rows stack by RELATIVE y, and only the id pane has weighty 1 and fill BOTH, so it
    // takes the extra height.
    body.add(prompt, new GridBagConstraints(0, y, 1, 1, 1, 0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0));
    body.add(myReadFileButton, new GridBagConstraints(1, y, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(14, 6, 6, 0), 0, 0));
    body.add(idPane, new GridBagConstraints(0, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));
    body.add(exampleLabel, new GridBagConstraints(0, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 20, 0, 0), 0, 0));
    body.add(examples, new GridBagConstraints(0, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 30, 14, 10), 0, 0));

    setInitialFocus(mySubstanceIds);
  }

  /**
   * Session context key under which readFileDialog stores the directory of the last file read.
   */
  public static final String LATEST_SUBSTANCEIDS_LOCATION = "LatestSubstanceIdsLocation";
  private static final TNGPreferenceValueFactory MyPreferenceValueFactory = TNGApplication.getPreferenceValueFactory();
  /**
   * Null when the application has no preference value factory; readFileDialog checks for this
   * before using it.
   */
  private static final TNGPreferenceFile MyFavoriteSubstanceIdsLocationPref = (MyPreferenceValueFactory == null) ? null : MyPreferenceValueFactory
      .getPreferenceFile("FavoriteSubstanceIdsLocation");

  /**
   * Holds the ids that ok sends; it is filled by typing or by readFileDialog.
   */
  private JTextArea mySubstanceIds;
  private TNGAction myOKAction;
  private TNGAction myReadFileAction;
  private TNGButton myReadFileButton;

}
