/*
 * Checks both TcpException cases of execute: being called with no socket, and getting no reply in
 * time from a server that accepts the connection but never answers.
 */
package com.galvedor.tcpmod.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.galvedor.net.tcpsvr.TcpException;

import java.net.ServerSocket;

import org.junit.Test;

public class Client2Test {

	@Test
	public void executeFailsWhenNotConnectedOrWithNoAnswerInTime() throws Exception {
		Client2 client = new Client2();
		try {
			client.execute(100, new byte[] { 1 });
			fail();
		} catch (TcpException e) {
			assertEquals("not connected", e.getMessage());
		}

		// Port 0 gives a free port. The connection is taken into the backlog but never read or
		// answered, so the read times out.
		try (ServerSocket silent = new ServerSocket(0)) {
			client.connect("127.0.0.1", silent.getLocalPort());
			client.execute(100, new byte[] { 1 });
			fail();
		} catch (TcpException e) {
			assertEquals("no reply within 100 ms", e.getMessage());
		} finally {
			client.close();
		}
	}
}
