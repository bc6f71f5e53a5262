/*
 * Turns the SAX events of a display-response XML document into calls on a DisplayResponseRenderer,
 * which builds the formatted view, while the handler itself tracks the formatting state.
 * startElement and endElement match element names ignoring case and dispatch to the renderer's
 * begin, end and append calls. Character data goes to appendText, except inside a doc_id_link,
 * where it is gathered into the link title until the closing tag emits the link. Toggle styles use
 * nesting counters, so the renderer sees on and off only at the outermost level; alignment and
 * point size use stacks, so a closing tag restores the enclosing value. DisplayBody start resets
 * all of this state, and parse problems and bad attribute values are printed to standard error
 * with file, line and column.
 */
package org.fentaro.delta2.client.common.gui.display;

import java.io.FileInputStream;
import java.net.URL;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class DisplayResponseContentHandler extends DefaultHandler {
  /**
   * Name of the system property read once when a handler is created; when it is "true" (any case),
   * every start tag, end tag and text run is echoed, indented, to standard error.
   */
  public static final String TRACE_PROPERTY = "DisplayResponseContentHandler.trace";

  // Element and attribute names
  private static final String DISPLAY_RESPONSE       = "DisplayResponse";
  private static final String DISPLAY_ITEM           = "DisplayItem";
  private static final String DISPLAY_HEADER         = "DisplayHeader";
  private static final String DISPLAY_BODY           = "DisplayBody";
  private static final String DISPLAY_KEY            = "DisplayKey";
  private static final String DISPLAY_KEY_TAG        = "tag";
  private static final String DISPLAY_KEY_VALUE      = "value";

  private static final String BOLD                   = "bold";
  private static final String ITALIC                 = "italic";
  private static final String UNDERLINE              = "underline";
  private static final String HIGHLIGHT              = "highlight";

  private static final String ALIGN_CENTER           = "aligncenter";
  private static final String ALIGN_LEFT             = "alignleft";
  private static final String ALIGN_RIGHT            = "alignright";
  private static final String ALIGN_BOTH             = "alignboth";

  private static final String PTSIZE                 = "ptsize";
  private static final String PTSIZE_SIZE            = "size";
  private static final String PTSIZE_RELATIVE        = "relative";

  private static final String SUPERSCRIPT            = "superscript";
  private static final String SUBSCRIPT              = "subscript";
  
  private static final String HTTP_LINK              = "http_link";
  private static final String HTTP_LINK_TITLE        = "title";
  private static final String HTTP_LINK_URL          = "url";

  private static final String DOC_ID_LINK            = "doc_id_link";
  private static final String DOC_ID_LINK_TITLE      = "title";
  private static final String DOC_ID_LINK_DOCID      = "docid";
  private static final String DOC_ID_LINK_COLL       = "coll";

  private static final String LINEBREAK              = "linebreak";

  private static final String REGISTRY_LINK          = "registry_link";
  private static final String REGISTRY_LINK_TITLE    = "title";
  private static final String REGISTRY_LINK_CASRN    = "casrn";
  
  private static final String CHEMCATS_LINK          = "chemcats_link";
  private static final String CHEMCATS_LINK_TITLE    = "title";
  private static final String CHEMCATS_LINK_CASRN    = "casrn";
  
  private static final String CHEMLIST_LINK          = "chemlist_link";
  private static final String CHEMLIST_LINK_TITLE    = "title";
  private static final String CHEMLIST_LINK_CASRN    = "casrn";
  
  private static final String PATENTFAMILY_LINK                = "patentfamily_link";
  private static final String PATENTFAMILY_LINK_TITLE          = "title";
  private static final String PATENTFAMILY_LINK_ACCESSIONKEY   = "accessionKey";
  
  private static final String RN_3D_MODELING_LINK       = "rn_3d_modeling_link";
  private static final String RN_3D_MODELING_LINK_TITLE = "title";
  private static final String RN_3D_MODELING_LINK_CASRN = "casrn";
  
  private static final String MOLFILE_3D_MODELING_LINK       = "molfile_3d_modeling_link";
  private static final String MOLFILE_3D_MODELING_LINK_TITLE = "title";
  private static final String MOLFILE_3D_MODELING_LINK_MOLFILE = "molfile";
  
  private static final String TABLE                  = "table";
  private static final String TABLE_HEADING          = "heading";
  private static final String TABLE_GRIDLINES        = "gridLines";
  private static final String TABLE_BORDER           = "border";
  private static final String TABLE_STRETCH          = "stretch";
  
  private static final String TABLECOLUMN            = "tablecolumn";
  private static final String TABLECOLUMN_WIDTHDISTRIBUTION = "widthDistribution";
  private static final String TABLECOLUMN_FIXEDWIDTH = "fixedWidth";
  private static final String TABLECOLUMN_HEADING    = "heading";
  
  private static final String TABLEROW               = "tablerow";
  private static final String TABLEROW_HEIGHTDISTRIBUTION = "heightDistribution";
  private static final String TABLEROW_FIXEDHEIGHT   = "fixedHeight";
  
  private static final String TABLECELL              = "tablecell";
  private static final String TABLECELL_CONTENTSANCHOR = "contentsAnchor";
  private static final String TABLECELL_CONTENTSSTRETCH = "contentsStretch";

  private static final String GRAPHBAR               = "graphbar";
  private static final String GRAPHBAR_ORIENTATION   = "orientation";
  private static final String GRAPHBAR_PERCENTAGE    = "percentage";
  
  //support for ChemPort link
  private static final String CHEMPORT_LINK          = "ChemportLink";

  /**
   * Boolean.getBoolean is true only when the system property exists and equals "true" ignoring
   * case, so tracing cannot be switched on or off mid-parse.
   */
  private boolean myTracing = Boolean.getBoolean(TRACE_PROPERTY);

  /**
   * Depth of the trace output, raised by traceStart and lowered by traceEnd; it only moves while
   * tracing is on.
   */
  private int myTraceIndent = 0;

  private DisplayResponseRenderer myRenderer;

  /**
   * Supplied by the parser through setDocumentLocator before content events, so badValueError can
   * attach the current position to attribute errors.
   */
  private Locator myCurrentLocator = null;

  /**
   * Each counter holds how many elements of that style are open; the renderer gets its on call
   * when a counter goes from 0 to 1 and its off call when it returns to 0, so in
   * <bold>a<bold>b</bold>c</bold> the text c stays bold.
   */
  private int myBoldNesting = 0;
  private int myItalicNesting = 0;
  private int myUnderlineNesting = 0;
  private int myHighlightNesting = 0;
  private int mySuperscriptNesting = 0;
  private int mySubscriptNesting = 0;
  /**
   * Null until the first DisplayBody start sets DEFAULT; the stack holds the enclosing alignments
   * that end tags restore.
   */
  private DisplayResponseAlignment myCurrentAlignment = null;
  private Stack myAlignmentStack = new Stack();
  /**
   * Follows the same push and restore pattern as alignment; ptsize elements rely on a DisplayBody
   * having started first, because relative sizes and pushPtSize read this value.
   */
  private DisplayResponsePtSize myCurrentPtSize = null;
  private Stack myPtSizeStack = new Stack();
  /**
   * True only between the start and end of a doc_id_link; while set, characters() extends
   * myDocLinkTitle instead of sending text to the renderer.
   */
  private boolean docLink = false;
  /**
   * Title and id of the open doc_id_link; both are replaced at each doc_id_link start and read at
   * its end.
   */
  private String myDocLinkTitle = "myDocLinkTitle is empty";
  private String myDocId = "empty";
  private String myCollection = "emtpy";


  /**
   * Command-line driver that parses the XML file named by the first argument through a handler
   * backed by DisplayResponseRendererAdapter; with the trace property set, the handler prints the
   * element tree.
   */
  public static void main(String[] argv) {
    try {
      // create SAX parser
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Without validation, whitespace is normally delivered through characters() rather than
      // ignorableWhitespace().
      factory.setValidating(false);
      // do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser parser = factory.newSAXParser();

      // parse input file
      XMLReader reader = parser.getXMLReader();
      FileInputStream is = new FileInputStream(argv[0]);

      DisplayResponseContentHandler handler =
          new DisplayResponseContentHandler(new DisplayResponseRendererAdapter());
      // Registering the handler as error handler too routes parser problems to warning, error and
      // fatalError below.
      reader.setContentHandler(handler);
      reader.setErrorHandler(handler);
      reader.parse(new InputSource(is));

    }
    catch (Throwable t) {
      t.printStackTrace();
    }
    finally {
      // Runs after success and after any caught throwable alike, so the JVM always ends with
      // status 0.
      System.exit(0);
    }
  }

  public DisplayResponseContentHandler(DisplayResponseRenderer renderer) {
    myRenderer = renderer;
  }

  /**
   * Whitespace the parser classes as ignorable is dropped; all other text, whitespace included,
   * reaches characters() and is rendered.
   */
  public void ignorableWhitespace(char[] chars, int start, int length) {
  }

  /**
   * The parser may split one text run across several calls, so both branches append rather than
   * replace.
   */
  public void characters(char[] chars, int start, int length) {
    String cstring = new String(chars, start, length);
    if (myTracing) trace("(CDATA)\"" + cstring + "\"");
    // Text inside a doc_id_link extends its title; title="A" followed by the text "B" yields the
    // title "AB".
    if(docLink) {
      myDocLinkTitle += cstring;
    } else {
      myRenderer.appendText(cstring);
    }
  }

  /**
   * Dispatches on the qualified name, ignoring case; unknown names are logged and parsing
   * continues, and the method is final so subclasses cannot change the dispatch.
   */
  public final void startElement(String uri, String localName, String name,
                                 Attributes attrs) {
    if (myTracing) traceStart(name, attrs);

    if (name.equalsIgnoreCase(DISPLAY_RESPONSE)) {
      myRenderer.beginDisplayResponse();
    }
    else if (name.equalsIgnoreCase(DISPLAY_ITEM)) {
      myRenderer.beginDisplayItem();
    }
    else if (name.equalsIgnoreCase(DISPLAY_HEADER)) {
      // ignored
    }
    else if (name.equalsIgnoreCase(DISPLAY_BODY)) {
      // Resetting at each body stops unbalanced formatting in one item from carrying into the
      // next; no off calls are sent to the renderer for this reset.
      myBoldNesting = 0;
      myItalicNesting = 0;
      myUnderlineNesting = 0;
      myHighlightNesting = 0;
      mySuperscriptNesting = 0;
      mySubscriptNesting = 0;
      myAlignmentStack.clear();
      myCurrentAlignment = DisplayResponseAlignment.DEFAULT;
      myPtSizeStack.clear();
      myCurrentPtSize = DisplayResponsePtSize.DEFAULT;
      myRenderer.beginDisplayBody();
    }
    else if (name.equalsIgnoreCase(DISPLAY_KEY)) {
      // DisplayKey carries only attributes; a missing tag or value reaches setDisplayKey as null.
      myRenderer.setDisplayKey(attrs.getValue(DISPLAY_KEY_TAG), attrs.getValue(DISPLAY_KEY_VALUE));
    }
    else if (name.equalsIgnoreCase(BOLD)) {
      // Pre-increment then compare, so only the outermost of nested bold elements calls boldOn;
      // the same pattern serves italic, underline and highlight.
      if (++myBoldNesting == 1) myRenderer.boldOn();
    }
    else if (name.equalsIgnoreCase(ITALIC)) {
      if (++myItalicNesting == 1) myRenderer.italicOn();
    }
    else if (name.equalsIgnoreCase(UNDERLINE)) {
      if (++myUnderlineNesting == 1) myRenderer.underlineOn();
    }
    else if (name.equalsIgnoreCase(HIGHLIGHT)) {
      if (++myHighlightNesting == 1) myRenderer.highlightOn();
    }
    else if (name.equalsIgnoreCase(ALIGN_LEFT)) {
      // pushAlignment always pushes but returns true only when the alignment changes, so nesting
      // the same alignment makes no renderer call.
      if (pushAlignment(DisplayResponseAlignment.LEFT)) myRenderer.alignLeft();
    }
    else if (name.equalsIgnoreCase(ALIGN_CENTER)) {
      if (pushAlignment(DisplayResponseAlignment.CENTER)) myRenderer.alignCenter();
    }
    else if (name.equalsIgnoreCase(ALIGN_RIGHT)) {
      if (pushAlignment(DisplayResponseAlignment.RIGHT)) myRenderer.alignRight();
    }
    else if (name.equalsIgnoreCase(ALIGN_BOTH)) {
      if (pushAlignment(DisplayResponseAlignment.BOTH)) myRenderer.alignBoth();
    }
    else if (name.equalsIgnoreCase(PTSIZE)) {
      // A missing size attribute gives null, which Float.parseFloat rejects with a
      // NullPointerException, so the catch below also covers an absent size.
      String sizeString = attrs.getValue(PTSIZE_SIZE);
      boolean relative = "true".equalsIgnoreCase(attrs.getValue(PTSIZE_RELATIVE));
      float size = 0;
      try {
        size = Float.parseFloat(sizeString);
      }
      catch (Exception e) {
        // Falling back to relative 0 keeps the current absolute size, so this element still pushes
        // a level and its end tag pops cleanly.
        badValueError(PTSIZE, PTSIZE_SIZE, sizeString, e);
        size = 0;
        relative = true;
      }
      DisplayResponsePtSize ptsize;
      if (relative) {
        // Relative sizes add the offset to the current absolute size: current 10 with size="2"
        // relative="true" gives 12; both the offset and the resulting absolute size are passed.
        ptsize = new DisplayResponsePtSize(size, size + myCurrentPtSize.absolutePtSize());
      }
      else {
        ptsize = new DisplayResponsePtSize(size);
      }
      // The push happens even when nothing changes, keeping the stack balanced for popPtSize;
      // setPtSize is sent only for a new absolute size.
      if (pushPtSize(ptsize)) myRenderer.setPtSize(myCurrentPtSize);
    }
    else if (name.equalsIgnoreCase(SUPERSCRIPT)) {
      if (++mySuperscriptNesting == 1) myRenderer.superscriptOn();
    }
    else if (name.equalsIgnoreCase(SUBSCRIPT)) {
      if (++mySubscriptNesting == 1) myRenderer.subscriptOn();
    }
    else if (name.equalsIgnoreCase(HTTP_LINK)) {
      String title = attrs.getValue(HTTP_LINK_TITLE);

      String urlString = attrs.getValue(HTTP_LINK_URL);
      // Stays null when the url attribute is missing or malformed; the error is reported and the
      // link is still appended with the title.
      URL url = null;
      try {
        url = new URL(urlString);
      }
      catch (Exception e) {
        badValueError(HTTP_LINK, HTTP_LINK_URL, urlString, e);
      }

      myRenderer.appendHTTPLink(title, url);
    }
    
    else if (name.equalsIgnoreCase(LINEBREAK)) {
      // A line break at the very start of the renderer's document is skipped, so no blank line
      // opens the display.
      if (myRenderer.getDocumentLength() > 0) {
        myRenderer.appendText("\n");
      }
    }
    
    else if (name.equalsIgnoreCase(DOC_ID_LINK)) {
      // The link is not emitted here: the title starts as the attribute value, or empty if
      // missing, and endElement appends the link once the enclosed text has been gathered.
      docLink = true;
      myDocId = attrs.getValue(DOC_ID_LINK_DOCID);
      String title = attrs.getValue(DOC_ID_LINK_TITLE);
      myDocLinkTitle = (title == null) ? "" : title;
    }

    else if (name.equalsIgnoreCase(REGISTRY_LINK)) {
      myRenderer.appendRegistryLink(attrs.getValue(REGISTRY_LINK_TITLE),
          attrs.getValue(REGISTRY_LINK_CASRN));
    }
    
    else if (name.equalsIgnoreCase(CHEMCATS_LINK)) {
      myRenderer.appendChemCatsLink(attrs.getValue(CHEMCATS_LINK_TITLE),
          attrs.getValue(CHEMCATS_LINK_CASRN));
    }
    
    else if (name.equalsIgnoreCase(CHEMPORT_LINK)) {
      myRenderer.appendChemPortLink();
    }
    
    else if (name.equalsIgnoreCase(CHEMLIST_LINK)) {
      myRenderer.appendChemListLink(attrs.getValue(CHEMLIST_LINK_TITLE),
          attrs.getValue(CHEMLIST_LINK_CASRN));
    }
    
    else if (name.equalsIgnoreCase(PATENTFAMILY_LINK)) {
      myRenderer.appendPatentfamilyLink(attrs.getValue(PATENTFAMILY_LINK_TITLE),
                                        attrs.getValue(PATENTFAMILY_LINK_ACCESSIONKEY));
    }
    
    else if (name.equalsIgnoreCase(RN_3D_MODELING_LINK)) {
      myRenderer.appendRN3DModelingLink(attrs.getValue(RN_3D_MODELING_LINK_TITLE),
                                        attrs.getValue(RN_3D_MODELING_LINK_CASRN));
    }
    else if (name.equalsIgnoreCase(MOLFILE_3D_MODELING_LINK)) {
      myRenderer.appendMolfile3DModelingLink(attrs.getValue(MOLFILE_3D_MODELING_LINK_TITLE),
                                             attrs.getValue(MOLFILE_3D_MODELING_LINK_MOLFILE));
    }
    
    else if (name.equalsIgnoreCase(TABLE)) {
      // Each flag is true only for the value "true" in any case; a missing or different value
      // gives false.
      myRenderer.beginTable(attrs.getValue(TABLE_HEADING),
                            "true".equalsIgnoreCase(attrs.getValue(TABLE_BORDER)),
                            "true".equalsIgnoreCase(attrs.getValue(TABLE_GRIDLINES)),
                            "true".equalsIgnoreCase(attrs.getValue(TABLE_STRETCH)));
    }

    else if (name.equalsIgnoreCase(TABLECOLUMN)) {
      String heading = attrs.getValue(TABLECOLUMN_HEADING);
      String wdString = attrs.getValue(TABLECOLUMN_WIDTHDISTRIBUTION);
      
      // A missing widthDistribution makes trim throw, so an absent attribute is reported as
      // invalid and the share falls back to 1; fixedWidth falls back to 0 the same way.
      float wd = 0;
      try {
        wd = Float.parseFloat(wdString.trim());
      }
      catch (Exception e) {
        badValueError(TABLECOLUMN, TABLECOLUMN_WIDTHDISTRIBUTION, wdString, e);
        wd = 1;
      }
      
      String fwString = attrs.getValue(TABLECOLUMN_FIXEDWIDTH);
      int fw = 0;
      try {
        fw = Integer.parseInt(fwString.trim());
      }
      catch (Exception e) {
        badValueError(TABLECOLUMN, TABLECOLUMN_FIXEDWIDTH, fwString, e);
        fw = 0;
      }
      
      myRenderer.appendTableColumn(heading, wd, fw);
    }

    else if (name.equalsIgnoreCase(TABLEROW)) {
      // Same parsing rules as table columns: heightDistribution falls back to 1 and fixedHeight to
      // 0, each with an error report when missing or not a number.
      String hdString = attrs.getValue(TABLEROW_HEIGHTDISTRIBUTION);
      
      float hd = 0;
      try {
        hd = Float.parseFloat(hdString.trim());
      }
      catch (Exception e) {
        badValueError(TABLEROW, TABLEROW_HEIGHTDISTRIBUTION, hdString, e);
        hd = 1;
      }
      
      String fhString = attrs.getValue(TABLEROW_FIXEDHEIGHT);
      int fh = 0;
      try {
        fh = Integer.parseInt(fhString.trim());
      }
      catch (Exception e) {
        badValueError(TABLEROW, TABLEROW_FIXEDHEIGHT, fhString, e);
        fh = 0;
      }
      
      myRenderer.beginTableRow(hd, fh);
    }
    
    else if (name.equalsIgnoreCase(TABLECELL)) {
      myRenderer.beginTableCell(attrs.getValue(TABLECELL_CONTENTSANCHOR),
                                attrs.getValue(TABLECELL_CONTENTSSTRETCH));
    }
        
    else if (name.equalsIgnoreCase(GRAPHBAR)) {
      // Orientation is passed as given, possibly null; a missing or bad percentage is reported and
      // drawn as 0.
      String orient = attrs.getValue(GRAPHBAR_ORIENTATION);
      String pcString = attrs.getValue(GRAPHBAR_PERCENTAGE);
      float pc;
      try {
        pc = Float.parseFloat(pcString.trim());
      }
      catch (Exception e) {
        badValueError(GRAPHBAR, GRAPHBAR_PERCENTAGE, pcString, e);
        pc = 0;
      }
      myRenderer.appendGraphBar(orient, pc);
    }
    else {
      // Unknown elements are only logged; their children and text are still processed.
      System.err.println("DisplayResponseContentHandler: start element=" + name + " unrecognized.");
    }
  }

  /**
   * Mirrors startElement; elements fully handled at their start have empty branches here so their
   * end tags are not logged as unrecognized.
   */
  public void endElement(String uri, String localName, String name) {
    if (myTracing) traceEnd(name);

    if (name.equalsIgnoreCase(DISPLAY_RESPONSE)) {
      myRenderer.endDisplayResponse();
    }
    else if (name.equalsIgnoreCase(DISPLAY_ITEM)) {
      myRenderer.endDisplayItem();
    }
    else if (name.equalsIgnoreCase(DISPLAY_HEADER)) {
      // ignored
    }
    else if (name.equalsIgnoreCase(DISPLAY_BODY)) {
      myRenderer.endDisplayBody();
    }
    else if (name.equalsIgnoreCase(DISPLAY_KEY)) {
      // no end element
    }
    else if (name.equalsIgnoreCase(BOLD)) {
      // Only the close that brings the count back to 0 calls boldOff; inner closes change the
      // count alone.
      if (--myBoldNesting == 0) myRenderer.boldOff();
    }
    else if (name.equalsIgnoreCase(ITALIC)) {
      if (--myItalicNesting == 0) myRenderer.italicOff();
    }
    else if (name.equalsIgnoreCase(UNDERLINE)) {
      if (--myUnderlineNesting == 0) myRenderer.underlineOff();
    }
    else if (name.equalsIgnoreCase(HIGHLIGHT)) {
      if (--myHighlightNesting == 0) myRenderer.highlightOff();
    }
    else if (name.equalsIgnoreCase(ALIGN_LEFT)) {
      // Every alignment element shares the same end handling: the pop restores whatever enclosed
      // it, whichever kind of alignment was opened.
      popAlignment();
    }
    else if (name.equalsIgnoreCase(ALIGN_CENTER)) {
      popAlignment();
    }
    else if (name.equalsIgnoreCase(ALIGN_RIGHT)) {
      popAlignment();
    }
    else if (name.equalsIgnoreCase(ALIGN_BOTH)) {
      popAlignment();
    }
    else if (name.equalsIgnoreCase(PTSIZE)) {
      popPtSize();
    }
    else if (name.equalsIgnoreCase(SUPERSCRIPT)) {
      if (--mySuperscriptNesting == 0) myRenderer.superscriptOff();
    }
    else if (name.equalsIgnoreCase(SUBSCRIPT)) {
      if (--mySubscriptNesting == 0) myRenderer.subscriptOff();
    }
    else if (name.equalsIgnoreCase(HTTP_LINK)) {
      // no end element
    }
    else if (name.equalsIgnoreCase(LINEBREAK)) {
      //no end element
    }
    else if (name.equalsIgnoreCase(DOC_ID_LINK)) {
      // The title now holds the attribute plus all enclosed text; clearing docLink afterwards
      // sends following text back to the renderer.
      myRenderer.appendDocIdLink(myDocLinkTitle, myDocId);
      docLink = false;
    }
    else if (name.equalsIgnoreCase(REGISTRY_LINK)) {
      //no end element
    }
    else if (name.equalsIgnoreCase(CHEMCATS_LINK)) {
      //no end element
    }
    else if (name.equalsIgnoreCase(CHEMPORT_LINK)) {
      //no end element
    }
    else if (name.equalsIgnoreCase(CHEMLIST_LINK)) {
      //no end element
    }
    else if (name.equalsIgnoreCase(PATENTFAMILY_LINK)) {
      //no end element
    }
    else if (name.equalsIgnoreCase(RN_3D_MODELING_LINK)) {
      //no end element
    }
    else if (name.equalsIgnoreCase(MOLFILE_3D_MODELING_LINK)) {
      //no end element
    }
    else if (name.equalsIgnoreCase(TABLE)) {
      myRenderer.endTable();
    }
    else if (name.equalsIgnoreCase(TABLECOLUMN)) {
      // no end element
    }
    else if (name.equalsIgnoreCase(TABLEROW)) {
      myRenderer.endTableRow();
    }
    else if (name.equalsIgnoreCase(TABLECELL)) {
      myRenderer.endTableCell();
    }
    else if (name.equalsIgnoreCase(GRAPHBAR)) {
      // no end element
    }
    else {
      System.err.println("DisplayResponseContentHandler: end element=" + name + " unrecognized.");
    }
  }

  /**
   * Warnings and recoverable errors are only printed, so parsing goes on.
   */
  public void warning(SAXParseException ex) {
    System.err.println("[Warning] "+
                       getLocationString(ex)+": "+
                       ex.getMessage());
  }

  public void error(SAXParseException ex) {
    System.err.println("[Error] "+
                       getLocationString(ex)+": "+
                       ex.getMessage());
  }

  public void fatalError(SAXParseException ex) throws SAXException {
    System.err.println("[Fatal Error] "+
                       getLocationString(ex)+": "+
                       ex.getMessage());
    // Rethrowing the exception stops the parse; main then prints its stack trace.
    throw ex;
  }

  public void setDocumentLocator(Locator locator) {
    myCurrentLocator = locator;
  }

  public Locator getCurrentLocator() {
    return myCurrentLocator;
  }

  /**
   * Each query is true while at least one element of that style is open, read from the same
   * counters that drive the renderer calls.
   */
  public boolean isBold() {
    return myBoldNesting > 0;
  }
  public boolean isItalic() {
    return myItalicNesting > 0;
  }
  public boolean isUnderline() {
    return myUnderlineNesting > 0;
  }
  public boolean isHighlight() {
    return myHighlightNesting > 0;
  }
  public boolean isSuperscript() {
    return mySuperscriptNesting > 0;
  }
  public boolean isSubscript() {
    return mySubscriptNesting > 0;
  }
  public DisplayResponseAlignment currentAlignment() {
    return myCurrentAlignment;
  }
  public DisplayResponsePtSize currentPtSize() {
    return myCurrentPtSize;
  }

  /**
   * Wraps the bad value in a SAXParseException carrying the current locator and passes it to
   * error(), so it is printed with a position and parsing continues.
   */
  private void badValueError(String element, String attribute, String badValue, Exception exception) {
    error(new SAXParseException("Invalid " + element + '.' + attribute + ": " + badValue,
        getCurrentLocator(), exception));
  }

  private String getLocationString(SAXParseException ex) {
    StringBuffer str = new StringBuffer(200);
    String systemId = ex.getSystemId();

    if (systemId != null) {
      int index = systemId.lastIndexOf('/');

      if (index != -1) systemId = systemId.substring(index + 1);

      str.append(systemId);
    }

    str.append(" near line ");
    str.append(ex.getLineNumber());
    str.append(" column ");
    str.append(ex.getColumnNumber());

    return str.toString();
  }

  private void trace(String msg) {
    // An indent outside 0 to 10, as from unbalanced end tags, prints a marker with the value on
    // its own line instead of indenting.
    if(myTraceIndent < 0 || myTraceIndent > 10) {
      System.err.println("*indent(" + myTraceIndent + "): ");
    }
    else {
      for (int i = 0; i < myTraceIndent; i++) {
        System.err.print("    ");
      }
    }
    System.err.println(msg);
  }

  /**
   * Prints the tag with each attribute's name, type and value, such as <ptsize size=(CDATA)"2">,
   * then deepens the indent for the children.
   */
  private void traceStart(String name, Attributes attrs) {
    StringBuffer buff = new StringBuffer(200);
    buff.append('<');
    buff.append(name);
    if (attrs != null) {
      for (int i = 0; i < attrs.getLength(); ++i) {
        buff.append(' ');
        buff.append(attrs.getLocalName(i));
        buff.append("=(");
        buff.append(attrs.getType(i));
        buff.append(")\"");
        buff.append(attrs.getValue(i));
        buff.append("\"");
      }
    }
    buff.append('>');
    trace(new String(buff));
    ++myTraceIndent;
  }

  private void traceEnd(String name) {
    // Decrementing before printing lines the end tag up with its start tag.
    --myTraceIndent;
    trace("</" + name + '>');
  }

  /**
   * Compares by reference, then saves the enclosing value so popAlignment can restore it.
   */
  private boolean pushAlignment(DisplayResponseAlignment align) {
    boolean changed = myCurrentAlignment != align;
    myAlignmentStack.push(myCurrentAlignment);
    myCurrentAlignment = align;
    return changed;
  }

  /**
   * If the restored alignment differs from the one being closed, setAlignment updates the field
   * and tells the renderer; closing center inside left sends alignLeft.
   */
  private void popAlignment() {
    DisplayResponseAlignment align = (DisplayResponseAlignment)myAlignmentStack.pop();
    if (myCurrentAlignment != align) setAlignment(align);
  }

  private void setAlignment(DisplayResponseAlignment align) {
    myCurrentAlignment = align;
    // A restored value matching none of the four branches, such as DEFAULT if it is distinct from
    // them, only updates the field and sends no renderer call.
    if (myCurrentAlignment == DisplayResponseAlignment.LEFT) {
      myRenderer.alignLeft();
    }
    else if (myCurrentAlignment == DisplayResponseAlignment.CENTER) {
      myRenderer.alignCenter();
    }
    else if (myCurrentAlignment == DisplayResponseAlignment.RIGHT) {
      myRenderer.alignRight();
    }
    else if (myCurrentAlignment == DisplayResponseAlignment.BOTH) {
      myRenderer.alignBoth();
    }
  }

  /**
   * Compares absolute sizes rather than objects, so a relative size of 0 counts as unchanged.
   */
  private boolean pushPtSize(DisplayResponsePtSize ptsize) {
    boolean changed = ptsize.absolutePtSize() != myCurrentPtSize.absolutePtSize();
    myPtSizeStack.push(myCurrentPtSize);
    myCurrentPtSize = ptsize;
    return changed;
  }

  /**
   * Restores the enclosing size and notifies the renderer only when the absolute size differs;
   * closing 12 inside 10 sends setPtSize with the size-10 entry.
   */
  private void popPtSize() {
    DisplayResponsePtSize oldPtSize = myCurrentPtSize;
    myCurrentPtSize = (DisplayResponsePtSize)myPtSizeStack.pop();
    if (oldPtSize.absolutePtSize() != myCurrentPtSize.absolutePtSize()) {
      myRenderer.setPtSize(myCurrentPtSize);
    }
  }
}
