/*
 * Describes one past social-insurance payment for a single insurance type. It records the type id
 * and name, whether a difference exists, the amount, the destination city text, the arrival date,
 * the effective month and the social-security account number.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_HistoryRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	//险种类型ID
    public int activityid;
    //险种类型名称
    public String typename;
    //是否有差额标志： 0无、1有
    public int isdifference;
    //当月社保缴费
    public double payment;
    //转出 所在省_所在市
    public String tocityname;
    //到账 时间
    public String paymentdate;
    //执行月份
    public String excutemonth;
    //社保账号
    public String socialsecuritynumber;
	@Override
	public String toString() {
		// Prints all eight fields.
		return "Entity_History_Record [activityid=" + activityid + ", typename="
				+ typename + ", isdifference=" + isdifference + ", payment="
				+ payment + ", tocityname=" + tocityname + ", paymentdate="
				+ paymentdate + ", excutemonth=" + excutemonth
				+ ", socialsecuritynumber=" + socialsecuritynumber + "]";
	}
    
	
    
}
