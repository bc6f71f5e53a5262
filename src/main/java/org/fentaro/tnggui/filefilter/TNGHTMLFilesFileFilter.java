package org.fentaro.tnggui.filefilter;

/**
 * A file filter that accepts HTML source files.
 * 
 *@see TNGFileFilterPatternFactory#create(String)
 *@see TNGFileFilterPattern
 *@see TNGPatternFileFilter
 *@see TNGFileFilter
 */
public class TNGHTMLFilesFileFilter extends TNGPatternFileFilter {
    /**
     * Publicly available "TAG" for this file filter.
     */
    public final static String TAG = "$HTMLFiles";

    /**
     * Publicly available description resource tag for this file filter.
     */
    public final static String DESCRIPTION_TAG = "TNGHTMLFilesFileFilterDescription";

    /**
     * Create a default file filter which accepts only files whose file names
     * match the ".htm" or ".html" suffixes.
     */
    public TNGHTMLFilesFileFilter() {
        super(TAG, DESCRIPTION_TAG);
        add(TNGFileFilterPatternFactory.create("*.htm"));
        add(TNGFileFilterPatternFactory.create("*.html"));
        setDefaultExtension("htm");
    }
}// End TNGHTMLFilesFileFilter class
