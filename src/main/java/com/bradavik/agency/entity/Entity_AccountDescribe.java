/*
 * Holds one account-ledger entry as public fields. These cover the record id, date, handler,
 * business type and its name, amounts due and paid, the red-packet change, the resulting balance,
 * a comment, the customer type and a difference flag. Entity_Ret.record carries it, and toString
 * serves logging.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_AccountDescribe implements Serializable {
	private static final long serialVersionUID = 1L;
	//流水号
	public String recordid;
	//操作日期
	public String paydate;
	//经办人姓名
    public String paybyname;
    //业务类型
    public String payment;
    //业务类型名称 有 缴费记录、个人提现、冲值记录、平台转入
    public String typename;
    //应交理赔款
    public double dueamount;
    //实交款
    public double actualpayment;
    //红包 +表示增加代码    -表示减少
    public double vouchers;
    //账户余额
    public double balance;
    //理赔周期
    public String comment;
    //客户类型, 1：个人用户, 2：服务机构
  	public int serviceid;
    //是否有差额标志： 0无、1有
 	public int isdifference;
	@Override
	public String toString() {
		// Prints every field except serviceid and isdifference.
		return "Entity_AccountDescribe [recordid=" + recordid + ", paydate="
				+ paydate + ", paybyname=" + paybyname + ", payment=" + payment
				+ ", typename=" + typename + ", dueamount=" + dueamount
				+ ", actualpayment=" + actualpayment + ", vouchers=" + vouchers
				+ ", balance=" + balance + ", comment=" + comment + "]";
	}
    
    
    
}
