/*
 * Serializable record tying a long user-member id to an openId, with an int type, profile details
 * (nickname, city, province, photo URL and an int sex code), a remark and free-form other info,
 * all held as public fields. Its toString prints every field.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityWeChaBindInfo implements Serializable
{
	public long usermemberId;

	public String openId;

	public int type;

	public String nickname;

	public String city;

	public String province;

	public String photoUrl;

	public int sex;

	public String remark;

	public String otherInfo;

	@Override
	public String toString()
	{
		return "EntityWeChaBindInfo{" +
				"usermemberId=" + usermemberId +
				", openId='" + openId + '\'' +
				", type=" + type +
				", nickname='" + nickname + '\'' +
				", city='" + city + '\'' +
				", province='" + province + '\'' +
				", photoUrl='" + photoUrl + '\'' +
				", sex=" + sex +
				", remark='" + remark + '\'' +
				", otherInfo='" + otherInfo + '\'' +
				'}';
	}
}
