// Stand-in for the sign-in service that issues login tickets, for runs and tests on this machine:
// prints a ticket in the form AuthManager reads, signed SHA1withRSA with the test key
// issuer-key.der, whose certificate is 7e57000000000001.cer (signby = its serial in hex).
// Run from the project root: java stubs/IssueTicket.java <userID> <SN> <name> <province>
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDate;
import java.util.Base64;

public class IssueTicket {
	static final String SIGN_BY = "7e57000000000001";

	static String property(String name, String value) {
		return "<property  name=\"" + name + "\"  value=\"" + value + "\"  />";
	}

	public static void main(String[] args) throws Exception {
		Base64.Encoder base64 = Base64.getEncoder();
		String content = "<content>" + property("TICKET_INFO_UID", args[2])
				+ property("TICKET_INFO_CREATETIME", LocalDate.now().toString())
				+ property("TICKET_INFO_SESSIONID", base64.encodeToString(String.valueOf(System.currentTimeMillis()).getBytes()))
				+ property("TICKET_INFO_USERID", args[0]) + property("TICKET_INFO_DEFINE_USERPROVINCEID", args[3])
				+ property("TICKET_INFO_DEFINE_USERSN", args[1]) + "</content>";

		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(KeyFactory.getInstance("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(Files.readAllBytes(Path.of("stubs/issuer-key.der")))));
		signature.update(content.getBytes(StandardCharsets.UTF_8));

		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><ticket>" + content
				+ "<signatures><signature alg=\"1.2.840.113549.1.1.5\" encoding=\"base64\" signby=\"" + SIGN_BY + "\" >"
				+ base64.encodeToString(signature.sign()) + "</signature></signatures></ticket>";
		System.out.println(base64.encodeToString(xml.getBytes(StandardCharsets.UTF_8)));
	}
}
