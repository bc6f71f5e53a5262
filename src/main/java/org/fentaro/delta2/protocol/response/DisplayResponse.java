/*
 * Reply to a display request that carries one DisplayXML object. The no-argument and request
 * constructors leave it null; it is filled by the four-argument constructor or later by setXML.
 */
package org.fentaro.delta2.protocol.response;

import java.io.Serializable;

import org.fentaro.delta2.protocol.request.DisplayRequest;
import org.fentaro.delta2.protocol.so.display.DisplayXML;

public class DisplayResponse extends Response implements Serializable {
	static final long serialVersionUID = 6627147602018004836L;

	private DisplayXML myXML;

	public DisplayResponse() {
		super();
		init(null);
	}

	public DisplayResponse(DisplayRequest request) {
		super(request);
		init(null);
	}

	public DisplayResponse(int sequence, boolean accepted, boolean successful, DisplayXML xml) {
		super(sequence, accepted, successful);
		init(xml);
	}

	private void init(DisplayXML xml) {
		myXML = xml;
	}

	public void setXML(DisplayXML xml) { myXML = xml; }
	public DisplayXML getXML() { return myXML; }
}
