/*
 * Holds an advisor's name, phone and QQ number as strings, as carried in Entity_Ret.social.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_CounselorInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	//顾问姓名
	public String name;
	//电话
	public String phone;
	//QQ
	public String qq;
	
}
