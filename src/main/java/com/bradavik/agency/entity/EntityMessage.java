/*
 * Holds one message entry: read flag, type code, titles, content, recipient, time and related ids.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 消息实体
 * 
 */

public class EntityMessage implements Serializable {

	public int id;

	public boolean isRead;

	/**
	 * 消息类型，0-相互关注，1-系统消息，2-待办消息
	 */
	public int msgType;

	/**
	 * msgtitle and msgTitle are separate fields that differ only in case. msgTitle holds the type
	 * name, and each is set and printed independently.
	 */
	public String msgtitle;

	/**
	 * 消息类型名称
	 */
	public String msgTitle;

	/**
	 * 消息内容
	 */
	public String msgContent;

	/**
	 * 消息接收者
	 */
	public int toUserId;

	/**
	 * 消息创建时间
	 */
	public String createdDate;

	/**
	 * 相关的订单ID
	 */
	public String relatedOrderId;

	/**
	 * Extra parameters kept as one raw string.
	 */
	public String params;

	/**
	 * 业务ID(该消息关联的业务ID)
	 */
	public String activityObjectId;

	/**
	 * Prints fields in order with strings quoted.
	 */
	@Override
	public String toString() {
		return "EntityMessage{" +
				"id=" + id +
				", isRead=" + isRead +
				", msgType=" + msgType +
				", msgtitle='" + msgtitle + '\'' +
				", msgTitle='" + msgTitle + '\'' +
				", msgContent='" + msgContent + '\'' +
				", toUserId=" + toUserId +
				", createdDate='" + createdDate + '\'' +
				", relatedOrderId='" + relatedOrderId + '\'' +
				", params='" + params + '\'' +
				'}';
	}
}
