/*
 * Holds one audit record as I_ properties, each with a getter and a setter. AuditManager finds the
 * properties by field name and calls "get" plus that exact name. Renaming a field without its
 * getter therefore makes every write fail with NoSuchMethodException, and adding an I_ field with
 * a getter adds an element to every record.
 */
package com.galvedor.dtv2.audit.cli.nsfc;

/**
 * One business audit record. AuditManager.writeBusinessAuditLog sends every I_* property, read
 * through its getter.
 */
public class BusinessAuditLog {
	/**
	 * String properties left unset are sent as empty elements, because the sender writes "" for
	 * null.
	 */
	private String I_CLIENTIP;
	private String I_STATECODE;
	private String I_DBNAME;
	private String I_CONDITION;
	/**
	 * I_DBOPRES, I_OPTYPE and I_DEVICETYPE are primitives, so they are never empty and are sent as
	 * "0" when unset.
	 */
	private int I_DBOPRES;
	private String I_FIELDID;
	private String I_TABLEID;
	private String I_VALES;
	private String I_DBOPDESC;
	private long I_OPTYPE;
	private String I_GROUPID;
	private int I_DEVICETYPE;
	private String I_SYSID;
	private String I_USERSN;
	private String I_USERNAME;
	private String I_SQLSENTENCE;

	/**
	 * Each getter name must be "get" followed by the field name character for character,
	 * underscore included, as AuditManager builds it by concatenation.
	 */
	public String getI_CLIENTIP() {
		return I_CLIENTIP;
	}

	public void setI_CLIENTIP(String I_CLIENTIP) {
		this.I_CLIENTIP = I_CLIENTIP;
	}

	public String getI_STATECODE() {
		return I_STATECODE;
	}

	public void setI_STATECODE(String I_STATECODE) {
		this.I_STATECODE = I_STATECODE;
	}

	public String getI_DBNAME() {
		return I_DBNAME;
	}

	public void setI_DBNAME(String I_DBNAME) {
		this.I_DBNAME = I_DBNAME;
	}

	public String getI_CONDITION() {
		return I_CONDITION;
	}

	public void setI_CONDITION(String I_CONDITION) {
		this.I_CONDITION = I_CONDITION;
	}

	public int getI_DBOPRES() {
		return I_DBOPRES;
	}

	public void setI_DBOPRES(int I_DBOPRES) {
		this.I_DBOPRES = I_DBOPRES;
	}

	public String getI_FIELDID() {
		return I_FIELDID;
	}

	public void setI_FIELDID(String I_FIELDID) {
		this.I_FIELDID = I_FIELDID;
	}

	public String getI_TABLEID() {
		return I_TABLEID;
	}

	public void setI_TABLEID(String I_TABLEID) {
		this.I_TABLEID = I_TABLEID;
	}

	public String getI_VALES() {
		return I_VALES;
	}

	public void setI_VALES(String I_VALES) {
		this.I_VALES = I_VALES;
	}

	public String getI_DBOPDESC() {
		return I_DBOPDESC;
	}

	public void setI_DBOPDESC(String I_DBOPDESC) {
		this.I_DBOPDESC = I_DBOPDESC;
	}

	public long getI_OPTYPE() {
		return I_OPTYPE;
	}

	public void setI_OPTYPE(long I_OPTYPE) {
		this.I_OPTYPE = I_OPTYPE;
	}

	public String getI_GROUPID() {
		return I_GROUPID;
	}

	public void setI_GROUPID(String I_GROUPID) {
		this.I_GROUPID = I_GROUPID;
	}

	public int getI_DEVICETYPE() {
		return I_DEVICETYPE;
	}

	public void setI_DEVICETYPE(int I_DEVICETYPE) {
		this.I_DEVICETYPE = I_DEVICETYPE;
	}

	public String getI_SYSID() {
		return I_SYSID;
	}

	public void setI_SYSID(String I_SYSID) {
		this.I_SYSID = I_SYSID;
	}

	public String getI_USERSN() {
		return I_USERSN;
	}

	public void setI_USERSN(String I_USERSN) {
		this.I_USERSN = I_USERSN;
	}

	public String getI_USERNAME() {
		return I_USERNAME;
	}

	public void setI_USERNAME(String I_USERNAME) {
		this.I_USERNAME = I_USERNAME;
	}

	public String getI_SQLSENTENCE() {
		return I_SQLSENTENCE;
	}

	public void setI_SQLSENTENCE(String I_SQLSENTENCE) {
		this.I_SQLSENTENCE = I_SQLSENTENCE;
	}
}
