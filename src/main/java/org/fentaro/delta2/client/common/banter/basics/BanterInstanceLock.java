/*
 * Limits how many Banters of one kind run at once by keeping a list of admitted Banters whose
 * first entry is the controlling one. allowInstance admits a Banter or refuses it, and
 * releaseInstance frees a slot. The list and the first-blocked flag are guarded by this object's
 * monitor.
 */
package org.fentaro.delta2.client.common.banter.basics;

import java.util.ArrayList;

public class BanterInstanceLock {
	private ArrayList			myControllingBanters = new ArrayList(10);
	private boolean				myFirstBlockedInstance = true;

	/**
	 * Registers the banter if fewer than its allowed count are running;
	 * otherwise the first blocked banter is told about the controlling forum.
	 */
	
	public boolean
	allowInstance( BanterBase	banter ) {
		int				allowed;
        BanterForum		controller = null;

		synchronized (this) {
			allowed = banter.getAllowedInstanceCount();
			// Example: with an allowed count of 2, the first two callers get repetitions 1 and 2
			// and the third is refused.
			if( myControllingBanters.size() < allowed ) {
				myControllingBanters.add(banter);
				banter.setRepetition(myControllingBanters.size());
				return true;
			}
			// Only one refused caller at a time is passed the controlling forum; callers refused
			// while that happens just return false.
			if( myFirstBlockedInstance ) {
				myFirstBlockedInstance = false;
		        controller = getControllingBanter().getForum();
			}
		}

        if( controller != null ) {
			// Called outside the lock so other callers are not held while the callback runs; the
			// flag is reset afterwards.
			banter.instanceCountExceeded(allowed,controller);
			synchronized (this) {
				myFirstBlockedInstance = true;
			}
		}
		
		return false;
	}

	public synchronized BanterBase
	getControllingBanter() {
		if( myControllingBanters.isEmpty() )
			return null;
		return (BanterBase)myControllingBanters.get(0);
	}

	public synchronized void
	releaseInstance( BanterBase	banter ) {
		myControllingBanters.remove(banter);
	}

}

//////////////////////////////////////////////////////////////////////////////
