/*
 * Describes a remittance notice. It holds an order number, a remittype code for the channel, the
 * amount as text, the destination account number, bank and institution names, a note and the
 * remittance time string.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_RemittanceCharge implements Serializable {
	private static final long serialVersionUID = 1L;
	//通知单编号
	public String orderno;
	//汇款单类型 0农业银行、1微信、2支付宝
	public int remittype;
    //汇款金额
    public String remitamount;
    //汇款账户
    public String accountno;
    //银行名称
    public String bankname;
    //金融机构全称
    public String accountname;
    //备注
    public String description;
    //汇款日期  yyyy-MM-dd HH:mm:ss
    public String remitdate;

	@Override
	public String toString() {
		// Prints all eight fields, including the account number.
		return "Entity_RemittanceCharge [orderno=" + orderno + ", remittype="
				+ remittype + ", remitamount=" + remitamount + ", accountno="
				+ accountno + ", bankname=" + bankname + ", accountname="
				+ accountname + ", description=" + description
				+ ", remitdate=" + remitdate + "]";
	}
    
    
}
