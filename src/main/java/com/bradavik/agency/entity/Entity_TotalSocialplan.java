/*
 * Totals across social insurance plans: head count, balance, amount, this month's head count and
 * currorcextmonth; the class has fields only.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 社保方案汇总
 */
public class Entity_TotalSocialplan implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 总人数
	 */
	public int allcount;
	/**
	 * 总余额
	 */
	public double currbalance;
	/**
	 * 总数额
	 */
	public double currorcextmoney;
	public int currorcextmonth;
	/**
	 * 本月人数
	 */
	public int currperson;
}
