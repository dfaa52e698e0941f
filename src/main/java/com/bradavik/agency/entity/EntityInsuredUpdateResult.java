/*
 * Reports the outcome of editing one insured person: the name, a status string documented as
 * SUCCESS or FAIL, and message texts.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 被保险人信息编辑的结果
 */
public class EntityInsuredUpdateResult implements Serializable{

	/**
	 * 编辑的被保险人姓名
	 */
	public String name;
	
	/**
	 * 编辑成功：SUCCESS
	 * 失败：FAIL
	 */
	public String status;
	
	/**
	 * 失败消息描述
	 */
	public String msg;
	
	
	/**
	 * Extra text with no documented meaning beyond msg. Both are printed by toString.
	 */
	public String description;
	
	
	

	@Override
	public String toString() {
		return "EntityInsuredUpdateResult{"
				+ "name='" + name + '\''
				+ ", status='" + status + '\''
				+ ", msg='" + msg + '\''
				+ ", description='" + description + '\''
				+ '}';
	}
}
