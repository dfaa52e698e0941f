/*
 * Holds one service-fee order for an insured person. The period is kept as separate year and month
 * strings, amounts as doubles, and the status as a code with its name, alongside province and city
 * names.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 已参保服务费
 */
public class EntityInsuredAgencyOrder implements Serializable{
	//订单id
	public int orderId;
	//订单期数 yyyy年
	public String excuteYear;
	//订单期数 MM月
	public String excuteMonth;
	//订单总缴费金额
	public double totalPayment;
	/**
	 * Sits beside totalPayment and serviceFee. No relation among the three is enforced here.
	 */
	public double payment;
	//服务费金额
	public double serviceFee;
	//订单状态码
	public int currentStatus;
	//订单状态名称
	public String currentStatusName;
	//订单省份名称
	public String provinceName;
	//订单城市名称
	public String cityName;
	
	/**
	 * Prints the order as one line for logs.
	 */
	@Override
	public String toString() {
		return "EntityInsuredAgencyOrder{"
				+ "orderId=" + orderId
				+ ", excuteYear='" + excuteYear + '\''
				+ ", excuteMonth='" + excuteMonth + '\''
				+ ", totalPayment=" + totalPayment 
				+ ", serviceFee=" + serviceFee 
				+ ", currentStatus=" + currentStatus
				+ ", currentStatusName='" + currentStatusName + '\''
				+ ", provinceName='" + provinceName + '\''
				+ ", cityName='" + cityName + '\''
				+ '}';
	}
}
