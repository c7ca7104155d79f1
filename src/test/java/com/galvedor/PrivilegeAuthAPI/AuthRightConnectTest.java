package com.galvedor.PrivilegeAuthAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.galvedor.Stubs;

import org.junit.Test;

/** AuthRight.connect with the main address of the config not served. */
public class AuthRightConnectTest {

	@Test
	public void connectFailsWhenNeitherAnswersAndFallsBackToTheBackAddress() throws Exception {
		try {
			// Nothing listens yet on 6666 or 6667, so both attempts fail.
			new AuthRight().connect("127.0.0.1", 6666);
			fail();
		} catch (Exception e) {
			assertEquals("鉴权服务主、备选服务器均无法访问，请确认IP配置正确，网络连接是否正常，或服务是否可用！", e.getMessage());
		}

		// Only 6667 is served now, so success proves the fallback.
		Process back = Stubs.start("PrivilegeServer", "6667");
		try {
			AuthRight authapi = new AuthRight();
			authapi.connect("127.0.0.1", 6666);
			assertEquals("测试用户", authapi.getUserNameByID(3333L));
		} finally {
			Stubs.stop(back);
		}
	}
}
