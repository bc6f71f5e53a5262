/*
 * Page template panel stacked as three rows: an optional header, a content placeholder and an
 * optional footer. On each page, newPage asks the header and footer components for this page's
 * component and swaps it into the layout if it changed. When the paper size changes, it also sizes
 * the panel to the paper and turns the PageFormat margins into an empty border. After layout, the
 * placeholder's bounds are returned as the area where page content may be drawn. printTemplate
 * then paints the whole panel through TNGPrintTools.
 */
package org.fentaro.tnggui.print;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.print.PageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * A default implementation for a page template - with a header, footer,
 * and a content pane.
 */
public class TNGPageTemplateBase
	extends JPanel
	implements TNGPageTemplate
{
	private static final Insets MyZeroInsets = new Insets(0,0,0,0);

	private static final GridBagConstraints MyHeaderConstraints =
		new GridBagConstraints(
			0,0,
			1,1,
			1.0D,0.0D,
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.HORIZONTAL,
			MyZeroInsets,
			0,0);
	
	/**
	 * The content row alone takes vertical weight and fills both ways, so it receives all space
	 * the header and footer leave.
	 */
	private static final GridBagConstraints MyContentPaneConstraints =
		new GridBagConstraints(
			0,1,
			1,1,
			1.0D,1.0D,
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.BOTH,
			MyZeroInsets,
			0,0);

	private static final GridBagConstraints MyFooterConstraints =
		new GridBagConstraints(
			0,2,
			1,1,
			1.0D,0.0D,
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.HORIZONTAL,
			MyZeroInsets,
			0,0);
	
	private PageFormat             myPageFormat = null;
	private Border                 myInnerBorder = null;
	private Component              myContentPane;
	private TNGPageTemplateComponent myHeaderComponent;
	private Component              myHeader = null;
	private TNGPageTemplateComponent myFooterComponent;
	private Component              myFooter = null;
	private int                    myPageIndex = 0;

	public TNGPageTemplateBase()
	{
		super(new GridBagLayout());
		myHeaderComponent = null;
		myFooterComponent = null;
		init();
	}

	public TNGPageTemplateBase(
		TNGPageTemplateComponent header,
		TNGPageTemplateComponent footer)
	{
		super(new GridBagLayout());
		myHeaderComponent = header;
		myFooterComponent = footer;
		init();
	}
	
	private void init()
	{
		setOpaque(false);
		// Glue is only a placeholder; after doLayout its bounds give the imageable area that
		// getImageableBounds reports.
		myContentPane = Box.createGlue();
		add(myContentPane,MyContentPaneConstraints);
	}
	
	public void startPrinterJob()
	{
		
	}
	
	public Rectangle newPage(PageFormat pageFormat,int pageIndex)
	{
		// Set first because header and footer components read pageIndex() from this template
		// during their newPage calls.
		myPageIndex = pageIndex;
		if (myHeaderComponent != null)
		{
			Component header = myHeaderComponent.newPage(this);
			// Identity check: a component that returns the same instance every page, as
			// TNGPageHeader does, is added once and then only refreshed.
			if (header != myHeader)
			{
				if (myHeader != null)
				{
					remove(myHeader);
				}
				myHeader = header;
				add(myHeader,MyHeaderConstraints);
			}
		}
		if (myFooterComponent != null)
		{
			Component footer = myFooterComponent.newPage(this);
			if (footer != myFooter)
			{
				if (myFooter != null)
				{
					remove(myFooter);
				}
				myFooter = footer;
				add(myFooter,MyFooterConstraints);
			}
		}
		// The border and size are recomputed only when TNGPrintTools.equalSize reports a
		// difference from the previous format, which includes the first page, where the stored
		// format is still null.
		if (!TNGPrintTools.equalSize(pageFormat,myPageFormat))
		{
			int width        = (int)pageFormat.getWidth();
			int height       = (int)pageFormat.getHeight();
			int leftBorder   = (int)pageFormat.getImageableX();
			int topBorder    = (int)pageFormat.getImageableY();
			// Margins are derived from the paper size minus the imageable area. For example, width
			// 612 with imageable X 72 and imageable width 468 gives a right border of 612-72-468 =
			// 72.
			int rightBorder  = width-leftBorder-(int)pageFormat.getImageableWidth();
			int bottomBorder = height-topBorder-(int)pageFormat.getImageableHeight();
			Border outer     = BorderFactory.createEmptyBorder(topBorder,leftBorder,bottomBorder,rightBorder);
			if (myInnerBorder != null)
			{
				// The paper margin is the outer border, and any frame set through setBorder sits
				// inside it, around header, content and footer.
				super.setBorder(BorderFactory.createCompoundBorder(outer,myInnerBorder));
			}
			else
			{
				super.setBorder(outer);
			}
			setSize(width,height);
		}
		myPageFormat = pageFormat;
		doLayout();
		return(getImageableBounds());
	}
	
	public Rectangle getImageableBounds()
	{
		return(myContentPane.getBounds());
	}
	
	public int pageIndex()
	{
		return(myPageIndex);
	}
	
	/**
	 * Removes the current header at once; the new component's header is added on the next newPage
	 * call.
	 */
	public void setHeader(TNGPageTemplateComponent header)
	{
		if (myHeader != null)
		{
			remove(myHeader);
		}
		myHeader = null;
		myHeaderComponent = header;
	}
	
	public void setFooter(TNGPageTemplateComponent footer)
	{
		if (myFooter != null)
		{
			remove(myFooter);
		}
		myFooter = null;
		myFooterComponent = footer;
	}

	/**
	 * Hijack the border for a frame on the inner content pane...
	 */
	@Override
	public void setBorder(Border border)
	{
		// Stores the frame instead of installing it; newPage combines it with the margin, so a
		// change takes effect only when the page size next differs.
		myInnerBorder = border;
	}
	
	public void printTemplate(Graphics printer)
	{
		TNGPrintTools.print(printer,this);
	}
}
