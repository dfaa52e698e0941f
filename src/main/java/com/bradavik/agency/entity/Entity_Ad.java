/*
 * Holds one advertisement: image address, redirect-type flag, subject, HTML content and creation
 * date. Entity_Ret_And_AdList lists these, and Entity_Ret_AdInfo returns a single one. The fields
 * are public and also wrapped in plain getters and setters, so callers may use either; both read
 * and write the same state.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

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

	/**
	 * Leaves every field at its default, 0 or null, until it is assigned after construction.
	 */
	public Entity_Ad() {
	}

	/** greenDAO (EntityAdDao) reads rows through this constructor, in column order. */
	public Entity_Ad(int id, String pic, int isredirect, String subject, String content, String createddate) {
		this.id = id;
		this.pic = pic;
		this.isredirect = isredirect;
		this.subject = subject;
		this.content = content;
		this.createddate = createddate;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPic() {
		return this.pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getIsredirect() {
		return this.isredirect;
	}

	public void setIsredirect(int isredirect) {
		this.isredirect = isredirect;
	}

	public String getSubject() {
		return this.subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateddate() {
		return this.createddate;
	}

	public void setCreateddate(String createddate) {
		this.createddate = createddate;
	}
	@Override
	public String toString() {
		// Includes the full content HTML, so the output can be long.
		return "Entity_Ad [id=" + id + ", pic=" + pic + ", isredirect="
				+ isredirect + ", subject=" + subject + ", content=" + content
				+ ", createddate=" + createddate + "]";
	}
	

}
