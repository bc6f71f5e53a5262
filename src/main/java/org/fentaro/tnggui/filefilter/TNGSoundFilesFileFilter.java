package org.fentaro.tnggui.filefilter;

/**
 * A file filter that accepts files containing sound. (no images)
 * 
 *@see TNGFileFilterPatternFactory#create(String)
 *@see TNGFileFilterPattern
 *@see TNGPatternFileFilter
 *@see TNGFileFilter
 */
public class TNGSoundFilesFileFilter extends TNGPatternFileFilter {
    /**
     * Publicly available "TAG" for this file filter.
     */
    public final static String TAG = "$SoundFiles";

    /**
     * Publicly available description resource tag for this file filter.
     */
    public final static String DESCRIPTION_TAG = "TNGSoundFilesFileFilterDescription";

    /**
     * Create a default file filter which accepts only files whose file names
     * match the ".au", ".wav", ".snd", and ".aiff" suffixes.
     */
    public TNGSoundFilesFileFilter() {
        super(TAG, DESCRIPTION_TAG);
        add(TNGFileFilterPatternFactory.create("*.au"));
        add(TNGFileFilterPatternFactory.create("*.wav"));
        add(TNGFileFilterPatternFactory.create("*.snd"));
        add(TNGFileFilterPatternFactory.create("*.aiff"));
        setDefaultExtension("au");
    }
}// End TNGSoundFilesFileFilter class
