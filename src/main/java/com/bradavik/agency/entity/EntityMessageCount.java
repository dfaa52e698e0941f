/*
 * Holds counts of unread messages by kind, a plan count and a balance, keyed by a Long greendaoId.
 * It exposes both public fields and getters and setters over them, so reads through either path
 * see the same values. allcount is stored, not computed from the per-kind counts. Anyone changing
 * one count must update allcount too: for example, system 2, social 1 and pending 3 give allcount
 * 6 only if it is set to 6.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/***
 * 消息数量类
 * 
 * @attribute balance 余额
 */
public class EntityMessageCount implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as later field changes
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A Long rather than a long, so it can be null before a key is assigned. It is the only
	 * private field and is reachable only through its getter and setter.
	 */
	private Long greendaoId;

	/**
	 * 未读系统消息数
	 */
	public int sysmsgcount;

	/**
	 * 未读社交消息数
	 */
	public int socialmsgcount;
	/**
	 * 未读待办消息数
	 */
	public int waitmsgcount;

	/**
	 * 未读总消息数
	 */
	public int allcount;

	/**
	 * 保单数
	 */
	public int planCount;
	/***
	 * 余额
	 */
	public double balance;
	
	/**
	 * 未读活动消息数
	 */
	public int activityMsgCount;

	/**
	 * 未读员工消息数
	 */
	public int employeemsgcount;

	/**
	 * Assigns each argument to the field of the same name. Several parameters are ints, so
	 * swapping two at a call site still compiles.
	 */
	public EntityMessageCount(Long greendaoId, int sysmsgcount,
			int socialmsgcount, int waitmsgcount, int allcount, int planCount,
			double balance, int activityMsgCount, int employeemsgcount) {
		super();
		this.greendaoId = greendaoId;
		this.sysmsgcount = sysmsgcount;
		this.socialmsgcount = socialmsgcount;
		this.waitmsgcount = waitmsgcount;
		this.allcount = allcount;
		this.planCount = planCount;
		this.balance = balance;
		this.activityMsgCount = activityMsgCount;
		this.employeemsgcount = employeemsgcount;
	}

	/**
	 * Leaves counts at 0, balance at 0.0 and greendaoId null.
	 */
	public EntityMessageCount() {
		super();
	}

	/**
	 * Leaves greendaoId out of the string.
	 */
	@Override
	public String toString() {
		return "EntityMessageCount{" + "sysmsgcount=" + sysmsgcount
				+ ", socialmsgcount=" + socialmsgcount + ", waitmsgcount="
				+ waitmsgcount + ", allcount=" + allcount + ", planCount="
				+ planCount + ", balance=" + balance + ", activityMsgCount="
				+ activityMsgCount + ", employeemsgcount=" + employeemsgcount+ '}';
	}

	/**
	 * Returns null when no id has been set.
	 */
	public Long getGreendaoId() {
		return greendaoId;
	}

	public void setGreendaoId(Long greendaoId) {
		this.greendaoId = greendaoId;
	}

	public int getSysmsgcount() {
		return sysmsgcount;
	}

	public void setSysmsgcount(int sysmsgcount) {
		this.sysmsgcount = sysmsgcount;
	}

	public int getSocialmsgcount() {
		return socialmsgcount;
	}

	public void setSocialmsgcount(int socialmsgcount) {
		this.socialmsgcount = socialmsgcount;
	}

	public int getWaitmsgcount() {
		return waitmsgcount;
	}

	public void setWaitmsgcount(int waitmsgcount) {
		this.waitmsgcount = waitmsgcount;
	}

	public int getAllcount() {
		return allcount;
	}

	public void setAllcount(int allcount) {
		this.allcount = allcount;
	}

	public int getPlanCount() {
		return planCount;
	}

	public void setPlanCount(int planCount) {
		this.planCount = planCount;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public int getActivityMsgCount() {
		return activityMsgCount;
	}

	public void setActivityMsgCount(int activityMsgCount) {
		this.activityMsgCount = activityMsgCount;
	}

	public int getEmployeemsgcount() {
		return employeemsgcount;
	}

	public void setEmployeemsgcount(int employeemsgcount) {
		this.employeemsgcount = employeemsgcount;
	}
}
