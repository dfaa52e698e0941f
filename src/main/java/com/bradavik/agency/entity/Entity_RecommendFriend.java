/*
 * Holds a recommended friend's id, name, mobile and registration flag. It has no equals or
 * hashCode, so instances compare by identity.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_RecommendFriend implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * ID
	 */
	public int id;
	
	/**
	 * 推荐人名字
	 */
	public String name;
	
	/**
	 * 推荐人手机号码
	 */
	public String mobile;
	
	/**
	 * 0：未注册 1：已注册
	 */
	public int IsRegister;

	@Override
	public String toString() {
		// Quotes name and mobile in the output.
		return "Entity_RecommendFriend{" +
				"id=" + id +
				", name='" + name + '\'' +
				", mobile='" + mobile + '\'' +
				", IsRegister=" + IsRegister +
				'}';
	}
}
