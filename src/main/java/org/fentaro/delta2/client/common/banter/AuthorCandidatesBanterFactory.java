/*
 * Holds an AuthorCandidatesResponse so the banter framework can later build an
 * AuthorCandidatesBanter from it without arguments.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.protocol.response.AuthorCandidatesResponse;

public class AuthorCandidatesBanterFactory extends BanterFactoryBase {

	public AuthorCandidatesBanterFactory( AuthorCandidatesResponse response ) {
		setArg( response );
	}

	@Override
	public Banter create() {
		return create( (AuthorCandidatesResponse)getArg() );
	}
	public Banter create( AuthorCandidatesResponse response ) {		
		AuthorCandidatesBanter banter = new AuthorCandidatesBanter();
		// manufacture runs before banter.create, so the base setup is finished before create
		// builds the body.
		manufacture( banter, "AuthorCandidatesBanter" );
		banter.create( response );
		
		return banter;
	}

}
