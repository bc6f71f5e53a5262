package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.gui.display.DisplayResponsePanel;
import org.fentaro.delta2.client.common.gui.display.DisplayResponsePanelRenderer;
import org.fentaro.delta2.client.common.widget.DisplayXMLInputStream;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.artifact.ArtifactType;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.widget.TNGMenu;
import org.fentaro.tnggui.widget.TNGMenuBar;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Banter miniapplication to display a single answer of an {@link ArtifactReport}.  This is just a specialized {@link AnswerSetViewBanter} without paging.
 */
public class ExploderBanter extends AnswerSetViewBanter
{
//------------------------------------------------------
// Instance Data
//------------------------------------------------------

	/**
	 * Index of the answer to be displayed.
	 */
	private int myAnswer = -1;
	
//------------------------------------------------------
// Exploder-speific commands
//------------------------------------------------------

	@Override
	protected boolean showAnswerCount() { return false; }

	/** 					Display an answer of an {@link ArtifactReport}.
	 * @param	pReport		The {@link ArtifactReport} to be displayed.
	 * @param	pAnswer		The answer position in the {@link ArtifactReport}.
	 */
	public void explode(ArtifactReport pReport, int pAnswer)
	{
		myAnswer = pAnswer;
		newReport(pReport);
		if (isInitialized())
			digestNewReport();
	}

//------------------------------------------------------
// BanterBase/AnswrtSetViewBanter Overrides
//------------------------------------------------------

	/**		Find the layout preference name for the report's {@link ArtifactType}.
	 */
	@Override
	protected String findLayoutPreferenceName()
	{
		ArtifactType	rsType = getArtifactType();
			
		if (rsType == ArtifactType.REFERENCE_SET)
			return "ExploderRefLayout";
		else if (rsType == ArtifactType.SEQUENCE_SET)
			return "ExploderSubstanceLayout";
		else if (rsType == ArtifactType.SUBSTANCE_SET)
			return "ExploderSubstanceLayout";
		else
			throw new RuntimeException("Unrecognized ArtifactType: \"" + rsType + "\"");
	}
			
	/**		Construct an unscrolled {@link DisplayResponsePanel} (or one of its subclasses)
	 *		for the given XML stream.
	 *
	 *	@param	pXMLStream						The XML stream to be rendered.
	 *	@param	pReversedOrder					Unused: the exploder shows a single answer.
	 *	@return									The corresponding {@link DisplayResponsePanel}.
	 */
	@Override
	protected DisplayResponsePanel createDisplayResponsePanel(DisplayXMLInputStream pXMLStream, boolean pReversedOrder)
	throws Exception
	{
		return DisplayResponsePanelRenderer.createPanel(pXMLStream, /* Scolled */ false, /* Warn on Exploder Count */ false);
	}

	@Override
	protected void initPageSize()
	{
		/*
		 * First, set the page count. Since we're looking
		 * at only one "page" -- the answer they wanted
		 * to see -- this count is 1.
		 */
		setPageSize(1);
		setPageCount(1);

		/*
		 * Finally, set the displayed page to the chosen answer.
		 */
		setPage(myAnswer);
	}				//initPageSize

	/**					Change the page size.	Exploder windows MUST show one and only one page!
	 * @param	pPageSize		The new page size.
	 */
	private void newPageSize(int pPageSize)
	{
		throw new RuntimeException("Attempted to change Exploder Page Size!");
	}

	/**		Find the page size preference name.  The Exploder has none.
	 */
	@Override
	protected String findPageSizePreferenceName()
	{
		throw new RuntimeException("Page-size preference undefined!");
	}

	/**		Set the window's heading.
	 */
	@Override
	protected void setHeadings()
	{
		setWindowTitle(TNGI18nMessages.message("ExploderBanterWindowTitle", findRecordTypeName(1)));
		setHeading(TNGI18nMessages.message("ExploderBanterHeading", findRecordTypeName(1)));
	}

	/**		Enable or disable actions.	The "GetReferences" and "AnalyzeOrRefineReferences" actions are disabled.
	 */
	@Override
	protected void setAvailableActions()
	{
		super.setAvailableActions();
		TNGActionContext context = getActionContext();
		TNGAction action = TNGActionFactory.create(context, "GetReferences");
		action.setAvailable(false);
		action = TNGActionFactory.create(context, "AnalyzeOrRefineReferences");
		action.setAvailable(false);
	}

	/**		Get the "View/Layout" {@link TNGMenu}/.
	 *		This is used to initializing the currently chosen layout in the menu.
	 */
	@Override
	protected TNGMenu getViewLayoutMenu()
	{
		TNGMenuBar menuBar = (TNGMenuBar) getMenuBar();
		return menuBar.findMenuByTag("ExploderBanter.View.Layout");
	}
}					//class ExploderBanter
