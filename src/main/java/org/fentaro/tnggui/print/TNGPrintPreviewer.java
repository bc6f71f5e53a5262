/*
 * Shows a print preview window for a Pageable or a single Printable by rendering each page into an
 * image and laying the images out in a scrolling grid. The public preview and showDialog calls all
 * lead to start, which builds the frame, schedules the first layout on the Swing event thread and
 * then blocks the calling thread in processEvents until the window closes. Menu items for printing
 * and setup do not act directly: they disable themselves and push a tag onto myEventQueue, and the
 * blocked thread runs the dialog and re-enables them. Rendered page panels are cached under soft
 * references and rebuilt whenever the page format or margin setting changes.
 */
package org.fentaro.tnggui.print;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.lang.ref.SoftReference;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionQueue;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGParentTracker;
import org.fentaro.tnggui.position.TNGScreenPosition;
import org.fentaro.tnggui.widget.TNGButtonBar;
import org.fentaro.tnggui.widget.TNGFrame;
import org.fentaro.tnggui.widget.TNGMenuBar;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Each instance is meant for one preview session, because start always calls release when the
 * window closes.
 */
public class TNGPrintPreviewer {
	public static final boolean DRAW_MARGINS_DEFAULT = true;

	public static final int DEFAULT_PAGE_ROWS = 1;
	public static final int DEFAULT_PAGE_COLUMNS = 2;

	/**
	 * Action tags passed through myEventQueue from the menu listeners and the frame's closing
	 * action to processEvents.
	 */
	private static final String PRINT = "Print";
	private static final String PRINTER_SETUP = "PrinterSetup";
	private static final String PAGE_SETUP = "PageSetup";
	private static final String WINDOW_CLOSE = "WindowClose";

	/**
	 * Demo entry point that previews a five-page Book built from the default page, then exits once
	 * the window is closed.
	 */
	public static void main(String[] argv) {
		int pageCount = 5;
		Printable tp = new Printable() {
			public int print(Graphics g, PageFormat pf, int page) {
				// Pages 0 through 4 exist, so the Book's count of 5 and this check agree.
				if (page >= 5) {
					return Printable.NO_SUCH_PAGE;
				}

				Graphics2D g2d = (Graphics2D) g;
				// The label is drawn at the centre of the imageable area; for example, imageable X
				// 72 and width 468 give x = 72 + 234 = 306.
				int x = (int) pf.getImageableX() + ((int) pf.getImageableWidth() >> 1);
				int y = (int) pf.getImageableY() + ((int) pf.getImageableHeight() >> 1);
				g2d.setColor(Color.black);
				g2d.drawString("X - on page " + (page + 1), x, y);
				x = (int) pf.getImageableX();
				y = (int) pf.getImageableY();
				int width = (int) pf.getImageableWidth();
				int height = (int) pf.getImageableHeight();
				// Draws five nested frames around the imageable area, each one pixel further in on
				// every side than the last.
				for (int i = 0; i < 5; ++i) {
					g2d.drawRect(x, y, width, height);
					++x;
					++y;
					width -= 2;
					height -= 2;
				}
				return Printable.PAGE_EXISTS;
			}
		};

		PrinterJob pj = PrinterJob.getPrinterJob();
		PageFormat pf = pj.defaultPage();
		Book book = new Book();
		book.append(tp, pf, 5);
		TNGPrintPreviewer previewer = new TNGPrintPreviewer();
		// showDialog returns only after the preview window has closed, so System.exit does not cut
		// the preview short.
		previewer.showDialog((Component) null, "Testing the Print Previewer", book, pj, 0);
		System.exit(0);
	}

	/**
	 * Wraps the Printable in a new previewer and blocks until its window closes.
	 */
	public static void preview(Component parent, String windowTitle, Printable printable, PrinterJob printerJob, PageFormat pageFormat, int firstPage) {
		TNGPrintPreviewer previewer = new TNGPrintPreviewer();
		previewer.showDialog(parent, windowTitle, printable, printerJob, pageFormat, firstPage);
	}

