package org.fentaro.tnggui.filefilter;

/**
 * Interface of a file fragment pattern.
 */
public interface TNGFileFilterPatternComparator {
    /**
     * Return whether the given parameters pass for the pattern.
     * 
     * @param target String to compare.
     * @return Whether the given string passes for the pattern.
     */
    public boolean accept(String target);
}
