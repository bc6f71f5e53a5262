package org.fentaro.tnggui.filefilter;

/** 
 * Simple subclass which displays all files in the directory.
 */

public class TNGAllFileFilter extends TNGFileFilter {
    public static final String TAG = "$ALL";
    public static final String DESCRIPTION_TAG = "TNGAllFileFilterDescription";
    public TNGAllFileFilter() {
        super(TAG,DESCRIPTION_TAG);
    }
}
