package org.fentaro.tnggui.filechooser;

import java.io.File;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;

import org.fentaro.tnggui.filefilter.TNGFileFilter;
import org.fentaro.tnggui.filefilter.TNGFileFilterFactory;
import org.fentaro.tnggui.util.TNGOptionsParser;

/**
 * A factory for creating a File Chooser dialog that conforms to desired settings.
 */
public class TNGFileChooserFactory
{
   /**
    * Factory static method for creating a TNGFileChooser instance
    * <br>
    * <br><b>Properties:</b><br>
    *    AcceptsDatafiles (default true)
    *    AcceptsFolders (default true)
    *    InitialFolder (default dir of file)
    *    Filters (default none)<br>
    * @param strDialogTitle the title for the file chooser dialog
    * @param strEditorParameters string containing the list of parameters to associate
    *                            with FileChooser
    * @param file the File to initialize the dialog to (may be null)
    */
   public static TNGFileChooser
         create(String strDialogTitle, String strEditorParameters, File file)
      { boolean bAcceptsFolders = true;
        boolean bAcceptsDataFiles = true;
        File fileInit = file;
        Properties props = null;
        if(strEditorParameters != null && strEditorParameters.length() > 0)
         { StringBuffer strbufMsgs = new StringBuffer();
           props = TNGOptionsParser.parseProperties(strEditorParameters, strbufMsgs);
           if(strbufMsgs.length() > 0) throw new RuntimeException
                   ("Error parsing parameters:\n" + new String(strbufMsgs));
           String strVal = props.getProperty("InitialFolder");
           if(strVal != null && strVal.length() > 0)
              fileInit = new File(strVal);
           strVal = props.getProperty("AcceptsDatafiles");
           if(strVal != null && strVal.length() > 0)
              bAcceptsDataFiles = Boolean.valueOf(strVal).booleanValue();
           strVal = props.getProperty("AcceptsFolders");
           if(strVal != null && strVal.length() > 0)
              bAcceptsFolders = Boolean.valueOf(strVal).booleanValue(); }
        TNGFileChooser chooser =
            create(strDialogTitle, bAcceptsFolders, bAcceptsDataFiles, fileInit);
        if(props != null)
         { String strVal = props.getProperty("Filters");
           if(strVal != null && strVal.length() > 0)
            { StringTokenizer tokens = new StringTokenizer(strVal);
              while(tokens.hasMoreTokens())
               { String tag = tokens.nextToken();
                 TNGFileFilter filter = TNGFileFilterFactory.create(tag);
                 if(filter != null)
                    chooser.addChoosableFileFilter(filter); } } }
        return chooser; }


   /**
    * Factory static method for creating a TNGFileChooser instance
    * @param strDialogTitle the title for the file chooser dialog
    * @param bAcceptsFolders whether the file chooser selects folders (directories)
    * @param bAcceptsDataFiles whether the file chooser selects data files (not directories)
    * @param file the File to initialize the dialog to (may be null)
    */
   public static TNGFileChooser
         create(String strDialogTitle,
                boolean bAcceptsFolders,
                boolean bAcceptsDataFiles,
                File file)
      { TNGFileChooser chooser = null;
        if(file != null)
           chooser = new TNGFileChooser(file.getParentFile());
        else
           chooser = new TNGFileChooser();
        if(strDialogTitle != null && strDialogTitle.length() > 0)
           chooser.setDialogTitle(strDialogTitle);
        if(bAcceptsFolders && bAcceptsDataFiles)
           chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        else if(bAcceptsFolders)
           chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        else
           chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        chooser.setAcceptAllFileFilterUsed(true);
        if(file != null && file.exists())
         { chooser.setSelectedFile(file); }
        return chooser; }

}
