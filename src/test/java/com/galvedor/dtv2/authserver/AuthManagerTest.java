/*
 * Tests ticket reading and verification. The sample ticket is parsed field by field, while
 * verification is run on freshly issued tickets, on copies changed in the content or the
 * signature, on the sample ticket and on text that is not Base64.
 */
package com.galvedor.dtv2.authserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvedor.Stubs;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

public class AuthManagerTest {

	@Test
	public void parsesTheSampleTicket() throws Exception {
		Ticket ticket = AuthManager.parseTicket(Stubs.SAMPLE_TICKET);
		assertEquals(61, ticket.getUserID());
		assertEquals("0000100615", ticket.getUserSn());
		assertEquals("00", ticket.getUserPronvinceid());
		assertEquals("中心用户005", ticket.getUserName());
		assertEquals("MTM0OTY4NjIyODEzMw==", ticket.getSessionID());
		assertTrue(ticket.getSignValue().startsWith("hvUifNc+"));
		// The content is cut from the raw text, so its double spaces survive and the signed bytes
		// stay exactly as issued.
		assertTrue(ticket.getTicketContext().startsWith("<content><property  name=\"TICKET_INFO_UID\""));
		assertTrue(ticket.getTicketContext().endsWith("value=\"0000100615\"  /></content>"));
	}

	@Test
	public void verifiesAnIssuedTicket() throws Exception {
		assertTrue(AuthManager.verifyTicket(Stubs.issueTicket("3333", "0000103333", "tester", "00")));
	}

	@Test
	public void refusesChangedTicketsAndUnknownSigners() throws Exception {
		String xml = new String(Base64.getDecoder().decode(Stubs.issueTicket("3333", "0000103333", "tester", "00")),
				StandardCharsets.UTF_8);
		// Changing only the user ID leaves the signature unchanged, so it no longer matches the
		// content.
		String changedContent = xml.replace("value=\"3333\"", "value=\"4444\"");
		// The issuer writes a quote, a space and > right before the signature's Base64 text, so
		// this is the index of its first character. The XML declaration ends in a quote, space and
		// question mark, so it does not match first.
		int signature = xml.indexOf("\" >") + 3;
		// Swapping that one character between A and B changes the decoded signature bytes.
		String changedSignature = xml.substring(0, signature) + (xml.charAt(signature) == 'A' ? 'B' : 'A')
				+ xml.substring(signature + 1);

		assertFalse(AuthManager.verifyTicket(encode(changedContent)));
		assertFalse(AuthManager.verifyTicket(encode(changedSignature)));
		// The sample ticket's signer has no certificate on the classpath, so verifyTicket returns
		// false.
		assertFalse(AuthManager.verifyTicket(Stubs.SAMPLE_TICKET));
		// The spaces are not Base64, so decoding throws and verifyTicket returns false.
		assertFalse(AuthManager.verifyTicket("not a ticket"));
	}

	private static String encode(String xml) {
		return Base64.getEncoder().encodeToString(xml.getBytes(StandardCharsets.UTF_8));
	}
}
