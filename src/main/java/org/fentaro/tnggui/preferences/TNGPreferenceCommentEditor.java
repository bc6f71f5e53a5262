package org.fentaro.tnggui.preferences;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JTextArea;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.font.TNGDialogFont;
import org.fentaro.tnggui.util.TNGOptionsParser;

/**
 * A {@link JTextArea} based {@link TNGPreferenceValueEditor} for
 * just comments.
 */
public class TNGPreferenceCommentEditor extends TNGPreferenceValueEditor {

	/** Default number of rows being displayed by the {@link JTextArea} */
	public static final int DEFAULT_ROWS = 3;

	/** Default number of columns being displayed by the {@link JTextArea} */
	public static final int DEFAULT_COLUMNS = 40;

	/** Default tab size of the {@link JTextArea} */
	public static final int DEFAULT_TABSIZE = 4;

	/** Preference value's type */
	private TNGPreferenceComment myComment;

	/** a read-only text area showing the comment */
	private JTextArea myTextArea;

	/** Setup called a first time */
	private boolean myInitialized = false;

	/**
	 * Constructor.
	 */
	public TNGPreferenceCommentEditor() {
		super(new GridBagLayout(), 3);
	}

	/**
	 * initialize (set up layout etc) the editor to a given preference value.
	 * 
	 * @param value must be an instance of {@link TNGPreferenceComment}
	 * @param params options handled:
	 *
	 *  <ul>
	 *   <li> rows (default is {@link #DEFAULT_ROWS})
	 *   <li> columns (default is {@link #DEFAULT_COLUMNS})
	 *   <li> tabsize (default is {@link #DEFAULT_TABSIZE})
	 *   <li> dialogfont (default is the application's dialog font)
	 *  </ul>
	 *
	 * @see TNGPreferenceValueEditor#init(TNGPreferenceValue, String)
	 */
	public void init(TNGPreferenceValue value, String params) {

		myComment = (TNGPreferenceComment)value;
		myComment.addPreferenceValueChangeListener(this);

		Font font = TNGApplication.getDialogFont();
		int  rows = DEFAULT_ROWS;
		int  cols = DEFAULT_COLUMNS;
		int  tabs = DEFAULT_TABSIZE;
		Properties edProps = TNGOptionsParser.parseProperties(params);
		if (edProps != null) {
			String rowStr = edProps.getProperty("rows");
			if (rowStr != null && rowStr.length() > 0) {
				rows = Integer.parseInt(rowStr);
			}
			String colstr= edProps.getProperty("columns");
			if (colstr != null && colstr.length() > 0) {
				cols = Integer.parseInt(colstr);
			}
			String tabstr= edProps.getProperty("tabsize");
			if (tabstr != null && tabstr.length() > 0) {
				tabs = Integer.parseInt(tabstr);
			}
			String fontstr= edProps.getProperty("dialogfont");
			if (fontstr != null && fontstr.length() > 0) {
				TNGDialogFont dFont = TNGDialogFont.fontByTag(fontstr);
				if (dFont != null) {
					font = dFont.getFont();
				}
			}
		}
		myTextArea = new JTextArea("", rows, cols);
		myTextArea.setFont(font);
		myTextArea.setTabSize(tabs);
		myTextArea.setLineWrap(true);
		myTextArea.setWrapStyleWord(true);
		myTextArea.setEditable(false);
		myTextArea.setOpaque(false);
 		myTextArea.setToolTipText(myComment.getToolTip());
		add(myTextArea, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
											   GridBagConstraints.NORTHWEST,
											   GridBagConstraints.BOTH,
											   new Insets(0,0,0,0), 0, 0));
		myInitialized = true;
		reset();
	}

	/**
	 * Make a statement about the user's text choices.
	 * <p>
	 *
	 * No diagnostic is done here. A null is returned.
	 *
	 * @return <code>null</code>. 
	 * @see TNGPreferenceValueEditor#diagnose()
	 */
	public Vector diagnose() {
		return null;
	}

	/**
	 * apply changes.
	 */
	public void apply() {
	}

	/**
	 * reset changes.
	 */
	public void reset() {
		if (!myInitialized) return;
		myTextArea.setText(myComment.getComment());

		int textLines = myTextArea.getLineCount();
		myTextArea.setRows(textLines > 0 ? textLines : DEFAULT_ROWS);
		myTextArea.invalidate();
	}

	/**
	 * @see TNGPreferenceValueEditor#hasOutstandingChange()
	 * @return <code>false</code>
	 */
	public boolean hasOutstandingChange() {
		return false;
	}

	/**
	 * @see TNGPreferenceValueEditor#getPreferenceValue()
	 * @return a {@link TNGPreferenceValue} instance
	 */
	public TNGPreferenceValue getPreferenceValue() {
		return myComment;
	}

	/**
	 * Set editor specific parameters.
	 *
	 * @param params implementation specific parameters
	 */
	public void setParameters(String params) {
	}

	/**
	 * @see TNGPreferenceValueEditor#focus()
	 */
	public void focus() {
		if (!myInitialized) return;

		myTextArea.requestFocus();
	}

	/**
	 * method is called if the preference value's value has changed.
	 * <p>
	 * @param change is ignored
	 * @see TNGPreferenceChangeListener#preferenceChanged(TNGPreferenceValueChangeEvent)
	 */
	public void preferenceChanged(TNGPreferenceValueChangeEvent change) {
		reset();
	}
}

// End-of-file
