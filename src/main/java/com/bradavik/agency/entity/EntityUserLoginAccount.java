/*
 * Stores the logged-in account's identifiers as a greenDAO entity: user id, login code,
 * organisation id and an unread message total. It is filled either by the all-columns constructor
 * or by the no-argument constructor plus setters. It is Serializable with a fixed version id, so
 * compatible changes keep older serialized copies readable.
 */
package com.bradavik.agency.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 用户登录信息
 */
@Entity
public class EntityUserLoginAccount implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null on a new object; because of autoincrement, the database assigns the value on insert.
     */
    @Id(autoincrement = true)
    private Long greendaoId;

    /**
     * Arguments follow field order. socialmsgcount is a long, so an unread total above 2147483647
     * still fits.
     */
    public EntityUserLoginAccount(Long greendaoId, long userId, int loginCode, int orgId, long socialmsgcount) {
        this.greendaoId = greendaoId;
        this.userId = userId;
        this.loginCode = loginCode;
        this.orgId = orgId;
        this.socialmsgcount = socialmsgcount;
    }

    @Override
    public String toString() {
        // Omits greendaoId, so only the account data appears in logs.
        return "EntityUserLoginAccount{" +
                ", userId=" + userId +
                ", loginCode=" + loginCode +
                ", orgId=" + orgId +
                ", socialmsgcount=" + socialmsgcount +
                '}';
    }

    /*用户id*/
    public long userId;
    public int loginCode;
    /*组织id*/
    public int orgId;

    /*未读总数*/
    public long socialmsgcount;

    public EntityUserLoginAccount() {
    }


    public Long getGreendaoId() {
        return this.greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getLoginCode() {
        return this.loginCode;
    }

    public void setLoginCode(int loginCode) {
        this.loginCode = loginCode;
    }

    public int getOrgId() {
        return this.orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public long getSocialmsgcount() {
        return this.socialmsgcount;
    }

    public void setSocialmsgcount(long socialmsgcount) {
        this.socialmsgcount = socialmsgcount;
    }
}
