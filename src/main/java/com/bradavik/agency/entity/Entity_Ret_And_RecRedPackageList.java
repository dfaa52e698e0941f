/*
 * A page of received red packets in a response, with paging counts, the packets' total amount and
 * a difference amount.
 */
package com.bradavik.agency.entity;

import java.util.List;

public class Entity_Ret_And_RecRedPackageList extends Entity_Ret {

	private static final long serialVersionUID = 1L;

	/**
	 * 红包列表
	 */
	public List<Entity_RecRedPackage> list;
	/**
	 * 数据量
	 */
	public int resultcount;
	/**
	 * 页大小
	 */
	public int pagesize;
	/**
	 * 当前页
	 */
	public int pageindex;
	/**
	 * 红包总金额
	 */
	public double totalmoney;
	/**
	 * 差额
	 */
	public double diffmoney;

	/**
	 * This does not call super.toString(), so the inherited Entity_Ret fields are absent, while
	 * all six fields declared here are printed.
	 */
	@Override
	public String toString() {
		return "Entity_Ret_And_RecRedPackageList{" +
				"resultcount=" + resultcount +
				", pagesize=" + pagesize +
				", pageindex=" + pageindex +
				", totalmoney=" + totalmoney +
				", diffmoney=" + diffmoney +
				", list=" + list +
				'}';
	}
}
