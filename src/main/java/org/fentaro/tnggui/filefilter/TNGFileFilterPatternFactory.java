package org.fentaro.tnggui.filefilter;

/**
 * Simple factory object to create a file filter pattern matcher. The rules are pretty simple:
 * 
 * The last '.' in the pattern separates stem from suffix. If there is nothing before the dot,
 * the filter just applies to the suffix. If there is nothing after the dot, the filter just
 * applies to the stub (up to the last '.'). If there is no dot, the whole pattern applies
 * to the stub.
 * 
 * Note that the pattern may contains 0 or one '*' in each part. If there is no '*', the
 * comparison is for strict equivalence.
 */
public class TNGFileFilterPatternFactory {
    /**
     * Create a filefilter Pattern descriptor object from a pattern spec.
     * 
     * @param patternSpec Pattern spec string.
     * @return Corresponding pattern; throws if it cannot be defined.
     */
    public static TNGFileFilterPattern create(String patternSpec) {
        TNGFileFilterPattern newPattern = null;
        // Need to define stem and suffix comparators!
        if (patternSpec != null) {
            patternSpec = patternSpec.trim().toUpperCase();
            if (patternSpec.length() >= 0) {
                String stem = null;
                String suffix = null;
                // Find the dot.
                int dotPosition = patternSpec.lastIndexOf('.');
                if (dotPosition < 0)
                    // Has no dot, so it's a pure stub
                    stem = patternSpec;
                else {
                    // Has a dot, so we have to look further for suffix/stem
                    if (dotPosition < patternSpec.length()-1)
                        // If there is anything after the dot, it's the suffix
                        suffix = patternSpec.substring(dotPosition+1);
                    if (dotPosition > 0)
                        // If there is anything BEFORE the dot, it's the stem
                        stem = patternSpec.substring(0,dotPosition);
                }    
                /* 
                 * Now we build the comparators. A comparator is just a routine which applies
                 * the pattern to a filename fragment. A comparator which is built for NO
                 * defined portion of the pattern is the "all" comparator, which passes any
                 * string.
                 * 
                 * Turning a spec string into a comparator follows these rules:
                 *      no '*'     = EQUALS
                 *      *HUNG*     = CONTAINS
                 *      *HUNG      = ENDS
                 *      HUNG*      = STARTS
                 *      HU*NG      = STARTSENDS
                 */
                
                TNGFileFilterPatternComparator stemComp = createComparator(stem);
                if (stemComp != null) {
                    TNGFileFilterPatternComparator suffixComp = createComparator(suffix);
                    if (suffixComp != null) {
                        newPattern = new TNGFileFilterPattern(stemComp,suffixComp);
                        return newPattern;
                    }
                }
            }   
        }
        throw new RuntimeException("Cannot create TNGFileFilterPattern for \""+patternSpec+"\".");
    }
    
    /*=======================================================================*/
    /**
     * Create a comparator from the indicated patten fragment. Note that the fragment
     * is expected to be UPPERCASE and be trimmed.
     * 
     * @param spec Pattern fragment from which to create the Comparator.
     * @return The TNGFileFilterPatternComparator corresponding to the fragment, null if it cannot be made..
     */
    public static TNGFileFilterPatternComparator createComparator(String spec) {
        if (spec == null || spec.length() <= 0 || spec.equals("*")) {
            return new TNGFileFilterPatternComparator() {
                public boolean accept(String segment) {
                    return true;
                }
            };
        }
        int starPos = spec.indexOf("*");
        if (starPos < 0) {
            // No asterisk, so must be equality check.
            final String str = spec;
            return new TNGFileFilterPatternComparator() {
                public boolean accept(String segment) {
                    // Must be exact
                    return str.equals(segment);
                }
            };
        }
        // There is an asterisk.
        if (spec.startsWith("*")) {
            // It could be CONTAINS or ENDS.
            if (spec.endsWith("*")) {
                // Contains
                if (spec.length() < 3) return null;   // Must contain at least 1 character!
                final String str = spec.substring(1,spec.length()-1);
                if (str.indexOf("*") >= 0) return null;  // Cannot contain a second asterisk!
                return new TNGFileFilterPatternComparator() {
                    public boolean accept(String segment) {
                        if (segment == null) return false;
                        return segment.indexOf(str) >= 0;
                    }
                };
            } else {
                // Ends with
                if (spec.length() < 2) return null;   // Must contain at least 1 character!
                final String str = spec.substring(1);
                if (str.indexOf("*") >= 0) return null;  // Cannot contain a second asterisk!
                return new TNGFileFilterPatternComparator() {
                    public boolean accept(String segment) {
                        if (segment == null) return false;
                        return segment.endsWith(str);
                    }
                };
            }
        }
        
        // Starts with (at least 1 character, implied!) or STARTSENDS
        if (spec.endsWith("*")) {
            // Starts with.
            if (spec.length() < 2) return null;   // Must contain at least 1 character!
            final String str = spec.substring(0,spec.length()-1);
            if (str.indexOf("*") >= 0) return null;  // Cannot contain a second asterisk!
            return new TNGFileFilterPatternComparator() {
                public boolean accept(String segment) {
                    if (segment == null) return false;
                    return segment.startsWith(str);
                }
            };
        }
        
        // STARTSENDS
        // There must be 2+ characters for this!
        if (spec.length() < 3) return null;
        final String beginning = spec.substring(0,starPos);
        final String ending = spec.substring(starPos+1);
        if (ending.indexOf("*") >= 0) return null;  // Cannot contain a second asterisk!
        return new TNGFileFilterPatternComparator() {
            public boolean accept(String segment) {
                if (segment == null) return false;
                return segment.length() >= beginning.length() + ending.length()
                        && segment.startsWith(beginning) && segment.endsWith(ending);
            }
        };
    }
}
