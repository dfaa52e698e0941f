/*
 * List reply carrying advertisements; toString appends the list to the inherited reply text.
 */
package com.bradavik.agency.entity;

import java.util.List;

/*
 * AdList 广告返回的列表
 */
public class Entity_Ret_And_AdList extends Entity_Ret {
	private static final long serialVersionUID = 1L;
	public List<Entity_Ad> list;
	
	@Override
	public String toString() {
		return super.toString() + "Entity_Network_Ret_And_List [list=" + list
				+ "]";
	}
}
