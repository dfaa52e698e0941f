package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 城市实体（新）
 */
public class EntityNewCity implements Serializable {
	/*
	 * ID : 553 ParentId : 524 Name : 沙坪坝区 ShortName : 沙坪坝 Code : 500106 ParentCode
	 * : 500100 Level : 3 Enable : true ShowStatus : true ThirdStatus : true
	 * Lng : 106.45447 Lat : 29.53999 AnotherName : 沙坪坝 PinYin : SPBQ IsHot :
	 * true OwnerCity : 0 SecondId : 524 SecondName : 重庆市 FirstId : 2
	 * FirstName : 重庆市 ParentId ： 所在区域（省） Name ：名称 ShortName ：别名 Code ：编号
	 * ParentCode ：父编号 Level ：级别 Enable ：是否启动 ShowStatus ：是否显示 ThirdStatus
	 * ：第三方 Lng ：经度 Lat ：纬度 AnotherName ：A别名 PinYin ：全拼 IsHot ：是否是热点城市
	 * OwnerCity ：区域 SecondId ：ID FirstId ：一级ID FirstName ：一级名称
	 */

	public int ID;
	/**
	 * Field names keep the capitalised keys listed in the comment above, so they do not follow the
	 * camelCase used in the other entities.
	 */
	public int ParentId;
	public String Name;
	public String ShortName;
	/**
	 * Code and ParentCode are ints. In the sample above, Code 500106 sits under ParentCode 500100,
	 * and Level 3 marks that district entry.
	 */
	public int Code;
	public int ParentCode;
	public int Level;
	public boolean Enable;
	public boolean ShowStatus;
	public boolean ThirdStatus;
	/**
	 * Lng and Lat are strings, e.g. "106.45447" and "29.53999", so they need parsing before any
	 * distance math.
	 */
	public String Lng;
	public String Lat;
	public String AnotherName;
	public String PinYin;
	public boolean IsHot;
	public int OwnerCity;
	public int SecondId;
	public String SecondName;
	public int FirstId;
	public String FirstName;

	@Override
	public String toString() {
		return "EntityNewCity{" +
				"ID=" + ID +
				", ParentId=" + ParentId +
				", Name='" + Name + '\'' +
				", ShortName='" + ShortName + '\'' +
				", Code=" + Code +
				", ParentCode=" + ParentCode +
				", Level=" + Level +
				", Enable=" + Enable +
				", ShowStatus=" + ShowStatus +
				", ThirdStatus=" + ThirdStatus +
				", Lng='" + Lng + '\'' +
				", Lat='" + Lat + '\'' +
				", AnotherName='" + AnotherName + '\'' +
				", PinYin='" + PinYin + '\'' +
				", IsHot=" + IsHot +
				", OwnerCity=" + OwnerCity +
				", SecondId=" + SecondId +
				", SecondName='" + SecondName + '\'' +
				", FirstId=" + FirstId +
				", FirstName='" + FirstName + '\'' +
				'}';
	}

}
