/*
 * Pluggable URL-display backend; SpecialServices falls back to another when initialize returns
 * false.
 */
package org.fentaro.delta2.client.common.services;

import java.net.URL;

public interface SpecialServicesSubsystem {
    boolean initialize();
    void showURL(URL url);
    void showURL(String urlString);
}
