package org.fentaro.delta2.client.common.banter;

import java.io.Serializable;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;

public class ExploderBanterFactory
extends BanterFactoryBase
implements Serializable
{
	/**
	 * 		Create an {@link ExploderBanter} with no answers to be displayed.
	 */
	@Override
	public Banter create()
	{
		return createExploder();
	}			//create

	/**	Create an {@link ExploderBanter} as just discussed for {@link #create()}.
	 * 
	 * @return				The new ExploderBanter.
	 */
	public ExploderBanter createExploder()
	{
		ExploderBanter banter = new ExploderBanter();
		manufacture(banter, "ExploderBanter");
	
		//Having done the basic initialization, we
		//initialize the banter-specific stuff.
	
		banter.create();
		return banter;
	}			//createExploder

	/**		Display an {@link ArtifactReport} in a new Exploder.
	 *
	 * @param	pParent 		The parent Banter.
	 * @param	pReport			The {@link ArtifactReport} to be displayed.
	 * @param	pAnswerNum		Index (numbering from 0) of the answer to be displayed.
	 *
	 *	@return						The {@link ExploderBanter} in which the results will be displayed.
	 */
	public Banter create(Banter pParent, ArtifactReport pReport, int pAnswerNum)
	{
		ExploderBanter eb = createExploder();
		eb.explode(pReport, pAnswerNum);
	
		return eb;
	}					//create

	/**		Display an {@link ArtifactReport} in the specified {@link ExploderBanter}'s window.
	 *
	 *	@param	pExploder		The {@link ExploderBanter} whose window will display the {@link ArtifactReport}.
	 *	@param	pReport			The {@link ArtifactReport} to be displayed.
	 *	@param	pAnswerNum		Index (numbering from 0) of the answer to be displayed.
	 */
	public static void explode(ExploderBanter pExploder, ArtifactReport pReport, int pAnswerNum)
	{
		pExploder.explode(pReport, pAnswerNum);
	}					//explode
}					//class ExploderBanterFactory
