package org.fentaro.delta2.client.resource;

import java.lang.ref.ReferenceQueue;
import java.util.Vector;

/**
 * After a ResourceManager obtains references to resources via
 * <i>manage</i>, it holds weak references to the resources.
 * If it sees that a resource is no longer reachable it
 * will destroy the resource.
 */

public class ResourceManager extends Thread
{
	/*==================================================*\
	 |                  Static Members
	\*==================================================*/

	private static ResourceManager MyResourceManager=null;

	/*==================================================*\
	 |                    Static Access
	\*==================================================*/

	/**
	 * Makes a new ManagedResourceReference for the provided
	 * ManagableResource and returns it.
	 *
	 * @param resource the resource to manage
	 * @param user the first accessing of the resource
	 * @return the ManagedResourceReference
	 */

	public static ManagedResourceReference manage (
			ManageableResource resource, ManagedResourceUser user)
	{
		return (getResourceManager ().manageImpl (resource, user));
	}

	/**
	 * Makes a new ManagedResourceReference for the provided
	 * Object with the ManagableResourceDestructor and returns it.
	 *
	 * @param resource the resource to manage
	 * @param user the first accessing of the resource
	 * @param dtor the resource destructor
	 * @return the ManagedResourceReference
	 */

	public static ManagedResourceReference manage (
			Object resource, ManagedResourceUser user,
			ManageableResourceDestructor dtor)
	{
		
		return (getResourceManager ().manageImpl (resource, user, dtor));
	}

	/**
 	 * Removes a resource user for any managed resource
 	 *
	 * @param resource the managed resource
	 * @param user the user of the resource
	 */

	public static void removeResourceUser (Object resource,
													ManagedResourceUser user)
	{
		getResourceManager ().removeResourceUserImpl (resource, user);
	}

	/**
 	 * Removes a resource user for all managed resource
 	 *
	 * @param user the user of the resource
	 */

	public static void removeResourceUser (ManagedResourceUser user)
	{
		getResourceManager ().removeResourceUserImpl (user);
	}
	
	/*==================================================*\
	 |           Private Members and Construction
	\*==================================================*/

	private static synchronized ResourceManager getResourceManager ()
	{
		if (MyResourceManager == null)
			MyResourceManager = new ResourceManager ();

		return (MyResourceManager);
	}

	private ResourceManager ()
	{
		super ("Client Resource Manager");

		setDaemon (true);
		setPriority (MIN_PRIORITY);

		start ();
	}

	/*==================================================*\
	 |          ManagedResourceReference Accessibility
	\*==================================================*/

	static ReferenceQueue getReferenceQueue ()
	{
		return (getResourceManager ().getReferenceQueueImpl ());
	}

	static void register (ManagedResourceReference reference)
	{
		getResourceManager ().registerImpl (reference);
	}

	static void deregister (ManagedResourceReference reference)
	{
		getResourceManager ().deregisterImpl (reference);
	}
	
	/*==================================================*\
	 |         ManagedResourceReference Implementation
	\*==================================================*/

	/**
 	 * Returns the reference queue to be used for ManagedResourceReferences.
	 * This allows the managed resources to notify the reference queue
	 * when they have become unreachable.
	 *
	 * @return the ReferenceQueue
	 */

	private ReferenceQueue getReferenceQueueImpl ()
	{
		return (myReferenceQueue);
	}

	/**
 	 * Registers a ManagedResourceReference.
	 * This adds the resource to the list being managed.
	 * The manager will use the list to ensure that all resources
	 * are destroyed if the manager quits running. As resources
	 * die they are removed from the list during cleanup.
	 *
	 * @param reference the managed resource reference
	 */

	private void registerImpl (ManagedResourceReference reference)
	{
		if (reference == null)
			throw (new RuntimeException ("null ManagedResourceReference!"));

		synchronized (myReferences)
		{
			myReferences.add (reference);
		}
	}

	/**
 	 * De-registers a ManagedResourceReference.
	 * This removes the resource from the list being managed.
	 * This is called during cleanup to remove reclaimed resources
	 * from the list.
	 *
	 * @param reference the managed resource reference
	 */

	private void deregisterImpl (ManagedResourceReference reference)
	{
		synchronized (myReferences)
		{
			myReferences.remove (reference);
		}
	}

	/*==================================================*\
	 |                       Runnable
	\*==================================================*/

	/**
	 * Executed as the separate thread which watches
	 * for references being enqueued and destroys
	 * the underlying resources which are now unreachable.
	 */

