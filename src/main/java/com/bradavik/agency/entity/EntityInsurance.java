/*
 * Holds one insurance category's figures: bases, ratios and payments for the person and the
 * enterprise, all as doubles. The class does no arithmetic of its own, so ratios and payments must
 * be kept consistent by whoever fills them.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityInsurance implements Serializable{

	public int categoryValue;
	public String categoryName;
	/**
	 * 缴费基数
	 */
	public double securityNumber;

	/**
	 * Separate person and enterprise bases sit beside securityNumber. Nothing here requires them
	 * to agree with it.
	 */
	public double personalBase;
	public double enterpriseBase;
	public double personalPayment; // 个人月缴费
	public double personPayment;// 个人总缴费
	/**
	 * Ratios are stored as given. No scale, fraction or percentage, is fixed in this class.
	 */
	public double personalRatio;
	public double enterprisePayment;
	public double enterpriseRatio;
	public double enterpriseVariable;
	public double personalVariable;

	public int fromPerResidenceProperty;

	/**
	 * Quotes every value, numbers included, under the label InsuranceInfo.
	 */
	@Override
	public String toString() {
		return "InsuranceInfo{" + "categoryValue='" + categoryValue + '\''
				+ ", categoryName='" + categoryName + '\'' + ", securityNumber='"
				+ securityNumber + '\'' + ", personalBase='" + personalBase
				+ '\'' + ", enterpriseBase='" + enterpriseBase + '\''
				+ ", personalPayment='" + personalPayment + '\''
				+ ", personPayment='" + personPayment + '\''
				+ ", personalRatio='" + personalRatio + '\''
				+ ", enterprisePayment='" + enterprisePayment + '\''
				+ ", enterpriseRatio='" + enterpriseRatio + '\''
				+ ", enterpriseVariable='" + enterpriseVariable + '\''
				+ ", personalVariable='" + personalVariable + '\''
				+ ", fromPerResidenceProperty='" + fromPerResidenceProperty
				+ '\'' + '}';
	}
}
