package org.fentaro.tngbase;

/**
 * Allows an object to be marked as "released", as when losing a peer reference.
 */
public interface TNGReleasable {

    /**
     * Implementers use this to indicate that whatever was using the object has
     * released all references to it.
     * Implementers must fully document their expectations as to what "releasing"
     * an object means.  If an implementer gets a mismatch between expectations and
     * actuality, a TNGReleaseError would be in order.
     */
    void release();
    
} // end interface TNGReleasable
