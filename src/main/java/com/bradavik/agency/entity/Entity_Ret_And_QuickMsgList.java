/*
 * A page of quick notices in a response, with its paging counts added to Entity_Ret.
 */
package com.bradavik.agency.entity;

import java.util.List;

/**
 * 快速通知列表
 */
public class Entity_Ret_And_QuickMsgList extends Entity_Ret {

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
	 * 通知列表
	 */
	public List<Entity_QuickMsg> list;

	/**
	 * Prints the parent's text and then the list; the paging counts are not included.
	 */
	@Override
	public String toString() {
		return super.toString() + "Entity_Ret_And_QuickMsg [list=" + list
				+ "]";
	}
}
