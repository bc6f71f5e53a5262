/*
 * A PlainDocument that checks each insertion against the owning field's verifier before accepting
 * it. If the verifier rejects the text that would result, the insertion is dropped and the field
 * beeps.
 */
package org.fentaro.tnggui.textfield;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TNGValidatingDocument extends PlainDocument {

    private final TNGValidatedTextField myField;

    public TNGValidatingDocument(TNGValidatedTextField field) {
        myField = field;
    }

    /**
     * Inserts string s of given length into this document at the given
     * position.
     */
    public void insertString(int offs, String str, AttributeSet attr)
            throws BadLocationException {
        // Null or empty insertions change nothing and are skipped before any check.
        if ((str == null) || (str.length() <= 0))
            return;

        TNGJTextInputVerifier verifier = myField.getTNGInputVerifier();
        if (verifier != null) {
            int newLen = str.length();
            if (newLen <= 0)
                return;

            String newText;
            int oldLen = getLength();
            if (oldLen <= 0) {
                newText = str;
            } else {
                // Builds the text as it would read after the insert. For example, "12" with "x" at
                // offset 1 gives "1x2".
                StringBuffer buff = new StringBuffer(oldLen + newLen);
                buff.append(getText(0, oldLen));
                buff.insert(offs, str);
                newText = new String(buff);
            }

            // On rejection the document is left untouched, and the beep sounds only when the field
            // is showing.
            if (!verifier.verifyIntermediateValue(myField, newText)) {
                if (myField.isShowing())
                    myField.getToolkit().beep();
                return;
            }
        }

        super.insertString(offs, str, attr);
    }
}
