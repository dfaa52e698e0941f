/*
 * Holds one advisor chat message (id, timestamp text, body and sender type), listed by
 * Entity_Ret_And_CounselorList.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_CounselorMsg implements Serializable {
 
	private static final long serialVersionUID = 1L;
	public int id;
	//信息时间yyyy-MM-dd HH:mm:ss
	public String senderdate;
	//信息内容
	public String msg;
	//发送者类型0：平台信息，1：顾问信息
	public String sendertype;
	public Entity_CounselorMsg() {
		
	}
	
	/**
	 * Does not set id, which stays 0 until it is assigned.
	 */
	public Entity_CounselorMsg(String senderdate, String msg, String sendertype) {
		super();
		this.senderdate = senderdate;
		this.msg = msg;
		this.sendertype = sendertype;
	}

	@Override
	public String toString() {
		return "Entity_CounselorMsg [id=" + id + ", senderdate=" + senderdate
				+ ", msg=" + msg + ", sendertype=" + sendertype + "]";
	}
	
}
