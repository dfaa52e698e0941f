package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * activitytype and comment hold their codes as Strings, so compare them with "1" and not 1. Unset
 * Strings are null.
 */
public class Entity_WaitToDo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String createdate; // 升级成功时间
	public String activitytype; // 事件类型 1:充值确认处理事件 2:升级处理事件
	public String subject; // 处理事件编码
	public int activityobjectid; // 充值单号
	public double submitamount; // 金额
	public String payorgin; // 支付来源
	public String rechargeno; // 充值号码
	public String comment; // 注释 1:职位数量不足； 2：职位等级不足； 3:年限不足
	public int iscomplate;	//是否完成	1 完成 ；其它 不完成
	
	@Override
	public String toString() {
		return "Entity_WaitToDo [createdate=" + createdate + ", activitytype="
				+ activitytype + ", subject=" + subject
				+ ", activityobjectid=" + activityobjectid + ", submitamount="
				+ submitamount + ", payorgin=" + payorgin + ", rechargeno="
				+ rechargeno + ", comment=" + comment + ", iscomplate="
				+ iscomplate + "]";
	}

}
