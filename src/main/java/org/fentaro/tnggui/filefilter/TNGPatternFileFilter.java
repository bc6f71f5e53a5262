package org.fentaro.tnggui.filefilter;

import java.io.File;
import java.util.Vector;

/**
 * A more practical file selection filter that can be configured to filter files
 * based on one or more file filter patterns.
 * 
 * <P>
 * Can be configured to accept any number of TNGFileFilterPatterns.
 * 
 *@see TNGFileFilter
 *@see TNGFileFilterPattern
 *@see TNGFileFilterPatternFactory
 *@see TNGHTMLFilesFileFilter
 *@see TNGTextFilesFileFilter
 *@see TNGSoundFilesFileFilter
 *@see TNGWordDocumentsFileFilter
 *@see TNGImageFilesFileFilter
 */
public class TNGPatternFileFilter extends TNGFileFilter {
    /**
     * Vector into which we collect the various accept/reject file pattern
     * filters.
     */
    private Vector myPatterns = new Vector(2);

    /**
     * Construct a file filter with a tag and description that defers all
     * acceptance or rejection to its supertype until patterns are added.
     */
    public TNGPatternFileFilter(String tag, String description) {
        super(tag, description);
    }

    /**
     * Default constructor creates an file filter that defers all acceptance or
     * rejection to its supertype.
     */
    public TNGPatternFileFilter() {
        super();
    }

    /**
     * Construct a file filter that defers all acceptance or rejection to its
     * supertype but has an assigned tag so that it could be used as a parent
     * for other fiters.
     */
    public TNGPatternFileFilter(String tag) {
        super(tag);
    }

    /**
     * Create a pattern file filter that is initialized with a single file
     * filter pattern as well as a tag and description.
     * 
     *@param tag
     *            the tag that uniquely identifies this file filter
     *@param description
     *            the file filter tag used to retrieve the actual description
     *            from a resource file
     *@param pattern
     *            the first file filter pattern in this filter.
     */
    public TNGPatternFileFilter(String tag, String description, TNGFileFilterPattern pattern) {
        super(tag, description);
        add(pattern);
    }// End TNGPatternFileFilter constructor

    /**
     * Add a file filter pattern to this filter.
     * 
     *@param pattern
     *            the file filter pattern to add to those used by this pattern
     *            filter
     */
    public void add(TNGFileFilterPattern pattern) {
        if (pattern == null) {
            return;
        }
        myPatterns.add(pattern);
    }// End add method

    /**
     * Accept directories and files whose names match one of the patterns of
     * this filter, provided the supertype accepts them as well.
     * 
     *@param file
     *            the <code>java.io.File</code> to accept or reject
     *@return true if this file filter accepts the file chosen
     */
    @Override
    public boolean accept(File file) {
        // Reject whatever the supertype rejects
        if (!super.accept(file))
            return false;

        // Directories are always accepted
        if (file.isDirectory()) {
            return true;
        }

        // No patterns -> we cannot accept the file
        if (myPatterns == null)
            return false;

        String path = file.getPath();
        // Obviously unacceptable:
        if (path == null || path.length() <= 0)
            return false;

        // Strip off any leading directories, keeping only the file name
        int sepPos = path.lastIndexOf(File.separatorChar);
        if (sepPos >= 0) {
            if (sepPos == path.length() - 1) {
                // Path ends with the file separator! (imply that this
                // represents a directory)
                path = "";
            } else {
                path = path.substring(sepPos + 1);
            }
        }

        // Patterns are matched against the upper case name
        path = path.trim().toUpperCase();

        String stem = null;
        String suffix = null;
        // Split the name into stem and suffix at the last dot
        if (path != null && path.length() > 0) {
            int dotPosition = path.lastIndexOf('.');
            if (dotPosition < 0)
                stem = path;
            else {
                if (dotPosition < path.length() - 1) {
                    suffix = path.substring(dotPosition + 1);
                }
                if (dotPosition > 0) {
                    stem = path.substring(0, dotPosition);
                }
            }
        } else {
            // Another way to say unacceptable:
            return false;
        }

        synchronized (myPatterns) {
            // Now compare the file name to each of the patterns that
            // we know about
            for (int i = 0; i < myPatterns.size(); i++) {
                if (((TNGFileFilterPattern) myPatterns.get(i)).accept(stem, suffix))
                    return true;
            }
        }
        // Not accepted by any pattern
        return false;
    }// End accept method
}// End TNGPatternFileFilter class
