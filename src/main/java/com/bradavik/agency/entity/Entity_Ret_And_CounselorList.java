/*
 * Advisor chat reply with a greeting, a paged list, an unpaged msg list and paging counts. Its
 * lastid field hides the base class's lastid, and the base toString prints the hidden one.
 */
package com.bradavik.agency.entity;

import java.util.List;

public class Entity_Ret_And_CounselorList extends Entity_Ret {
 
	private static final long serialVersionUID = 1L;
	//问候语
	public String greetings;
	//最后一条消息id
	public int lastid;
	//分页数据集合
	public List<Entity_CounselorMsg> list;
	//不分页数据集合
	public List<Entity_CounselorMsg> msg;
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
