/*
 * Dialog step that collects one sequence identifier and an optional result name, then hands both
 * to a BLASTProgramsBanterFactory for the next step. create builds the body and adds a document
 * listener, so every edit of the id field re-runs okOK. okOK enables the OK action only when the
 * field holds exactly one whitespace-free token, and startBantering runs the same check once when
 * the dialog starts. When OK fires, actionPerformed routes it to ok, which reads the id text and
 * the name from getResultName.
 */
package org.fentaro.delta2.client.common.banter.blast;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

public class BLASTSequenceIdBanter extends BLASTSequenceAbstractBanter {

    public static final int MAX_SEQUENCE_DATA_LENGTH = 50000;

    /**
     * Holds the identifier; okOK checks its text on every document change, and ok passes it on.
     */
    private JTextField mySequenceId;

    private JTextField myName;

    /**
     * Localized default text of the name field, set by createNamePanel, kept so getResultName can
     * tell an untouched field from a typed name.
     */
    private String myNameInitializer;

    /**
     * Created in create before the document listener is added, because every listener callback
     * calls okOK, which uses this action.
     */
    private TNGAction myOKAction;

    public BLASTSequenceIdBanter() { }

    public void create() {

        TNGActionContext context = getActionContext();
        JPanel body = BanterStuff.createBodyPanel();
        setBody(body);

        Font normFont = TNGApplication.getDialogFont();

        //
        // Create Components.
        //

        JLabel seqLabel = new JLabel(TNGI18nMessages.message("BLASTSequenceIdBanterIdLabel"));
        seqLabel.setFont(normFont);

        mySequenceId = new JTextField(40);
        mySequenceId.setFont(normFont);
        registerTextComponent(mySequenceId);

        JPanel namePanel = createNamePanel();
        JPanel infoPanel = createInfoPanel();

        // The body grid stacks name panel, id label, id field and example panel in rows 1 to 4,
        // each 14 pixels below the one above; only the label keeps its natural width.
        body.add(namePanel, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(14, 0, 0, 0), 0, 0));
        body.add(seqLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0));
        body.add(mySequenceId, new GridBagConstraints(0, 3, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(14, 0, 0, 0), 0, 0));
        body.add(infoPanel, new GridBagConstraints(0, 4, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(14, 0, 0, 0), 0, 0));

        myOKAction = TNGActionFactory.create(context, "Ok");

        // Insert, remove and attribute changes all re-run the OK check, so the action follows the
        // field text after every keystroke or paste.
        mySequenceId.getDocument().addDocumentListener(new DocumentListener() {

                public void changedUpdate(DocumentEvent e) {
                    BLASTSequenceIdBanter.this.okOK();
                }

                public void insertUpdate(DocumentEvent e) {
                    BLASTSequenceIdBanter.this.okOK();
                }

                public void removeUpdate(DocumentEvent e) {
                    BLASTSequenceIdBanter.this.okOK();
                }
            });

        setInitialFocus(mySequenceId);
    }

    protected JPanel createNamePanel() {

        JPanel namePanel = BanterStuff.createPanel();

        JLabel nameLabel = new JLabel(TNGI18nMessages.message("BLASTSequenceIdBanterResultsNameLabel"));
        nameLabel.setFont(TNGApplication.getDialogFont());

        // Stored before the field is filled with it; getResultName compares the typed name against
        // this same string.
        myNameInitializer = TNGI18nMessages.message("BLASTSequenceIdBanterNameInitializer");
        myName = new JTextField(myNameInitializer, 40);
        myName.setFont(TNGApplication.getDialogFixedFont());
        myName.setToolTipText(nameLabel.getToolTipText());
        registerTextComponent(myName);

        // The label keeps its width in column 0, while the name field takes all extra width in
        // column 1, six pixels to its right.
        namePanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        namePanel.add(myName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 0), 0, 0));

        return namePanel;
    }

    protected JPanel createInfoPanel() {

        JPanel infoPanel = BanterStuff.createPanel();

        Font mono = TNGApplication.getDialogFixedFont();
        infoPanel.setFont(mono);

        Font std = TNGApplication.getDialogFont();

        JLabel exampleLabel = new JLabel(TNGI18nMessages.message("BLASTSequenceIdBanterExampleLabel"));
        exampleLabel.setFont(std);

        JLabel registryLabel = new JLabel(TNGI18nMessages.message("BLASTSequenceIdBanterRegistryExampleLabel"));
        registryLabel.setFont(std);

        JLabel genBankLabel1 = new JLabel(TNGI18nMessages.message("BLASTSequenceIdBanterGenBankExampleLabel1"));
        genBankLabel1.setFont(std);

        JLabel genBankLabel2 = new JLabel(TNGI18nMessages.message("BLASTSequenceIdBanterGenBankExampleLabel2"));
        genBankLabel2.setFont(std);

        JTextArea registryExample = new TextDisplayArea(mono, TNGI18nMessages.message("BLASTSequenceIdBanterRegistryExample"));
        registerTextComponent(registryExample);

        JTextArea genBankExample1 = new TextDisplayArea(mono, TNGI18nMessages.message("BLASTSequenceIdBanterGenBankExample1"));
        registerTextComponent(genBankExample1);

        JTextArea genBankExample2 = new TextDisplayArea(mono, TNGI18nMessages.message("BLASTSequenceIdBanterGenBankExample2"));
        registerTextComponent(genBankExample2);

        // Two-column grid: this header spans both columns in row 1, then rows 2 to 4 each pair a
        // fixed-font example in column 0 with its label in column 1, with 250 pixels of space
        // right of each label.
        infoPanel.add(exampleLabel, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 20, 0, 0), 0, 0));

        infoPanel.add(registryExample, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 30, 0, 10), 0, 0));
        infoPanel.add(registryLabel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 250), 0, 0));

        infoPanel.add(genBankExample1, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 30, 0, 10), 0, 0));
        infoPanel.add(genBankLabel1, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 250), 0, 0));

        infoPanel.add(genBankExample2, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 30, 0, 10), 0, 0));
        infoPanel.add(genBankLabel2, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 250), 0, 0));

        return infoPanel;
    }

    public void startBantering() {

        super.startBantering();

        // When the base class refuses the instance, return without touching the OK state;
        // otherwise sync the action with whatever the id field already holds.
        if (! allowInstance()) {
            return;
        }

        okOK();
    }

    private void okOK() {

        //
        // OK iff:
        //   - at least 1 non-whitespace character AND
        //   - all non-whitespace are there in a single chunk
        //

        Document doc = mySequenceId.getDocument();
        int docLength = doc.getLength();
        // An empty field disables OK at once, before any character or token is examined.
        if (docLength <= 0) {
            myOKAction.setEnabled(false);
            return;
        }

        // Each character overwrites the enabled state, so after this loop it reflects only the
        // last character; the token count below then sets the final state.
        for (int i = 0; i < docLength; i++) {
            char c;
            try {
                c = doc.getText(i, 1).charAt(0);
            } catch (BadLocationException ble) {
                throw new RuntimeException("Caught BadLocationException");
            }
            switch (c) {
            case ' ':
            case '\n':
            case '\t':
            case '\b':
            case '\r':
            case '\f':
                myOKAction.setEnabled(false);
                break;
            default:
                myOKAction.setEnabled(true);
            }
        }
        
        String idStr = null;
        try {
            idStr = doc.getText(0, docLength);
        } catch (BadLocationException ble) {
            throw new RuntimeException("Caught BadLocationException");
        }
        
        // StringTokenizer splits on space, tab, newline, carriage return and form feed; e.g. "
        // AB123 " gives one token and enables OK, while "AB 123" gives two and "   " gives none,
        // both disabling it.
        StringTokenizer tokenizer = new StringTokenizer(idStr);

        int totalWord = 0;
        while(tokenizer.hasMoreTokens()) {
            String element = (String) tokenizer.nextElement();
            totalWord ++;
        }
        
        if (totalWord > 1 || totalWord == 0) {
            myOKAction.setEnabled(false);
        } else {
            myOKAction.setEnabled(true);
        }
    }

    public void actionPerformed(TNGActionEvent event) {
        TNGAction action = event.getAction();
        // Only the OK action is consumed here, marked handled before ok runs; every other action
        // goes to the base class.
        if (myOKAction == action) {
            event.setHandled(true);
            ok();
            return;
        }

        super.actionPerformed(event);
    }

    protected String getResultName()
    {
        // Trimmed text that is empty or still equals the localized default yields null, so an
        // untouched field means no name; e.g. "  run1 " returns "run1".
        String name = myName.getText().trim();

        if (name != null && name.length() > 0 && !name.equals(myNameInitializer)) {
            return name;
        }
        
        return null;
    }

    protected void ok() {

        forumDisabled();

        // The id is passed exactly as typed, so surrounding whitespace that okOK accepts reaches
        // the next factory untrimmed.
        String sequenceId = mySequenceId.getText();

        newBanterFactory(new BLASTProgramsBanterFactory(getResultName(), sequenceId));
    }

}
