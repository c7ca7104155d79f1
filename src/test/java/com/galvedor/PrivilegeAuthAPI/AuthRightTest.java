package com.galvedor.PrivilegeAuthAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galvedor.Stubs;
import com.galvedor.protocol.Group_Info;
import com.galvedor.protocol.User_Info;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** AuthRight over Client2 against the privilege server stand-in on the config's main port. */
public class AuthRightTest {
	private static Process server;
	private static String ticket;
	private AuthRight authapi;

	@BeforeClass
	public static void startServer() throws Exception {
		server = Stubs.start("PrivilegeServer", "6666");
		ticket = Stubs.issueTicket("3333", "0000103333", "tester", "00");
	}

	@AfterClass
	public static void stopServer() throws Exception {
		Stubs.stop(server);
	}

	@Before
	public void connect() throws Exception {
		authapi = new AuthRight();
		authapi.connect("127.0.0.1", 6666);
	}

	@Test
	public void connectThenGetUserNameByID() throws Exception {
		assertEquals("测试用户", authapi.getUserNameByID(3333L));
	}

	@Test
	public void getUserGroupInfoInTheTicketsCenterOrTheGivenOne() throws Exception {
		List groups = authapi.getUserGroupInfo("900", ticket);
		assertEquals(1, groups.size());
		Group_Info group = (Group_Info) groups.get(0);
		assertEquals("0000900000", group.getGroupID());
		assertEquals("系统管理组", group.getGroupName());
		assertEquals("1", group.getGroupLelev());

		groups = authapi.getUserGroupInfo_EX(1L, "187", ticket);
		assertEquals(1, groups.size());
		assertEquals("0001870001", ((Group_Info) groups.get(0)).getGroupID());
	}

	@Test
	public void getUserGroupInfoRefusesATicketThatDoesNotVerify() throws Exception {
		try {
			// The sample ticket's issuer certificate is not on the classpath, so it fails
			// verification before anything is sent.
			authapi.getUserGroupInfo("900", Stubs.SAMPLE_TICKET);
			fail();
		} catch (AuthRightException e) {
			assertEquals("[GETUSERGROUPINFO ERR]Ticket error!", e.getErrMSG());
		}
	}

	@Test
	public void loginThenCheck() throws Exception {
		authapi.getUserGroupInfo("900", ticket);
		authapi.login("0000900000");
		assertEquals(7, authapi.check(1));
		assertEquals(Long.valueOf(3), authapi.check1(2));
		assertTrue(authapi.check_EX(3));
		assertFalse(authapi.check_EX(4));
	}

	@Test
	public void checkRecordRight() throws Exception {
		// Request 116 needs no login: it looks up the named group, checks that user 3333 is a
		// member and returns its right on resource 2, which is 3.
		assertEquals(Long.valueOf(3), authapi.checkRecordRight(3333L, "0000900000", "2"));
	}

	@Test
	public void getUserResourceXmlOfTheLoggedInGroup() throws Exception {
		authapi.getUserGroupInfo("900", ticket);
		try {
			authapi.getUserResourceXml(0);
			fail("no resources before a login");
		} catch (AuthRightException e) {
			assertEquals("[GETUSERRESOURCEXML ERR]server return xml errror!(xmlLen < 0)", e.getErrMSG());
		}
		authapi.login("0000900000");
		// The tree starts at parent 0: resource 1 holds 7 and nests resources 2 and 3, each with
		// its own right.
		assertEquals("<resources><resource id=\"1\" name=\"系统管理\" right=\"7\">"
				+ "<resource id=\"2\" name=\"用户管理\" right=\"3\"></resource>"
				+ "<resource id=\"3\" name=\"日志查询\" right=\"1\"></resource></resource></resources>",
				authapi.getUserResourceXml(0));
	}

	@Test
	public void getUserByGroupIdOfTheLoggedInGroup() throws Exception {
		authapi.getUserGroupInfo("900", ticket);
		authapi.login("0000900000");
		List users = authapi.getUserByGroupId();
		assertEquals(2, users.size());
		assertEquals("03333", ((User_Info) users.get(0)).getUserID());
		assertEquals("审计员", ((User_Info) users.get(1)).getUserName());
	}

	@Test
	public void closeEndsTheSession() throws Exception {
		authapi.getUserGroupInfo("900", ticket);
		authapi.close();
		try {
			authapi.getUserNameByID(3333L);
			fail();
		} catch (AuthRightException e) {
			// After close, every call fails before reaching the server, with the same text Client2
			// gives when it has no socket.
			assertEquals("not connected", e.getErrMSG());
		}
	}
}
