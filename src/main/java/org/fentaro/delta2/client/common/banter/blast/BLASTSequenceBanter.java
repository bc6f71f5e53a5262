/*
 * Collects a query sequence and an optional result name in a dialog, then on OK passes both to a
 * new BLASTProgramsBanterFactory. The sequence text can be typed or pasted, read from a text file
 * on a worker thread, or recalled from the session context, where ok stores the last submitted
 * text. A document listener runs okOK on every edit; okOK trims text past MAX_SEQUENCE_DATA_LENGTH
 * and enables OK only when some non-whitespace character is present. create builds the widgets
 * that initBanter, okOK and the action handler dereference, so it must run before them.
 */
package org.fentaro.delta2.client.common.banter.blast;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.client.common.gui.filechooser.ImportFileChooserFrame;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.filefilter.TNGTextFilesFileFilter;
import org.fentaro.tnggui.preferences.TNGPreferenceFile;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;
import org.fentaro.tnggui.widget.TNGButton;
import org.fentaro.tnggui.widget.TNGButtonBar;
import org.fentaro.tnggui.widget.TNGStyle;
import org.fentaro.tnggui.widget.TNGStyles;
import org.fentaro.tngi18n.TNGI18nLocale;
import org.fentaro.tngi18n.TNGI18nMessages;

public class BLASTSequenceBanter extends BLASTSequenceAbstractBanter
{
	/**
	 * Session-context key for the directory of the last file read; readFileDialog starts the
	 * chooser there and stores the parent of each fully read file under it.
	 */
	public static final String LATEST_SEQUENCE_LOCATION = "LatestSequenceLocation"; //$NON-NLS-1$
	/**
	 * Session-context key for the last submitted sequence text, written or removed by ok and read
	 * by the recall action and initBanter.
	 */
	public static final String LAST_BLAST_SEQUENCE = "LastBlastSequence"; //$NON-NLS-1$

	/**
	 * Character limit enforced in three places: okOK truncates edits past it, the file reader
	 * aborts once its running total passes it, and ok will not remember longer text.
	 */
	public static final int MAX_SEQUENCE_DATA_LENGTH = 50000;
	public static final int MAX_SAVED_SEQUENCE_LENGTH = 50000;

	private static final TNGPreferenceValueFactory MyPreferenceValueFactory = TNGApplication.getPreferenceValueFactory();
	/**
	 * Fallback start directory for the file chooser; it is null when the application has no
	 * preference value factory, and readFileDialog checks for that.
	 */
	private static final TNGPreferenceFile MyFavoriteSeqLocationPref = 
		( MyPreferenceValueFactory == null ) ? null :
		MyPreferenceValueFactory.getPreferenceFile( "FavoriteSequencesLocation" ); //$NON-NLS-1$

	/**
	 * Formats the limit with the user's locale for the alert messages.
	 */
	private NumberFormat myFormatter = NumberFormat.getInstance( TNGI18nLocale.getLocale() );

	private JTextArea mySequence;
	/**
	 * Stays null until ok runs; ok sets it to a single element holding the whole text, which is
	 * not split.
	 */
	private String[] mySequenceStrings = null;
	private TNGButton myOKButton;
	private TNGAction myReadFileAction;
	private TNGButton myReadFileButton;
	private TNGAction myRecallAction;
	private TNGButton myRecallButton;
	
	/**
	 * Localized default shown in the name field; getResultName treats this exact text as no name
	 * given.
	 */
	private String myNameInitializer;
	private JTextField myName;


/////////////////////////////////////////////////////////////////////////
// Begin methods to override

	//	Initialize a Banter prior to its being presented to the user.
	//	Call the superclass and enable recall only when a previous sequence is stored.
	protected void initBanter()
	{
		super.initBanter();
		final String lastSequence = (String)getSessionContext(LAST_BLAST_SEQUENCE);
		// Recall is offered only when a non-empty sequence was stored by an earlier ok in this
		// session.
		myRecallAction.setEnabled((lastSequence != null) && (lastSequence.length() > 0));
	}

	//	If an instance is allowed to be created, then update the OK button state.
	public void startBantering()
	{
		super.startBantering();
		// A denied instance never gets its OK state computed.
		if( !allowInstance() ) return;
		okOK();
	}

