/*
 * Describes one money account: id, balance, deposit balance, a currorcext amount and month, a
 * confirmation flag, and a counted list of EntityMoneyAccountItem entries.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityMoneyAccountItem;

import java.util.List;

public class DtoMoneyAccount extends DtoResult<DtoMoneyAccount> {
    public int accountId;
    /**
     * Balances are doubles that default to 0.0, so an unset balance cannot be told apart from a
     * zero one.
     */
    public double balance;
    public double currorcextMoney;
    public int currorcextMonth;
    public double depositBalance;
    public int totalCount;
    public boolean isNeedConfirm;
    public List<EntityMoneyAccountItem> itemList;

    public DtoMoneyAccount() {
    }

    @Override
    public String toString() {
        return "DtoMoneyAccount{" +
                "accountId=" + accountId +
                ", balance=" + balance +
                ", currorcextMoney=" + currorcextMoney +
                ", currorcextMonth=" + currorcextMonth +
                ", depositBalance=" + depositBalance +
                ", totalCount=" + totalCount +
                ", isNeedConfirm=" + isNeedConfirm +
                ", itemList=" + itemList +
                '}';
    }
}
