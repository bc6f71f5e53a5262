/*
 * Renders display-response events into Swing styled documents, one DisplayResponseStyledDocument
 * per display item. A content handler calls beginDisplayResponse, then beginDisplayItem and
 * endDisplayItem around each item, then endDisplayResponse. Formatting calls change the current
 * character and paragraph attribute sets in place, and appendText applies them to each run it
 * inserts. Table cells send text into a fresh document while the outer document is saved and later
 * restored, and finished tables and graph bars are embedded as components. Every document shares
 * one StyleContext.
 */
package org.fentaro.delta2.client.common.gui.display;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Stack;
import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.fentaro.delta2.client.common.gui.DotSpecialChars;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * An implementation of rendering a response from the server in a styled document
 * Some instances of this may render the entire displayed response in one
 * document.  Other instances may specialize themselves to take the response
 * and render each display item as its own document.
 */
public class DRStyledDocumentRenderer
extends DisplayResponseRendererAdapter {
  /**
   * Shared by every item document and every table-cell document this renderer creates.
   */
  private StyleContext              myStyleContext         = new StyleContext();
  /**
   * Collects finished item documents between beginDisplayResponse and endDisplayResponse, and is
   * null outside that span.
   */
  private Vector                     myDocs                = null;
  /**
   * Set only by endDisplayResponse and cleared by beginDisplayResponse, so documents() is null
   * while a response is still in progress.
   */
  private DisplayResponseStyledDocument[] myDocArray = null;
  /**
   * Target of appendText and of embedded components. It is null between items, which turns those
   * inserts into no-ops, and inside a table cell it points to the cell's own document.
   */
  private DisplayResponseStyledDocument myDocument                = null;
  /**
   * The on/off and setPtSize methods change this set in place, so a change affects only text
   * appended after it.
   */
  private SimpleAttributeSet       myCharAttrs            = null;
  /**
   * Alignment is kept here and applied to the paragraphs touched by later appendText calls;
   * beginTable also reads it.
   */
  private SimpleAttributeSet       myParaAttrs            = null;
  /**
   * setForeground pushes the previous colour here, so nested highlights unwind in last-in,
   * first-out order.
   */
  private Stack                    myForegroundStack      = new Stack();
  private Color                    myForeground           = null;
  private Stack                    myBackgroundStack      = new Stack();
  private Color                    myBackground           = null;
  /**
   * The table being built; the column, row and cell methods need beginTable to have set it.
   */
  private DisplayResponseTable myTable = null;
  /**
   * GridBagConstraints anchor and fill for the open cell; beginTableCell chooses them and
   * endTableCell hands them to the table.
   */
  private int                      myTableCellContentsAnchor  = 0;
  private int                      myTableCellContentsStretch = 0;
  /**
   * Holds the document that was current before the cell began, so endTableCell can put it back.
   */
  private DisplayResponseStyledDocument myTableSaveDocument       = null;
  private Color                    myHighLightColor       = Color.blue;
  /**
   * Lets beginDisplayBody tell the first body of an item from the bodies that follow it.
   */
  private boolean                  myFirstBodyTag = true;
  
  
  /**
   * Returns the documents gathered during the parse, one per display item in item order, or null
   * if the response never ended.
   */
  public static DisplayResponseStyledDocument[]
  createDocuments(InputSource source) throws Exception {
    DRStyledDocumentRenderer pRenderer = new DRStyledDocumentRenderer();
    
    DisplayResponseContentHandler handler = new DisplayResponseContentHandler(pRenderer);
		
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setValidating(false);
    // Do not resolve external entities
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    SAXParser parser = factory.newSAXParser();
    XMLReader reader = parser.getXMLReader();
    reader.setContentHandler(handler);
    reader.setErrorHandler(handler);
    reader.parse(source);
    
    return pRenderer.documents();
  }
  
  public static DisplayResponseStyledDocument[]
  createDocuments(InputStream istream) throws Exception {
    return createDocuments(new InputSource(istream));
  }
  
  public static DisplayResponseStyledDocument[]
  createDocuments(File file) throws Exception {
    FileInputStream istream = new FileInputStream(file);
    try {
      return createDocuments(istream);
    } finally {
      istream.close();
    }
  }
  
  public static DisplayResponseStyledDocument[]
  createDocuments(String fileName) throws Exception {
    return createDocuments(new File(fileName));
  }
  
  
  
  public DisplayResponseStyledDocument[] documents() {
    return myDocArray;
  }
  
  protected DisplayResponseStyledDocument document() {
    return myDocument;
  }
  
  /**
   * Starts a new collection; documents() returns null until this response ends.
   */
  public void beginDisplayResponse() {
    myDocs = new Vector();
    myDocArray = null;
  }
	
  public void endDisplayResponse() {
    // The array is sized to the list, so toArray fills it in place and keeps item order.
    myDocArray = new DisplayResponseStyledDocument[myDocs.size()];
    myDocArray = (DisplayResponseStyledDocument[])myDocs.toArray(myDocArray);
    // Dropping the list means endDisplayItem must not run again until the next
    // beginDisplayResponse.
    myDocs = null;
  }
	
  /**
   * Each item starts with fresh attribute sets, a new document, empty colour stacks and black on
   * white, so formatting never carries over from an earlier item.
   */
  public void beginDisplayItem() {
    myCharAttrs        = new SimpleAttributeSet();
    myParaAttrs        = new SimpleAttributeSet();
    myDocument         = new DisplayResponseStyledDocument(myStyleContext);
    myBackgroundStack.clear();
    myForegroundStack.clear();
    myForeground = Color.black;
    myBackground = Color.white;
    myFirstBodyTag     = true;
    
    // Black is written into the attributes so that even unformatted text carries an explicit
    // foreground.
    StyleConstants.setForeground(myCharAttrs, myForeground);
    
    myTable            = null;
  }
	
  public void endDisplayItem() {
    // The order of documents() follows the order of endDisplayItem calls.
    myDocs.add(myDocument);
    myDocument = null;
  }
	
  /**
   * Bodies within one item are separated by a blank line: the first adds nothing, and each later
   * body first appends "\n\n".
   */
  public void beginDisplayBody() {
    if (myFirstBodyTag) {
      myFirstBodyTag = false; // Skip the first <body> tag
    } else {
      appendText("\n\n");
    }
  }

  public void setDisplayKey(String key, String value) {
  }

  public int getDocumentLength() {
    return (myDocument == null) ? 0 : myDocument.getLength();
  }
	
  /**
   * Does nothing for null or empty text, or when there is no current document.
   */
  public void appendText(String chars) {
    if (myDocument == null || chars == null || chars.length() <= 0) return;
    
    // The length used below is taken after this conversion, so the paragraph range matches the
    // inserted text.
    chars = DotSpecialChars.dotsToGlyphs(chars);
    
    try {
      int start = myDocument.getLength();
      myDocument.insertString(start, chars, myCharAttrs);
      // Paragraph attributes are merged over the inserted range, since replace is false; for
      // example, with a length of 10 and "abc", characters 10 to 13 get them.
      myDocument.setParagraphAttributes(start, chars.length(), myParaAttrs, false);
    } catch (BadLocationException e) {
      e.printStackTrace();
      // The failure is printed and then rethrown unchecked with only its message.
      throw new RuntimeException(e.getMessage());
    }
  }
  
  public void boldOn() {
    StyleConstants.setBold(myCharAttrs, true);
  }
	
  public void boldOff() {
    StyleConstants.setBold(myCharAttrs, false);
  }
	
  public void italicOn() {
    StyleConstants.setItalic(myCharAttrs, true);
  }
  
  public void italicOff() {
    StyleConstants.setItalic(myCharAttrs, false);
  }
  
  public void underlineOn() {
    StyleConstants.setUnderline(myCharAttrs, true);
  }
	
  public void underlineOff() {
    StyleConstants.setUnderline(myCharAttrs, false);
  }
  
  public void highlightOn() {
    super.highlightOn();
    // Pushes the current foreground and switches to blue; highlightOff pops it back, so the calls
    // must pair, because Stack.pop on an empty stack throws.
    setForeground(myHighLightColor);
  }

  public void highlightOff() {
    super.highlightOff();
    restoreForeground();
  }
	
  public void alignLeft() {
    super.alignLeft();
    StyleConstants.setAlignment(myParaAttrs, StyleConstants.ALIGN_LEFT);
  }
	
  public void alignCenter() {
    super.alignCenter();
    StyleConstants.setAlignment(myParaAttrs, StyleConstants.ALIGN_CENTER);
  }
	
  public void alignRight() {
    super.alignRight();
    StyleConstants.setAlignment(myParaAttrs, StyleConstants.ALIGN_RIGHT);
  }
	
  public void alignBoth() {
    super.alignBoth();
    StyleConstants.setAlignment(myParaAttrs, StyleConstants.ALIGN_JUSTIFIED);
  }
	
  public void setPtSize(DisplayResponsePtSize ptsize) {
    // The float size is truncated, so 10.7 becomes 10.
    StyleConstants.setFontSize(myCharAttrs,(int)ptsize.absolutePtSize());
  }
	
  public void subscriptOn() {
    StyleConstants.setSubscript(myCharAttrs, true);
  }
	
  public void subscriptOff() {
    StyleConstants.setSubscript(myCharAttrs, false);
  }
	
  public void superscriptOn() {
    StyleConstants.setSuperscript(myCharAttrs, true);
  }
	
  public void superscriptOff() {
    StyleConstants.setSuperscript(myCharAttrs, false);
  }
	
  public void appendHTTPLink(String title, URL url) {
    appendText(title);
  }
	
  /**
   * Only the title is kept, as plain text in the current attributes; the id is not stored.
   */
  public void appendDocIdLink(String title, String docId) {
    appendText(title);
  }
	
  public void appendRegistryLink(String title, String casrn) {
    appendText(title);
  }
	
  public void appendChemCatsLink(String title, String casrn) {
    appendText(title);
  }
  
  public void appendChemPortLink() {
    if (myDocument == null) {
      return;
    }
    // Flags the whole current document; DisplayResponseCell shows its ChemPort button from this
    // flag.
    myDocument.setChemPortLinkable(true);
  }
	
  public void appendChemListLink(String title, String casrn) {
    appendText(title);
  }
	
  public void appendPatentfamilyLink(String title, String accessionKey) {
    appendText(title);
  }
	
  public void appendRN3DModelingLink(String title, String casrn) {
    appendText(title);
  }
	
  public void appendMolfile3DModelingLink(String title, String molfile) {
    appendText(title);
  }
  
  /**
   * The foreground, background and font size are captured now, so later formatting changes do not
   * reach this table.
   */
  public void beginTable(String heading, boolean border, boolean gridLines,
  boolean stretch) {
    int textalign  = StyleConstants.getAlignment(myParaAttrs);
    int tableanchor;
		
    // Center alignment gives NORTH and right gives NORTHEAST; left, justified and any other value
    // give NORTHWEST.
    switch (textalign) {
      case StyleConstants.ALIGN_CENTER:
        tableanchor = java.awt.GridBagConstraints.NORTH;
      break;
      case StyleConstants.ALIGN_RIGHT:
        tableanchor = java.awt.GridBagConstraints.NORTHEAST;
      break;
      case StyleConstants.ALIGN_LEFT:
      default:
        tableanchor = java.awt.GridBagConstraints.NORTHWEST;
      break;
    }
    
    myTable = new DisplayResponseTable(myForeground, myBackground,
                                StyleConstants.getFontSize(myCharAttrs),
                                tableanchor, heading, border, gridLines,
                                stretch);
  }
	
  public void endTable() {
    // Without a current document the table is neither finished nor embedded.
    if (myDocument == null) {
      return;
    }
    myTable.finish();
    // The table is embedded as the component attribute of a single space at the end of the
    // document; an insertion failure is only printed.
    SimpleAttributeSet attr = new SimpleAttributeSet();
    StyleConstants.setComponent(attr, myTable);
    try {
      myDocument.insertString(myDocument.getLength(), " ", attr);
    } catch (BadLocationException e) {
      e.printStackTrace();
    }
  }
	
  public void appendTableColumn(String heading, float widthDistribution,
  int fixedWidth) {
    myTable.appendColumn(heading, widthDistribution, fixedWidth);
  }
	
  public void beginTableRow(float heightDistribution, int fixedHeight) {
    myTable.beginRow(heightDistribution, fixedHeight);
  }
	
  public void endTableRow() {
    myTable.endRow();
  }
	
  /**
   * From here until endTableCell, appendText writes into a new cell document. Both arguments must
   * be non-null.
   */
  public void beginTableCell(String contentsAnchor, String contentsStretch) {
    myTableSaveDocument  = myDocument;
    myDocument           = new DisplayResponseStyledDocument(myStyleContext);
		
    // Names match in any case, for example "SouthEast" gives SOUTHEAST; an unknown name gives
    // CENTER.
    if (contentsAnchor.equalsIgnoreCase("north")) {
      myTableCellContentsAnchor = java.awt.GridBagConstraints.NORTH;
    } else if (contentsAnchor.equalsIgnoreCase("northwest")) {
      myTableCellContentsAnchor = java.awt.GridBagConstraints.NORTHWEST;
    } else if (contentsAnchor.equalsIgnoreCase("northwest")) {
      myTableCellContentsAnchor = java.awt.GridBagConstraints.NORTHWEST;
    } else if (contentsAnchor.equalsIgnoreCase("west")) {
      myTableCellContentsAnchor = java.awt.GridBagConstraints.WEST;
    } else if (contentsAnchor.equalsIgnoreCase("southwest")) {
      myTableCellContentsAnchor = java.awt.GridBagConstraints.SOUTHWEST;
    } else if (contentsAnchor.equalsIgnoreCase("south")) {
      myTableCellContentsAnchor = java.awt.GridBagConstraints.SOUTH;
    } else if (contentsAnchor.equalsIgnoreCase("southeast")) {
      myTableCellContentsAnchor = java.awt.GridBagConstraints.SOUTHEAST;
    } else if (contentsAnchor.equalsIgnoreCase("east")) {
      myTableCellContentsAnchor = java.awt.GridBagConstraints.EAST;
    } else if (contentsAnchor.equalsIgnoreCase("northeast")) {
      myTableCellContentsAnchor = java.awt.GridBagConstraints.NORTHEAST;
    } else {
      myTableCellContentsAnchor = java.awt.GridBagConstraints.CENTER;
    }
    
    // "vertical" and "horizontal" in any case select those fills; anything else fills BOTH.
    if (contentsStretch.equalsIgnoreCase("vertical")) {
      myTableCellContentsStretch = java.awt.GridBagConstraints.VERTICAL;
    } else if (contentsStretch.equalsIgnoreCase("horizontal")) {
      myTableCellContentsStretch = java.awt.GridBagConstraints.HORIZONTAL;
    } else {
      myTableCellContentsStretch = java.awt.GridBagConstraints.BOTH;
    }
  }
	
  public void endTableCell() {
    // The cell document goes to the table first, and only then is the outer document restored.
    myTable.appendCell(myDocument, myTableCellContentsAnchor,
                        myTableCellContentsStretch);
    myDocument = myTableSaveDocument;
    
  }
	
  public void appendGraphBar(String orient, float percentage) {
    if (myDocument == null) {
      return;
    }
    
    int orientation;
    // Only "vertical", in any case, gives a vertical bar; every other value is horizontal.
    if ("vertical".equalsIgnoreCase(orient)) {
      orientation = javax.swing.SwingConstants.VERTICAL;
    } else {
      orientation = javax.swing.SwingConstants.HORIZONTAL;
    }
    
    org.fentaro.delta2.client.common.gui.display.DisplayResponseGraphBar bar
    = new org.fentaro.delta2.client.common.gui.display.DisplayResponseGraphBar(percentage, orientation);
    // Embedded the same way as a table, as a component on a single trailing space.
    SimpleAttributeSet attr = new SimpleAttributeSet();
    StyleConstants.setComponent(attr, bar);
    try {
      myDocument.insertString(myDocument.getLength(), " ", attr);
    } catch (javax.swing.text.BadLocationException e) {
      e.printStackTrace();
    }
  }
  
  private void setForeground(Color fcolor) {
    myForegroundStack.push(myForeground);
    myForeground = fcolor;
    StyleConstants.setForeground(myCharAttrs, myForeground);
  }
  
  private void restoreForeground() {
    // Popping restores the colour that was active before the matching setForeground.
    myForeground = (Color)myForegroundStack.pop();
    StyleConstants.setForeground(myCharAttrs, myForeground);
  }
  
  private void setBackground(Color bcolor) {
    // Uses the same push and restore pattern for the character background.
    myBackgroundStack.push(myBackground);
    myBackground = bcolor;
    StyleConstants.setBackground(myCharAttrs, myBackground);
  }
  
  private void restoreBackground() {
    myBackground = (Color)myBackgroundStack.pop();
    StyleConstants.setBackground(myCharAttrs, myBackground);
  }
  
  /**
   * Lets subclasses create documents that share this renderer's styles.
   */
  protected StyleContext styleContext() {
    return myStyleContext;
  }
}
