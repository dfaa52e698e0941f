/*
 * Holds details of one managed enterprise: names, address, contact, owner, state and certification
 * codes, pending message count, plan count, withdrawal amount, balance and account grade.
 * planCount is a String here, while EntityMessageCount keeps planCount as an int, so code moving
 * values between them must convert.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 我管理的企业详情 item
 */
public class EntityMyManageEnterpriseDetail implements Serializable{
    /**
     * 企业全称
     */
    public String orgFullName;
    /**
     * 企业简称
     */
    public String orgShortName;
    /**
     * 企业地址
     */
    public String companyAddress;
    /**
     * 联系人
     */
    public String contactPerson;
    /**
     * 联系人电话
     */
    public String contactTel;
    /**
     * 联系人邮箱
     */
    public String email;
    /**
     * 经营者名字
     */
    public String onwerName;
    /**
     * 企业状态
     */
    public int currentStates;
    /**
     * 企业认证状态
     */
    public int uthStatus;
    /**
     * 待办消息数量
     */
    public int waitmsgcount;
    /**
     * 保单数量
     */
    public String planCount;
    /**
     * 当前提现金额
     */
    public double currorcextMoney;
    /**
     * 企业账户余额
     */
    public double balance;
    /**
     * 企业账户等级
     */
    public int accountGrade;

    /**
     * Prints onwerName under the key ownerName, so logs show a different name than the field.
     * Search logs for ownerName.
     */
    @Override
    public String toString() {
        return "EntityMyManageEnterpriseDetail{" +
                "orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", contactPerson='" + contactPerson + '\'' +
                ", contactTel='" + contactTel + '\'' +
                ", email='" + email + '\'' +
                ", ownerName='" + onwerName + '\'' +
                ", currentStates=" + currentStates +
                ", uthStatus=" + uthStatus +
                ", waitmsgcount=" + waitmsgcount +
                ", planCount='" + planCount + '\'' +
                ", currorcextMoney=" + currorcextMoney +
                ", balance=" + balance +
                ", accountGrade=" + accountGrade +
                '}';
    }
}
