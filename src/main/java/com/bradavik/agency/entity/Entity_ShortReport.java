/*
 * A short report with share and like counts, a title, content and a creation time kept as text.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 短报告
 */
public class Entity_ShortReport  implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id
	 */
	public int id;
	/**
	 * 分享次数
	 */
	public int sharecount;
	/**
	 * 点赞
	 */
	public int zancount;
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 内容
	 */
	public String context;
	/**
	 * 创建时间
	 */
	public String createddate;

	/**
	 * Prints every field, including the full context, so long content makes long log lines.
	 */
	@Override
	public String toString() {
		return "Entity_ShortReport [id=" + id + ", sharecount=" + sharecount
				+ ", zancount=" + zancount + ", title=" + title + ", context="
				+ context + ", createddate=" + createddate + "]";
	}
}