	//	Generalized action handler for the Banter.
	//	Supports all actions.  Delegates action to handler if it's a
	//	superclass action.
	public void actionPerformed( TNGActionEvent event )
	{
		final TNGAction action = event.getAction();
		final String tag = action.getTag();
		// OK is matched by tag, ignoring case, and marked handled; the read and recall actions are
		// matched by identity; anything else goes to the superclass.
		if("Ok".equalsIgnoreCase(tag)) //$NON-NLS-1$
		{
			event.setHandled(true);
			ok();
			return;
		}

		if(myReadFileAction == action)
		{
			readFile();
			return;
		}

		if(myRecallAction == action)
		{
			// Replaces the current text with the stored sequence; the document listener then
			// re-runs okOK.
			mySequence.setText((String)getSessionContext(LAST_BLAST_SEQUENCE));
			setFocus(mySequence);
			return;
		}
		
		super.actionPerformed(event);
	}

	protected String[] getSequenceStrings()
	{
		return mySequenceStrings;
	}

	protected String getResultName()
	{
		final String name = myName.getText().trim();
		// Blank text or unchanged default text yields null, e.g. "   " trims to "" and returns
		// null.
		return (name == null) ||
			(name.length() <= 0) ||
			name.equals( myNameInitializer ) ? null : name;
	}

	//	Handle pressing the OK button.
	protected void ok()
	{
		final String entireInputText = mySequence.getText();
		mySequenceStrings = new String[]{ entireInputText };
		
		forumWaiting();

		// Over-limit text is not remembered, and any previously stored text is dropped so recall
		// cannot offer it.
		if(entireInputText.length() > MAX_SEQUENCE_DATA_LENGTH)
		{
			removeSessionContext(LAST_BLAST_SEQUENCE);
		}
		else
		{
			putSessionContext(LAST_BLAST_SEQUENCE,entireInputText);
		}
		userInteractionComplete();
	}
	
	protected void userInteractionComplete()
	{
		// The next step receives the result name (possibly null) and the submitted strings.
		newBanterFactory( new BLASTProgramsBanterFactory( getResultName(), getSequenceStrings() ) );
	}


/////////////////////////////////////////////////////////////////////////
// Internal Use Methods.

	//	Open a file on a background thread.
	private void readFile()
	{
		// The dialog is disabled before the worker starts so the user cannot act while the chooser
		// is being built.
		forumDisabled();
		runWorkerTask
			(
				new Runnable()
				{
					public void run()
					{
						readFileDialog();
					}
				}
			);
	}

