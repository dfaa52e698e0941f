/*
 * Represents an address-book contact with a name, mobile, sort key, recommendation and
 * registration flags, and a selectState string for the UI. Sorting uses sort_key, while equality
 * and hashing use only mobile.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_Contact implements Serializable,Comparable<Entity_Contact> {
	private static final long serialVersionUID = 1L;
	//索引id
	public int id;
	//联系人名字
	public String name;
	//手机ID
	public String mobile;
	//排序key
	public String sort_key;
	//服务平台是否被推荐
	public boolean is_recommend;
	
	//用于记录该联系人实现的可视界面
	public String selectState="false";
	//0、表示未注册；1、已注册
	public int IsRegister;
	
	
	public Entity_Contact() {
		super();
	}

	public Entity_Contact(String name, String mobile, String sort_key) {
		super();
		this.name = name;
		this.mobile = mobile;
		this.sort_key = sort_key;
	}
	
	public Entity_Contact(String name, String mobile, String sort_key,
			boolean is_recommend) {
		this(name, mobile, sort_key);
		this.is_recommend = is_recommend;
	}

	/**
	 * Chains to the three-argument constructor, then sets the recommendation flag, id and
	 * registration flag.
	 */
	public Entity_Contact(int id, String name, String mobile, String sort_key,
			boolean is_recommend,int IsRegister) {
		this(name, mobile, sort_key);
		this.is_recommend = is_recommend;
		this.id = id;
		this.IsRegister = IsRegister;
	}

	
	@Override
	public String toString() {
		return "Entity_Contacts [id=" + id + ", name=" + name + ", phone="
				+ mobile + "]";
	}
	
	//compareTo、hashCode 和 equals 方法的实现
	
	@Override
	public int compareTo(Entity_Contact another) {
		// Plain String ordering on sort_key; a null sort_key on either side throws
		// NullPointerException.
		return sort_key.compareTo(another.sort_key);
	}
	

	//以手机号判断两个联系人是否相同，hashcode 与之保持一致
	@Override
	public boolean equals(Object obj) {
		// The same instance is equal to itself. Otherwise both mobiles must be non-null and equal,
		// so two distinct contacts whose mobiles are null are never equal.
		boolean result = true;
		if (this != obj) {
			result = false;
			if (obj instanceof Entity_Contact) {
			  Entity_Contact member = (Entity_Contact)obj;		  
			  if (member.mobile != null) {
				  if ((mobile != null) && (mobile.equals(member.mobile))){
					  result = true;
				  }
			  }			 		
			}			
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Starts at 31 and adds the mobile's hash, or 0 when it is null. Equal contacts share a
		// mobile, so they always hash alike.
		int result = 31;
		result += (mobile == null) ? 0 : mobile.hashCode();
		return result;
	}
	
}
