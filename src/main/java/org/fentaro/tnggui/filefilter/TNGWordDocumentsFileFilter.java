package org.fentaro.tnggui.filefilter;

/**
 * A file filter that accepts Word Documents.
 * 
 *@see TNGFileFilterPatternFactory#create(String)
 *@see TNGFileFilterPattern
 *@see TNGPatternFileFilter
 *@see TNGFileFilter
 */
public class TNGWordDocumentsFileFilter extends TNGPatternFileFilter {
    /**
     * Publicly available "TAG" for this file filter.
     */
    public final static String TAG = "$WordDocuments";

    /**
     * Publicly available description resource tag for this file filter.
     */
    public final static String DESCRIPTION_TAG = "TNGWordDocumentsFileFilterDescription";

    /**
     * Create a default file filter which accepts only files whose file names
     * match the ".doc" suffix.
     */
    public TNGWordDocumentsFileFilter() {
        super(TAG, DESCRIPTION_TAG, TNGFileFilterPatternFactory.create("*.doc"));
        setDefaultExtension("doc");
    }
}// end TNGWordDocumentsFileFilter class