	/**
	 * Same as the Printable form, but takes a Pageable that supplies a format and a Printable for
	 * each page.
	 */
	public static void preview(Component parent, String windowTitle, Pageable pageable, PrinterJob printerJob, int firstPage) {
		TNGPrintPreviewer previewer = new TNGPrintPreviewer();
		previewer.showDialog(parent, windowTitle, pageable, printerJob, firstPage);
	}

	private final TNGApplication	myApplication	= TNGApplication.currentApplication();

	private TNGParentTracker myParent = new TNGParentTracker();

	private String myTitle;

	private Pageable myPageable;

	private PrinterJob myPrinterJob;

	/**
	 * Set only by a changed page setup dialog; when non-null it takes precedence over the
	 * Pageable's own formats for every page.
	 */
	private PageFormat myOverridePageFormat;		// The page format to use rather than probing the pageable

	/**
	 * Carries action tags from the event thread to the thread blocked in processEvents.
	 */
	private TNGActionQueue myEventQueue = new TNGActionQueue();

	// Rendered page panels, held by soft references and indexed by page number
	private Vector myPanelCache = new Vector();

	/**
	 * Zoom factor passed to each page panel; constructUI sets it to 0.25 to match the preselected
	 * 25% item.
	 */
	private double myScale;

	private int myRows = DEFAULT_PAGE_ROWS;

	private int myColumns = DEFAULT_PAGE_COLUMNS;

	/**
	 * Index of the page shown in the top-left cell; paging moves it by one page, not by a
	 * screenful.
	 */
	private int myFirstPage = 0;

	/**
	 * Upper bound on the page count; it stays at MAX_VALUE until the Pageable reports a count or
	 * loadPages finds the first missing page.
	 */
	private int myPageCount = Integer.MAX_VALUE;

	private TNGFrame myFrame = null;

	private TNGPanel myContentPane = null;

	private JPanel myDisplayPane = null;

	private JScrollPane myScrollPane = null;

	private JButton myNextPageButton = null;

	private JButton myPreviousPageButton = null;

	private JMenuItem myCloseItem = null;

	private JCheckBoxMenuItem myDrawMarginsItem = null;

	private JMenuItem myPageSetupItem = null;

	private JMenuItem myPrinterSetupItem = null;

	private JMenuItem myPrintItem = null;

	/**
	 * One constraints object is shared by all page cells; loadPages only changes gridx and gridy
	 * before each add.
	 */
	private GridBagConstraints myPageGBC = null;

	private boolean myDrawMargins = DRAW_MARGINS_DEFAULT;

	public TNGPrintPreviewer() {
		myTitle = null;
		myPageable = null;
		myPrinterJob = null;
		myOverridePageFormat = null;
	}

	/**
	 * The Printable is wrapped in a Pageable that reports an unknown page count, so the real count
	 * is found by rendering until a page reports NO_SUCH_PAGE.
	 */
	public void showDialog(Component parent, String windowTitle, Printable printable, PrinterJob printerJob, PageFormat pageFormat, int firstPage) {
		myParent.set(parent);
		myTitle = windowTitle;
		myPrinterJob = printerJob;
		myOverridePageFormat = null;
		myFirstPage = firstPage;

		// This local substitute serves only to obtain a default format; myPrinterJob stays null
		// here and start fills it in.
		if (printerJob == null) {
			printerJob = PrinterJob.getPrinterJob();
		}

		if (pageFormat == null) {
			pageFormat = printerJob.defaultPage();
		}

		final Printable thePrintable = printable;
		final PageFormat theFormat = pageFormat;
		myPageable = new Pageable() {
			public int getNumberOfPages() {
				return Pageable.UNKNOWN_NUMBER_OF_PAGES;
			}

			public PageFormat getPageFormat(int pageIndex) {
				return theFormat;
			}

			public Printable getPrintable(int pageIndex) {
				return thePrintable;
			}
		};
		start();
	}

	public void showDialog(Component parent, String windowTitle, Pageable pageable, PrinterJob printerJob, int firstPage) {
		myParent.set(parent);
		myTitle = windowTitle;
		myPageable = pageable;
		myPrinterJob = printerJob;
		myOverridePageFormat = null;
		myFirstPage = firstPage;
		start();
	}

