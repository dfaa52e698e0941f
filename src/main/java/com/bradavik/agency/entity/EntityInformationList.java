/*
 * Holds one item of a news or information list as public fields, with toString producing a
 * one-line dump for logs.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 资讯（消息）列表 item
 * 
 */
public class EntityInformationList implements Serializable {

	/**
	 * The id is a long, unlike the int ids of most other entities here.
	 */
	public long id;

	public String title;

	public String summary;

	public String time;

	public String source;

	public String url;
	/**
	 * 资讯分类标识，0或null-政策资讯，1-知识资讯 ，2-公司活动资讯
	 */
	public String type;

	public String shareUrl;

	public String createdDate;

	public String icon;// 图片

	public String shareTitle;

	public String shareSummary;

	public String shareIcon;

	/**
	 * isTop is a numeric flag that defaults to 0. The read count pv below is a String, so it needs
	 * parsing before any arithmetic.
	 */
	public int isTop;

	/***
	 * 阅读量
	 */
	public String pv;
	public String updatedDate;

	/**
	 * Prints each field in declaration order, quoting the string values.
	 */
	@Override
	public String toString() {
		return "EntityInformationList{" + "id=" + id + ", title='" + title
				+ '\'' + ", summary='" + summary + '\'' + ", time='" + time
				+ '\'' + ", source='" + source + '\'' + ", url='" + url + '\''
				+ ", type='" + type + '\'' + ", shareUrl='" + shareUrl + '\''
				+ ", createdDate='" + createdDate + '\'' + ", icon='" + icon
				+ '\'' + ", shareTitle='" + shareTitle + '\''
				+ ", shareSummary='" + shareSummary + '\'' + ", shareIcon='"
				+ shareIcon + '\'' + ", isTop=" + isTop + ", pv='" + pv + '\''
				+ ", updatedDate='" + updatedDate + '\'' + '}';
	}
}
