/*
 * Holds unread and pending message counts by category, plus an allcount total that nothing here
 * derives from the others.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_MessageCount implements Serializable {
	private static final long serialVersionUID = 1L;
	public int allcount;
	//系统消息未读数量
	public int sysmsgcount;
	//社保消息未读数量 
	public int socialmsgcount;
	//待办事项数量
	public int waitmsgcount;
	
	@Override
	public String toString() {
		// Omits allcount.
		return "Entity_MessageCount [sysmsgcount=" + sysmsgcount
				+ ", socialmsgcount=" + socialmsgcount + ", waitmsgcount="
				+ waitmsgcount + "]";
	}
	
	
}
