/*
 * Declares a hook that the preference factory calls after saving each preference that implements
 * it.
 */
package org.fentaro.tnggui.preferences;

import java.util.Hashtable;
import java.util.Properties;

/**
 * Receives the factory's whole tag-to-preference table and its property values.
 */
public interface TNGComplexPreferenceValue 
  { public void update(Hashtable preferences,Properties props); 
  }
