package org.fentaro.delta2.client.common.widget;

import java.io.ByteArrayInputStream;

import org.fentaro.delta2.protocol.so.display.DisplayXML;

/**
 * An {@link java.io.InputStream InputStream} for {@link org.fentaro.delta2.protocol.so.display.DisplayXML DisplayXML} objects.
 *
 */
public class DisplayXMLInputStream extends ByteArrayInputStream {

  public DisplayXMLInputStream(DisplayXML xml) {
    super(xml.getXML().getBytes());
  }
}
