/*
 * Holds one enterprise in the application list: names, id, two logo URLs, city id and address.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/***
 * 依申请下载企业列表item
 */
public class EntityMyEnterpriseApplication implements Serializable{
	/**
	 * 企业全称
	 */
	public String companyName;
	/**
	 * 企业简称
	 */
	public String name;
	/**
	 * 企业更名
	 */
	public String shorterName;
	/**
	 * 企业id
	 */
	public int orgId;
	/**
	 * 企业大logo
	 */
	public String orgSourceLogoUrl;
	/**
	 * 企业小logo
	 */
	public String orgLogoUrl;
	/**
	 * Numeric city id with no city name alongside it.
	 */
	public int cityId;
	/**
	 * 企业地址
	 */
	public String address;

	/**
	 * Prints all fields in declaration order.
	 */
	@Override
	public String toString() {
		return "EntityMyEnterpriseApplication{"
				+ "companyName='" + companyName + '\''
				+ ", name='" + name + '\''
				+ ", shorterName='" + shorterName + '\''
				+ ", orgId=" + orgId
				+ ", orgSourceLogoUrl='" + orgSourceLogoUrl + '\''
				+ ", orgLogoUrl='" + orgLogoUrl + '\''
				+ ", cityId=" + cityId
				+ ", address='" + address + '\''
				+ '}';
	}
}
