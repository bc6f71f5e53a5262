package org.fentaro.tnggui.filefilter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.fentaro.tngi18n.TNGI18nMessages;

public class TNGFileFilter extends FileFilter implements java.io.FileFilter {
    public static final String PROPERTIES_PREFIX = "FileFilter";
    public static final boolean DEFAULT_ACCEPT_HIDDEN = true;
    public static final boolean DEFAULT_ACCEPT_FOLDERS = true;
    public static final boolean DEFAULT_ACCEPT_DATAFILES = true;
    
    private String myTag;
    private String myDescriptionTag;
    
    /** Explicit description; when null the description tag is translated instead. */
    private String myDescription = null;
    
    /** Whether this filter accepts hidden files. */
    private boolean myAcceptsHidden = DEFAULT_ACCEPT_HIDDEN;
   
    /** Whether this filter accepts folders. */
    private boolean myAcceptsFolders = DEFAULT_ACCEPT_FOLDERS;
    /** Whether this filter accepts data files. */
    private boolean myAcceptsDatafiles = DEFAULT_ACCEPT_DATAFILES;
    
    /** Default extension. Has no '.' . Null means none. */
    private String myDefaultExtension = null;

    public TNGFileFilter() {
        myTag = null;
        myDescriptionTag = null;
    }
    
    public TNGFileFilter(String tag) {
        myTag = tag;
        myDescriptionTag = null;
    }

    /**
     * Create a filter with the given tag and description tag.
     */
    public TNGFileFilter(String tag, String descTag) {
         myTag = tag;
         myDescriptionTag = descTag;
    }
    
    /**
     * Set the tag that identifies this filefilter in properties.
     * 
     * @param tag Filter tag string.
     */
    public void setTag(String tag) {
        myTag = tag;
    }
    
    /** 
     * This allows the filter to be used by other code which wants to find the one
     * corresponding to a type of file.
     * 
     * @return The tag which identifies the filetype.
     */
    public String getTag()
    {   return myTag;
    }
    
    /**
     * Get the file description.
     * 
     * @return The file description.
     */
    public String getDescription() {
        return myDescription != null ? myDescription : TNGI18nMessages.message(myDescriptionTag);
    }
 
   /**
     * Set the description tag for the filter.
     * 
     * @param descTag Description tag string.
     */
    public void setDescriptionTag(String descTag) {
        myDescriptionTag = descTag;
    }
  
    /**
     * Set the description in the filter.
     * 
     * @param desc Description string.
     */
    public void setDescription(String desc) {
        myDescription = desc;
    }
    
    /**
     * Get the description tag for the filter.
     * 
     * @return The description tag.
     */
    public String getDescriptionTag() {
        return myDescriptionTag;
    }
    
    public boolean acceptsFolders() {
        return myAcceptsFolders;
    }
    
    public void setAcceptsFolders(boolean accept) {
        myAcceptsFolders = accept;
    }
    
    public boolean acceptsFiles() {
        return myAcceptsDatafiles;
    }
    
    public void setAcceptsDatafiles(boolean accept) {
        myAcceptsDatafiles = accept;
    }
    
    public boolean acceptsHidden() {
        return myAcceptsHidden;
    }
    
    public void setAcceptsHidden(boolean accept) {
        myAcceptsHidden = accept;
    }
    
    public String toString() {
        return getDescription();
    }
    
    public  boolean accept(File file) {
        if (file == null) return false;
        if (!myAcceptsFolders && file.isDirectory()) return false;
        if (!myAcceptsDatafiles && file.isFile()) return false;
        if (!myAcceptsHidden && file.isHidden()) return false;
        return true;
    }
    
    /**
     * Returns the default extension for this filter. Note that this can't
     * be set from properties.
     * 
     * @return Default file extension (no '.')
     */
    public String getDefaultExtension() {
        return myDefaultExtension;
    }
    
    /**
     * Set the default extension for this filter.
     * 
     * @param ext Default file extension (no '.'), or null for none.
     */
    public void setDefaultExtension(String ext) {
        myDefaultExtension = ext;
    }
    
}
