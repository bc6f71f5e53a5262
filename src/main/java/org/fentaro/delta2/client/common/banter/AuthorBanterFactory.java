/*
 * Creates an AuthorBanter, registers it by name through manufacture, then builds its widgets with
 * create.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;

/**
 * This class is responsible for creating a new banter which obtains
 * author name to search (lastname, firstname, middlename) and also a
 * choice of literal/alternate spelling.
 */
public class AuthorBanterFactory
extends BanterFactoryBase
{
	/**
	 * Create an instance of an AuthorBanter.
	 */
	public Banter create()
	{
		AuthorBanter banter = new AuthorBanter();
		manufacture(banter, "AuthorBanter");
		// create runs after manufacture, the same order the other banter factories use.
		banter.create();
		return banter;
	}
}
