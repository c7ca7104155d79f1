// Stand-in for the privilege (authorization) server that AuthRight talks to, for runs and tests on
// this machine: answers requests 111-118, in Client2's frames and GBK, from the users, groups and
// resources of its data file. Run from the project root:
//   java stubs/PrivilegeServer.java <port> [data file, default stubs/privilege-data.xml]
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PrivilegeServer {
	static Document data;

	public static void main(String[] args) throws Exception {
		data = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(args.length > 1 ? args[1] : "stubs/privilege-data.xml"));
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
		System.out.println("privilege server stand-in listening on port " + args[0]);
		while (true) {
			Socket socket = server.accept();
			new Thread(() -> serve(socket)).start();
		}
	}

	/** Answers the requests of one connection, which keeps the group it logged in to. */
	static void serve(Socket socket) {
		Element group = null;
		try (socket) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			while (true) {
				byte[] body = new byte[in.readInt()];
				in.readFully(body);
				Element request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new ByteArrayInputStream(body)).getDocumentElement();
				String userID = text(request, "userID");
				String rsid = text(request, "rsid");
				Element named = find("group", text(request, "groupid"));
				String answer;
				switch (request.getAttribute("authtypeid")) {
				case "112":
					List<String> groups = new ArrayList<String>();
					for (Element g : all("group")) {
						if (g.getAttribute("appsys").equals(text(request, "appsysid"))
								&& g.getAttribute("center").equals(text(request, "szResStateId")) && isMember(g, userID)) {
							groups.add(g.getAttribute("id") + "," + g.getAttribute("name") + "," + g.getAttribute("level"));
						}
					}
					answer = list(groups);
					break;
				case "113":
					group = named != null && isMember(named, userID) ? named : null;
					answer = group != null ? "0" : "-1";
					break;
				case "111":
					answer = group != null ? right(group, rsid) : "-1";
					break;
				case "114":
					String xml = group != null ? "<resources>" + tree(group, rsid) + "</resources>" : "";
					answer = (group != null ? xml.length() : -1) + ";" + xml;
					break;
				case "115":
					group = null;
					answer = "0";
					break;
				case "116":
					answer = named != null && isMember(named, userID) ? right(named, rsid) : "-1";
					break;
				case "117":
					Element user = user(userID);
					answer = user != null ? user.getAttribute("name") : "";
					break;
				case "118":
					List<String> users = new ArrayList<String>();
					for (Element u : all("user")) {
						if (named != null && isMember(named, u.getAttribute("id"))) {
							users.add(u.getAttribute("id") + "," + u.getAttribute("name"));
						}
					}
					answer = list(users);
					break;
				default:
					answer = "-1";
				}
				byte[] reply = answer.getBytes("GBK");
				out.writeInt(reply.length);
				out.write(reply);
				out.flush();
			}
		} catch (EOFException e) {
			// the client closed the connection
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static String text(Element request, String tag) {
		NodeList nodes = request.getElementsByTagName(tag);
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
	}

	static List<Element> all(String tag) {
		List<Element> elements = new ArrayList<Element>();
		NodeList nodes = data.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			elements.add((Element) nodes.item(i));
		}
		return elements;
	}

	static Element find(String tag, String id) {
		for (Element e : all(tag)) {
			if (e.getAttribute("id").equals(id)) {
				return e;
			}
		}
		return null;
	}

	/** User IDs come zero-padded in requests ("03333"), so they are compared as numbers. */
	static Element user(String userID) {
		for (Element u : all("user")) {
			if (!userID.isEmpty() && Long.parseLong(u.getAttribute("id")) == Long.parseLong(userID)) {
				return u;
			}
		}
		return null;
	}

	static boolean isMember(Element group, String userID) {
		Element user = user(userID);
		NodeList members = group.getElementsByTagName("member");
		for (int i = 0; user != null && i < members.getLength(); i++) {
			if (((Element) members.item(i)).getAttribute("user").equals(user.getAttribute("id"))) {
				return true;
			}
		}
		return false;
	}

	/** The group's right attribute on a resource, or -1 where it holds none. */
	static String right(Element group, String rsid) {
		NodeList rights = group.getElementsByTagName("right");
		for (int i = 0; i < rights.getLength(); i++) {
			Element right = (Element) rights.item(i);
			if (right.getAttribute("rsid").equals(rsid)) {
				return right.getAttribute("attribute");
			}
		}
		return "-1";
	}

	/** The resources under parent that the group holds a right on, nested as in the data file. */
	static String tree(Element group, String parent) {
		StringBuilder xml = new StringBuilder();
		for (Element r : all("resource")) {
			String right = right(group, r.getAttribute("id"));
			if (r.getAttribute("parent").equals(parent) && !right.startsWith("-")) {
				xml.append("<resource id=\"" + r.getAttribute("id") + "\" name=\"" + r.getAttribute("name") + "\" right=\""
						+ right + "\">" + tree(group, r.getAttribute("id")) + "</resource>");
			}
		}
		return xml.toString();
	}

	/** N;item;item... as AuthRight parses group and user lists. */
	static String list(List<String> items) {
		items.add(0, String.valueOf(items.size()));
		return String.join(";", items);
	}
}
