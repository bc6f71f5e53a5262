package org.fentaro.tnggui.filefilter;

/**
 * A file filter that accepts files containing images. (no sound)
 * 
 *@see TNGFileFilterPatternFactory#create(String)
 *@see TNGFileFilterPattern
 *@see TNGPatternFileFilter
 *@see TNGFileFilter
 */
public class TNGImageFilesFileFilter extends TNGPatternFileFilter {
    /**
     * Publicly available "TAG" for this file filter.
     */
    public final static String TAG = "$ImageFiles";

    /**
     * Publicly available description resource tag for this file filter.
     */
    public final static String DESCRIPTION_TAG = "TNGImageFilesFileFilterDescription";

    /**
     * Create a default file filter which accepts only files whose file names
     * match the ".gif", ".jpg", ".jpeg", and ".bmp" suffixes.
     */
    public TNGImageFilesFileFilter() {
        super(TAG, DESCRIPTION_TAG);
        add(TNGFileFilterPatternFactory.create("*.gif"));
        add(TNGFileFilterPatternFactory.create("*.jpg"));
        add(TNGFileFilterPatternFactory.create("*.jpeg"));
        add(TNGFileFilterPatternFactory.create("*.bmp"));

    }
}// End TNGImageFilesFileFilter class
