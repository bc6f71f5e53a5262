package org.fentaro.tnggui.filechooser;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Dialog for selecting a File (or directory).  Contains option for setting
 * message context and accepted filetypes.
 */
public class TNGFileChooser extends JFileChooser
{
   /** Constructor with default initialization. */
   public TNGFileChooser()
      { super(); }

   /**
    * Constructor.
    * @param file the File to initialize the dialog to (may be null)
    */
   public TNGFileChooser(File file)
      { super(file); }

}
