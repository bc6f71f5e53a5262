package org.fentaro.tnggui.filefilter;

/**
 * A file filter that accepts "Text" files.
 * 
 *@see TNGFileFilterPatternFactory#create(String)
 *@see TNGFileFilterPattern
 *@see TNGPatternFileFilter
 *@see TNGFileFilter
 */
public class TNGTextFilesFileFilter extends TNGPatternFileFilter {
    /**
     * Publicly available "TAG" for this file filter.
     */
    public final static String TAG = "$TextFiles";

    /**
     * Publicly available description resource tag for this file filter.
     */
    public final static String DESCRIPTION_TAG = "TNGTextFilesFileFilterDescription";

    /**
     * Create a default file filter which accepts only files whose file names
     * match the ".txt" suffix.
     */
    public TNGTextFilesFileFilter() {
        super(TAG, DESCRIPTION_TAG, TNGFileFilterPatternFactory.create("*.txt"));
        setDefaultExtension("txt");
    }
}// end TNGTextFilesFileFilter class
