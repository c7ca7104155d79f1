/*
 * Exercises a privilege client end to end: a ticket string, from the first argument or the
 * built-in sample, is parsed, its user fields are printed, and it is checked for validity with the
 * authentication manager. The same ticket then drives an AuthRight session. The session connects,
 * looks up the user's name by ID, fetches the user's groups for a fixed center and system code,
 * logs in to each group and prints the authorized resource tree. Each remote step sits in its own
 * try block, so a failure prints a stack trace and the later steps still run.
 */
import com.galvedor.PrivilegeAuthAPI.AuthRight;
import com.galvedor.PrivilegeAuthAPI.AuthRightException;
import com.galvedor.dtv2.authserver.AuthManager;
import com.galvedor.dtv2.authserver.Ticket;
import com.galvedor.protocol.Group_Info;

import java.util.ArrayList;

public class PrivilegeTest {

	public static void main(String[] args) {

		// 票据
		String ticket = "PD94bWwgdmVyc2lvbj0iMS4wIiBlbmNvZGluZz0idXRmLTgiID8+PHRpY2tldD48Y29udGVudD48cHJvcGVydHkgIG5hbWU9IlRJQ0tFVF9JTkZPX1VJRCIgIHZhbHVlPSLkuK3lv4PnlKjmiLcwMDUiICAvPjxwcm9wZXJ0eSAgbmFtZT0iVElDS0VUX0lORk9fQ1JFQVRFVElNRSIgIHZhbHVlPSIyMDEyLTEwLTA4IiAgLz48cHJvcGVydHkgIG5hbWU9IlRJQ0tFVF9JTkZPX1NFU1NJT05JRCIgIHZhbHVlPSJNVE0wT1RZNE5qSXlPREV6TXc9PSIgIC8+PHByb3BlcnR5ICBuYW1lPSJUSUNLRVRfSU5GT19VU0VSSUQiICB2YWx1ZT0iNjEiICAvPjxwcm9wZXJ0eSAgbmFtZT0iVElDS0VUX0lORk9fREVGSU5FX1VTRVJQUk9WSU5DRUlEIiAgdmFsdWU9IjAwIiAgLz48cHJvcGVydHkgIG5hbWU9IlRJQ0tFVF9JTkZPX0RFRklORV9VU0VSU04iICB2YWx1ZT0iMDAwMDEwMDYxNSIgIC8+PC9jb250ZW50PjxzaWduYXR1cmVzPjxzaWduYXR1cmUgYWxnPSIxLjIuODQwLjExMzU0OS4xLjEuNSIgZW5jb2Rpbmc9ImJhc2U2NCIgc2lnbmJ5PSIxNzA1MDAwMDAwMDAwMDNlIiA+aHZVaWZOYytPS0R3WTYxeHhhMWpMRlByUU50S3RCZFFYemlDbGltaEVOdHBEY1hDVWhwcVF6dzZlMi9ya2g2bU4zaU4vSGJvVHJlMzRxU1R0b1pFdmgzaldyVUJaQ2lZeDEwRDROdUtoNitYd0dUZnZVVStlZ2RvUDVqM2Z2SXdUWkF6QStLL1NqLzBLT3g3MWdaNXNrK2p5R2xaMHhsNnNQYlNpdVJuQ29ZPTwvc2lnbmF0dXJlPjwvc2lnbmF0dXJlcz48L3RpY2tldD4=";
		// The first argument, when given, takes the place of the sample ticket.
		if (args.length > 0) {
			ticket = args[0];
		}

		// 从Ticket 中解析出需要的信息
		Ticket aticket = null;
		try {
			aticket = AuthManager.parseTicket(ticket);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("userId = " + aticket.getUserID());
		System.out.println("userSN = " + aticket.getUserSn());
		System.out.println("用户名 = " + aticket.getUserName());
		System.out.println("所属分中心= " + aticket.getUserPronvinceid());

		// 验证票据有效性
		try {
			// Verification takes the raw ticket string, not the parsed object, and its result is
			// only printed; the steps below run whether it is true or false.
			boolean ifverify = AuthManager.verifyTicket(ticket);
			System.out.println("票据验证结果为：" + ifverify);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 创建AuthRight对象
		AuthRight authapi = new AuthRight();

		// 连接权限控制模块
		String ip = "192.168.4.250";
		try {
			// Port 6666 is fixed; if connect throws, the trace is printed and the calls below are
			// still made on the same AuthRight object.
			authapi.connect(ip, 6666);
		} catch (AuthRightException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 根据用户ID获取用户名
		try {
			String username = authapi.getUserNameByID(aticket.getUserID());
			System.out.println("根据用户ID= \"" + aticket.getUserID() + "\"获取到的用户名为："
					+ username);
		} catch (AuthRightException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		//显示获取用户所属系统下的信息
		Long centerId = new Long(1);

		ArrayList<Group_Info> list = null;
		try {
			// Center ID 1 and system code "187" are fixed, and the ticket string goes along with
			// them. The result is cast to a raw ArrayList, so another List type would raise
			// ClassCastException, which the generic handler catches.
			list = (ArrayList) authapi.getUserGroupInfo_EX(centerId, "187",
					ticket);
			for (Group_Info group : list) {
				System.out.println(group.getGroupName() + ":"
						+ group.getGroupID());
			}
		} catch (AuthRightException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// list stays null when the group lookup throws before assigning it, and then no login is
		// tried.
		if (list != null) {
			for (Group_Info group : list) {
				System.out.println(group.getGroupName() + ":" + group.getGroupID());

				// 登录系统
				try {
					// Each group has its own try, so a failed login prints its trace and the loop
					// moves on; a list of three groups means three login attempts.
					authapi.login(group.getGroupID());
					System.out.println("登录成功，组ID为：" + group.getGroupID());
				} catch (AuthRightException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// 获取用户授权资源树
		String xml = null;
		try {
			// This runs even when no login above succeeded; argument 0 is passed as is.
			xml = authapi.getUserResourceXml(0);
			System.out.println("资源树为：" + xml);
		} catch (AuthRightException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
