/*
 * Serializable holder of an XChat identity and connection data (ns, app, name, username, token,
 * exp and ws_url) that is also mapped to a GreenDao table through the private greendaoId key. The
 * public fields can be set directly, through the all-fields constructor or through the getter and
 * setter pairs below the GreenDao marker. Those pairs use the field names as they stand
 * (getWs_url, setNs) and give GreenDao JavaBean-style access to each property. exp is kept as
 * text, so callers must parse it before using it as a number.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * describe : 保存XChat信息
 */
public class EntityXChatInfo implements Serializable
{
	/**
	 * A fixed value keeps serialized instances readable as long as the class layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/* 跟greendao内映射的表主键Id */
	private Long greendaoId;

	/* 用来标识用户在系统中的身份 */
	public String ns;

	/* 用来区分不同独立APP */
	public String app;

	/* 真实姓名 */
	public String name;

	/* 用户的唯一标识名 */
	public String username;

	/* 验证通过后提供给客户端对长链接与短连接接口进行验证的信息 */
	public String token;

	/* token 过期剩余时间 */
	public String exp;

	/* 长连接的 WebSocket 服务器地址 */
	public String ws_url;

	/**
	 * Takes every property in field order with greendaoId first, so it can rebuild a stored row in
	 * one call. A null greendaoId leaves the key unset.
	 */
	public EntityXChatInfo(final Long greendaoId, final String ns, final String app, final String name, final String username, final String token,
						   final String exp, final String ws_url)
	{
		this.greendaoId = greendaoId;
		this.ns = ns;
		this.app = app;
		this.name = name;
		this.username = username;
		this.token = token;
		this.exp = exp;
		this.ws_url = ws_url;
	}

	/**
	 * The no-arg form lets an instance be filled field by field or built by tools that need an
	 * empty constructor.
	 */
	public EntityXChatInfo()
	{
	}

	@Override
	public String toString()
	{
		// greendaoId is left out of this string, while the token is printed in full.
		return "EntityXChatInfo{" +
				"ns='" + ns + '\'' +
				", app='" + app + '\'' +
				", name='" + name + '\'' +
				", username='" + username + '\'' +
				", token='" + token + '\'' +
				", exp='" + exp + '\'' +
				", ws_url='" + ws_url + '\'' +
				'}';
	}

	// !---------------------------------------------- GreenDao ---------------------------------------------------!

	public Long getGreendaoId()
	{
		return greendaoId;
	}

	public void setGreendaoId(Long greendaoId)
	{
		this.greendaoId = greendaoId;
	}

	public String getNs()
	{
		return ns;
	}

	public void setNs(String ns)
	{
		this.ns = ns;
	}

	public String getApp()
	{
		return app;
	}

	public void setApp(String app)
	{
		this.app = app;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public String getExp()
	{
		return exp;
	}

	public void setExp(String exp)
	{
		this.exp = exp;
	}

	public String getWs_url()
	{
		return ws_url;
	}

	public void setWs_url(String ws_url)
	{
		this.ws_url = ws_url;
	}
}
