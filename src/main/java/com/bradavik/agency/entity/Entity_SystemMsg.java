/*
 * A system message with an id, a subject, content, a creation time and a read flag.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 系统消息
 */
public class Entity_SystemMsg implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 消息ID
	 */
	public int id;
	/**
	 * 内容
	 */
	public String message;
	/**
	 * 主题
	 */
	public String subject;
	/**
	 * 创建时间
	 */
	public String crateddate;
	/**
	 * 是否已读
	 */
	public int isread;

	/**
	 * isread is printed under the label "state", so search log output for that label rather than
	 * isread.
	 */
	@Override
	public String toString() {
		return "Entity_SystemMsg [id=" + id + ", message=" + message
				+ ", subject=" + subject + ", crateddate=" + crateddate
				+ ", state=" + isread + "]";
	}
}
