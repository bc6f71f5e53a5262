package org.fentaro.delta2.client.common.gui;

import org.fentaro.tnggui.filefilter.TNGFileFilterPatternFactory;
import org.fentaro.tnggui.filefilter.TNGPatternFileFilter;

/**
 * A file filter that accepts "SFR" files.
 * 
 *@see org.fentaro.tnggui.filefilter.TNGTextFilesFileFilter
 */
public class SFRFilesFileFilter extends TNGPatternFileFilter {
    /**
     * Publicly available "TAG" for this file filter.
     */
    public final static String TAG = "$SFRFiles";

    /**
     * Publicly available description resource tag for this file filter.
     */
    public final static String DESCRIPTION_TAG = "SFRFilesFileFilterDescription";

    /**
     * Create a default file filter which accepts only files whose file names
     * match the ".sfr" suffix.
     */
    public SFRFilesFileFilter() {
        super(TAG, DESCRIPTION_TAG, TNGFileFilterPatternFactory.create("*.sfr"));
        setDefaultExtension("sfr");
    }
}
