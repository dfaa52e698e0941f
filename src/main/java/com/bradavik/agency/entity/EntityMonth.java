/*
 * Holds a month as year and month strings, plus the date of its last day.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 月份对象
 */
public class EntityMonth implements Serializable {

	/**
	 * Year and month are strings, so comparing them orders text, not numbers: "9" sorts after
	 * "10".
	 */
	public String year;
	public String month;
	/**
	 * 某个月的最后一天，格式：yyyy.MM.dd
	 */
	public String endDate;

	/**
	 * Quotes only endDate.
	 */
	@Override
	public String toString() {
		return "EntityMonth{" + "year=" + year + ", month=" + month
				+ ", endDate='" + endDate + '\'' + '}';
	}
}
