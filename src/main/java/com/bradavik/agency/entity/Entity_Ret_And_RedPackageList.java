/*
 * A page of red packets in a response, with paging counts, the number of valid packets and their
 * total balance.
 */
package com.bradavik.agency.entity;

import java.util.List;

public class Entity_Ret_And_RedPackageList extends Entity_Ret {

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
	 * 有效数量
	 */
	public int validcount;
	/**
	 * 总金额
	 */
	public double totalbalance;

	/**
	 * 红包列表
	 */
	public List<Entity_RedPackage> list;

	/**
	 * Only the parent's text and the list are printed; validcount, totalbalance and the paging
	 * counts are left out.
	 */
	@Override
	public String toString() {
		return super.toString() + "Entity_Network_Ret_And_List [list=" + list
				+ "]";
	}
}
