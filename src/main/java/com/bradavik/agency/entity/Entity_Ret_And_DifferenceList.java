/*
 * List reply for premium differences. Unlike the other list replies, its paging fields are
 * strings, so they must be parsed before any numeric use.
 */
package com.bradavik.agency.entity;

import java.util.List;

public class Entity_Ret_And_DifferenceList extends Entity_Ret {
 
	private static final long serialVersionUID = 1L;
	public List<Entity_Difference> list;
	//分页信息
	public String resultcount;
	public String pageindex;
	public String pagesize;
	@Override
	public String toString() {
		return super.toString() + "Entity_Ret_And_DifferenceList [list=" + list
				+ "]";
	}
}
