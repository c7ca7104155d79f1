/*
 * Runs a full pass over the authentication and privilege client APIs. A ticket, from the first
 * argument or the built-in sample, is parsed, each of its fields is printed and it is verified;
 * failures there are printed and do not stop the run. An AuthRight client then connects and lists
 * the user's groups for system code "900". It logs in to a fixed group, prints the resource tree
 * and the name of a fixed user ID, pauses and closes. Those steps share one try, so the first
 * failure skips all the rest, including close.
 */
import com.galvedor.PrivilegeAuthAPI.AuthRight;
import com.galvedor.PrivilegeAuthAPI.AuthRightException;
import com.galvedor.dtv2.authserver.AuthManager;
import com.galvedor.dtv2.authserver.Ticket;
import com.galvedor.protocol.Group_Info;

import java.io.IOException;
import java.util.ArrayList;

public class testAPI {

	public static void main(String[] args) {

// The sample ticket is split across string literals joined with +.
String test =

"PD94bWwgdmVyc2lvbj0iMS4wIiBlbmNvZGluZz0idXRmLTgiID8+PHRp"+ 
"Y2tldD48Y29udGVudD48cHJvcGVydHkgIG5hbWU9IlRJQ0tFVF9JTkZP"+ 
"X1VJRCIgIHZhbHVlPSJhYTEiICAvPjxwcm9wZXJ0eSAgbmFtZT0iVElD"+ 
"S0VUX0lORk9fQ1JFQVRFVElNRSIgIHZhbHVlPSIyMDEyLTA3LTAyIiAg"+ 
"Lz48cHJvcGVydHkgIG5hbWU9IlRJQ0tFVF9JTkZPX1NFU1NJT05JRCIg"+ 
"IHZhbHVlPSJNVE0wTVRFNU16UXlORFk1Tnc9PSIgIC8+PHByb3BlcnR5"+ 
"ICBuYW1lPSJUSUNLRVRfSU5GT19VU0VSSUQiICB2YWx1ZT0iMjM2IiAg"+ 
"Lz48cHJvcGVydHkgIG5hbWU9IlRJQ0tFVF9JTkZPX0RFRklORV9VU0VS"+ 
"UFJPVklOQ0VJRCIgIHZhbHVlPSIwMCIgIC8+PHByb3BlcnR5ICBuYW1l"+ 
"PSJUSUNLRVRfSU5GT19ERUZJTkVfVVNFUlNOIiAgdmFsdWU9IjAwMDAx"+ 
"MDAyNzciICAvPjwvY29udGVudD48c2lnbmF0dXJlcz48c2lnbmF0dXJl"+ 
"IGFsZz0iMS4yLjg0MC4xMTM1NDkuMS4xLjUiIGVuY29kaW5nPSJiYXNl"+ 
"NjQiIHNpZ25ieT0iMTcwNTAwMDAwMDAwMDAzZSIgPk1qNml6eUxjUWxo"+ 
"NHRRSkRMME42Ujc1cndwaVRyU2srZElnSzJEQmlWT3FxZW5aVHo4MWRi"+ 
"L3R3cGZ3am5wc3Fpdzh3QlQvSHNLVlVuWk9EbGFUMktXVVZGNXBCcXda"+ 
"ZlRwYzdpblBabTNEbm9CT3h3TUhaYzJPbHFZanM1RmJqeW5GdGo3a1Fl"+ 
"ODZTNmwzUzl1a29NcnJpNlFxak1wVGlHTVkrbWdzUnJBWT08L3NpZ25h"+ 
"dHVyZT48L3NpZ25hdHVyZXM+PC90aWNrZXQ+";
		// The first argument, when given, takes the place of the sample ticket.
		if (args.length > 0) {
			test = args[0];
		}

		// Any failure in this ticket block prints its stack trace, and the connection steps below
		// still run.
		try {

			Ticket aticket = AuthManager.parseTicket(test);

			String strProvinceID = aticket.getUserPronvinceid();
			System.out.println("用户所在中心ID:" + strProvinceID);
			String strname = aticket.getUserName();
			System.out.println("用户名:" + strname);
			long userid = aticket.getUserID();
			System.out.println("用户ID:" + userid);
			String strusersn = aticket.getUserSn();
			System.out.println("用户SN:" + strusersn);
			// strusersn is reused to hold the session ID, signature value and ticket content in
			// turn; each value is printed before the next overwrites it.
			strusersn = aticket.getSessionID();
			System.out.println("Session ID:" + strusersn);

			strusersn = aticket.getSignValue();
			System.out.println("签名值:" + strusersn);

			strusersn = aticket.getTicketContext();
			System.out.println("票据内容:" + strusersn);

			// verifyTicket takes the raw string again rather than the parsed Ticket.
			boolean ifverify = AuthManager
					.verifyTicket(test);

			System.out.println("票据是否通过验证" + ifverify);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// 1.connect
		AuthRight authapi = new AuthRight();

		Long rsAttribute = null;

		try {
			// 连接服务器
			for (int x = 0; x < 1; x++) {

				// With the loop bound at 1, connect and every step in the loop run once; a higher
				// bound would connect again on each pass on the same object, while close is still
				// called only once after the loop.
				authapi.connect("192.168.0.13", 6666);
				System.out.println("connect OK");

				System.out.println("*********************************************");

			ArrayList grouplist = null;

			System.out.println("\n*********************************************");

			// The untyped list returned here means each element is cast to Group_Info when read;
			// an empty list prints groupNum=0 and skips the loop.
			grouplist = (ArrayList) authapi
					.getUserGroupInfo("900",
							test);
			System.out
					.println("getUserGroupInfo out: groupNum="
							+ grouplist.size());
			for (int i = 0; i < grouplist.size(); i++) {
				System.out.print("group info:"
						+ ((Group_Info) grouplist.get(i)).getGroupID() + ","
						+ ((Group_Info) grouplist.get(i)).getGroupName() + ","
						+ ((Group_Info) grouplist.get(i)).getGroupLelev()
						+ "; ");
				Group_Info group = (Group_Info) grouplist.get(i);
				group.getGroupID();
			}

			// The group ID is fixed here, not taken from the list just printed.
			authapi.login("0000900000");

			System.out.println();
			System.out.println("*********************************************");
			System.out.println("login OK");
			System.out.println("*********************************************");

			String xml = authapi.getUserResourceXml(0);
			System.out.println(xml);
			System.out.println("getUserResourceXml OK!!");
			System.out.println("*********************************************");

			// A fixed user ID, 3333, is looked up rather than the ticket's user ID.
			Long userID = new Long(3333);
			String username = authapi.getUserNameByID(userID);
			System.out.println(username);
			System.out.println("getUserNameByID OK!!");
			System.out.println("*********************************************");

			Long rightID = new Long(123);

			System.out.println("checkRecordRight!!");
			System.out.println("*********************************************");
			System.out.println(x);
			// Pauses 500 ms at the end of each pass; an InterruptedException would land in the
			// generic catch.
			Thread.sleep(500);

			}
			// Reached only when every step above succeeded.
			authapi.close(); // close
			
		}catch (AuthRightException e)
		{			
			// An AuthRightException is reported through its error message alone, with no stack
			// trace.
			System.out.println("errmessage:" + e.getErrMSG());		
		} catch (IOException e) {

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
