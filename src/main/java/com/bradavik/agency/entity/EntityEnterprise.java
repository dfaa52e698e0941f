/*
 * Serializable enterprise account record holding the full and short names, the login account and
 * password, the contact person and phones, an email, the orgId, the logo path, a member id and a
 * VIP flag. The public fields can be read directly or through matching getters and setters. The
 * private greendaoId, a nullable Long, can be reached only through its accessors. The empty
 * constructor leaves ints at 0, strings null and the flag false, while the full constructor
 * assigns every field. serialVersionUID is fixed at 1.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityEnterprise implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * ID
     */
    private Long greendaoId;

    /**
     * 企业全称
     */
    public String orgFullName;

    /**
     * 企业简称
     */
    public String orgShortName;

    /**
     * 系统企业账号ID
     */
    public int userAccountId;

    /**
     * 账户名
     */
    public String accountName;

    /**
     * 密码
     */
    public String password;

    /**
     * 企业负责人
     */
    public String orgLinkman;

    /**
     * 企业手机
     */
    public String mobilePhone;

    /**
     * 企业座机
     */
    public String telephone;

    /**
     * 企业负责人邮箱
     */
    public String email;

    /**
     * 企业ID(唯一)
     */
    public int orgId;

    /**
     * 企业Logo的路径
     */
    public String logoUrl;

    /**
     * 企业用户会员ID
     */
    public int orgUserMemberId;

    /**
     * 是否为VIP
     */
    public boolean isVip;

    /**
     * Parameters follow field order with greendaoId first; each value is stored as given with no
     * checks, so a null name or email stays null.
     */
    public EntityEnterprise(Long greendaoId, String orgFullName, String orgShortName, int userAccountId, String accountName, String password, String orgLinkman, String mobilePhone, String telephone, String email, int orgId, String logoUrl, int orgUserMemberId, boolean isVip) {
        this.greendaoId = greendaoId;
        this.orgFullName = orgFullName;
        this.orgShortName = orgShortName;
        this.userAccountId = userAccountId;
        this.accountName = accountName;
        this.password = password;
        this.orgLinkman = orgLinkman;
        this.mobilePhone = mobilePhone;
        this.telephone = telephone;
        this.email = email;
        this.orgId = orgId;
        this.logoUrl = logoUrl;
        this.orgUserMemberId = orgUserMemberId;
        this.isVip = isVip;
    }

    /**
     * Leaves greendaoId null and every other field at its Java default.
     */
    public EntityEnterprise() {
    }

    @Override
    public String toString() {
        // greendaoId is left out, and number and boolean fields are quoted like strings, for
        // example orgId='7' and isVip='true'.
        return "EntityEnterprise{" +
                "orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", userAccountId='" + userAccountId + '\'' +
                ", accountName='" + accountName + '\'' +
                ", password='" + password + '\'' +
                ", orgLinkman='" + orgLinkman + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", telephone='" + telephone + '\'' +
                ", email='" + email + '\'' +
                ", orgId='" + orgId + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", orgUserMemberId='" + orgUserMemberId + '\'' +
                ", isVip='" + isVip + '\'' +
                '}';
    }

    /**
     * Returns the boxed id, which stays null until the full constructor or the setter assigns it.
     */
    public Long getGreendaoId() {
        return greendaoId;
    }

    /**
     * Accepts null, which puts the id back to its unset value.
     */
    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    /**
     * These accessors read and write the same public fields, so direct field access and the
     * methods always see the same values.
     */
    public String getOrgFullName() {
        return this.orgFullName;
    }

    public void setOrgFullName(String orgFullName) {
        this.orgFullName = orgFullName;
    }

    public String getOrgShortName() {
        return this.orgShortName;
    }

    public void setOrgShortName(String orgShortName) {
        this.orgShortName = orgShortName;
    }

    public int getUserAccountId() {
        return this.userAccountId;
    }

    public void setUserAccountId(int userAccountId) {
        this.userAccountId = userAccountId;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPassword() {
        return this.password;
    }

    /**
     * Stores the string exactly as given.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getOrgLinkman() {
        return this.orgLinkman;
    }

    public void setOrgLinkman(String orgLinkman) {
        this.orgLinkman = orgLinkman;
    }

    public String getMobilePhone() {
        return this.mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Stores any int, including 0 and negatives, without checking.
     */
    public int getOrgId() {
        return this.orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getLogoUrl() {
        return this.logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getOrgUserMemberId() {
        return this.orgUserMemberId;
    }

    public void setOrgUserMemberId(int orgUserMemberId) {
        this.orgUserMemberId = orgUserMemberId;
    }

    /**
     * Returns the public isVip field; reading the field directly gives the same value.
     */
    public boolean getIsVip() {
        return this.isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }
}
