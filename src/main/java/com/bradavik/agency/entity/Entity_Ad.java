package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * One advertisement. isredirect is stored as an int code, and content carries HTML for the link.
 */
public class Entity_Ad implements Serializable {
	private static final long serialVersionUID = 1L;
	//广告主键id
	public int id;
	//广告图片地址
	public String pic;
	//广告类型
	public int isredirect;
	//广告主题
	public String subject;
	//广告链接html
	public String content;
	//广告生成时间
	public String createddate;
	@Override
	public String toString() {
		return "Entity_Ad [id=" + id + ", pic=" + pic + ", isredirect="
				+ isredirect + ", subject=" + subject + ", content=" + content
				+ ", createddate=" + createddate + "]";
	}
	

}
