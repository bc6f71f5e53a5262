/*
 * Holds raw CGM data, keeping the caller's array reference as given rather than a copy.
 */
package org.fentaro.delta2.client.common.gui.metaimage.cgm;

/**
 * Represents a CGM file.
 * Image data is held as a simple byte array.
 */
public class CGM {
    private byte[] myDataBytes;

    public CGM(byte[] cgmData) {
        myDataBytes = cgmData;
    }
}
