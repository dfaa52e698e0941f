/*
 * Holds the content of one chat message: text, duration, image URI and an extra string.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 融云消息类型格式，公司相关content内容
 * 
 */

public class EntityMessageContent implements Serializable {

	public String content;

	/**
	 * Duration as an int, 0 when absent.
	 */
	public int duration;

	public String imageUri;

	public String extra;
	
	/**
	 * Prints content, duration and imageUri only.
	 */
	@Override
	public String toString() {
		return "EntityMessageContent{" + "content='" + content + '\''
				+ ", duration='" + duration + '\'' + ", imageUri='"
				+ imageUri + '\'' + '}';
	}

}
