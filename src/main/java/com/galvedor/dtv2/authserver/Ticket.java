package com.galvedor.dtv2.authserver;

/**
 * A login ticket as AuthManager.parseTicket reads it: the user's properties, the signature and
 * the signed content.
 */
public class Ticket {
	String userName;
	String sessionID;
	long userID;
	String userPronvinceid;
	String userSn;
	String signAlg;
	String signBy;
	String signValue;
	String ticketContext;

	public String getUserName() {
		return userName;
	}

	public String getSessionID() {
		return sessionID;
	}

	public long getUserID() {
		return userID;
	}

	public String getUserPronvinceid() {
		return userPronvinceid;
	}

	public String getUserSn() {
		return userSn;
	}

	public String getSignValue() {
		return signValue;
	}

	/** The <content> element exactly as it stands in the ticket: the bytes that are signed. */
	public String getTicketContext() {
		return ticketContext;
	}
}
