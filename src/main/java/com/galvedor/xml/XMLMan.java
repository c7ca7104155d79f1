/*
 * Static helpers move JDOM documents between files, strings and the Auth_Data model. The two
 * readers parse with a SAXBuilder that has external general and parameter entities turned off, and
 * wrap any failure in a plain Exception that keeps the cause. The two writers share one format:
 * pretty-printed, tab-indented, the platform line separator, and GBK as the declared encoding.
 * makeXML builds the fixed element tree that Auth_Data.rtByteData then serializes with
 * writeToString.
 */
package com.galvedor.xml;

import com.galvedor.protocol.Auth_Data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.InputSource;

public class XMLMan
{
    public static Document readFromFile(String filePath) throws Exception
    {
        SAXBuilder sb = new SAXBuilder();
        // With both features off, the parser does not load entities that point outside the
        // document.
        sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        try
        {
            return sb.build(new File(filePath));
        }
        catch(Exception ex)
        {
            throw new Exception("read xml file and construct XML object error", ex);
        }
    }

    public static void writeToFile(Document doc, String filePath) throws Exception
    {
        try
        {
            XMLOutputter outputter = new XMLOutputter();
            Format f = Format.getPrettyFormat();
            f.setEncoding("GBK");
            f.setIndent("\t");
            // Line endings follow the running system, so the same document yields different bytes
            // on different platforms.
            f.setLineSeparator(System.getProperty("line.separator"));
            outputter.setFormat(f);
            // The stream is written in the declared GBK and closed once the document is out.
            try (FileOutputStream out = new FileOutputStream(filePath))
            {
                outputter.output(doc, out);
            }
        }
        catch(IOException ex)
        {
            // Only IOException is wrapped; other exceptions from output pass through unchanged.
            throw new Exception("write XML file error...", ex);
        }
    }

    public static Document readFromString(String in)
        throws Exception
    {
        SAXBuilder sb = new SAXBuilder();
        sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        try
        {
            // The StringReader supplies characters, so any encoding named in the string's
            // declaration is not used for decoding.
            return sb.build(new InputSource(new StringReader(in)));
        }
        catch(Exception ex)
        {
            throw new Exception("read xml from String object and construct XML object error\u951f\u65a4\u62f7", ex);
        }
    }

    /**
     * outputString produces characters, so GBK here only appears in the declaration; callers such
     * as Auth_Data.rtByteData must encode the result in GBK themselves for the bytes to match it.
     */
    public static String writeToString(Document doc)
        throws Exception
    {
        XMLOutputter outputter = new XMLOutputter();
        try
        {

            Format f = Format.getPrettyFormat();
            f.setIndent("\t");
            f.setEncoding("GBK");
            f.setLineSeparator(System.getProperty("line.separator"));
            outputter.setFormat(f);
        }
        catch(Exception ex)
        {
            throw new Exception("XML write to BUF error", ex);
        }
        return outputter.outputString(doc);
    }

    /**
     * Maps every Auth_Data field to a fixed tree: root auth_data with attribute authtypeid, then
     * children in this order: user_info holding usersn, userID and username; rc_info holding rsid
     * and rstypeid; then groupid, appsysid, szUserStateId, szResStateId and szSessionid. A
     * User_Info ID set as "42" appears as <userID>00042</userID>. Any null sub-object causes a
     * NullPointerException.
     */
    public static Document makeXML(Auth_Data auth_data)
    {
        Element rootElement = new Element("auth_data");
        rootElement.setAttribute("authtypeid", auth_data.getAuthTypeID());

        Document doc = new Document(rootElement);
        // element1 is reused for each leaf, which is created and appended before the next
        // assignment.
        Element element1, userElement = new Element("user_info");
        Element rcElement = new Element("rc_info");
        Element groupidElement = new Element("groupid");
        Element appsysidElement = new Element("appsysid");
        Element szUserstateidElement = new Element("szUserStateId");
        Element szResstateidElement = new Element("szResStateId");
        Element szSessionidElement = new Element("szSessionid");


        element1 = new Element("usersn").addContent(auth_data.getUser_Info().getUserSN());
        userElement.addContent(element1);
        element1 = new Element("userID").addContent(auth_data.getUser_Info().getUserID());
        userElement.addContent(element1);
        element1 = new Element("username").addContent(auth_data.getUser_Info().getUserName());
        userElement.addContent(element1);
        element1 = new Element("rsid").addContent(auth_data.getRc_info().getRSID());
        rcElement.addContent(element1);
        element1 = new Element("rstypeid").addContent(auth_data.getRc_info().getRSTypeID());
        rcElement.addContent(element1);

        groupidElement.addContent(auth_data.getGroup_info().getGroupID());

        appsysidElement.addContent(auth_data.getAppSysID());

        szUserstateidElement.addContent(auth_data.getSzUserStateId());
        szResstateidElement.addContent(auth_data.getSzResStateId());
        szSessionidElement.addContent(auth_data.getSzSessionId());

        // Children are appended last, and their order here fixes their order in the output.
        rootElement.addContent(userElement);
        rootElement.addContent(rcElement);
        rootElement.addContent(groupidElement);
        rootElement.addContent(appsysidElement);
        rootElement.addContent(szUserstateidElement);
        rootElement.addContent(szResstateidElement);
        rootElement.addContent(szSessionidElement);
        
        return doc;
    }

    public static void main(String[] args)
    {
        try
        {
            Auth_Data auth_data = new Auth_Data();
            Document doc = XMLMan.readFromFile("src/senddata.xml");
            // Prints the tree of a default Auth_Data, where the attribute and every leaf are
            // empty.
            doc = XMLMan.makeXML(auth_data);
            System.out.println(XMLMan.writeToString(doc));
        }
        catch(JDOMException ex)
        {
            ex.printStackTrace();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

}
