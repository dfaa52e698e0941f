/*
 * A response holding a single history record; it overrides how the raw status text is split into
 * ret and message.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_Ret_HistoryRecord extends Entity_Ret implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Readable only through getInfo; this class declares no setter for it.
	 */
	private Entity_HistoryRecord info;
	
	/**
	 * Only the first two parts are used: "0::ok::x" gives ret "0" and message "ok", and the rest
	 * is dropped. A null str throws NullPointerException.
	 */
	@Override
	public void splitRetAndMessage(String str) {
		// With no "::" or nothing after it, as in "1::", split yields one element and the
		// message is set empty.
		String[] temps = str.split("::");
		this.ret = temps[0];
		this.message = temps.length > 1 ? temps[1] : "";
	}

	public Entity_HistoryRecord getInfo() {
		return info;
	}
	
	/**
	 * Prints info and a fixed set of inherited fields; inherited fields such as recharge, sign and
	 * version, which Entity_Ret_Login prints, are left out.
	 */
	@Override
	public String toString() {
		return "Entity_Ret_History_Record [info=" + info
				+ ", ret=" + ret + ", message=" + message + ", token=" + token
				+ ", socialplanid=" + socialplanid + ", user=" + user
				+ ", searchaccount=" + searchaccount + ", agent=" + agent
				+ ", number=" + number + ", servicefees=" + servicefees
				+ ", socialplan=" + socialplan + ", date=" + date + ", total="
				+ total + ", record=" + record + ", isbinded=" + isbinded
				+ ", ischecked=" + ischecked + ", isexist=" + isexist
				+ ", mobile=" + mobile + ", name=" + name + ", identitycard="
				+ identitycard + ", isexecute=" + isexecute + ", totalcount="
				+ totalcount + ", totalpayment=" + totalpayment + "]";
	}
}
