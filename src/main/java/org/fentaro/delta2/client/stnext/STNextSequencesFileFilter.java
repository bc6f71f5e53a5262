/*
 * A file filter that matches "*.scb" files and supplies "scb" as the default extension. It is
 * registered under a tag, with a separate key for its description.
 */
package org.fentaro.delta2.client.stnext;

import org.fentaro.tnggui.filefilter.TNGFileFilterPatternFactory;
import org.fentaro.tnggui.filefilter.TNGPatternFileFilter;

/**
 * Represents a pattern file filter for STNext sequences files.
 */
public class STNextSequencesFileFilter extends TNGPatternFileFilter {

   /**
    * Identifier handed to the superclass; `DESCRIPTION_TAG` is the key for the description text.
    */
   public static final String TAG = "$STNextSequences";
   public static final String DESCRIPTION_TAG = "STNextSequencesFileFilterDescription";

   public STNextSequencesFileFilter() {
      super(TAG, DESCRIPTION_TAG, TNGFileFilterPatternFactory.create("*.scb"));
	  setDefaultExtension("scb");
   }
}
