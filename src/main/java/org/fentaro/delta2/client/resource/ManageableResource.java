package org.fentaro.delta2.client.resource;

/**
 * ManageableResource is the interface which any managable
 * resource must implement. This must supply a destructor
 * which can clean up the resource.
 *
 * @see ManageableResourceDestructor
 */

public interface ManageableResource
{
	 public abstract ManageableResourceDestructor getDestructor ();
}
