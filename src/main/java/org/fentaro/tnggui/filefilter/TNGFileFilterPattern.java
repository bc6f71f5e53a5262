package org.fentaro.tnggui.filefilter;

/**
 * Simple object to filter a filename based on a 0 or more simple patterns.
 * See TNGFileFilterPatternFactory.java for details of the pattern format.
 */
public class TNGFileFilterPattern {
    private TNGFileFilterPatternComparator myStemComparator;   // Must not be null
    private TNGFileFilterPatternComparator mySuffixComparator;   // Must not be null
 
    /**
     * Constructor
     * 
     * @param stem Comparator for the stem.
     * @param suffix Matcher for the suffix.
     */
    public TNGFileFilterPattern(TNGFileFilterPatternComparator stem, TNGFileFilterPatternComparator suffix) {
        myStemComparator = stem;
        mySuffixComparator = suffix;
    }
    
    /**
     * Return whether the given parameters pass for the pattern.
     * 
     * @param stem Filename stem.
     * @param suffix Filename suffix.
     * @return Whether the given filenames pass for the pattern.
     */
    public boolean accept(String stem, String suffix) {
        return myStemComparator.accept(stem) && mySuffixComparator.accept(suffix);
    }
}
