package org.fentaro.delta2.client.map;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * ReadOnlyMapView is a wrapper for a Map which allows read access
 * to the underlying Map but does not allow any changes to flow
 * through to affect the underlying Map.
 *<p>
 * This can be used to protect internal map state (such as the
 * SerializableHashMap) from being unexpectedly altered through
 * the returned Map.
 *
 */

public class ReadOnlyMapView implements Map, Serializable
{
	/*==================================================*\
	 |                 Private Members
	\*==================================================*/
	
	private final Map myMap;
	
	/*==================================================*\
	 |                     Construction
	\*==================================================*/

	ReadOnlyMapView (Map map)
	{
		myMap  = map;
	}

	/*==================================================*\
	 |              Map Interface Implementation
	\*==================================================*/
	
	 public void clear ()
	 {
	 	readOnly ();
	 }
	 
	 public boolean containsKey (Object key)
	 {
	 	return (myMap.containsKey (key));
	 }
	 
	 public boolean containsValue (Object val)
	 {
	 	return (myMap.containsValue(val));
	 }
	 
    public Set entrySet ()
    {
		readOnly ();
		return (Set)null;
	 }
    
    public Object get (Object key)
    {
    	return (myMap.get(key));
    }
    
   public boolean isEmpty ()
   {
   	return (myMap.isEmpty ());
   }
   
   public Set keySet ()
   {
   	readOnly ();
   	return (Set)null;
   }
   
   public Object put (Object key, Object val)
   {
   	readOnly ();
   	return (Object)null;
   }
   
   public void putAll (Map map)
   {
   	readOnly ();
   }
   
   public Object remove (Object key)
   {
   	readOnly ();
   	return (Object)null;
   }
   
   public int size ()
   {
	   return (myMap.size ());
	}
   
   public Collection values ()
   {
   	readOnly ();
   	return (Collection)null;
   }
   

	/*==================================================*\
	 |                    Internals
	\*==================================================*/

	private Object readOnly ()
	{
		throw (new RuntimeException ("This is a read-only object!"));
	}
}
