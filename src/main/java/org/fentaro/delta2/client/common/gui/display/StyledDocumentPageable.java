/*
 * Collects StyledDocuments for printing through the Pageable and Printable interfaces. append adds
 * documents in order. format stores the page format and builds one text pane per document in a
 * scroll panel, plus a panel holding the header and footer. Every page query goes through
 * pageCheck, which rejects all indexes while myPageCount is -1.
 */
package org.fentaro.delta2.client.common.gui.display;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

import org.fentaro.tnggui.scrolling.TNGScrollPanel;

public class StyledDocumentPageable
	implements Pageable, Printable
{
	private String myTitle = null;
	private Vector myDocuments;
	private PageFormat myPageFormat = null;
	/**
	 * -1 means format has not been called, per pageCheck. getNumberOfPages returns it as it is,
	 * and -1 matches Pageable.UNKNOWN_NUMBER_OF_PAGES.
	 */
	private int myPageCount = -1;
	private TNGScrollPanel myScrollable = null;
	private JPanel myPagePanel = null;
	
	private void init()
	{
		myDocuments = new Vector();
	}
	
	public StyledDocumentPageable()
	{
		init();
	}
	
	public StyledDocumentPageable(StyledDocument doc)
	{
		init();
		
		append(doc);
	}
	
	public StyledDocumentPageable(StyledDocument[] docs)
	{
		init();
		
		append(docs);
	}
	
	public int getNumberOfPages()
	{
		return myPageCount;
	}
	
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException
	{
		pageCheck(pageIndex);
		
		return myPageFormat;
	}
	
	public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException
	{
		pageCheck(pageIndex);
		
		return null;
	}
	
	/**
	 * Turns pageCheck's exception into NO_SUCH_PAGE; graphics is left untouched.
	 */
	public int print(Graphics graphics,
					 PageFormat pageFormat,
					 int pageIndex)
	{
		try
		{
			pageCheck(pageIndex);
			
			return PAGE_EXISTS;
		}
		catch (IndexOutOfBoundsException ex)
		{
			return NO_SUCH_PAGE;
		}
	}
	
	public void format(PageFormat format)
	{
		// Rejects null before any state changes. Each call rebuilds the scroll panel and page
		// panel, dropping the earlier ones.
		if (format == null)
			throw new RuntimeException("null PageFormat!");
		
		myPageFormat = format;
		
		myScrollable = new TNGScrollPanel(BoxLayout.Y_AXIS);
		
		int count = myDocuments.size();
		for (int i = 0; i < count; ++i)
		{
			// One pane per document, in append order, each showing the stored document itself.
			JTextPane page = new JTextPane((StyledDocument)myDocuments.get(i));
			
			myScrollable.add(page);
		}
		
		myPagePanel = new JPanel(new GridBagLayout());
		
		// Header at gridy 0 and footer at gridy 2, leaving row 1 for content.
		myPagePanel.add(createHeader(), new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		myPagePanel.add(createFooter(), new GridBagConstraints(0, 2, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	public void append(StyledDocument doc)
	{
		// Null is ignored without error; the same document can be added more than once.
		if (doc == null)
			return;
		
		myDocuments.add(doc);
	}
	
	public void append(StyledDocument[] docs)
	{
		if (docs == null)
			return;
		
		for (int i = 0; i < docs.length; ++i)
			append(docs[i]);
	}
	
	public void setTitle(String title)
	{
		myTitle = title;
	}
	
	/**
	 * Protected hooks that subclasses can override; the default is empty glue.
	 */
	protected Component createHeader()
	{
		return Box.createGlue();
	}
	
	protected Component createFooter()
	{
		return Box.createGlue();
	}
	
	/**
	 * With myPageCount 3, indexes 0 to 2 pass, while 3 or -1 throws with the count in the message.
	 */
	private void pageCheck(int pageIndex) throws IndexOutOfBoundsException
	{
		if (myPageCount == -1)
			throw new IndexOutOfBoundsException("format() method has not been called.");
		
		if ((pageIndex < 0) || (pageIndex >= myPageCount))
			throw new IndexOutOfBoundsException("Request for page "+pageIndex+"; "+myPageCount+" pages are available.");
	}
}
