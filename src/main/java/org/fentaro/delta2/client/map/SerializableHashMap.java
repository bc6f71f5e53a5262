package org.fentaro.delta2.client.map;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SerializableHashMap implements Serializable
{
	/*==================================================*\
	 |                 Private Members
	\*==================================================*/
	
	static final long serialVersionUID = 5739900387356908400L;

	private HashMap myMap;

	/*==================================================*\
	 |                     Construction
	\*==================================================*/

	public SerializableHashMap ()
	{
		myMap  = new HashMap ();
	}

	public SerializableHashMap (int initialCapacity)
	{
		myMap  = new HashMap (initialCapacity);
	}

	public SerializableHashMap (int initialCapacity, float loadFactor)
	{
		myMap  = new HashMap (initialCapacity, loadFactor);
	}

	public SerializableHashMap (SerializableHashMap initialContents)
	{
		myMap  = new HashMap (initialContents.myMap);
	}

	/*==================================================*\
	 |                 Access
	\*==================================================*/

	/**
	 * Add the value to the map with the
	 * specified name. If a value already exists in
	 * the map it will be replaced by the supplied value.
	 *
	 * @param key the name of the attribute
	 * @param value the value of the attribute
	 */

	public void put (String key, Serializable value)
	{
		HashMap map = myMap;
		if (map != null)
		{
			synchronized (this)
			{
				map.put (key, value);
			}
		}
	}

	/**
	 * Returns the value of the specified attribute
	 *
	 * @param key the name of the attribute
	 * @return the attribute's current value or null
	 */

	public Serializable get (String key)
	{
		HashMap map = myMap;
		if (map != null)
		{
			synchronized (this)
			{
				return ((Serializable)map.get (key));
			}
		}

		return (null);
	}

	/**
	 * Returns a ReadOnlyMapView of the "private" map.
	 * This allows read view access to the map, but prevents
	 * any operations from affecting the map itself. This
	 * is to protect the map from changes through that API.
	 *
	 * @return the ReadOnly Map view.
	 */

	public Map getMap ()
	{
		return (new ReadOnlyMapView (myMap));
	}

	/**
	 * Returns whether this map contains the
	 * specified key
	 *
	 * @param key the key
	 * @return true if the key exists, false otherwise
	 */

	public boolean containsKey (String key)
	{
		HashMap map = myMap;
		if (map != null)
		{
			synchronized (this)
			{
				return (map.containsKey (key));
			}
		}

		return (false);
	}

	/**
	 * Returns whether this map contains the
	 * specified value
	 *
	 * @param value the value
	 * @return true if the value exists, false otherwise
	 */

	public boolean containsValue (Object value)
	{
		HashMap map = myMap;
		if (map != null)
		{
			synchronized (this)
			{
				return (map.containsValue (value));
			}
		}

		return (false);
	}

	/**
	 * Clears the map
	 */

	public void clear ()
	{
		HashMap map = myMap;
		if (map != null)
		{
			synchronized (this)
			{
				map.clear ();
			}
		}
	}

	/**
	 * Returns whether this map is empty
	 *
	 * @return true if it is, false otherwise
	 */

	public boolean isEmpty ()
	{
		HashMap map = myMap;
		if (map != null)
		{
			synchronized (this)
			{
				return (map.isEmpty ());
			}
		}

		return (true);
	}

	/**
	 * Removes the specified key from this map and
	 * returns the value which was associated with it.
	 * If the key did not exist, null is returned.
	 *
	 * @param key the key to remove
	 * @return the previous value for the key or null
	 */

	public Serializable remove (String key)
	{
		HashMap map = myMap;
		if (map != null)
		{
			synchronized (this)
			{
				return ((Serializable)map.remove (key));
			}
		}

		return (null);
	}

	/**
	 * Returns the number of entries in the map
	 *
	 * @return the map size
	 */

	public int size ()
	{
		HashMap map = myMap;
		if (map != null)
		{
			synchronized (this)
			{
				return (map.size ());
			}
		}

		return (0);
	}

	/**
	 * Returns a string version of the map
	 *
	 * @return the string representation
	 */

	public String toString ()
	{
		HashMap map = myMap;
		if (map != null)
		{
			synchronized (this)
			{
				return (map.toString ());
			}
		}

		return (null);
	}

	/**
	 * Frees all of the contents of the map
	 * and releases it for garbage collection.
	 */

	public synchronized void release ()
	{
		HashMap map = myMap;
		if (map != null)
		{
			synchronized (this)
			{
				map.clear ();
				myMap  = null;
			}
		}
	}

}
