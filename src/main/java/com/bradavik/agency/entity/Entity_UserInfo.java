/*
 * Basic user data: username, phone, email and emergency contact, each with int bind or check
 * flags, plus identity, type and id fields.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 用户基本信息
 * 
 */
public class Entity_UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public int isbindusername;
	public int isbindmobile;
	public int isbindemail;
	public int isbindurgent;
	public String username;
	/**
	 * usermobile and mobile are separate fields, and toString prints both.
	 */
	public String usermobile;
	public int ischeckmobile;
	public String useremail;
	public int ischeckemail;
	public String urgentcontact;
	public String urgentmobile;
	public int isbinded;
	public int ischecked;
	public int isexist;
	public String identitycard;
	public String name;
	public int isspidercontact;
	public String type;
	public String userid;
	public int socialid;


	/**
	 * 用户手机号
	 */
	public String mobile;

	/**
	 * The output stops at mobile and leaves out isspidercontact, type, userid and socialid, so
	 * those never show when the object is logged.
	 */
	@Override
	public String toString() {
		return "Entity_UserInfo [isbindusername=" + isbindusername
				+ ", isbindmobile=" + isbindmobile + ", isbindemail="
				+ isbindemail + ", isbindurgent=" + isbindurgent
				+ ", username=" + username + ", usermobile=" + usermobile
				+ ", ischeckmobile=" + ischeckmobile + ", useremail="
				+ useremail + ", ischeckemail=" + ischeckemail
				+ ", urgentcontact=" + urgentcontact + ", urgentmobile="
				+ urgentmobile + ", isbinded=" + isbinded + ", ischecked="
				+ ischecked + ", isexist=" + isexist + ", identitycard="
				+ identitycard + ", name=" + name  +", mobile=" + mobile +"]";
	}
	
	

}
