/*
 * Holds one news or notice article: id, subject, an articletype code, summary, full content,
 * creation date, image address and source text.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_QuickMsg implements Serializable {
 
	private static final long serialVersionUID = 1L;
	public int id;
	//消息主题
	public String subject;
	//消息类型：0：平台动态；1：社保政策；2：新闻中心；3：相关培训；5：快讯
	public int articletype;
	//消息摘要
    public String summary;
	//消息内容
	public String content;
	public String createddate;
	public String imgurl;
	public String orgin;
	@Override
	public String toString() {
		// Includes the whole content, so the output can be long.
		return "Entity_QuickMsg [id=" + id + ", subject=" + subject
				+ ", articletype=" + articletype + ", summary=" + summary
				+ ", content=" + content + ", createddate=" + createddate
				+ ", imgurl=" + imgurl + ", orgin=" + orgin + "]";
	}
	
}
