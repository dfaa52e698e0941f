/*
 * A page of payment records in a response, with this page's count, the page size and index, the
 * total record count and the total amount paid.
 */
package com.bradavik.agency.entity;

import java.util.List;

public class Entity_Ret_And_InsuredHistoryList extends Entity_Ret {
	
	private static final long serialVersionUID = 1L;
	/**
	 * 本页数量
	 */
	public int resultcount;

	/**
	 * 每页数量
	 */
	public int pagesize;

	/**
	 * 当前页码
	 */
	public int pageindex;

	/**
	 * 总记录数
	 */
	public int allcount;
	
	/**
	 * 总缴费
	 */
	public double totaloutcomevalue;
	
	/**
	 * 缴费记录列表
	 */
	public List<Entity_PaymentRecord> list;

	/**
	 * This does not call super.toString(), unlike the list results here that print the parent's
	 * text first, so no inherited Entity_Ret field appears in the output.
	 */
	@Override
	public String toString() {
		return "Entity_Ret_And_Insured_History_Record [resultcount="
				+ resultcount + ", pagesize=" + pagesize + ", pageindex="
				+ pageindex + ", allcount=" + allcount
				+ ", totaloutcomevalue=" + totaloutcomevalue + ", list=" + list
				+ "]";
	}
}
