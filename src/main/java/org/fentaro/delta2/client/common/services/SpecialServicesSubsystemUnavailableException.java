/*
 * Checked exception that carries only a text message.
 */
package org.fentaro.delta2.client.common.services;

public class SpecialServicesSubsystemUnavailableException extends Exception {
    public SpecialServicesSubsystemUnavailableException(String msg) {
        super(msg);
    }
}
