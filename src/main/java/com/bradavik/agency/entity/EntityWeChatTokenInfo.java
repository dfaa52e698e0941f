/*
 * Serializable token data whose snake_case field names follow the keys of an OAuth access-token
 * response: access and refresh tokens, expires_in as a lifetime in seconds, openid, scope and
 * unionid.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityWeChatTokenInfo implements Serializable
{
	public String access_token;

	public int expires_in;

	public String refresh_token;

	public String openid;

	public String scope;

	public String unionid;

	@Override
	public String toString()
	{
		return "EntityWeChatTokenInfo{" +
				"access_token='" + access_token + '\'' +
				", expires_in=" + expires_in +
				", refresh_token='" + refresh_token + '\'' +
				", openid='" + openid + '\'' +
				", scope='" + scope + '\'' +
				", unionid='" + unionid + '\'' +
				'}';
	}
}
