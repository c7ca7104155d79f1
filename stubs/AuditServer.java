// Stand-in for the audit server that AuditManager writes to, for runs and tests on this machine:
// takes records in Client2's frames, appends each as one line to its log file, and answers
// <result code="0"/>, or code 1 with a message for a record that names no system (I_SYSID).
// Run: java stubs/AuditServer.java <port> <log file>
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AuditServer {
	static Path log;

	public static void main(String[] args) throws Exception {
		log = Path.of(args[1]);
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
		System.out.println("audit server stand-in listening on port " + args[0] + ", logging to " + log);
		while (true) {
			Socket socket = server.accept();
			new Thread(() -> serve(socket)).start();
		}
	}

	static void serve(Socket socket) {
		try (socket) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			while (true) {
				byte[] body = new byte[in.readInt()];
				in.readFully(body);
				Element record = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new ByteArrayInputStream(body)).getDocumentElement();
				StringBuilder line = new StringBuilder("userid=" + record.getAttribute("userid") + " sessionid="
						+ record.getAttribute("sessionid"));
				String sysID = "";
				for (Node n = record.getFirstChild(); n != null; n = n.getNextSibling()) {
					line.append(" " + n.getNodeName() + "=" + n.getTextContent());
					if (n.getNodeName().equals("I_SYSID")) {
						sysID = n.getTextContent().trim();
					}
				}
				String answer = "<result code=\"1\" message=\"the record names no system (I_SYSID)\"/>";
				if (!sysID.isEmpty()) {
					synchronized (AuditServer.class) {
						Files.writeString(log, line + "\n", StandardCharsets.UTF_8, StandardOpenOption.CREATE,
								StandardOpenOption.APPEND);
					}
					answer = "<result code=\"0\"/>";
				}
				byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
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
}
