/*
 * Wraps one HTML text body for the invite-a-friend message, listed by
 * Entity_Ret_And_BroadcastList.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_Broadcast implements Serializable {
	private static final long serialVersionUID = 1L;
	//邀请好友获取红包短信内容 文字Html
	public String context;
	@Override
	public String toString() {
		return "Entity_Broadcast [context=" + context + "]";
	}
}
