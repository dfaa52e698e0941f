/*
 * List reply carrying account history rows, the account balance and paging counts. toString
 * appends only the list to the base text.
 */
package com.bradavik.agency.entity;

import java.util.List;

public class Entity_Ret_And_AccountList extends Entity_Ret {
   
	private static final long serialVersionUID = 1L;
	//余额
	public double balance;
	public List<Entity_AccountRecord> list;	

	public int resultcount;
	public int pageindex;
	public int pagesize;
	
	@Override
	public String toString() {
		return super.toString() + "Entity_Network_Ret_And_List [list=" + list + "]";
	}
	
}
