/*
 * Holds one line of an account statement: record id, payer name, account type and transaction code
 * with their names, time, amount, resulting balance and description.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 账户明细项
 * 
 * 
 */
public class EntityMoneyAccountItem implements Serializable {

	/**
	 * 账户交易记录id
	 */
	public int accountRecordId;

	/**
	 * Payer name as given, with no link to any id here.
	 */
	public String payByName;

	/**
	 * 账户类型
	 * <p/>
	 * 1、社保 2、公积金 3、服务费 5、罚款
	 */
	public int accountType;
	/**
	 * Text for accountType. The class does not derive one from the other.
	 */
	public String accountTypeName;
	/**
	 * 交易类型
	 * <p/>
	 * 1充值 2提现 3线下支付 4线上支付 5转入 6转出
	 */
	public int accountCode;
	/**
	 * Text for accountCode, set independently of the code.
	 */
	public String accountCodeName;

	/**
	 * 交易时间
	 */
	public String changeDate;
	/**
	 * 账户交易金额
	 */
	public double payment;

	/**
	 * 帐户余额
	 */
	public double currentBalance;

	/**
	 * 帐户交易描述
	 */
	public String paymentDesc;

	/**
	 * Prints every field in declaration order.
	 */
	@Override
	public String toString() {
		return "EntityMoneyAccountItem{" + "accountRecordId=" + accountRecordId
				+ ", payByName='" + payByName + '\'' + ", accountType="
				+ accountType + ", accountTypeName='" + accountTypeName + '\''
				+ ", accountCode=" + accountCode + ", accountCodeName='"
				+ accountCodeName + '\'' + ", changeDate='" + changeDate + '\''
				+ ", payment=" + payment + ", currentBalance=" + currentBalance
				+ ", paymentDesc='" + paymentDesc + '\'' + '}';
	}
}
