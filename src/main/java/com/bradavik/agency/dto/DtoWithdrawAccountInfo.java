/*
 * Holds six strings describing a withdrawal account. bankId and cardNumber are strings rather than
 * numbers, so leading zeros and long digit runs survive unchanged.
 */
package com.bradavik.agency.dto;

/**
 * 提现账户信息的Dto
 */
public class DtoWithdrawAccountInfo extends DtoResult<DtoWithdrawAccountInfo> {
    public String realName; // 真实姓名
    public String mobile; // 手机号
    public String cardOwner; // 银行卡用户
    public String cardNumber; // 银行卡账号
    public String bankId; // 开户银行ID
    public String bankName; // 开户银行

    @Override
    public String toString() {
        return "DtoWithdrawAccountInfo{" +
                "realName='" + realName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", cardOwner='" + cardOwner + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", bankId='" + bankId + '\'' +
                ", bankName='" + bankName + '\'' +
                '}';
    }
}
