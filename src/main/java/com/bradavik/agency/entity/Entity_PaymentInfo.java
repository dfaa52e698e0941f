/*
 * Summarises a recharge-and-pay result held in Entity_Ret.recharge: the voucher amount, previous
 * and current social-insurance charges, and the account balance, all doubles.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_PaymentInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	// 冲值红包
	public double vouchers;
	// 上期社保缴费
	public double presocialmoney;
	// 当期社保费用
	public double currsocialmoney;
	// 账户余额
	public  double accountmoney;
	@Override
	public String toString() {
		return "Entity_PaymentInfo [vouchers=" + vouchers
				+ ", presocialmoney=" + presocialmoney + ", currsocialmoney="
				+ currsocialmoney + ", accountmoney=" + accountmoney + "]";
	}
	

}
