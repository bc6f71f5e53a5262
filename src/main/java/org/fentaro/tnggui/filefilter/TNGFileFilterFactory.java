package org.fentaro.tnggui.filefilter;

import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.appl.TNGApplicationError;
import org.fentaro.tnggui.util.TNGProperties;

/**
 * Simple factory object to create a file filter.
 */

public class TNGFileFilterFactory {
    private static Hashtable MyFileFilters = new Hashtable(200);
    
    /**
     * Create a filefilter object using the application properties.
     * 
     * @param tag Type tag for the filter.
     * @return Corresponding filefilter, if it can be defined.
     */
    public static TNGFileFilter create(String tag) {
        return create(tag,TNGApplication.getProperties());
    }
     
    /*=======================================================================*/
    /**
     * Create a filefilter object using the indicated properties. Filters are
     * cached by tag.
     * 
     * @param tag Type tag for the filefilters
     * @param props Properties from which to derive the filter.
     * @return Corresponding filefilter, if it can be defined.
     */
    public static TNGFileFilter create(String tag, TNGProperties props) {
        TNGFileFilter filter = null;
        synchronized (MyFileFilters) {
            if (tag == null || tag.length() <= 0) return null;
            filter = (TNGFileFilter) MyFileFilters.get(tag);
            if (filter != null) return filter;
            // Not already seen
            String prefix = TNGFileFilter.PROPERTIES_PREFIX + '.' + tag + '.';
            String className = props.getProperty(prefix+"Class");
            if (className != null && className.length() > 0) {
                try {
                    Class prefClass = Class.forName(className);
                    filter = (TNGFileFilter) prefClass.newInstance();
                } catch (Throwable t) {
                    throw new RuntimeException("Cannot create "+prefix+".Class="+className+"\n"+TNGApplicationError.toString(t)+"\n"+"****************************");
                }
            } else {
                // We don't have a specific class name set, so we assume it's a based on the default pattern filter.
                String type = props.getProperty(prefix+"Type");
                if (type == null || type.length() <= 0) type = "Pattern";
                if (type.equalsIgnoreCase("Pattern")) {
                    filter = new TNGPatternFileFilter(tag);
                } else if (type.equalsIgnoreCase(TNGAllFileFilter.TAG)) {
                    filter = new TNGAllFileFilter();
                } else if (type.equalsIgnoreCase("$WordDocuments")) {
                    filter = new TNGWordDocumentsFileFilter();
                } else if (type.equalsIgnoreCase("$TextFiles")) {
                    filter = new TNGTextFilesFileFilter();
                } else if (type.equalsIgnoreCase("$ImageFiles")) {
                    filter = new TNGImageFilesFileFilter();
                } else if (type.equalsIgnoreCase("$HTMLFiles")) {
                    filter = new TNGHTMLFilesFileFilter();
                } else if (type.equalsIgnoreCase("$SoundFiles")) {
                    filter = new TNGSoundFilesFileFilter();
                } else {
                    throw new RuntimeException("Do not recognize "+prefix+"Type=\""+type+"\"");
                }
            }
            manufacture(filter,props,tag);
            MyFileFilters.put(tag,filter);
            return filter;
        }
    }
     
    /*=======================================================================*/
    /**
     * Common manufacture.
     * 
     * @param filter The filefilter object.
     * @param props Properties from which to derive the filter settings.
     */
    private static void manufacture(TNGFileFilter filter, Properties props) {
        manufacture(filter, props, filter.getTag());
    }

    /**
     * Common manufacture using the properties of the indicated tag.
     * 
     * @param filter The filefilter object.
     * @param props Properties from which to derive the filter settings.
     * @param tag Type tag under which the settings are read.
     */
    private static void manufacture(TNGFileFilter filter, Properties props, String tag) {
        String prefix = TNGFileFilter.PROPERTIES_PREFIX + '.' + tag + '.';
        String val = props.getProperty(prefix+"Description");
        if (val != null && val.length() > 0) {
            filter.setDescription(val);
        }
        val = props.getProperty(prefix+"DescriptionTag");
        if (val != null && val.length() > 0) {
            filter.setDescriptionTag(val);
        }
        val = props.getProperty(prefix+"AcceptsHidden");
        if (val != null && val.length() > 0) {
            filter.setAcceptsHidden(Boolean.valueOf(val));
        }
        val = props.getProperty(prefix+"AcceptsHidden");
        if (val != null && val.length() > 0) {
            filter.setAcceptsHidden(Boolean.valueOf(val));
        }
        val = props.getProperty(prefix+"AcceptsDatafiles");
        if (val != null && val.length() > 0) {
            filter.setAcceptsDatafiles(Boolean.valueOf(val));
        }
        val = props.getProperty(prefix+"AcceptsFolders");
        if (val != null && val.length() > 0) {
            filter.setAcceptsFolders(Boolean.valueOf(val));
        }
        if (filter instanceof TNGPatternFileFilter) {
            TNGPatternFileFilter pFilter = (TNGPatternFileFilter) filter;
            val = props.getProperty(prefix+"Pattern");
            if (val != null && val.length() > 0) {
                addPatterns(pFilter,val);
            }  
        }
    }
    
    /*=======================================================================*/
    /**
     * Add 0 or more patterns to a file filter.
     * 
     * @param filter TNGPatternFileFilter object to receive the patterns.
     * @param specString Spec string of patterns separated by ';'.
     */
    public static void addPatterns(TNGPatternFileFilter filter, String specString) {
        StringTokenizer patternSpecs = new StringTokenizer(specString,";");
        while (patternSpecs.hasMoreTokens()) {
            String spec = patternSpecs.nextToken().trim();
            if (spec == null || spec.length() <= 0) continue;
            filter.add(TNGFileFilterPatternFactory.create(spec));
        }
    }
    

}
