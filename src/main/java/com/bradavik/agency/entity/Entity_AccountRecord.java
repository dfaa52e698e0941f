/*
 * Holds one row of account history, as listed in Entity_Ret_And_AccountList.list: id, date,
 * handler, activity type id and name, payment and balance. Payment is kept as text, while balance
 * is a double.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_AccountRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	//流水号
	public int id;
	//操作日期
	public String paydate;
	//经办人姓名
	public String paybyname;
    //业务类型名称 
    public String activitytypename;
    //业务类型
    public int activitytypeid;
    //实交款
    public String payment;
    //账户余额
    public double balance;
    
	@Override
	public String toString() {
		// Leaves out activitytypeid.
		return "Entity_AccountRecord [id=" + id + ", paydate=" + paydate
				+ ", paybyname=" + paybyname + ", activitytypename="
				+ activitytypename + ", payment=" + payment + ", balance="
				+ balance + "]";
	}
    
    
    
}
