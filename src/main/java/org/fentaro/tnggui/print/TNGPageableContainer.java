/*
 * Lays out added components top to bottom on page-sized Swing panels and prints those panels
 * through a page template. Components are always stored, but are only placed on pages once a page
 * format is known. A component whose bottom reaches the page height moves to a fresh page. A
 * format change that TNGPrintTools.equalSize flags discards every page and re-lays all stored
 * components in order. Printing draws the template, then paints the stored panel for that index
 * into the area the template returns.
 */
package org.fentaro.tnggui.print;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.awt.print.Printable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class TNGPageableContainer implements TNGPageable, Printable {
	public static final java.awt.Insets DEFAULT_INSETS = new java.awt.Insets(0, 0, 0, 0);

	/**
	 * Gridwidth 0 gives each component a whole row, stretched across the page and stacked below
	 * the previous one; weighty 0 keeps its preferred height.
	 */
	private static final java.awt.GridBagConstraints MyComponentConstraints = 
					new java.awt.GridBagConstraints(0,								//  gridx
																					GridBagConstraints.RELATIVE,	//  gridy
																					0,								//  gridwidth
																					1,								//  gridheight
																					1.0,							//  weightx
																					0.0,							//  weighty
																					GridBagConstraints.NORTHWEST,	//  anchor
																					GridBagConstraints.HORIZONTAL,	//  fill
																					DEFAULT_INSETS,					//  insets
																					0,								//  ipadx
																					0							);	//  ipady
	/**
	 * The glue's large weighty absorbs the leftover height, so components pack at the top of the
	 * page instead of spreading out.
	 */
	private static final java.awt.GridBagConstraints MyFillerConstraints = 
					new java.awt.GridBagConstraints(0,								//  gridx
																					GridBagConstraints.RELATIVE,	//  gridy
																					0,								//  gridwidth
																					1,								//  gridheight
																					1.0,							//  weightx
																					10.0,							//  weighty
																					GridBagConstraints.NORTHWEST,	//  anchor
																					GridBagConstraints.NONE,		//  fill
																					DEFAULT_INSETS,					//  insets
																					0,								//  ipadx
																					0							);	//  ipady

	private java.util.Vector myComponents = new java.util.Vector();
	private javax.swing.JPanel myWorkingPage = null;
	private java.awt.Component myFiller = null;
	private java.util.Vector myPageImages = new java.util.Vector();
	private java.util.Vector myPageTemplates = new java.util.Vector();
	/**
	 * A per-instance copy, so setComponentInsets changes only this container; GridBagLayout copies
	 * constraints on add, so new insets affect only components laid out afterwards.
	 */
	private final java.awt.GridBagConstraints myConstraints =
						(java.awt.GridBagConstraints)MyComponentConstraints.clone();
	private java.awt.print.PageFormat myPageFormat = null;
	private TNGPageTemplate myTemplate;

	public static void main(String argv[]) {
		TNGPageHeader ph = new TNGPageHeader("Testing", "TNGPageableContainer");
		TNGPageTemplateBase pt = new TNGPageTemplateBase(ph, null);

		TNGPageableContainer report = new TNGPageableContainer(pt);

		for (int i=0; i<50; ++i) {
			JLabel line = new JLabel("Line "+i);
			report.add(line);
		}
		TNGPrintPreviewer.preview(null, "TNGPageableContainer Test", report, null, 0);
		System.exit(0);
	}
	
	public TNGPageableContainer(TNGPageTemplate template) {
		myTemplate = template;
	}

	public TNGPageableContainer() {
		myTemplate = null;
	}
	
	/**
	 * Without a page format the component is only stored; setPageFormat lays it out later along
	 * with the rest.
	 */
	public void add(java.awt.Component component) {
		myComponents.add(component);
		if (myPageFormat != null) {
			addToPage(component);
		}
	}

	public void setComponentInsets(java.awt.Insets insets) {
		myConstraints.insets = insets;
	}

	public void setPageFormat(java.awt.print.PageFormat format) {
		java.awt.print.PageFormat old = myPageFormat;
		myPageFormat = format;
		// Rebuilds only when the size differs and there is something to lay out, so the first
		// format set after adds builds every page.
		if ((! TNGPrintTools.equalSize(format, old)) && myComponents.size() > 0) {
			rebuildAllPages();
		}
	}

	public int getNumberOfPages() {
		if (myPageImages.size() > 0) return myPageImages.size();
		// Components exist but no format has been set yet, so the page count cannot be known.
		if (myComponents.size() > 0) return java.awt.print.Pageable.UNKNOWN_NUMBER_OF_PAGES;
		return 0;
	}

	public java.awt.print.PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
		if (pageIndex >= myPageImages.size()) {
			throw new IndexOutOfBoundsException("Page index "+pageIndex+" requested; max is "+(myPageImages.size()-1));
		}
		return myPageFormat;
	}

	public java.awt.print.Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
		if (pageIndex >= myPageImages.size()) {
			throw new IndexOutOfBoundsException("Page index "+pageIndex+" requested; max is "+(myPageImages.size()-1));
		}
		return this;
	}

	public int print(Graphics printer, java.awt.print.PageFormat format, int pageIndex) {
		// The printing system may pass a format other than the one set earlier; pages are rebuilt
		// to match before indexing into them.
		if (! TNGPrintTools.equalSize(format, myPageFormat)) {
			setPageFormat(format);
		}

		if (pageIndex >= myPageImages.size()) return NO_SUCH_PAGE;

		// The template returns the drawable area for this page, which also clips the panel's
		// painting below.
		Rectangle bounds = myTemplate.newPage(format, pageIndex);

		myTemplate.printTemplate(printer);
		Graphics pageG = printer.create(bounds.x, bounds.y, bounds.width, bounds.height);
		JPanel page = (JPanel)myPageImages.get(pageIndex);
		TNGPrintTools.print(pageG, page);
		pageG.dispose();
		return PAGE_EXISTS;
	}

	/**
	 * The filler is taken off before adding so that it always stays the last row. Example: on a
	 * 500-high page, a component placed at y 480 with height 20 ends at 500, so it moves to a new
	 * page. Because the check runs after the component is placed, a component taller than a whole
	 * page still lands alone on a page.
	 */
	private void addToPage(java.awt.Component component) {
		if (myWorkingPage == null) {
			newPage();
		} else {
			myWorkingPage.remove(myFiller);
		}
		newComponent(component);
		int lastY = component.getY() + component.getHeight();
		if (lastY >= myWorkingPage.getHeight()) {
			//  Create a new page.
			myWorkingPage.remove(component);
			myWorkingPage.doLayout();
			newPage();
			newComponent(component);
		}
	}

	private void newPage() {
		if (myTemplate == null) {
			myTemplate = new TNGPageTemplateBase();
		}

		// The index passed is the count of pages already built, so the template sees 0, 1, 2 in
		// order.
		Rectangle imageable = myTemplate.newPage(myPageFormat, myPageImages.size());
		myWorkingPage = new JPanel(new java.awt.GridBagLayout());
		myWorkingPage.setOpaque(false);
		myWorkingPage.setSize(imageable.width, imageable.height);
		myPageImages.add(myWorkingPage);
		// Each page needs its own glue, since a component can have only one parent.
		myFiller = javax.swing.Box.createGlue();
	}

	private void newComponent(java.awt.Component component) {
		myWorkingPage.add(component, myConstraints);
		myWorkingPage.add(myFiller, MyFillerConstraints);
		myWorkingPage.doLayout();
	}

	private void rebuildAllPages() {
		destroyAllPages();
		int cCount = myComponents.size();
		for (int i=0; i<cCount; ++i) {
			addToPage((java.awt.Component)myComponents.get(i));
			//  If we need to, we can pause here, potentially to allow the
			//  GUI to do some work.
			Thread.yield();
		}
	}

	/**
	 * Emptying each page detaches its components, so a rebuild can add them to new panels.
	 */
	private void destroyAllPages() {
		int pCount = myPageImages.size();
		for (int i=0; i<pCount; ++i) {
			JPanel page = (JPanel)myPageImages.get(i);
			page.removeAll();
		}
		myPageImages.clear();
		myWorkingPage = null;
		myFiller = null;
	}
}
