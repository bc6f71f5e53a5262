/*
 * Renders a display response with a line break and four kinds of link, and checks the document's
 * plain text.
 */
package org.fentaro.delta2.client.common.gui.display;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** The display XML's line breaks and links render: each link shows its title, a doc-id link its whole text. */
class DRStyledDocumentRendererTest {

	@Test
	void lineBreaksAndLinksRenderTheirText() throws Exception {
		String xml = "<DisplayResponse><DisplayItem><DisplayBody>"
				+ "Title<linebreak/>"
				+ "<http_link title=\"Web\" url=\"http://localhost/x\"/> "
				+ "<chemcats_link title=\"Cats\" casrn=\"50-00-0\"/> "
				+ "<doc_id_link docid=\"D1\" coll=\"CA\">Smith &amp; Jones</doc_id_link> "
				+ "<doc_id_link docid=\"D2\" title=\"CAN 2\"/>"
				+ "</DisplayBody></DisplayItem></DisplayResponse>";
		DisplayResponseStyledDocument[] docs = DRStyledDocumentRenderer.createDocuments(
				new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		// The line break becomes a newline. The web and chemcats links show their titles, the
		// doc-id link with text shows that text with &amp; decoded, and the empty doc-id link
		// shows its title; the spaces come from the text between elements.
		assertEquals("Title\nWeb Cats Smith & Jones CAN 2", docs[0].getText(0, docs[0].getLength()));
	}
}
