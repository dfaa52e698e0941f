/*
 * Payment dates stored as ints for fund, personal income tax and social insurance, each paired
 * with a qqxb counterpart, plus a system date-time string; the class has fields only.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 缴费日期
 * 
 * 
 */
public class Entity_SocialPlanChargeDate implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 公积金缴费日期
	 */
	public int funddate;
	/**
	 * 公积金缴费日期
	 */
	public int qqxbfunddate;
	/**
	 * 个税日期
	 */
	public int personaltncometaxdate;

	/**
	 * 个税日期
	 */
	public int qqxbpersonalincometaxdate;

	/**
	 * 社保日期
	 */
	public int socialdate;

	/**
	 * 社保日期
	 */
	public int qqxbsocialdate;

	/**
	 * 系统时间和日期
	 */
	public String sysdatetime;
}
