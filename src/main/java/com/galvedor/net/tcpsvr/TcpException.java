package com.galvedor.net.tcpsvr;

/**
 * Failure of a TCP exchange that is no plain I/O error: not connected, no answer in time, or the
 * peer gone in the middle of a frame.
 */
public class TcpException extends Exception {
	private static final long serialVersionUID = 1L;

	public TcpException(String message) {
		super(message);
	}
}
