/*
 * Pairs an account type number with its display name.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 账户类型
 */
public class EntityMoneyAccountType implements Serializable {

	/**
	 * 账户类型编号
	 */
	public int accountType;

	/**
	 * Display name, null until set.
	 */
	public String accountTypeName;

	public EntityMoneyAccountType() {
	}

	/**
	 * Sets both fields. The no-argument form leaves accountType 0 and the name null.
	 */
	public EntityMoneyAccountType(int accountType, String accountTypeName) {
		super();
		this.accountType = accountType;
		this.accountTypeName = accountTypeName;
	}

	@Override
	public String toString() {
		return "EntityMoneyAccountType{" + "accountType=" + accountType
				+ ", accountTypeName='" + accountTypeName + '\'' + '}';
	}
}
