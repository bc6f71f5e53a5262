/*
 * Builds the About window: a new HelpAboutApplicationBanter goes through manufacture, then its own
 * create() lays out the GUI.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

public class HelpAboutApplicationBanterFactory
extends BanterFactoryBase
{

//------------------------------------------------------
// Banter Construction 
//------------------------------------------------------

	/**
	 * 		Create a {@link HelpAboutApplicationBanter}.
	 */
	@Override
	public Banter create()
	{
		HelpAboutApplicationBanter banter = new HelpAboutApplicationBanter();
		manufacture(banter, "HelpAboutApplicationBanter");
		// The GUI is laid out here; its text is only filled in later by initBanter.
		banter.create();
		return banter;
	}

} 					//class HelpAboutApplicationBanterFactory
