package org.fentaro.delta2.client.resource;

/**
 * ManagedResourceUser is the marker interface for any object
 * which uses a managed resource. It has no methods; it only
 * identifies the object as a user of a resource.
 *
 * @see ManagedResourceReference
 */

public interface ManagedResourceUser
{
}
