/*
 * Reports whether an insured person is inside a service period, with fee state, length, amount,
 * begin and end strings and id, plus refund, deduction and payment flags.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * Fields are public and unset values default to false, 0 or null.
 */
public class EntityIsInServicePeriod implements Serializable{

	/**
	 * 被保险人是否在服务期内
	 */
	public boolean isInServicePeriod;
	
	/**
	 * 0未收取服务费；1已收取服务费
	 */
	public int state;
	
	/**
	 * 服务期长度
	 */
	public int length;
	
	/**
	 * 服务费金额
	 */
	public double money;
	
	/**
	 * 服务期开始时间（格式：2017.04）
	 */
	public String begin;
	
	/**
	 * 服务期结束时间（格式：2017.06）
	 */
	public String end;
	
	/***
	 * 服务期id
	 */
	public long servicePeriodId;
	
	/**
	 * 待支付的全部退款
	 */
	public boolean totalRefund;
	
	/**
	 * 待支付的全部扣款
	 */
	public boolean totalDeduction;
	
	/**
	 * Payment flag, false unless set.
	 */
	public boolean payment;
	
	

	/**
	 * Prints isInServicePeriod under the key servceFee_isInServicePeriod, and quotes
	 * servicePeriodId though it is a long. Log searches must use that text.
	 */
	@Override
	public String toString() {
		return "EntityIsInServicePeriod{"
				+ "servceFee_isInServicePeriod=" + isInServicePeriod
				+ ", state=" + state
				+ ", length=" + length
				+ ", money=" + money
				+ ", begin='" + begin + '\''
				+ ", end='" + end + '\''
				+ ", servicePeriodId='" + servicePeriodId + '\''
				+ '}';
	}
}
