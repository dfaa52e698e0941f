/*
 * A to-do list in a response, added to Entity_Ret without any paging counts.
 */
package com.bradavik.agency.entity;

import java.util.List;

public class Entity_Ret_And_WaitToDoList extends Entity_Ret {

	private static final long serialVersionUID = 1L;

	/**
	 * 待办列表
	 */
	public List<Entity_WaitToDo> list;

	/**
	 * Prints the parent's text and then the list.
	 */
	@Override
	public String toString() {
		return super.toString() + "Entity_Network_Ret_And_List [list=" + list
				+ "]";
	}
}
