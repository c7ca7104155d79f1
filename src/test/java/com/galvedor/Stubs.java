package com.galvedor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs the stand-ins of stubs/ for the tests, as the README runs them. */
public class Stubs {
	/** PrivilegeTest's sample ticket: user 61, signed by an issuer whose certificate is not here. */
	public static final String SAMPLE_TICKET = "PD94bWwgdmVyc2lvbj0iMS4wIiBlbmNvZGluZz0idXRmLTgiID8+PHRpY2tldD48Y29udGVudD48cHJvcGVydHkgIG5hbWU9IlRJQ0tFVF9JTkZPX1VJRCIgIHZhbHVlPSLkuK3lv4PnlKjmiLcwMDUiICAvPjxwcm9wZXJ0eSAgbmFtZT0iVElDS0VUX0lORk9fQ1JFQVRFVElNRSIgIHZhbHVlPSIyMDEyLTEwLTA4IiAgLz48cHJvcGVydHkgIG5hbWU9IlRJQ0tFVF9JTkZPX1NFU1NJT05JRCIgIHZhbHVlPSJNVE0wT1RZNE5qSXlPREV6TXc9PSIgIC8+PHByb3BlcnR5ICBuYW1lPSJUSUNLRVRfSU5GT19VU0VSSUQiICB2YWx1ZT0iNjEiICAvPjxwcm9wZXJ0eSAgbmFtZT0iVElDS0VUX0lORk9fREVGSU5FX1VTRVJQUk9WSU5DRUlEIiAgdmFsdWU9IjAwIiAgLz48cHJvcGVydHkgIG5hbWU9IlRJQ0tFVF9JTkZPX0RFRklORV9VU0VSU04iICB2YWx1ZT0iMDAwMDEwMDYxNSIgIC8+PC9jb250ZW50PjxzaWduYXR1cmVzPjxzaWduYXR1cmUgYWxnPSIxLjIuODQwLjExMzU0OS4xLjEuNSIgZW5jb2Rpbmc9ImJhc2U2NCIgc2lnbmJ5PSIxNzA1MDAwMDAwMDAwMDNlIiA+aHZVaWZOYytPS0R3WTYxeHhhMWpMRlByUU50S3RCZFFYemlDbGltaEVOdHBEY1hDVWhwcVF6dzZlMi9ya2g2bU4zaU4vSGJvVHJlMzRxU1R0b1pFdmgzaldyVUJaQ2lZeDEwRDROdUtoNitYd0dUZnZVVStlZ2RvUDVqM2Z2SXdUWkF6QStLL1NqLzBLT3g3MWdaNXNrK2p5R2xaMHhsNnNQYlNpdVJuQ29ZPTwvc2lnbmF0dXJlPjwvc2lnbmF0dXJlcz48L3RpY2tldD4=";

	/** Starts stubs/<stub>.java and returns once it has printed that it listens. */
	public static Process start(String stub, String... args) throws IOException {
		Process process = launch(stub, args);
		new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
		return process;
	}

	public static void stop(Process process) throws InterruptedException {
		process.destroy();
		// Waiting for the process to end lets a later start bind the same port again.
		process.waitFor();
	}

	public static String issueTicket(String userID, String sn, String name, String province) throws IOException {
		// IssueTicket prints exactly one line, the Base64 ticket, and then exits.
		return new BufferedReader(new InputStreamReader(launch("IssueTicket", userID, sn, name, province).getInputStream()))
				.readLine();
	}

	private static Process launch(String stub, String... args) throws IOException {
		List<String> command = new ArrayList<String>(
				Arrays.asList(System.getProperty("java.home") + "/bin/java", "stubs/" + stub + ".java"));
		command.addAll(Arrays.asList(args));
		return new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
	}
}