	//	Open a file selection dialog and process the file selected.
	private void readFileDialog()
	{
		StringBuffer inputLines = null;

		String strNewSequence = null;
		File seqFile = null;
		try
		{
			forumDisabled();
			final ImportFileChooserFrame fc = ImportFileChooserFrame.createImportFileChooser( getActionContext(), null, forumComponent() );

			// Start in the last used location.
			File favLocation = (File)getSessionContext(LATEST_SEQUENCE_LOCATION);
			if( ( favLocation == null ) && ( MyFavoriteSeqLocationPref != null ) )
			{
				favLocation = MyFavoriteSeqLocationPref.getFile();
			}
			if( favLocation == null )
			{
				favLocation = new File(".");  // $NON-NLS-1$
			}
			fc.setCurrentDirectory( favLocation );

			final TNGTextFilesFileFilter textFilter = new TNGTextFilesFileFilter();
			fc.addChoosableFileFilter(textFilter);
			fc.setFileFilter(textFilter);
			final int fcRc = fc.choose();
			// Cancel re-enables the dialog and leaves; the finally block still clears the stop and
			// waiting states.
			if( fcRc == JFileChooser.CANCEL_OPTION ) { forumEnabled(); return; }
			forumWaiting();
			forumStopAvailable();
			FileInputStream fis = null;
			try
			{
				seqFile = fc.getSelectedFile();
				forumMessage( TNGI18nMessages.message("BLASTSequenceBanterReadingFile",seqFile.getName()) ); //$NON-NLS-1$
				fis = new FileInputStream(seqFile);
				final BufferedReader in = new BufferedReader(new InputStreamReader(fis));
				// Queued before any of the invokeAndWait calls below, so the event thread clears
				// the area before the first line is appended.
				SwingUtilities.invokeLater
					(
						new Runnable()
						{
							public void run()
							{
								mySequence.setText("");
							}
						}
					);
				int lineCount = 0;
				long totalLength = 0;

				for(;;)
				{
					String line = in.readLine();
					if( line == null ) break;
					// Stop is checked once per line; lines already appended stay in the area, and
					// the directory is not remembered.
					if(wasStopReceived() )
					{
						forumAlert( TNGI18nMessages.message("BLASTSequenceBanterReadingFileStopped") ); //$NON-NLS-1$
						return;
					}

					// Scans backward past trailing NUL, backspace, tab, form feed, newline,
					// carriage return and space; e.g. "ACGT \t\r" stops at index 3 and becomes
					// "ACGT".
					final int firstPos = line.length()-1;
					int pos = firstPos;
					for(;pos >= 0; pos--)
					{
						switch(line.charAt(pos))
						{
							case 0:
							case '\b':
							case '\t':
							case '\f':
							case '\n':
							case '\r':
							case ' ':
								continue;
						}
						break;
					}
					if( pos < firstPos )
					{
						line = line.substring(0,pos+1);
					}
					line = line + '\n';
					// The total counts the newline added to each line, so a file of 49,999
					// one-character lines exceeds the limit; the alert leaves the lines read so
					// far in place.
					totalLength += line.length();
					if( totalLength > MAX_SEQUENCE_DATA_LENGTH )
					{
						forumAlert( TNGI18nMessages.message("BLASTSequenceBanterLimitExceeded",myFormatter.format(MAX_SEQUENCE_DATA_LENGTH)) ); //$NON-NLS-1$
						return;
					}

					final String finalLine = line;
					// Waiting per line keeps the worker in step with the event thread; an
					// interrupt here lands in the silent InterruptedException catch.
					SwingUtilities.invokeAndWait
						(
							new Runnable()
							{
								public void run()
								{
									mySequence.append(finalLine);
								}
							}
						);
				}
			}
			finally
			{
				// If the stream never opened, fis is null and the resulting exception is ignored
				// here.
				try{fis.close();}catch(Throwable xx){;}
			}
			SwingUtilities.invokeLater
				(
					new Runnable()
					{
						public void run()
						{
							mySequence.setCaretPosition(0);
						}
					}
				);
			forumMessage( "" ); //$NON-NLS-1$
			// Reached only after every line was read, so aborted or failed reads leave the stored
			// directory unchanged.
			favLocation = seqFile.getParentFile();
			putSessionContext( LATEST_SEQUENCE_LOCATION, favLocation );
		}
		catch( InterruptedException ie )
		{
		}
		catch( final Throwable t )
		{
			// seqFile is still null if the failure came before a file was selected.
			ImportFileChooserFrame.displayException( seqFile, t, forumComponent() );
		}
		finally
		{
			// Always undoes the waiting and stop states set above, on success, abort or failure.
			forumStopUnavailable();
			forumNotWaiting();
			memoryReleaseAlert();
		}
	}

	//	Trim the sequence to the length limit, and enable OK only when
	//	the sequence holds something other than whitespace.
	private void okOK()
	{
		// Called from the document listener, where Swing forbids changing the same document, so
		// truncation is deferred with invokeLater.
		final Document doc = mySequence.getDocument();
		final int docLength = doc.getLength();
		if(docLength > MAX_SEQUENCE_DATA_LENGTH)
		{
			SwingUtilities.invokeLater
				(
					new Runnable()
					{
						public void run()
						{
							// Length is checked again because more edits can land before the
							// deferred task runs; the removal then fires removeUpdate, and that
							// second okOK pass sets the OK state.
							final int dl = doc.getLength();
							if(dl > MAX_SEQUENCE_DATA_LENGTH)
							{
								try
								{
									doc.remove( MAX_SEQUENCE_DATA_LENGTH, dl - MAX_SEQUENCE_DATA_LENGTH );
								}
								catch( BadLocationException ble )
								{
									;
								}
							}
						}
					}
				);
			forumAlert( TNGI18nMessages.message("BLASTSequenceBanterLimitExceeded",myFormatter.format(MAX_SEQUENCE_DATA_LENGTH)) ); //$NON-NLS-1$
			return;
		}
		else if(docLength <= 0)
		{
			myOKButton.setEnabled(false);
			return;
		}
		// OK is enabled at the first character outside backspace, tab, newline, form feed,
		// carriage return and space; e.g. "\n  A" enables at index 3, and text of only spaces and
		// newlines leaves OK disabled.
		for(int i=0; i<docLength; i++)
		{
			char c;
			try
			{
				c = doc.getText(i,1).charAt(0);
			}
			catch(BadLocationException ble)
			{
				// A bad offset cannot occur for i below the length read above, so it is rethrown
				// unchecked.
				throw new RuntimeException("Caught BadLocationException"); //$NON-NLS-1$
			}
			switch(c)
			{
				case '\b':
				case '\t':
				case '\n':
				case '\f':
				case '\r':
				case ' ':
					continue;
			}
			myOKButton.setEnabled(true);
			return;
		}
		myOKButton.setEnabled(false);
	}

