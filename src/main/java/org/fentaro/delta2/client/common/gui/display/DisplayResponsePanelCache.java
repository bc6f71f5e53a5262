/*
 * Maps string keys to panels through soft references, so the garbage collector can reclaim cached
 * panels when memory runs short. Every method synchronizes on the cache.
 */
package org.fentaro.delta2.client.common.gui.display;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;

public class DisplayResponsePanelCache
{

	private HashMap myHashMap = new HashMap();

	public DisplayResponsePanelCache()
	{
	}

	public synchronized DisplayResponsePanel get(String key)
	{
		// Returns null both for an unknown key and for a panel that has already been reclaimed,
		// and removes reclaimed entries along the way.
		SoftReference sr = (SoftReference)myHashMap.get(key);
		if (sr == null)
			return null;
		DisplayResponsePanel panel = (DisplayResponsePanel)sr.get();
		if (panel == null)
			myHashMap.remove(key);
		return panel;
	}

	public synchronized void put(String key, DisplayResponsePanel panel)
	{
		if (key == null) {
			throw new RuntimeException("Attempted to cache under a null key");
		}
		if (panel == null) {
			throw new RuntimeException("Attempted to cache a null panel under key \"" + key + "\"");
		}
		// A new entry replaces any existing one under the same key.
		myHashMap.put(key, new SoftReference(panel));
	}

	public synchronized void purge()
	{
		Iterator iter = myHashMap.values().iterator();
		while (iter.hasNext()) {
			DisplayResponsePanel panel = (DisplayResponsePanel)((SoftReference)iter.next()).get();
			if (panel != null) {
				// Only panels that are still reachable get released; reclaimed ones are skipped
				// before the whole map is cleared.
				panel.release();
			}
		}
		myHashMap.clear();
	}

}
