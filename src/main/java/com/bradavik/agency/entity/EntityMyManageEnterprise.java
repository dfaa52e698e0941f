/*
 * Holds one enterprise the user manages: id, names, state code, and account grade, whose
 * documented values are 1 and 2.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/***
 * 我管理的企业列表 item
 */
public class EntityMyManageEnterprise implements Serializable{

	/**
	 * 企业ID
	 */
	public int orgID;
	/**
	 * 企业全称
	 */
	public String companyName;
	/**
	 * 企业简称
	 */
	public String shorterName;
	/**
	 * 更名或简称
	 */
	public String name;
	/**
	 * 企业状态
	 */
	public int currentStates;
	/**
	 * 企业账户等级 1：基础版 2：专业版
	 */
	public int accountGrade;

	/**
	 * Prints all six fields on one line.
	 */
	@Override
	public String toString() {
		return "EntityMyManageEnterprise{"
				+ "orgID=" + orgID
				+ ", companyName='" + companyName + '\''
				+ ", shorterName='" + shorterName + '\''
				+ ", name='" + name + '\''
				+ ", currentStates=" + currentStates
				+ ", accountGrade=" + accountGrade
				+ '}';
	}
}
