/*
 * Serializable user profile whose lowercase field names follow the keys of a WeChat user-info
 * response: openid, nickname, an int sex code, language, city, province, country, the headimgurl
 * avatar address and unionid. The privilege list is typed List<Object>, so its elements carry no
 * declared type, and toString prints it through the list's own toString.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;
import java.util.List;

public class EntityWeChatUserInfo implements Serializable
{
	public String openid;

	public String nickname;

	public int sex;

	public String language;

	public String city;

	public String province;

	public String country;

	public String headimgurl;

	public String unionid;

	public List<Object> privilege;

	@Override
	public String toString()
	{
		return "EntityWeChatUserInfo{" +
				"openid='" + openid + '\'' +
				", nickname='" + nickname + '\'' +
				", sex=" + sex +
				", language='" + language + '\'' +
				", city='" + city + '\'' +
				", province='" + province + '\'' +
				", country='" + country + '\'' +
				", headimgurl='" + headimgurl + '\'' +
				", unionid='" + unionid + '\'' +
				", privilege=" + privilege +
				'}';
	}
}