	public void run ()
	{
		ManagedResourceReference deadReference;

		for (;;)
		{
			try
			{
				deadReference = (ManagedResourceReference)myReferenceQueue.remove ();
			}

			catch (InterruptedException intr)
			{
			int					lCount;
			ManagedResourceReference[]	lingers;
			ManagedResourceReference	reference;

				// Get a copy of the references being managed
				// and clear the original. This ensures synchronization.

				synchronized (myReferences)
				{
					lingers = new ManagedResourceReference[myReferences.size ()];
					lingers = (ManagedResourceReference[])myReferences.toArray (lingers);
					myReferences.clear ();
				}

				// Destroy everything remaining on the copy. Since
				// the original list has been cleared, this works
				// on a stable snapshot of the lingering resources.

				lCount = lingers.length;
				for (int l=0; l<lCount; l++)
				{
					reference = lingers[l];
					if (reference != null)
					{
						try
						{
							reference.destroyResource ();
						}

						catch (Throwable anyError)
						{
							anyError.printStackTrace ();
						}
					}
				}
			
				return;
			}

			try
			{
				deadReference.destroyResource ();
				deadReference = null;
			}

			catch (Throwable anyError)
			{
				anyError.printStackTrace ();
			}
		}
	}

	/*==================================================*\
	 |                     Resource Users
	\*==================================================*/

	/**
	 * Removes a resource user for all resources
	 *
	 * @param user the resource user
	 */

	private void removeResourceUserImpl (ManagedResourceUser user)
	{
		if (user == null)
			return;

		int rCount;
		ManagedResourceReference[] references;

		// Get a list of the references. This
		// ensures proper synchronization.

		synchronized (myReferences)
		{
			references =  new ManagedResourceReference[myReferences.size ()];
			references = (ManagedResourceReference[])myReferences.toArray (references);
		}

		// Remove the user from all resources

		rCount = references.length;
		for (int r=0; r<rCount; r++)
			if (references[r].get () != null)
				references[r].removeResourceUser (user);

	}

	/**
	 * Makes a new ManagedResourceReference for the provided
	 * ManagableResource and returns it.
	 *
	 * @param resource the resource to manage
	 * @param user the first accessing of the resource
	 * @return the ManagedResourceReference
	 */

	private ManagedResourceReference manageImpl (
			ManageableResource resource, ManagedResourceUser user)
	{
	ManagedResourceReference ref;

		if (resource == null)
			return ((ManagedResourceReference)null);

		if (user == null)
			throw (new RuntimeException ("null ManagedResourceUser!"));

		synchronized (myReferences)
		{
			ref = addReference (resource, user);
			if (ref != null)
				return (ref);

			return (new ManagedResourceReference (resource, user));
		}
	}

	/**
	 * Makes a new ManagedResourceReference for the provided
	 * Object with the ManagableResourceDestructor and returns it.
	 *
	 * @param resource the resource to manage
	 * @param user the first accessing of the resource
	 * @param dtor the resource destructor
	 * @return the ManagedResourceReference
	 */

	private ManagedResourceReference manageImpl (Object resource,
												ManagedResourceUser user,
												ManageableResourceDestructor dtor)
	{
	ManagedResourceReference ref;

		if (resource == null)
			return ((ManagedResourceReference)null);

		if (user == null)
			throw (new RuntimeException ("null ManagedResourceUser!"));

		synchronized (myReferences)
		{
			ref = addReference (resource, user);
			if (ref != null)
				return (ref);

			return (new ManagedResourceReference (resource, user, dtor));
		}
	}

	/**
 	 * Checks if we already have a ManagedResourceReference for the
	 * specified resource. If so the user is added to it and it is
	 * returned, otherwise null is returned.
 	 *
	 * @param resource the managed resource
	 * @param user the user of the resource
	 * @return the existing ManagedResourceReference or null
	 * @exception RuntimeException if the user is null
	 */
	 
	private ManagedResourceReference addReference (
			Object resource, ManagedResourceUser user)
	{
		if (resource == null)
			return ((ManagedResourceReference)null);

		if (user == null)
			throw (new RuntimeException ("null ManagedResourceUser!"));
		
		int rCount;
		ManagedResourceReference ref;

		// See if anybody's got this resource already

		synchronized (myReferences)
		{
			rCount = myReferences.size ();
			for (int r=0; r<rCount; r++)
			{
				ref = (ManagedResourceReference)myReferences.elementAt (r);
				if (ref.get () == resource)
				{
					ref.addResourceUser (user);
					return (ref);
				}
			}

			// No reference exists yet for this resource.

			return ((ManagedResourceReference)null);
		}
	}

	/**
 	 * Removes a resource user for any managed resource
 	 *
	 * @param resource the managed resource
	 * @param user the user of the resource
	 */
	 
	private void removeResourceUserImpl (
		Object resource, ManagedResourceUser user)
	{
		if (resource == null)
			return;

		if (user == null)
			return;
		
		int					rCount;
		ManagedResourceReference	ref;

		synchronized (myReferences)
		{
			rCount = myReferences.size ();
			for (int r=0; r<rCount; r++)
			{
				ref = (ManagedResourceReference)myReferences.elementAt (r);
				if (ref.get () == resource)
				{
					ref.removeResourceUser (user);
					return;
				}
			}

			// The resource is not being managed

			return;
		}
	}

	/*==================================================*\
	 |          ManagedResourceReference Management
	\*==================================================*/

	private ReferenceQueue myReferenceQueue = new ReferenceQueue ();
	private Vector myReferences = new Vector ();
}
