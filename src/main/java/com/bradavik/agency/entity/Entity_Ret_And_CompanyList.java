/*
 * List reply carrying company names with paging counts; toString appends only the list to the base
 * reply text.
 */
package com.bradavik.agency.entity;

import java.util.List;

public class Entity_Ret_And_CompanyList extends Entity_Ret {
	private static final long serialVersionUID = 1L;
	public List<Entity_Company> list;
	//分页信息
	public int resultcount;
	public int pageindex;
	public int pagesize;
	
	@Override
	public String toString() {
		return super.toString() + "Entity_Network_Ret_And_List [list=" + list
				+ "]";
	}
}
