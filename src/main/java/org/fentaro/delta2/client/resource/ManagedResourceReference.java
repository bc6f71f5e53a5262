package org.fentaro.delta2.client.resource;

import java.lang.ref.WeakReference;
import java.util.Vector;

/**
 * A ManagedResourceReference wraps a managed resource and assumes
 * responsibility for releasing that resource after its
 * users have released it.
 *
 * @see ManagedResourceUser
 */

public class ManagedResourceReference extends WeakReference
{
	/*==================================================*\
	 |                Diagnostic Facilities
	\*==================================================*/
	
	public static final boolean TRACING_ACTIVE =
		System.getProperty ("ManagedResourceReference.trace", "false").
			equalsIgnoreCase ("true");
		
	/*==================================================*\
	 |                 Private Members
	\*==================================================*/
	
	private ManageableResourceDestructor myDestructor;
	private Vector myUsers = new Vector ();

	/*==================================================*\
	 |                      Construction
	\*==================================================*/
	
	/**
	 * Construction. Called from the resource manager.
	 *
	 * @param resource the resource to manage
	 * @param user the user of the resource
	 */
		
	protected ManagedResourceReference (ManageableResource resource,
							 ManagedResourceUser user)
	{

		super (resource, ResourceManager.getReferenceQueue ());

		myDestructor = resource.getDestructor ();
		if (myDestructor == null)
		{
			throw (new RuntimeException (
				"null ManageableResourceDestructor!"));
		}
		if (TRACING_ACTIVE)
		{
			System.err.println ("ManagedResourceReference " + hashCode () +
				" created for " + resource.hashCode () +
				" \"" + resource.getClass ().getName () + "\"");
		}
		
		// Register the object

		ResourceManager.register (this);

		// Add the initial user

		addResourceUser (user);
	}

	/** 
	 * Construction. Called from the resource manager.
	 *
	 * @param resource the resource to manage
	 * @param user the user of the resource
	 * @param dtor the resource destructor
	 */
		
	protected ManagedResourceReference (Object resource,
									ManagedResourceUser user, 
									ManageableResourceDestructor dtor)
	{

		super (resource, ResourceManager.getReferenceQueue ());

		myDestructor = dtor;
		if (myDestructor == null)
		{
			throw (new RuntimeException (
				"null ManageableResourceDestructor!"));
		}
		if (TRACING_ACTIVE)
		{
			System.err.println ("ManagedResourceReference " + hashCode () +
				" created for " + resource.hashCode () +
				" \"" + resource.getClass ().getName () + "\"");
		}
		
		// Register the object

		ResourceManager.register (this);

		// Add the initial user

		addResourceUser (user);
	}

	/*==================================================*\
	 |                        User Management
	\*==================================================*/
	
	/**
 	 * Adds a user of the managed resource.
	 *
	 * @param user a ManagedResourceUser
	 * @exception RuntimeException the user is null
	 * @exception RuntimeException there is no managed resource
	 */
	 
	public void addResourceUser (ManagedResourceUser user)
	{
		if (user == null)
		{
			throw (new RuntimeException (
				"null ManagedResourceUser!"));
		}
		
		Object resource = get ();
		if (resource == null)
		{
			throw (new RuntimeException (
				"null ManagedResource!"));
		}
		
		WeakReference aUser = new WeakReference (user);
		synchronized (myUsers)
		{
			myUsers.add (aUser);
		}
		
		if (TRACING_ACTIVE)
		{
			System.err.println ("ManagedResourceReference " + hashCode () + 
								" added user " +  user.hashCode () +
								" to resource " + resource.hashCode () +
								" \"" + resource.getClass ().getName () + "\"");
		}
	}

	/**
 	 * Removes a user of the managed resource.
 	 * If the user has left no other users of the resource this
 	 * will destroy it.
	 *
	 * @param user a ManagedResourceUser
	 * @exception RuntimeException if the user is null
	 * @exception RuntimeException if there is no managed resource
	 */
	 
	public void removeResourceUser (ManagedResourceUser user)
	{
		if (user == null)
		{
			throw (new RuntimeException (
			"null ManagedResourceUser"));
		}

		Object resource = get ();
		if (resource == null)
		{
			throw (new RuntimeException (
				"null ManagedResource!"));
		}

		WeakReference	aUser;
		Object		inQ;
		boolean		empty;

		synchronized (myUsers)
		{
			for (int u=0; u<myUsers.size (); )
			{
				aUser = (WeakReference)myUsers.elementAt (u);
				inQ = aUser.get ();

				if (inQ == null)
					myUsers.removeElementAt (u);

				else if (inQ == user)
				{
					if (TRACING_ACTIVE)
					{
						System.err.println ("ManagedResourceReference " + hashCode () +
										" removed user " +  user.hashCode () +
										" from resource " + resource.hashCode () +
										" \"" + resource.getClass ().getName () + "\"");
					}
					myUsers.removeElementAt (u);
				}

				else
					u++;
			}
			
			empty = myUsers.size () <= 0;
		}

		if (empty)
			destroyResource ();
	}

	/**
	 * When all the managed resource users have released it
	 * this will kill the managed resource.
	 */
	
	protected void destroyResource ()
	{
	Object resource;
	ManageableResourceDestructor dtor;
	
		synchronized (this)
		{
			resource = get ();
			clear ();
			dtor = myDestructor;
			myDestructor = null;
		}

		if (dtor != null)
			dtor.destroyResource (resource);
		
		if (TRACING_ACTIVE)
		{
		String id, className;

			id = "<null>";
			className = "<unknown class>";

			if (resource != null)
			{
				id = String.valueOf (resource.hashCode ());
				className = resource.getClass ().getName ();
			}

			System.err.println ("ManagedResourceReference " + hashCode () +
							" destroying resource " + id +
							" \"" + className + "\"");
		}

		ResourceManager.deregister (this);
	}
}
