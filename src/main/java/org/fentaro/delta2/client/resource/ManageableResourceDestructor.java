package org.fentaro.delta2.client.resource;

/**
 * ManagableResourceDestructor is the interface which defines
 * a destructor.
 */

public interface ManageableResourceDestructor
{
	 public abstract void destroyResource (Object resource);
}
