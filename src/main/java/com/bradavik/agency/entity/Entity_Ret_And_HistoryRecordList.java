/*
 * A page of history records returned in a response, with paging counts, a name and an identity
 * card number added to Entity_Ret.
 */
package com.bradavik.agency.entity;

import java.util.List;

public class Entity_Ret_And_HistoryRecordList extends Entity_Ret {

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
	 * 历史记录列表
	 */
	public List<Entity_HistoryRecord> list;

	public String name;

	public String identitycard;

	/**
	 * Prints the parent's text and the list only, so the paging counts, name and identitycard do
	 * not appear.
	 */
	@Override
	public String toString() {
		return super.toString() + "Entity_Network_Ret_And_List [list=" + list
				+ "]";
	}
}
