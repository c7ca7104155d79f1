/*
 * Sends business audit records over one shared Client2 connection, stamped with the user and
 * session of the last ticket given to login. Callers connect and log in once. Each write then
 * turns the record's I_ properties into an auditlog XML element, sends it as one frame and throws
 * unless the reply's code is 0.
 */
package com.galvedor.dtv2.audit.cli.nsfc;

import com.galvedor.dtv2.authserver.AuthManager;
import com.galvedor.dtv2.authserver.Ticket;
import com.galvedor.net.tcpsvr.TcpException;
import com.galvedor.tcpmod.client.Client2;
import com.galvedor.xml.XMLMan;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;
import org.xml.sax.SAXException;

/**
 * Writes business audit records to the audit server for the user of the ticket given to login.
 * Each record is one XML document; the server answers <result code="0"/>, or another code with a
 * message attribute when it refuses the record.
 */
public class AuditManager {
	/**
	 * A single connection serves the whole JVM, and connect must run before any write or execute
	 * throws TcpException.
	 */
	private static final Client2 client = new Client2();
	/**
	 * These stay empty until a login succeeds, so records sent before one carry empty userid and
	 * sessionid attributes.
	 */
	private static String userID = "";
	private static String sessionID = "";

	public static void login(String ticket) {
		try {
			Ticket aticket = AuthManager.parseTicket(ticket);
			userID = String.valueOf(aticket.getUserID());
			sessionID = aticket.getSessionID();
		} catch (Exception e) {
			// Any read failure lands here, such as bad Base64, a missing element or a non-numeric
			// user ID, and the earlier user and session are kept.
			throw new IllegalArgumentException("the ticket cannot be read", e);
		}
	}

	public static void connect(String ip, int port) throws IOException, TcpException {
		client.connect(ip, port);
	}

	public static void writeBusinessAuditLog(BusinessAuditLog log) throws IOException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException, SAXException, TcpException {
		Element record = new Element("auditlog");
		record.setAttribute("userid", userID);
		record.setAttribute("sessionid", sessionID);
		for (Field field : BusinessAuditLog.class.getDeclaredFields()) {
			if (field.getName().startsWith("I_")) {
				Object value = BusinessAuditLog.class.getMethod("get" + field.getName()).invoke(log);
				// A null value sends empty text, while primitives are boxed, so an unset I_OPTYPE
				// sends "0".
				record.addContent(new Element(field.getName()).setText(value == null ? "" : value.toString()));
			}
		}
		byte[] answer = client.execute(5000,
				new XMLOutputter().outputString(new Document(record)).getBytes(StandardCharsets.UTF_8));

		Element result;
		try {
			result = XMLMan.readFromString(new String(answer, StandardCharsets.UTF_8)).getRootElement();
		} catch (Exception e) {
			throw new SAXException(e);
		}
		// A reply with no code attribute also fails here, and its message then reads "null".
		if (!"0".equals(result.getAttributeValue("code"))) {
			throw new IOException("the audit server refused the record: " + result.getAttributeValue("message"));
		}
	}
}
