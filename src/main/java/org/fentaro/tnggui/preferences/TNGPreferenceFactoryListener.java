package org.fentaro.tnggui.preferences;

import java.util.Properties;

/**
 * Part of a listener-pattern used by the TNGPreferenceValueFactory to 'notify' the
 * registered TNGPreferenceFactoryListener so that they can respond to various 'events'.
 *
 */
public interface TNGPreferenceFactoryListener {

    /**
     * The saveValues() method will be called by the TNGPreferenceValueFactory
     * when a request to 'save' the file is made. 
     *
     * @param factory the TNGPreferenceValueFactory object that has an outstanding
     * 'save' request.
     *
     * @param props the Properties object that is to be saved-to-disk. The items in the
     * Properties object are set by the implementor of the TNGPreferenceFactoryListener
     * interface.
     */
    public void saveValues(TNGPreferenceValueFactory factory, Properties props);
}
