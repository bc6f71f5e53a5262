package org.fentaro.tngbase;

/**
 * Generic error used to indicate that something that
 * had been inadvertently left around isn't.
 */
public class TNGReleaseError extends Error {

    public TNGReleaseError(String msg) {
        super(msg);
    } // end constructor with message
    
} // end class TNGReleaseError
