/*
 * Drives SOCKSConnectRequest with in-memory streams. The request is written to a throwaway buffer,
 * and then a canned SOCKS V4 reply is read back. Reply code 90 must count as success, while 91
 * must fail with the rejection message.
 */
package org.fentaro.delta2.client.common.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;

import org.junit.jupiter.api.Test;

/** The connect test's SOCKS V4 request reads the proxy's reply and reports whether it was granted. */
class SOCKSConnectRequestTest {

	private SOCKSConnectRequest sendAndRead(int replyCode) throws Exception {
		SOCKSConnectRequest request = new SOCKSConnectRequest(InetAddress.getLoopbackAddress(), 8080, "user");
		request.write(new ByteArrayOutputStream());
		// Reply layout per SOCKS V4: a version byte of 0, the reply code, a two-byte port and a
		// four-byte IPv4 address. Only the code differs between cases.
		request.readResponse(new ByteArrayInputStream(new byte[] {0, (byte) replyCode, 0x1F, (byte) 0x90, 127, 0, 0, 1}));
		return request;
	}

	@Test
	void aGrantedReplyIsASuccessAndARejectionIsNot() throws Exception {
		assertTrue(sendAndRead(90).wasSuccessful());
		SOCKSConnectRequest rejected = sendAndRead(91);
		assertFalse(rejected.wasSuccessful());
		assertEquals("request rejected or failed", rejected.getResponseMessage());
	}
}
