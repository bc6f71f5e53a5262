/*
 * A do-nothing implementation of DisplayResponseRenderer. Every rendering callback ignores its
 * arguments and, when tracing is on, prints only its own name to standard error. A subclass can
 * therefore override just the callbacks it needs. The tracing switch is read once for each
 * instance. getDocumentLength is the one method with state: it reports an empty document on its
 * first call and a non-empty one after that.
 */
package org.fentaro.delta2.client.common.gui.display;

import java.net.URL;

public class DisplayResponseRendererAdapter
	implements DisplayResponseRenderer
{
	/**
	 * Name of the system property that turns tracing on, for example by starting the JVM with
	 * -DDisplayResponseRendererAdapter.trace=true.
	 */
	public static final String TRACE_PROPERTY = "DisplayResponseRendererAdapter.trace";
	
	/**
	 * Boolean.getBoolean is true only when the property exists and equals "true", ignoring case.
	 * The value is read when the instance is built, so setting the property later has no effect on
	 * instances that already exist.
	 */
	private boolean myTracing = Boolean.getBoolean(TRACE_PROPERTY);
	/**
	 * Set to false by the first getDocumentLength call and never reset, so every later call sees
	 * false.
	 */
	private boolean myFirstCall = true;
	
	/**
	 * Trace lines carry the interface name, not this class's name, and never include argument
	 * values; only the order of callbacks can be read from them.
	 */
	public void beginDisplayResponse()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.beginDisplayResponse");
	}
	
	public void endDisplayResponse()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.endDisplayResponse");
	}
	
	public void beginDisplayItem()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.beginDisplayItem");
	}
	
	public void endDisplayItem()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.endDisplayItem");
	}
	
	/**
	 * Both the uri and the key are ignored, even when tracing is on.
	 */
	public void setDisplayKey(String uri,
					 		  String keyString)
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.setDisplayKey");
	}
	
	public void beginDisplayBody()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.beginDisplayBody");
	}
	
	public void endDisplayBody()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.endDisplayBody");
	}
	
	public void appendText(String chars)
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.appendText");
	}
	
	public void boldOn()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.boldOn");
	}
	
	public void boldOff()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.boldOff");
	}
	
	public void italicOn()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.italicOn");
	}
	
	public void italicOff()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.italicOff");
	}
	
	public void underlineOn()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.underlineOn");
	}
	
	public void underlineOff()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.underlineOff");
	}
	
	public void highlightOn()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.highlightOn");
	}
	
	public void highlightOff()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.highlightOff");
	}
	
	public void alignLeft()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.alignLeft");
	}
	
	public void alignCenter()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.alignCenter");
	}
	
	public void alignRight()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.alignRight");
	}
	
	public void alignBoth()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.alignBoth");
	}
	
	/**
	 * The point size object is ignored; no style state is kept between calls.
	 */
	public void setPtSize(DisplayResponsePtSize ptsize)
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.setPtSize");
	}
	
	public void subscriptOn()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.subscriptOn");
	}
	
	public void subscriptOff()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.subscriptOff");
	}
	
	public void superscriptOn()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.superscriptOn");
	}
	
	public void superscriptOff()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.superscriptOff");
	}
	
	/**
	 * The link text and the URL are dropped; nothing is appended anywhere.
	 */
	public void appendHTTPLink(String hyperlinkText,
							   URL url)
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.appendHTTPLink");
	}
	
	public void addDocIdLink(String hyperlinkText,
				   			 String docid,
				   			 String coll)
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.addDocIdLink");
	}
	
	public void appendDocIdLink(String hyperlinkText,
					   			String docid)
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.appendDocIdLink");
	}
	
	public void appendRegistryLink(String hyperlinkText,
					   			   String casrn)
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.appendRegistryLink");
	}
	
	public void appendChemCatsLink(String hyperlinkText,
							   	   String code)
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.appendChemCatsLink");
	}
	
	public void appendChemPortLink()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.appendChemPortLink");
	}
	
	public void appendChemListLink(String hyperlinkText,
								   String cas)
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.appendChemListLink");
	}
	
	public void appendPatentfamilyLink(String hyperlinkText,
									   String accessionKeys)
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.appendPatentfamilyLink");
	}
	
	public void appendRN3DModelingLink(String hyperlinkText,
									   String reg)
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.appendRN3DModelingLink");
	}
	
	public void appendMolfile3DModelingLink(String hyperlinkText,
											String molfileBytes)
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.appendMolfile3DModelingLink");
	}
	
	/**
	 * The table settings are ignored, so begin/end table calls don't need to be balanced here.
	 */
	public void beginTable(String heading,
						   boolean border,
						   boolean gridLines,
						   boolean stretch)
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.beginTable");
	}
	
	public void endTable()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.endTable");
	}
	
	/**
	 * The column sizing arguments are discarded; there is no column state to keep in step with
	 * later cells.
	 */
	public void appendTableColumn(String heading,
								  float widthDistribution,
								  int fixedWidth)
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.appendTableColumn");
	}
	
	public void beginTableRow(float heightDistribution,
							  int fixedHeight)
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.beginTableRow");
	}
	
	public void endTableRow()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.endTableRow");
	}
	
	public void beginTableCell(String contentsAnchor,
							   String contentsStretch)
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.beginTableCell");
	}
	
	public void endTableCell()
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.endTableCell");
	}
	
	public void appendGraphBar(String orientation,
							   float percentage)
	{
		if (myTracing) System.err.println("DisplayResponseRenderer.appendGraphBar");
	}
	
	/**
	 * Returns 0 on the first call and 1 on every call after that, whatever was rendered. For
	 * example, three calls return 0, 1, 1.
	 */
	public int getDocumentLength()
	{
		if (myFirstCall)
		{
			myFirstCall = false;
			return 0;
		}
		else
			return 1;
	}
}
