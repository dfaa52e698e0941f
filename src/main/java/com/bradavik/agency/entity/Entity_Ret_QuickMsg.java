/*
 * A response holding a single quick notice; it splits the raw status text into ret and message the
 * same way as the history record response.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_Ret_QuickMsg extends Entity_Ret implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 实体
	 */
	private Entity_QuickMsg info;

	/**
	 * Splits on "::" and keeps only the first two parts, so "1::sent" gives ret "1" and message
	 * "sent". Without a separator, message becomes empty. A null str throws NullPointerException.
	 */
	@Override
	public void splitRetAndMessage(String str) {
		String[] temps = str.split("::");
		this.ret = temps[0];
		this.message = temps.length > 1 ? temps[1] : "";
	}
	
	public Entity_QuickMsg getInfo() {
		return info;
	}

	/**
	 * Prints info and the same inherited fields as the history record response.
	 */
	@Override
	public String toString() {
		return "Entity_Ret_QuickMsg [info=" + info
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
