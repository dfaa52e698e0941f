/*
 * A page of phone top-up records in a response, with paging counts added to Entity_Ret.
 */
package com.bradavik.agency.entity;

import java.util.List;

/**
 * 话费记录表
 * 
 */
public class Entity_Ret_And_TelChargeRecordList extends Entity_Ret {

	private static final long serialVersionUID = 1L;

	/**
	 * 当前页记录数
	 */
	public int resultcount;

	/**
	 * 页面大小
	 */
	public int pagesize;

	/**
	 * 当前页
	 */
	public int pageindex;

	/**
	 * 话费记录列表
	 */
	public List<Entity_TelChargeRecord> list;

	/**
	 * Prints the parent's text and then the list; the paging counts are left out.
	 */
	@Override
	public String toString() {
		return super.toString() + "Entity_Network_Ret_And_List [list=" + list
				+ "]";
	}
}
