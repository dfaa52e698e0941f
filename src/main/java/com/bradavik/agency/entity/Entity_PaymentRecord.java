/*
 * Records one synchronised payment operation: its activity type code, a 0 or 1 success status, the
 * Alipay amount and Alipay's payment time string.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_PaymentRecord implements Serializable {
	private static final long serialVersionUID = 1L;
    //同步操作类型： 0：备案 -1:备案失败 ,1 汇款,2提现   
	public int activitytypeid;
	//0：不成功，1成功
	public int status;
	//支付宝支付金额
	public double payment;
	//支付宝返回的支付时间： yyyy-MM-dd  HH:mm:ss 
	public String paymentdate;
	@Override
	public String toString() {
		return "Entity_PaymentRecord [activitytypeid=" + activitytypeid
				+ ", status=" + status + ", payment=" + payment
				+ ", paymentdate=" + paymentdate + "]";
	}
	
}
