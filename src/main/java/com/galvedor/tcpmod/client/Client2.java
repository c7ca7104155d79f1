package com.galvedor.tcpmod.client;

import com.galvedor.net.tcpsvr.TcpException;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Blocking TCP client. Frames both ways are a 4-byte big-endian body length, then the body.
 */
public class Client2 {
	private Socket socket = null;

	public void connect(String ip, int port) throws TcpException, IOException {
		socket = new Socket(ip, port);
	}

	/**
	 * Sends one request frame and returns the body of the one reply frame, waiting at most
	 * timeout ms for it.
	 */
	public byte[] execute(int timeout, byte[] request) throws TcpException, IOException {
		if (socket == null || socket.isClosed()) {
			throw new TcpException("not connected");
		}
		DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		out.writeInt(request.length);
		out.write(request);
		out.flush();

		socket.setSoTimeout(timeout);
		DataInputStream in = new DataInputStream(socket.getInputStream());
		try {
			byte[] reply = new byte[in.readInt()];
			in.readFully(reply);
			return reply;
		} catch (SocketTimeoutException e) {
			throw new TcpException("no reply within " + timeout + " ms");
		} catch (EOFException e) {
			throw new TcpException("connection closed by the server");
		}
	}

	public void close() throws IOException {
		if (socket != null) {
			socket.close();
		}
	}
}
