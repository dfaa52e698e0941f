/*
 * A page of system notices in a response, with paging counts added to Entity_Ret.
 */
package com.bradavik.agency.entity;

import java.util.List;

/**
 * 系统通知列表
 */
public class Entity_Ret_And_SystemMsgList extends Entity_Ret {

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
	public List<Entity_SystemMsg> list;

	/**
	 * Uses the same label as the quick-notice result, so the printed text alone cannot tell the
	 * two types apart.
	 */
	@Override
	public String toString() {
		return super.toString() + "Entity_Ret_And_QuickMsg [list=" + list
				+ "]";
	}
}
