/*
 * List reply for invitation broadcasts. It adds a per-payment voucher threshold, the minimum and
 * maximum voucher range for SMS sharing, share texts for WeChat and SMS, and paging counts.
 */
package com.bradavik.agency.entity;

import java.util.List;

public class Entity_Ret_And_BroadcastList extends Entity_Ret {
	private static final long serialVersionUID = 1L;
	//单项缴费 可获取红包的门槛
	public int paysocialvouchers;
	//短信分享获取的红包最小数值
	public int minvouchers;
	//短信分享获取的红包最大数值
	public int maxvouchers;
	public List<Entity_Broadcast> list;
	//微信分享时的信息
	public String sharerecommend;
	
	public String smsrecommend;

	//分页信息
	public int resultcount;
	public int pageindex;
	public int pagesize;

	@Override
	public String toString() {
		return super.toString() + "Entity_Network_Ret_And_List [list=" + list
				+ "]";
	}
}
