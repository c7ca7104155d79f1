package com.galvedor.dtv2.audit.cli.nsfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galvedor.Stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** AuditManager against the audit server stand-in. */
public class AuditManagerTest {
	private static final Path LOG = Path.of("target/test-audit.log");
	private static Process server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Deleting the log first leaves only this run's lines in it. The refused record is never
		// appended, so the accepted record is the first line whichever test runs first.
		Files.deleteIfExists(LOG);
		server = Stubs.start("AuditServer", "9001", LOG.toString());
		AuditManager.login(Stubs.SAMPLE_TICKET);
		AuditManager.connect("127.0.0.1", 9001);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		Stubs.stop(server);
	}

	@Test
	public void writeBusinessAuditLogSendsTheRecordWithTheTicketsUser() throws Exception {
		BusinessAuditLog blog = new BusinessAuditLog();
		blog.setI_SYSID("180");
		blog.setI_DEVICETYPE(4);
		blog.setI_OPTYPE(1L);
		blog.setI_USERNAME("ncs1");
		AuditManager.writeBusinessAuditLog(blog);

		String line = Files.readString(LOG, StandardCharsets.UTF_8);
		// I_CLIENTIP is unset, so its element is empty and the line shows "I_CLIENTIP=" followed
		// by the next field.
		assertTrue(line, line.startsWith("userid=61 sessionid=MTM0OTY4NjIyODEzMw== I_CLIENTIP= "));
		assertTrue(line, line.contains(" I_OPTYPE=1 I_GROUPID= I_DEVICETYPE=4 I_SYSID=180 I_USERSN= I_USERNAME=ncs1 "));
	}

	@Test
	public void writeBusinessAuditLogFailsWhenTheServerRefusesTheRecord() throws Exception {
		try {
			AuditManager.writeBusinessAuditLog(new BusinessAuditLog());
			fail();
		} catch (IOException e) {
			assertEquals("the audit server refused the record: the record names no system (I_SYSID)", e.getMessage());
		}
	}
}