	//	Prepare for another interaction.
	//	Preserves session information in case action has to be retried.
	protected void resetForInteraction()
	{
		// Runs on the event thread; clearing the sequence fires okOK, which disables OK, and
		// restoring the default name makes getResultName return null again.
		SwingUtilities.invokeLater
			(
				new Runnable()
				{
					public void run()
					{
						forumToFront();
						myName.setText(myNameInitializer);
						myName.repaint();
						mySequence.setText(null);
						mySequence.repaint();
						setFocus(mySequence);
					}
				}
			);
	}

// End of Internal Use Methods
/////////////////////////////////////////////////////////////////////////





/////////////////////////////////////////////////////////////////////////
// Set up methods

	public void create()
	{
		final TNGActionContext context = getActionContext();
		final JPanel body = BanterStuff.createBodyPanel();
		setBody( body );

		final JLabel seqLabel = new JLabel( TNGI18nMessages.message("BLASTSequenceBanterSequenceLabel") ); //$NON-NLS-1$
		seqLabel.setFont( TNGApplication.getDialogFont() );
		seqLabel.setToolTipText
			( TNGI18nMessages.message("BLASTSequenceBanterSequenceToolTip") ); //$NON-NLS-1$

		myReadFileAction = TNGActionFactory.create( context, "ReadFromFile" ); //$NON-NLS-1$
		myReadFileButton = new TNGButton( myReadFileAction, new TNGStyles( TNGStyle.LONG_LABEL ) );
		myRecallAction = TNGActionFactory.create( context, "RecallSequence" ); //$NON-NLS-1$
		myRecallButton = new TNGButton( myRecallAction, new TNGStyles( TNGStyle.LONG_LABEL ) );

		// Paste is routed through bigPastePatch instead of the default text area paste.
		mySequence =
			new JTextArea("",5,40) //$NON-NLS-1$
			{
				public void paste()
				{
					bigPastePatch( this );
				}
			};
		mySequence.setToolTipText(seqLabel.getToolTipText());
		mySequence.setEditable(true);
		mySequence.setLineWrap(false);
		registerTextComponent(mySequence);
		mySequence.setFont(TNGApplication.getDialogFixedFont());
		// Both scrollbars are always shown because line wrap is off and sequence lines can be
		// long.
		final JScrollPane seqPane =
			new JScrollPane
				(mySequence,
				 JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				 JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		final JPanel namePanel = createNamePanel();
		final JPanel infoPanel = createInfoPanel();

		// Rows start at 1; row 0 of the body grid is left empty.
		int y=0;
		y++;
		body.add( namePanel, new GridBagConstraints( 0, y, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(14,0,0,0), 0, 0) );
		y++;
		body.add( seqLabel, new GridBagConstraints( 0, y, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(14,0,0,0), 0, 0) );
		body.add( myRecallButton, new GridBagConstraints( 1, y, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(14,6,6,0), 0, 0) );
		body.add( myReadFileButton, new GridBagConstraints( 2, y, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(14,6,6,0), 0, 0) );
		y++;
		body.add( seqPane, new GridBagConstraints( 0, y, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(14,0,0,0), 0, 0) );
		y++;
		body.add( infoPanel, new GridBagConstraints( 0, y, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(14,0,0,0), 0, 0) );

		// okOK enables and disables this button, so it must be found before the first edit event.
		myOKButton = ((TNGButtonBar)getButtonBar()).findButtonByTag("Ok");
		myReadFileButton.addTNGActionListener(this);
		myRecallButton.addTNGActionListener(this);


		// Every kind of change re-runs okOK, keeping the OK state and the length limit current.
		mySequence.getDocument().addDocumentListener
			(
				new DocumentListener()
				{
					public void changedUpdate( DocumentEvent e )
					{
						okOK();
					}
					
					public void insertUpdate( DocumentEvent e )
					{
						okOK();
					}
					
					public void removeUpdate( DocumentEvent e )
					{
						okOK();
					}
				}
			);

		myName.getDocument().addDocumentListener
			(
				new DocumentListener()
				{
					public void changedUpdate( DocumentEvent e ) {}
					
					public void insertUpdate( DocumentEvent e )
					{
						// The name is capped at 100 characters: pasting 120 keeps the first 100,
						// with the truncation deferred because the listener cannot change its own
						// document.
						if( myName.getDocument().getLength() > 100 )
						{
							forumAlert
								(
									TNGI18nMessages.message
										( "BLASTSequenceBanterNameLimitExceeded", //$NON-NLS-1$
										  new Integer(100)
								    )
								);
							final String text = myName.getText().substring(0,100);
							SwingUtilities.invokeLater
								(
									new Runnable()
									{
										public void run()
										{
											myName.setText(text);
										}
									}
								);
						}
					}

					public void removeUpdate( DocumentEvent e ) {}
				}
			);

		// The sequence area gets focus when the dialog first shows.
		setInitialFocus(mySequence);
	}

	protected JPanel createNamePanel()
	{
			final JPanel namePanel = BanterStuff.createPanel();
			final JLabel nameLabel = new JLabel( TNGI18nMessages.message("BLASTSequenceBanterResultsNameLabel") ); //$NON-NLS-1$
			nameLabel.setFont( TNGApplication.getDialogFont() );
			nameLabel.setToolTipText
				( TNGI18nMessages.message
					( "BLASTSequenceBanterResultsNameToolTip", //$NON-NLS-1$
					  String.valueOf(100)
					) 
				);
			myNameInitializer = TNGI18nMessages.message("BLASTSequenceBanterNameInitializer"); //$NON-NLS-1$
			myName = new JTextField( myNameInitializer, 40 );
			myName.setFont( TNGApplication.getDialogFixedFont() );
			myName.setToolTipText( nameLabel.getToolTipText() );
			registerTextComponent( myName );
			namePanel.add( nameLabel, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0) );
			namePanel.add( myName, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,6,0,0), 0, 0) );
			return namePanel;
	}

	protected JPanel createInfoPanel()
	{
		final JPanel infoPanel = BanterStuff.createPanel();
		final Font mono = TNGApplication.getDialogFixedFont();
		infoPanel.setFont( mono );

		final Font std = TNGApplication.getDialogFont();
		final JLabel exampleLabel1 = new JLabel( TNGI18nMessages.message("BLASTSequenceBanterExample1Label") ); //$NON-NLS-1$
		exampleLabel1.setFont( std );
		final JTextArea example1 = new TextDisplayArea(mono,TNGI18nMessages.message("BLASTSequenceBanterExample1")); //$NON-NLS-1$
		registerTextComponent(example1);
		final JLabel exampleLabel2 = new JLabel( TNGI18nMessages.message("BLASTSequenceBanterExample2Label") ); //$NON-NLS-1$
		exampleLabel2.setFont( std );
		final JTextArea example2 = new TextDisplayArea(mono,TNGI18nMessages.message("BLASTSequenceBanterExample2")); //$NON-NLS-1$
		registerTextComponent(example2);

		infoPanel.add( exampleLabel1, new GridBagConstraints( 0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6,20,0,0), 0, 0) );
		infoPanel.add( example1, new GridBagConstraints( 0, 2, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,30,14,10), 0, 0) );
		infoPanel.add( exampleLabel2, new GridBagConstraints( 0, 3, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6,20,0,0), 0, 0) );
		infoPanel.add( example2, new GridBagConstraints( 0, 4, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,30,14,10), 0, 0) );

		return infoPanel;
	}

// End of Set up methods
/////////////////////////////////////////////////////////////////////////

}
