/*
 * Declares how a BanterFactory is obtained for an action event, resolving actions through a
 * context installed beforehand with setContext.
 */
package org.fentaro.delta2.client.common.banter.basics;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;

/**
 * I know how to make BanterFactory(s) from TNGActionEvents.
 *
 * @see BanterFactory
 * @see BanterFactoryBase
 */
//////////////////////////////////////////////////////////////////////////////

public interface BanterFactoryFactory {

	/** Let users install the action context I work with.*/
	public void setContext( TNGActionContext	context );

	/**
	 * The shown implementation returns null when the event calls for no factory.
	 */
	public BanterFactory		create( TNGActionEvent	event );

}

//////////////////////////////////////////////////////////////////////////////
