/*
 * Describes a red packet received from a contact. It holds the contact's id, name and mobile, the
 * amount, the creation date, an opened flag, an expiry field and a description.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_RecRedPackage implements Serializable {
 
	private static final long serialVersionUID = 1L;
	//索引id
	public int id;
	//联系人名字
	public String name;
	//手机ID
	public String mobile;
	
	//红包金额
	public double vouchers;
	
	//创建日期
	public String createddate;
	
	//红包状态 1:已领 0: 未领
	public int isopen;
	
	//红包有效期
	public int isexpired;
	
	//领取描述
	public String description;


	@Override
	public String toString() {
		// Leaves out isexpired and description.
		return "Entity_RecRedPackage [id=" + id + ", name=" + name + ", isopen="
				+ isopen + ", mobile=" + mobile + ", vouchers=" + vouchers
				+ ", createddate=" + createddate + "]";
	}
	
}
