package org.fentaro.delta2.client.common.banter;

import java.lang.ref.WeakReference;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGPreferenceBoolean;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;

public class ExploderFactory
{
//------------------------------------------------------
// Constants
//------------------------------------------------------

	public static final String EXPLODER_REUSE = "ExploderWindowReuse";

//------------------------------------------------------
// Static Data
//------------------------------------------------------

	private static WeakReference MyFactory = new WeakReference(null);

	/**	The currently existing {@link ExploderBanter}.
	 *		This is implemented as a {@link WeakReference} so that a dismissed
	 *		{@link ExploderBanter} is not kept alive.
	 */
	private static WeakReference MyExploder = new WeakReference(null);

//------------------------------------------------------
// Singleton Implementation
//------------------------------------------------------

	/**	Get the {@link ExploderFactory}.
	 *
	 *	@return The singleton {@link ExploderFactory} for this application.	Constructed if necessary.
	 */
	public static synchronized ExploderFactory getFactory()
	{
		ExploderFactory	Factory = (ExploderFactory) MyFactory.get();
		if (Factory == null)
		{
			Factory = new ExploderFactory();
			MyFactory = new WeakReference(Factory);
		}
			
		return Factory;
	}

//------------------------------------------------------
// Banter Creation
//------------------------------------------------------

	public synchronized ExploderBanter createBanter(final Banter pParent, final ArtifactReport pReport, final int pAnswerNum)
	{
		//Extract the preference to control the creation or
		//reuse of the {@link ExploderBanter}.
	
		TNGPreferenceValueFactory	pvf = TNGApplication.getPreferenceValueFactory();
		if (pvf == null)
			throw new RuntimeException("No PreferenceValueFactory!");
		final TNGPreferenceBoolean	pref = 
			 pvf.getPreferenceBoolean(EXPLODER_REUSE);
		if (pref == null)
			throw new RuntimeException("No preference created: " + "\"" + EXPLODER_REUSE + "\"");
	
		//Reuse the existing {@link ExploderBanter} if it is still alive and
		//bantering and reuse is enabled; otherwise create a new one.
	
		ExploderBanter	eb = (ExploderBanter) MyExploder.get();
		if (eb == null || eb.isBantering() == false || pref.getBoolean() == false)
		{
			ExploderBanterFactory factory = new ExploderBanterFactory();
			eb = factory.createExploder();
			MyExploder = new WeakReference(eb);
		}
	
		//Having found or created the {@code ExploderBanter}, we can now
		//display the report on it.
	
		ExploderBanterFactory.explode(eb, pReport, pAnswerNum);
	
		return eb;
	}					//createBanter
}					//class ExploderFactory
