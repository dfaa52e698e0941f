/*
 * Holds edit permissions for an insured person's details as booleans. Five flags start as true:
 * card number, province, city, HKXZ and sit industry. The rest start false, including name,
 * mobile, company, occupation, the bank fields, quit, delete and unbind. A fresh instance
 * therefore allows only those five edits until its fields are set. There are no methods besides
 * toString, so consumers read the flags directly. Any new flag gets false unless given an
 * initializer.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 被保险人权限
 * 
 * @attribute canEditBankFullname 是否能编辑银行账户所属银行
 * @attribute canEditBankAccountName 是否能编辑银行卡户名
 */
public class EntityInsuredAuthority implements Serializable {

    /*************** 被保险人信息编辑权限 *****************/
    /**
     * 证件号码
     */
    public boolean canEditCardNo = true;
    /**
     * 地户口所在省
     */
    public boolean canEditProvincedId = true;
    /**
     * 户口所在市/州
     */
    public boolean canEditCity = true;
    /**
     * 户口所在县/区
     */
    public boolean canEditHKXZ = true;
    /**
     * 常驻行业
     */
    public boolean canEditSitIndustry = true;
    /**
     * 姓名
     */
    public boolean canEditName;
    /**
     * 是否可以编辑手机号码
     */
    public boolean canEditMobile;
    /**
     * 公司名称
     */
    public boolean canEditCompany;
    /**
     * 职业类别
     */
    public boolean canEditOccupationTypeId;
    /**
     * 是否编辑银行卡号
     */
    public boolean canEditBankCardNo;
    /**
     * 银行卡所属银行缩写名-农业银行、工商银行等
     */
    public boolean canEditBankCode;
    /**
     * 银行卡所属银行全拼名-农业银行、工商银行等
     */
    public boolean canEditBankFullname;
    /**
     * 是否可以编辑银行户
     */
    public boolean canEditBankAccountName;
    /**
     * 是否具有设置离职权限
     */
    public boolean canSetQuit;
    /**
     * 是否可以删除
     */
    public boolean canDel;

    /**
     * 是否可解绑
     */
    public boolean canUnbind;


    /**
     * Lists canEditBankAccountName last, after canUnbind, which differs from declaration order.
     * Search logs by name rather than position.
     */
    @Override
    public String toString() {
        return "EntityInsuredAuthority{" +
                "canEditCardNo=" + canEditCardNo +
                ", canEditProvincedId=" + canEditProvincedId +
                ", canEditCity=" + canEditCity +
                ", canEditHKXZ=" + canEditHKXZ +
                ", canEditSitIndustry=" + canEditSitIndustry +
                ", canEditName=" + canEditName +
                ", canEditMobile=" + canEditMobile +
                ", canEditCompany=" + canEditCompany +
                ", canEditOccupationTypeId=" + canEditOccupationTypeId +
                ", canEditBankCardNo=" + canEditBankCardNo +
                ", canEditBankCode=" + canEditBankCode +
                ", canEditBankFullname=" + canEditBankFullname +
                ", canSetQuit=" + canSetQuit +
                ", canDel=" + canDel +
                ", canUnbind=" + canUnbind +
                ", canEditBankAccountName=" + canEditBankAccountName +
                '}';
    }
}
