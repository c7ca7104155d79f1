/*
 * Sends one sample business audit record to an audit server. The ticket goes to AuditManager.login
 * first, then a BusinessAuditLog is filled through its setters. Next, connect opens port 9001 and
 * writeBusinessAuditLog sends the record. Each checked exception from those two calls has its own
 * catch that prints the trace, and the finish line is printed afterwards.
 */
import com.galvedor.dtv2.audit.cli.nsfc.AuditManager;
import com.galvedor.dtv2.audit.cli.nsfc.BusinessAuditLog;
import com.galvedor.net.tcpsvr.TcpException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.xml.sax.SAXException;

public class TestAudit {

	public static void main(String[] args) {

		// The audit server's address: the system property audit.ip, else the address it always had.
		String ip = System.getProperty("audit.ip", "172.16.26.104");

		String ticket = "PD94bWwgdmVyc2lvbj0iMS4wIiBlbmNvZGluZz0idXRmLTgiID8+PHRpY2tldD48Y29udGVudD48cHJvcGVydHkgIG5hbWU9IlRJQ0tFVF9JTkZPX1VJRCIgIHZhbHVlPSJjZW50ZXIiICAvPjxwcm9wZXJ0eSAgbmFtZT0iVElDS0VUX0lORk9fU0VTU0lPTklEIiAgdmFsdWU9Ik1USXlNakV5T1RBNU16a3lNZz09IiAgLz48cHJvcGVydHkgIG5hbWU9IlRJQ0tFVF9JTkZPX1VTRVJJRCIgIHZhbHVlPSIxMTQyIiAgLz48cHJvcGVydHkgIG5hbWU9IlRJQ0tFVF9JTkZPX0RFRklORV9VU0VSUFJPVklOQ0VJRCIgIHZhbHVlPSIwMCIgIC8+PHByb3BlcnR5ICBuYW1lPSJUSUNLRVRfSU5GT19ERUZJTkVfVVNFUlNOIiAgdmFsdWU9IjAwMDAxMDAyMTAiICAvPjwvY29udGVudD48c2lnbmF0dXJlcz48c2lnbmF0dXJlIGFsZz0iMS4yLjg0MC4xMTM1NDkuMS4xLjUiIGVuY29kaW5nPSJiYXNlNjQiIHNpZ25ieT0iMTcwNTAwMDAwMDAwMDAzZSIgPmJmMWR6bWdLTW14d3p0dmUwUTNUSXdNRGUzbFZPYWhQT291SEJBekl0SjF0UUFDU3VlVkJYYzdrSkZ0VlViMkhSK3NoU3pEODBtaEd1Nk5RcVQyMDhCWHYraVZ0MmF6YkN0dG9EbjRkQS9scWpiL3V2VktzTldmQ1lMczJhUGtUSS9OQ3JTWVM0UlF6YzdMc0loamV1QzcwOElWQmV1dFZ2UUk1U3F1Qno0TT08L3NpZ25hdHVyZT48L3NpZ25hdHVyZXM+PC90aWNrZXQ+";

		// login runs outside any try and before connect; an unchecked exception here would end
		// main before the record is built.
		AuditManager.login(ticket);

		BusinessAuditLog blog = new BusinessAuditLog();

		// 例子
		blog.setI_CLIENTIP("192.168.1.10");
		blog.setI_STATECODE("11");
		blog.setI_DBNAME("DBLOG_INFO_TsAB");
		blog.setI_CONDITION("bbbdsds");
		blog.setI_DBOPRES(1);
		blog.setI_FIELDID("eee");
		blog.setI_TABLEID("");
		blog.setI_VALES(" ");
		blog.setI_DBOPDESC("");
		blog.setI_OPTYPE(1L);

		blog.setI_GROUPID("00");
		blog.setI_DEVICETYPE(4);
		blog.setI_SYSID("180");

		// setI_GROUPID and setI_OPTYPE are called again here with "10010" and 0L; these are the
		// last calls made to them before the record is sent.
		blog.setI_GROUPID("10010");
		blog.setI_USERSN("1111111111111");
		blog.setI_USERNAME("ncs1");
		blog.setI_OPTYPE(0L);

		blog.setI_SQLSENTENCE("123123");

		try {
			// connect must come before writeBusinessAuditLog; if it throws, the write is skipped
			// and control goes to the matching catch.
			AuditManager.connect(ip, 9001);
			System.out.println("connect OK");
			AuditManager.writeBusinessAuditLog(blog);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (TcpException e) {
			e.printStackTrace();
		}

		// Printed whether or not the write succeeded, as long as any failure was one of the caught
		// types.
		System.out.println("-----finish");

	}

}
