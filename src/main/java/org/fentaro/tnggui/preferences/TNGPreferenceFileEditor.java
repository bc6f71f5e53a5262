package org.fentaro.tnggui.preferences;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.filechooser.TNGFileChooser;
import org.fentaro.tnggui.filechooser.TNGFileChooserFactory;
import org.fentaro.tnggui.util.TNGOptionsParser;

/**
 * The TNGPreferenceFileEditor shows a value editor with a text field and a 'browse'
 * button. The browse button puts up a file-chooser dialog box for a user to browse
 * and select a file.
 *
 * This class is designed to be neutral in respect to the intent of the actual value
 * (so a file does not need to actually exist in the get/set methods).
 *
 *
 */
public class TNGPreferenceFileEditor extends TNGPreferenceValueEditor {

    private TNGApplication myApplication = TNGApplication.currentApplication();

    protected TNGPreferenceFile myFile;
    protected String myEditorParameters;

    protected JTextField myTextField;
    protected JButton myBrowseButton;

    protected boolean myInitialized = false;

    /**
     * Default constructor.
     */
    public TNGPreferenceFileEditor() { 
        super(new GridBagLayout(), 1);
    }

    public void init( TNGPreferenceValue value, String params ) {
        myFile = (TNGPreferenceFile)value;
        myFile.addPreferenceValueChangeListener(this);

        myEditorParameters = params;

        Font font = TNGApplication.getDialogFont();

        JLabel label = createLabel(myFile);

        String path = myFile.getFile().getPath();
        if ( path == null || path.trim().equalsIgnoreCase("") ) {
            myFile.setFile(new File(System.getProperty("user.home")));
        }

        myTextField = new JTextField(myFile.getFile().getPath());
        myTextField.setEditable(false);
        myTextField.setFont(font);
        myTextField.setToolTipText(myTextField.getText());
        myTextField.setPreferredSize( new Dimension( 200, 21 ) );

        myBrowseButton = new JButton( "Browse" );
        myBrowseButton.setFont(font);
        myBrowseButton.setToolTipText("Press to open a file-chooser dialog.");

        myBrowseButton.addActionListener( new ActionListener() {
           public void actionPerformed(ActionEvent e ) {
               // consider putting the wait cursor on-while-in-runnable
               setEnabled(false);
               myApplication.invoke(new Runnable() {
                  public void run() {
                      browse();
                  }
               },"TNGPreferenceFileEditor.browse()");
           }
        });

        this.add(  label, new GridBagConstraints( 0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,5), 0, 0 ) );

        // how are we to show the text field and 'browse' button? Put the text-field on one row and
        // the 'browse' button under it as the left-most component? Or, put them side-by-side on the
        // same row?
        Properties props=null;
        int xGrid = 1, yGrid = 0;
        
        // look for 'TwoLineFormat' and 'PreferredWidth' items in the 'editorparameters'.
        // if they are specified in the 'editorparameters' of the TNGPreferences.properties file
        // then create a new Properties object by parsing the editor parameters. Modify
        // xGrid/yGrid appropriately.

        if ( myEditorParameters != null && myEditorParameters.length()>0 ) {
	        StringBuffer strbufMsgs = new StringBuffer();
	        props = TNGOptionsParser.parseProperties(myEditorParameters,strbufMsgs);
	        String twoLineFormat = props.getProperty("TwoLineFormat");
	        if ( twoLineFormat != null && twoLineFormat.toLowerCase().equals("true") ) {
	            xGrid = 0; yGrid = 1;
	        }
        }
        
        // now look for a preferred width
        int preferredWidthValue = 0;
        if ( props != null ) {
	        String preferredWidth = props.getProperty("PreferredWidth");
	        if ( preferredWidth != null ) {
	        	preferredWidthValue = Integer.parseInt(preferredWidth);
	        }
        }
        if ( preferredWidthValue>0 ) {
        	Dimension dimPref = myTextField.getPreferredSize();
        	Dimension d = new Dimension(preferredWidthValue,dimPref.height);
        	myTextField.setPreferredSize(d);
        }

        this.add( myTextField, new GridBagConstraints( xGrid, yGrid, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0 ) );
        this.add( myBrowseButton, new GridBagConstraints( xGrid+1, yGrid, GridBagConstraints.REMAINDER, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,4,0,0), 0, 0 ) );

        myInitialized = true;
    }

    protected void browse() {
        String title = myFile.getTitle();

        String textFieldFile = myTextField.getText();

        File sessionFile =
                ( textFieldFile != null && textFieldFile.trim().length() != 0 )
                ? new File(textFieldFile) : myFile.getFile();

        TNGFileChooser chooser = TNGFileChooserFactory.create(title,myEditorParameters,sessionFile);

        chooser.setApproveButtonMnemonic('S');
        int nChoice = chooser.showDialog(this,"Set");
        switch ( nChoice ) {
            case TNGFileChooser.APPROVE_OPTION:
                final File newFile = chooser.getSelectedFile();

                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        myTextField.setText(newFile.getPath());
                        myTextField.setToolTipText(myTextField.getText());
                        myTextField.setCaretPosition(0);
                        setEnabled(true);
                    }
                });
                break;
            default:
                setEnabled(true);
                break;
        }
    }

    public Vector diagnose() {      // all values are OK/valid
        return null;
    }
    public void apply() {
        if ( this.hasOutstandingChange() ) {
            myFile.setFile(new File(myTextField.getText()));
        }
    }
    public void reset() {
        if ( !myInitialized ) return;

        myTextField.setText(myFile.getFile().getPath());
    }
    public boolean hasOutstandingChange() {
        if ( !myInitialized ) return false;

        return ( !myTextField.getText().equals(myFile.getFile().getPath()) );
    }
    public TNGPreferenceValue getPreferenceValue() { return (TNGPreferenceValue)myFile; }

    public void focus() {
        if ( !myInitialized ) return;

        myTextField.requestFocus();
    }
    
    public void preferenceChanged( TNGPreferenceValueChangeEvent change ) {
        reset();
    }
}
