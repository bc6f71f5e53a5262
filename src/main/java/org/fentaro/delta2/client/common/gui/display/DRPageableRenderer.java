/*
 * Parses a display-response XML stream with SAX and turns the rendered result into a
 * StyledDocumentPageable for printing. Each createPageable overload wraps its input one step
 * further, from file name to File to FileInputStream to InputSource, and all of them end in the
 * same parser setup. The content handler drives this renderer's callbacks, and endDisplayResponse
 * builds the pageable that pageable() then returns.
 */
package org.fentaro.delta2.client.common.gui.display;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Specific to the printing of displays
 */
public class DRPageableRenderer extends DRStyledDocumentRenderer {
  /**
   * Null until endDisplayResponse runs, so createPageable returns null if the parse never reaches
   * the end of the response.
   */
  private StyledDocumentPageable myPageable = null;
  
  public static StyledDocumentPageable
  createPageable(InputSource source) throws Exception {
    DRPageableRenderer pRenderer = new DRPageableRenderer();
    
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
    // The parse is synchronous, so every renderer callback, including endDisplayResponse, has run
    // by the time it returns.
    reader.parse(source);
    
    return pRenderer.pageable();
  }
  
  public static StyledDocumentPageable
  createPageable(InputStream istream) throws Exception {
    return createPageable(new InputSource(istream));
  }
  
  public static StyledDocumentPageable
  createPageable(File file) throws Exception {
    FileInputStream istream = new FileInputStream(file);
    try {
      return createPageable(istream);
    } finally {
      istream.close();
    }
  }
  
  public static StyledDocumentPageable
  createPageable(String fileName) throws Exception {
    return createPageable(new File(fileName));
  }
  
  
  public StyledDocumentPageable pageable() {
    return myPageable;
  }
  
  public void endDisplayResponse() {
    // Wraps whatever documents() holds at the end of the response into one pageable.
    myPageable = new StyledDocumentPageable(documents());
  }
}
