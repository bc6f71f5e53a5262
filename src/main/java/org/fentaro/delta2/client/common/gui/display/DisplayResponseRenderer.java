/*
 * Declares the callbacks a renderer receives while a display response is read. Begin and end pairs
 * bracket the whole response, each item, its body, and tables with their rows and cells. The
 * toggle and append calls in between style the text and insert links, table columns and graph
 * bars.
 */
package org.fentaro.delta2.client.common.gui.display;

import java.net.URL;

/**
 * Structural calls are expected in matched begin and end pairs; DisplayResponsePanelRenderer
 * relies on this to create the panel and one cell per item.
 */
public interface DisplayResponseRenderer {

	public void beginDisplayResponse();

	public void endDisplayResponse();

	public void beginDisplayItem();

	public void endDisplayItem();

	public void setDisplayKey(String tag, String value);

	public void beginDisplayBody();

	public void endDisplayBody();

	public void appendText(String text);

	public void boldOn();

	public void boldOff();

	public void italicOn();

	public void italicOff();

	public void underlineOn();

	public void underlineOff();

	public void highlightOn();

	public void highlightOff();

	public void alignLeft();

	public void alignCenter();

	public void alignRight();

	public void alignBoth();

	public void setPtSize(DisplayResponsePtSize size);
	
	public void subscriptOn();

	public void subscriptOff();

	public void superscriptOn();

	public void superscriptOff();

	public void appendHTTPLink(String text, URL url);

	public void addDocIdLink(String text, String docId, String parms);

	public void appendDocIdLink(String text, String docId);

	public void appendRegistryLink(String text, String id);

	public void appendChemCatsLink(String text, String id);

	public void appendChemPortLink();

	public void appendChemListLink(String text, String id);

	public void appendPatentfamilyLink(String text, String id);

	public void appendRN3DModelingLink(String text, String id);

	public void appendMolfile3DModelingLink(String text, String id);

	public void beginTable(String caption, boolean borders, boolean headings, boolean wide);

	public void endTable();

	public void appendTableColumn(String heading, float width, int alignment);

	public void beginTableRow(float height, int alignment);

	public void endTableRow();

	public void beginTableCell(String align, String style);

	public void endTableCell();

	public void appendGraphBar(String label, float size);

	public int getDocumentLength();

}
