/*
 * Builds an Auth_Data request, writes it to XML text and reads it back. It then reparses the bytes
 * sent to the server, and writes the document to a temporary file and reads it again, expecting
 * the same text.
 */
package com.galvedor.xml;

import static org.junit.Assert.assertEquals;

import com.galvedor.protocol.Auth_Data;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

public class XMLManTest {

	@Test
	public void requestXmlRoundTripsThroughStringBytesAndFile() throws Exception {
		Auth_Data request = new Auth_Data();
		request.setAuthTypeID("112");
		request.getUser_Info().setUserID("42");
		request.getUser_Info().setUserName("测试用户");
		request.setAppSysID("900");
		String xml = XMLMan.writeToString(XMLMan.makeXML(request));

		Element root = XMLMan.readFromString(xml).getRootElement();
		assertEquals("112", root.getAttributeValue("authtypeid"));
		// The user ID "42" is written zero-padded to five digits as "00042".
		assertEquals("00042", root.getChild("user_info").getChildText("userID"));
		assertEquals("900", root.getChildText("appsysid"));
		assertEquals("测试用户", root.getChild("user_info").getChildText("username"));

		// The bytes sent to the server are read in the encoding that their declaration names.
		root = new SAXBuilder().build(new ByteArrayInputStream(request.rtByteData())).getRootElement();
		assertEquals("测试用户", root.getChild("user_info").getChildText("username"));

		File file = File.createTempFile("request", ".xml");
		// The file is removed when the JVM exits, even if an assertion fails first.
		file.deleteOnExit();
		XMLMan.writeToFile(XMLMan.readFromString(xml), file.getPath());
		Document read = XMLMan.readFromFile(file.getPath());
		// Equal text after the file round trip shows that writing and reading a file loses nothing
		// of the string form.
		assertEquals(xml, XMLMan.writeToString(read));
	}
}
