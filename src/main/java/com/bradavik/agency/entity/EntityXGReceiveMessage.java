package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * Serializable push message. params stays a raw string, and url, title and content may each be
 * null.
 */
public class EntityXGReceiveMessage implements Serializable
{
	public long id;

	public long orgId;

	public int identity;

	public String name;

	public long userId;

	public String pmode;

	public String pname;

	public String params;

	public String orgName;

	public String url;

	public String title;

	public String content;

	@Override
	public String toString()
	{
		return "EntityXGReceiveMessage{" +
				"id=" + id +
				", orgId=" + orgId +
				", identity=" + identity +
				", name='" + name + '\'' +
				", userId=" + userId +
				", pmode='" + pmode + '\'' +
				", pname='" + pname + '\'' +
				", params='" + params + '\'' +
				", orgName='" + orgName + '\'' +
				", url='" + url + '\'' +
				", title='" + title + '\'' +
				", content='" + content + '\'' +
				'}';
	}
}
