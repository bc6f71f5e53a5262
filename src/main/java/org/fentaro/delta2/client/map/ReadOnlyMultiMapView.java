/*
 * Presents two or three maps as one read-only Map by checking them in constructor order, so for a
 * shared key the earlier map's non-null value is the one seen. Queries loop over the stored array.
 * Every mutator and every collection view goes through readOnly, which always throws. size counts
 * distinct keys rather than adding the maps' sizes.
 */
package org.fentaro.delta2.client.map;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * ReadOnlyMultiMapView is a wrapper for multiple Maps which it views
 * as a single composite Map. That view does not allow any
 * changes to flow through to affect the underlying Map.
 *<p>
 * The underlying Maps are searched in the order specified
 * in the constructor.
 *
 */

public class ReadOnlyMultiMapView implements Map, Serializable
{
	/*==================================================*\
	 |                 Private Members
	\*==================================================*/
	
	private final Map[] myMaps;
	
	/*==================================================*\
	 |                     Construction
	\*==================================================*/

	public ReadOnlyMultiMapView (Map map1, Map map2)
	{
		myMaps  = new Map[] { map1, map2 };
	}

	public ReadOnlyMultiMapView (Map map1, Map map2, Map map3)
	{
		myMaps  = new Map[] { map1, map2, map3 };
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
	 	for (int i=0; i<myMaps.length; i++)
	 	{
			if (myMaps[i].containsKey (key))
			return (true);
	 	}
	 	
	 	return (false);
	 }
	 
	 public boolean containsValue (Object val)
	 {
	 	for (int i=0; i<myMaps.length; i++)
	 	{
			if (myMaps[i].containsValue (val))
			return (true);
	 	}
	 	
	 	return (false);
	 }
	 
    public Set entrySet ()
    {
		// readOnly always throws, so the null return is never reached and callers get an
		// exception, not a null Set.
		readOnly ();
		return (Set)null;
	 }
    
    public Object get (Object key)
    {
    Object		value;
    
    	for (int i=0; i<myMaps.length; i++)
    	{
			value = myMaps[i].get (key);			
			// A key mapped to null in an earlier map does not stop the search, so a later map's
			// value is returned instead. Null comes back only when no map holds a non-null value.
			if (value != null)
			return (value);
    	}
    	
    	return (null);
    }
    
   public boolean isEmpty ()
   {
	 	for (int i=0; i<myMaps.length; i++)
	 	{
			// Any single non-empty map makes the whole view non-empty.
			if (!myMaps[i].isEmpty ())
			return (false);
	 	}
	 	
	 	return (true);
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
   int		total=0;
   
    	for (int i=0; i<myMaps.length; i++)
    	{
    		Iterator	keys = myMaps[i].keySet ().iterator ();
    		while (keys.hasNext ())
    		{
    			Object	key = keys.next ();
    			boolean	seen = false;
    			// A key is counted only in the first map that holds it. For example, with maps
    			// {a,b} and {b,c}, a and b count from the first map. In the second map b is
    			// skipped because the first map contains it, and c counts, giving 3.
    			for (int j=0; j<i && !seen; j++)
    				seen = myMaps[j].containsKey (key);
    			if (!seen)
    				total++;
    		}
    	}
	   return (total);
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
