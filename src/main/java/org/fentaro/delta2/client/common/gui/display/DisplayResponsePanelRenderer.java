/*
 * Builds a DisplayResponsePanel from a DisplayResponse XML document. createPanel parses the stream
 * with SAX through DisplayResponseContentHandler, which calls back into a new renderer instance.
 * beginDisplayResponse creates the panel. Each beginDisplayItem and endDisplayItem pair turns the
 * styled document built by the superclass into one cell, and endDisplayResponse finishes the
 * panel. The constructor flags set the cell order and each cell's exploder flag.
 */
package org.fentaro.delta2.client.common.gui.display;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.JScrollPane;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.position.TNGScreenPosition;
import org.fentaro.tnggui.position.TNGScreenRegion;
import org.fentaro.tnggui.position.TNGWindowHeight;
import org.fentaro.tnggui.position.TNGWindowSize;
import org.fentaro.tnggui.position.TNGWindowWidth;
import org.fentaro.tnggui.widget.TNGFrame;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class DisplayResponsePanelRenderer extends DRStyledDocumentRenderer

{

	/**
	 * Created by beginDisplayResponse and null until then.
	 */
	private DisplayResponsePanel myPanel = null;
	/**
	 * The cell for the item in progress; null between items.
	 */
	private DisplayResponseCell  myCell  = null;

	private final boolean myExploder;
	private final boolean myReverseOrder;

	public static void main(String[] argv)   // TESTCODE

	{

		new TNGApplication(argv) {
			public void runApplication() {
				try {

					String[] args = getArgv();

					boolean exploder = true;
					try {
						// A missing second argument leaves exploder true; any value other than
						// "true" makes it false.
						if ("true".equals(args[1])) {
							exploder = true;
						} else {
							exploder = false;
						}
					} catch (ArrayIndexOutOfBoundsException aobe) { exploder = true; }

					final DisplayResponsePanel display = DisplayResponsePanelRenderer.createPanel(args[0], exploder, false);
					JScrollPane pane = new JScrollPane(display);
					TNGFrame frame = new TNGFrame("DisplayResponsePanelRenderer Test");
					registerMainWindow(frame);
					frame.getMainPanel().add(pane,BorderLayout.CENTER);
					TNGWindowSize.size(frame, TNGWindowWidth.WIDE, TNGWindowHeight.TALL);
					TNGScreenPosition.position(frame, TNGScreenRegion.CENTER);
					frame.setVisible(true);
					super.runApplication();
					int count = 0;
					try {
						// Revalidates the frame once a second until the thread is interrupted.
						while (true)
						{
							frame.getMainPanel().invalidate();
							frame.validate();
							Thread.sleep(1000);
						}
					} catch (InterruptedException ie) { }
				} catch (Throwable t) {
					t.printStackTrace();
					// Any failure prints the stack trace and ends the process.
					System.exit(0);
				}
			}
		}.startApplication();

	}

	// input = XML document file (DisplayResponse*)

	public static DisplayResponsePanel createPanel(InputStream input, boolean exploder, boolean reverseOrder) throws Exception

		// FileNotFoundException,SAXException,ParserConfigurationException,IOException

	{
		
		InputSource source = new InputSource(input);
		if (source == null) {
			throw new RuntimeException("null InputSource!");
		}

		DisplayResponsePanelRenderer pRenderer = new DisplayResponsePanelRenderer(exploder,reverseOrder);
		DisplayResponseContentHandler handler = new DisplayResponseContentHandler(pRenderer);

		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Parsing does not validate, and external general entities, external parameter entities
		// and external DTDs are not loaded, so the document is read by itself.
		factory.setValidating(false);
		// do not resolve external entities or DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser parser = factory.newSAXParser();
		XMLReader reader = parser.getXMLReader();
		reader.setContentHandler(handler);
		// The same handler receives both the content events and the parse errors.
		reader.setErrorHandler(handler);

		reader.parse(source);
		
		// If the parse ended without reaching endDisplayResponse, the returned panel is not
		// finished, and most of its methods will throw.
		return pRenderer.panel();

	}

	public static DisplayResponsePanel createPanel(File file, boolean exploder, boolean reverseOrder) throws Exception
		// FileNotFoundException,SAXException,ParserConfigurationException,IOException
	{
		InputStream input = new FileInputStream(file);
		try {
			return createPanel(input, exploder, reverseOrder);
		} finally {
			input.close();
		}
	}

	public static DisplayResponsePanel createPanel(String fileName, boolean exploder, boolean reverseOrder) throws Exception
		// FileNotFoundException,SAXException,ParserConfigurationException,IOException
	{
		return createPanel(new File(fileName), exploder, reverseOrder);
	}

	public DisplayResponsePanelRenderer(boolean exploder, boolean reverseOrder) {
		super();
		myExploder = exploder;
		myReverseOrder = reverseOrder;
	}

	public DisplayResponsePanel panel()

	{
		
		return myPanel;  // will be null if beginDisplayResponse() has not yet been called with the current document
	
	}

	public void beginDisplayResponse()

	{

		super.beginDisplayResponse();
		// The order flag goes to the panel, which prepends cells when it is true.
		myPanel = new DisplayResponsePanel(myReverseOrder);

	}

	public void endDisplayResponse()

	{

		super.endDisplayResponse();
		// Freezes the panel, so any later item would make addCell throw.
		myPanel.finished();

	}

	public void beginDisplayItem()
	{
		super.beginDisplayItem();
		// Each item gets a fresh cell, replacing any reference to the one before.
		myCell = new DisplayResponseCell(myExploder);
	}

	public void endDisplayItem()
	{
		if (myCell == null) return;  // no item was begun
		
		// The cell takes the document built for this item before the superclass handles the end of
		// the item.
		myCell.setStyledDocument(document());
		super.endDisplayItem();

		// finish the new cell
		myCell.finish();

		// add it to the panel
		myPanel.addCell(myCell);

		// Clearing the cell makes a repeated endDisplayItem without a new beginDisplayItem return
		// early.
		myCell = null;

	}

	public void setDisplayKey(String tag, String value) {
		super.setDisplayKey(tag,value);
	}

}
