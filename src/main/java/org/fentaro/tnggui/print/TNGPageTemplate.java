package org.fentaro.tnggui.print;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;

/**
 * Definition of a page template (for a page printer)...
 */
public interface TNGPageTemplate
{
	/**
	 * Start a new Printer job, setting up the page template... 
	 */
	public void startPrinterJob();
	
	/**
	 * Setup the page template for a given page - returning the bounds of the image area...
	 */
	public Rectangle newPage(PageFormat pageFormat,int pageIndex);
	
	/**
	 * Retrieve the current page index...
	 */
	public int pageIndex();
	
	/**
	 * Print the page template...
	 */
	public void printTemplate(Graphics printer);
}
