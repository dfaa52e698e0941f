/*
 * One phone top-up record: order id, phone number, amount, creation time and recharge status.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 话费充值
 * 
 */
public class Entity_TelChargeRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 充值订单id
	 */
	public int id;
	/**
	 * 充值手机号
	 */
	public String mobile;
	/**
	 * 充值金额
	 */
	public String rechargemoney;
	/**
	 * 创建时间
	 */
	public String createddate;
	/**
	 * 充值状态
	 */
	public int isrecharge;

	/**
	 * rechargemoney is a String and is printed exactly as stored, with no parsing into a number.
	 */
	@Override
	public String toString() {
		return "Entity_TelChargeRecord [id=" + id + ", mobile=" + mobile
				+ ", rechargemoney=" + rechargemoney + ", createddate="
				+ createddate + ", isrecharge=" + isrecharge + "]";
	}
}
