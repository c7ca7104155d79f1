package com.galvedor.dtv2.authserver;

import com.galvedor.xml.XMLMan;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Element;

/**
 * Reads and verifies login tickets: Base64 of an XML document holding the user's properties in
 * <content> and a signature over that element by the issuer whose certificate is <signby>.cer.
 */
public class AuthManager {

	public static Ticket parseTicket(String ticket) throws Exception {
		String xml = new String(Base64.getDecoder().decode(ticket), StandardCharsets.UTF_8);
		Element root = XMLMan.readFromString(xml).getRootElement();

		Map<String, String> properties = new HashMap<String, String>();
		for (Iterator it = root.getChild("content").getChildren("property").iterator(); it.hasNext();) {
			Element property = (Element) it.next();
			properties.put(property.getAttributeValue("name"), property.getAttributeValue("value"));
		}
		Element signature = root.getChild("signatures").getChild("signature");

		Ticket t = new Ticket();
		t.userName = properties.get("TICKET_INFO_UID");
		t.sessionID = properties.get("TICKET_INFO_SESSIONID");
		t.userID = Long.parseLong(properties.get("TICKET_INFO_USERID"));
		t.userPronvinceid = properties.get("TICKET_INFO_DEFINE_USERPROVINCEID");
		t.userSn = properties.get("TICKET_INFO_DEFINE_USERSN");
		t.signAlg = signature.getAttributeValue("alg");
		t.signBy = signature.getAttributeValue("signby");
		t.signValue = signature.getTextTrim();
		t.ticketContext = xml.substring(xml.indexOf("<content>"), xml.indexOf("</content>") + "</content>".length());
		return t;
	}

	/**
	 * True only when the ticket's signature verifies over its content with the public key of the
	 * certificate <signby>.cer on the classpath; any failure gives false.
	 */
	public static boolean verifyTicket(String ticket) {
		try {
			Ticket t = parseTicket(ticket);
			try (InputStream cer = AuthManager.class.getClassLoader().getResourceAsStream(t.signBy + ".cer")) {
				if (cer == null) {
					return false;
				}
				Signature signature = Signature.getInstance(t.signAlg);
				signature.initVerify(CertificateFactory.getInstance("X.509").generateCertificate(cer).getPublicKey());
				signature.update(t.getTicketContext().getBytes(StandardCharsets.UTF_8));
				return signature.verify(Base64.getDecoder().decode(t.getSignValue()));
			}
		} catch (Exception e) {
			return false;
		}
	}
}
