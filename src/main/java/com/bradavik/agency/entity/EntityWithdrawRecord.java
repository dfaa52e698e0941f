/*
 * Serializable record of one withdrawal: the record id and number, an int state code, the apply
 * and success dates as strings, the applied money, service fee and money as doubles, and the card
 * number, bank id and bank name. Its toString prints all eleven fields.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityWithdrawRecord implements Serializable
{
	public int recordId;

	public String recordNumber;

	public int state;

	public String applyDate;

	public String successDate;

	public double applyMoney;

	public double serviceFee;

	public double money;

	public String cardNumber;

	public String bankId;

	public String bankName;

	@Override
	public String toString()
	{
		return "EntityWithdrawRecord{" +
				"recordId=" + recordId +
				", recordNumber='" + recordNumber + '\'' +
				", state=" + state +
				", applyDate='" + applyDate + '\'' +
				", successDate='" + successDate + '\'' +
				", applyMoney=" + applyMoney +
				", serviceFee=" + serviceFee +
				", money=" + money +
				", cardNumber='" + cardNumber + '\'' +
				", bankId='" + bankId + '\'' +
				", bankName='" + bankName + '\'' +
				'}';
	}
}
