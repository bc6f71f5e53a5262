/*
 * Page header component for a page template: date at the left, short title in the centre, page
 * number at the right, and the long title on a second row. The labels are built on the first
 * newPage call only. After that, each call refreshes both titles from the stored text and the page
 * number from the template's zero-based index. The setters only store text, which appears on the
 * next newPage. The date is formatted once, at construction of the labels, so every page printed
 * with this header shows the same date.
 */
package org.fentaro.tnggui.print;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nLocale;

/**
 * A page header that shows the date, a short title, a page number and a long title
 * at the top of a page in a document.
 */
public class TNGPageHeader
	extends JPanel
	implements TNGPageTemplateComponent
{
	private static final Insets MyZeroInsets = new Insets(0,0,0,0);

	private TNGApplication myApplication = TNGApplication.currentApplication();
	
	private boolean         myConstructed = false;
	private NumberFormat    myNumberFormat = null;

	private JLabel          myDate = null;
	private JLabel          myShortTitle = null;
	private JLabel          myPageNumber = null;
	private JLabel          myLongTitle = null;
	
	private String          myShortTitleText;
	private String          myLongTitleText;

	public TNGPageHeader()
	{
		super(new GridBagLayout());
		setOpaque(false);
		myShortTitleText = null;
		myLongTitleText  = null;
	}

	public TNGPageHeader(
		String shortTitle,
		String longTitle)
	{
		super(new GridBagLayout());
		setOpaque(false);
		myShortTitleText = shortTitle;
		myLongTitleText  = longTitle;
	}
	
	public Component newPage(TNGPageTemplate template)
	{
		// Lazy one-time construction, because the fonts, locale formats and date come from the
		// application at first printing rather than when the header object is created.
		if (!myConstructed)
		{
			myConstructed = true;
			Font boldFont = myApplication.getDialogFontImpl().deriveFont(Font.BOLD);
			myShortTitle = new JLabel();
			myShortTitle.setFont(boldFont);
			myLongTitle = new JLabel();
			myLongTitle.setFont(boldFont);

			myNumberFormat = NumberFormat.getNumberInstance(TNGI18nLocale.getLocale());
			// Limits the formatted page number to five integer digits.
			myNumberFormat.setMaximumIntegerDigits(5);
			myPageNumber = new JLabel();
			myPageNumber.setFont(boldFont);
			DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM,TNGI18nLocale.getLocale());
			myDate = new JLabel();
			myDate.setFont(boldFont);
			myDate.setText(dateFormat.format(new Date()));

			// Each cell of the first row gets equal horizontal weight, so the three labels divide
			// the width into thirds and are anchored left, centre and right. The long title spans
			// the second row, with a 20 pixel gap below it.
			add(myDate,
				new GridBagConstraints(
					0,0,1,1,
					1.0D,0.0D,
					GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
					MyZeroInsets,
					0,0));
			add(myShortTitle,
				new GridBagConstraints(
					1,0,1,1,
					1.0D,0.0D,
					GridBagConstraints.NORTH,GridBagConstraints.NONE,
					MyZeroInsets,
					0,0));
			add(myPageNumber,
				new GridBagConstraints(
					2,0,1,1,
					1.0D,0.0D,
					GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,
					MyZeroInsets,
					0,0));
			add(myLongTitle,
				new GridBagConstraints(
					0,1,GridBagConstraints.REMAINDER,1,
					1.0D,0.0D,
					GridBagConstraints.NORTH,GridBagConstraints.NONE,
					new Insets(0,0,20,0),
					0,0));
		}
		myShortTitle.setText(myShortTitleText);
		myLongTitle.setText(myLongTitleText);
		// Template indices start at zero, so index 0 prints as "Page: 1".
		myPageNumber.setText("Page: " + myNumberFormat.format(template.pageIndex() + 1));
		// Re-lays out the labels so their sizes match the new texts before the template paints
		// this page.
		doLayout();
		return(this);
	}
	
	/**
	 * Set the short title...
	 */
	public void setShortTitle(String title)
	{
		myShortTitleText = title;
	}
	
	/**
	 * Set the long title...
	 */
	public void setLongTitle(String title)
	{
		myLongTitleText = title;
	}
}