	/**
	 * Disables the parent, runs the preview to completion on the calling thread, and in all cases
	 * restores the parent and frees the UI afterwards.
	 */
	private void start() {
		try {
			myParent.disable();

			if (myPageable == null) {
				throw new RuntimeException("Pageable object is null!");
			}

			if (myTitle == null) {
				myTitle = "Print Preview";
			}

			if (myPrinterJob == null) {
				myPrinterJob = PrinterJob.getPrinterJob();
			}

			int pnum = myPageable.getNumberOfPages();
			// A TNGPageable with an unknown count is given a page format first and then asked
			// again, since its count can depend on the format.
			if (pnum == Pageable.UNKNOWN_NUMBER_OF_PAGES && myPageable instanceof TNGPageable) {
				PageFormat pf = myOverridePageFormat;
				if (pf == null) {
					pf = myPrinterJob.defaultPage();
				}
				((TNGPageable) myPageable).setPageFormat(pf);
				pnum = myPageable.getNumberOfPages();
			}

			// When the count is still unknown, myPageCount keeps its MAX_VALUE bound.
			if (pnum != Pageable.UNKNOWN_NUMBER_OF_PAGES) {
				myPageCount = pnum;
			}

			constructUI();

			// Frame actions, including its closing action and close notice, reach processEvents
			// through this queue.
			myFrame.addTNGActionListener(myEventQueue);

			// Page loading and showing the frame are deferred to the Swing event thread, while
			// this thread goes on to wait in processEvents.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					loadPages();
					TNGScreenPosition.center(myFrame, myParent.get());
					myFrame.setVisible(true);
				}
			});

			// Blocks until the window closes or the wait is interrupted.
			processEvents();
		}
		finally {
			myParent.restore();
			release();
		}
	}

	private void constructUI() {
		myFrame = new TNGFrame(myTitle);
		myFrame.setClosingAction(new TNGAction(WINDOW_CLOSE));

		TNGMenuBar menuBar = new TNGMenuBar();

		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic('F');
		menuBar.add(fileMenu);

		myPageSetupItem = new JMenuItem("Page Setup");
		myPageSetupItem.setMnemonic('g');
		fileMenu.add(myPageSetupItem);
		// Each printing-related item disables all three items before queuing its request;
		// printingOK re-enables them after the dialog on the waiting thread finishes.
		myPageSetupItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				noPrinting();
				fireActionTag(PAGE_SETUP);
			}
		});

		myPrinterSetupItem = new JMenuItem("Printer Setup");
		myPrinterSetupItem.setMnemonic('S');
		fileMenu.add(myPrinterSetupItem);
		myPrinterSetupItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				noPrinting();
				fireActionTag(PRINTER_SETUP);
			}
		});

		myPrintItem = new JMenuItem("Print");
		myPrintItem.setMnemonic('P');
		fileMenu.add(myPrintItem);
		myPrintItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				noPrinting();
				fireActionTag(PRINT);
			}
		});

		fileMenu.add(new JSeparator());

		myCloseItem = new JMenuItem("Close");
		myCloseItem.setMnemonic('C');
		fileMenu.add(myCloseItem);
		myCloseItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Closing goes through the frame, so the menu item and the window's own close
				// action follow the same path.
				myFrame.actionPerformed(new TNGActionEvent(new TNGAction("WINDOW_CLOSING_TNG")));
			}
		});

		JMenu viewMenu = new JMenu("View");
		viewMenu.setMnemonic('V');
		menuBar.add(viewMenu);

		JMenu layoutMenu = new JMenu("Layout");
		layoutMenu.setMnemonic('L');
		viewMenu.add(layoutMenu);

		ButtonGroup layoutGroup = new ButtonGroup();

		JRadioButtonMenuItem oneUp = new JRadioButtonMenuItem("1-up");
		oneUp.setMnemonic('1');
		layoutMenu.add(oneUp);
		layoutGroup.add(oneUp);
		oneUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				setColumns(1);
			}
		});

		JRadioButtonMenuItem twoUp = new JRadioButtonMenuItem("2-up");
		twoUp.setSelected(true);
		twoUp.setMnemonic('2');
		layoutMenu.add(twoUp);
		layoutGroup.add(twoUp);
		twoUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				setColumns(2);
			}
		});

		viewMenu.add(new JSeparator());

		JMenu zoomMenu = new JMenu("Zoom");
		zoomMenu.setMnemonic('Z');
		viewMenu.add(zoomMenu);

		ButtonGroup zoomGroup = new ButtonGroup();

		JRadioButtonMenuItem p25 = new JRadioButtonMenuItem("25%");
		// Matches the 25% item that is selected by default.
		myScale = 0.25;
		p25.setSelected(true);
		p25.setMnemonic('2');
		zoomGroup.add(p25);
		zoomMenu.add(p25);
		p25.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				rescale(0.25);
			}
		});

		JRadioButtonMenuItem p50 = new JRadioButtonMenuItem("50%");
		p50.setMnemonic('5');
		zoomGroup.add(p50);
		zoomMenu.add(p50);
		p50.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				rescale(0.50);
			}
		});

		JRadioButtonMenuItem p75 = new JRadioButtonMenuItem("75%");
		p75.setMnemonic('7');
		zoomGroup.add(p75);
		zoomMenu.add(p75);
		p75.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				rescale(0.75);
			}
		});

		JRadioButtonMenuItem p100 = new JRadioButtonMenuItem("100%");
		p100.setMnemonic('0');
		zoomGroup.add(p100);
		zoomMenu.add(p100);
		p100.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				rescale(1.0);
			}
		});

		JRadioButtonMenuItem p200 = new JRadioButtonMenuItem("200%");
		zoomGroup.add(p200);
		zoomMenu.add(p200);
		p200.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				rescale(2.0);
			}
		});

		viewMenu.add(new JSeparator());

		myDrawMarginsItem = new JCheckBoxMenuItem("Show page borders");
		myDrawMarginsItem.setMnemonic('b');
		viewMenu.add(myDrawMarginsItem);
		myDrawMarginsItem.setToolTipText("Draw lines showing the page margins");

		// The checkbox starts in sync with myDrawMargins, whose default is DRAW_MARGINS_DEFAULT.
		myDrawMarginsItem.setSelected(myDrawMargins);
		myDrawMarginsItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				setDrawMargins(myDrawMarginsItem.isSelected());
			}
		});

		myFrame.setMenuBar(menuBar);

		TNGButtonBar buttonBar = new TNGButtonBar();

		myNextPageButton = new JButton("Next Page");
		myNextPageButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pageForward();
			}
		});
		buttonBar.add(myNextPageButton);

		myPreviousPageButton = new JButton("Previous Page");
		myPreviousPageButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pageBackward();
			}
		});
		buttonBar.add(myPreviousPageButton);

		myFrame.setButtonBar(buttonBar, BorderLayout.NORTH);

		myContentPane = new TNGPanel(new GridBagLayout());
		myFrame.setMainPanel(myContentPane);

		myDisplayPane = new JPanel(new GridBagLayout());
		myScrollPane = new JScrollPane(myDisplayPane);

		myContentPane.add(myScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// Each page is centred in its cell with a 10-pixel gap on every side and keeps its own
		// size.
		myPageGBC = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0);
	}

	/**
	 * Runs on the thread that called showDialog, so the printer and page dialogs are opened from
	 * that thread rather than from the event thread.
	 */
	private void processEvents() {
		while (true) {
			TNGActionEvent event = null;
			try {
				event = myEventQueue.nextAction();
			}
			catch (InterruptedException e) {
				return;
			}

			TNGAction action = event.getAction();
			String actionTag = action.getTag();

			if (PRINT.equals(actionTag)) {
				printerSetup(true);
				continue;
			}

			if (PRINTER_SETUP.equals(actionTag)) {
				printerSetup(false);
				continue;
			}

			if (PAGE_SETUP.equals(actionTag)) {
				pageSetup();
				continue;
			}

			// The frame's closing action is turned into a click on Close, which sends the frame
			// its closing event.
			if (WINDOW_CLOSE.equals(actionTag)) {
				myCloseItem.doClick();
				continue;
			}

			// This is the only tag that ends the loop normally; start then restores the parent and
			// releases everything.
			if ("WINDOW_CLOSED_TNG".equals(actionTag)) {
				return;
			}
		}
	}

	private void fireActionTag(String tag) {
		myEventQueue.actionPerformed(new TNGActionEvent(new TNGAction(tag)));
	}

	private void noPrinting() {
		myPageSetupItem.setEnabled(false);
		myPrinterSetupItem.setEnabled(false);
		myPrintItem.setEnabled(false);
	}

	private void printingOK() {
		myPageSetupItem.setEnabled(true);
		myPrinterSetupItem.setEnabled(true);
		myPrintItem.setEnabled(true);
	}

	/**
	 * PrinterJob.pageDialog returns the same object it was given when the user cancels, so an
	 * identity check is enough to detect a change.
	 */
	private void pageSetup() {
		PageFormat current = myOverridePageFormat;
		if (current == null) {
			current = myPrinterJob.defaultPage();
		}
		PageFormat newFormat = myPrinterJob.pageDialog(current);
		if (newFormat != current) {
			myOverridePageFormat = newFormat;
			// The cached panels were rendered with the old format, so they are dropped and rebuilt
			// on the event thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					myPanelCache.clear();
					loadPages();
				}
			});
		}
		printingOK();
	}

	/**
	 * printDialog returns true only when the user confirms; only then, and only for the Print tag,
	 * does printing start.
	 */
	private void printerSetup(boolean printAfter) {
		if (myPrinterJob.printDialog()) {
			if (printAfter) {
				printTheDamnThing();
			}
		}

		printingOK();
	}

	/**
	 * Prints the whole Pageable with the job's current settings; a PrinterException is shown to
	 * the user in an error dialog.
	 */
	private void printTheDamnThing() {
		myPrinterJob.setPageable(myPageable);
		try {
			myPrinterJob.print();
		}
		catch (PrinterException e) {
			JOptionPane.showMessageDialog(myFrame, TNGI18nMessages.message("TNGPrintPreviewerPrintFailed", e.getMessage()), myTitle, JOptionPane.ERROR_MESSAGE);
		}
		printingOK();
	}

	/**
	 * Margins are drawn into the cached images, so changing this setting requires rendering every
	 * page again.
	 */
	private void setDrawMargins(boolean draw) {
		myDrawMargins = draw;
		myPanelCache.clear();
		loadPages();
	}

	private void pageForward() {
		// The Next button is disabled at the last screenful, so this guard only stops paging past
		// the known count.
		if (myFirstPage >= myPageCount) {
			return;
		}
		++myFirstPage;
		loadPages();
	}

	private void pageBackward() {
		if (myFirstPage <= 0) {
			return;
		}
		--myFirstPage;
		loadPages();
	}

	/**
	 * Panels still cached are rescaled in place, and panels built later take myScale from
	 * getPanel, so no page has to be rendered again.
	 */
	private void rescale(double newScale) {
		myScale = newScale;

		int pcount = myPanelCache.size();

		for (int i = 0; i < pcount; ++i) {
			SoftReference sr = (SoftReference) myPanelCache.get(i);
			if (sr == null) {
				continue;
			}
			TNGBufferedImagePanel panel = (TNGBufferedImagePanel) sr.get();
			if (panel == null) {
				continue;
			}
			panel.setScale(myScale);
		}

		loadPages();
	}

	private void setColumns(int columns) {
		myColumns = columns;
		loadPages();
	}

	/**
	 * Fills a myRows by myColumns grid starting at myFirstPage and stops at the first page that
	 * cannot be rendered, which then becomes the page count.
	 */
	private void loadPages() {
		myDisplayPane.removeAll();

		JPanel panel;
		int row, col, page;

		page = myFirstPage;
		for (row = 0; row < myRows; ++row) {
			for (col = 0; col < myColumns; ++col) {
				if (page >= myPageCount) {
					break;
				}
				panel = getPanel(page);
				// With 1 row and 2 columns, first page 4 and five pages in total, page 4 is
				// placed, page 5 returns null, myPageCount becomes 5 and Next is disabled because
				// 5 < 5 is false.
				if (panel == null) {
					myPageCount = page;
					break;
				}
				myPageGBC.gridx = col;
				myPageGBC.gridy = row;
				myDisplayPane.add(panel, myPageGBC);
				++page;
			}
			// Stops the outer loop when a row ended early or the pages ran out, so no later row is
			// started.
			if (col < myColumns || page >= myPageCount) {
				break;
			}
		}

		myPreviousPageButton.setEnabled(myFirstPage > 0);
		myNextPageButton.setEnabled(page < myPageCount);

		// pack resizes the window to fit the new grid after a layout, zoom or page change.
		myFrame.invalidate();
		myFrame.validate();
		myFrame.pack();
	}

	/**
	 * Returns the cached panel for a page or renders a new one, and returns null when the page
	 * does not exist or fails to print.
	 */
	private TNGBufferedImagePanel getPanel(int pageNumber) {
		if (pageNumber < myPanelCache.size()) {
			SoftReference sr = (SoftReference) myPanelCache.get(pageNumber);
			if (sr != null) {
				TNGBufferedImagePanel panel = (TNGBufferedImagePanel) sr.get();
				if (panel != null) {
					return panel;
				}
			}
		}

		PageFormat pageFormat = myOverridePageFormat;
		if (pageFormat == null) {
			// An IndexOutOfBoundsException from the Pageable, as a Book throws past its last page,
			// is treated as the end of the document.
			try {
				pageFormat = myPageable.getPageFormat(pageNumber);
			}
			catch (IndexOutOfBoundsException e) {
				return null;
			}
			if (pageFormat == null) {
				pageFormat = myPrinterJob.defaultPage();
			}
		}
		pageFormat = myPrinterJob.validatePage(pageFormat);

		// Page units are points drawn one per pixel, and the extra pixel keeps the right and
		// bottom edges of a full-page rectangle inside the image; a 612 by 792 page gives a 613 by
		// 793 image.
		int imageWidth = (int) pageFormat.getWidth() + 1;
		int imageHeight = (int) pageFormat.getHeight() + 1;
		BufferedImage image = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = image.createGraphics();
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setColor(Color.white);
		g2d.fillRect(0, 0, image.getWidth(), image.getHeight());
		// Two red frames are drawn one and two pixels outside the imageable area, so content drawn
		// to its very edge does not cover them.
		if (myDrawMargins) {
			g2d.setColor(Color.red);
			g2d.drawRect((int) pageFormat.getImageableX() - 1, (int) pageFormat.getImageableY() - 1, (int) pageFormat.getImageableWidth() + 2, (int) pageFormat.getImageableHeight() + 2);
			g2d.drawRect((int) pageFormat.getImageableX() - 2, (int) pageFormat.getImageableY() - 2, (int) pageFormat.getImageableWidth() + 4, (int) pageFormat.getImageableHeight() + 4);
		}
		int result = Printable.PAGE_EXISTS;
		Printable printable = myPageable.getPrintable(pageNumber);
		try {
			result = printable.print(g2d, pageFormat, pageNumber);
		}
		catch (PrinterException e) {
			return null;
		}
		// A NO_SUCH_PAGE result means the page is past the end; the caller takes that as the page
		// count.
		if (result == Printable.NO_SUCH_PAGE) {
			return null;
		}

		TNGBufferedImagePanel panel = new TNGBufferedImagePanel(image, myScale);
		panel.setBackground(Color.white);
		panel.setForeground(Color.black);
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black), " Page " + (pageNumber + 1) + " "), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// setSize pads the cache with nulls, so pages can be cached out of order and the gaps read
		// as misses.
		if (pageNumber >= myPanelCache.size()) {
			myPanelCache.setSize(pageNumber + 1);
		}
		myPanelCache.setElementAt(new SoftReference(panel), pageNumber);

		return panel;
	}

	/**
	 * Called by start when the window closes; it frees the frame and every panel still reachable,
	 * and afterwards the cache field is null.
	 */
	public void release() {
		if (myFrame != null) {
			myFrame.release();
			myFrame = null;
		}

		if (myPanelCache != null) {
			// Removing from the front empties the cache while each live panel is released.
			while (myPanelCache.size() > 0) {
				SoftReference sr = (SoftReference) myPanelCache.remove(0);
				if (sr == null) {
					continue;
				}
				TNGBufferedImagePanel panel = (TNGBufferedImagePanel) sr.get();
				if (panel == null) {
					continue;
				}
				panel.release();
			}

			myPanelCache = null;
		}

		myContentPane = null;
		myDisplayPane = null;
		myScrollPane = null;
	}
}
