/*
 * Serializable record of an account name and a date string with an optional Long id; it can be
 * built from the name only, from all three values or empty, and each field has a getter and
 * setter.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityAccountNum implements Serializable {

    /**
     * Fixed at 1L so Java serialization keeps accepting stored objects after recompiling, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return "EntityAccountNum{" +
                "greendaoId=" + greendaoId +
                ", accountNum='" + accountNum + '\'' +
                ", accountDate='" + accountDate + '\'' +
                '}';
    }

    /**
     * Boxed Long, so it stays null unless the three-argument constructor or the setter supplies
     * it.
     */
    private Long greendaoId;
    public String accountNum; //账户名
    public  String accountDate;  //时间


    /**
     * Leaves greendaoId and accountDate null.
     */
    public EntityAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public EntityAccountNum(Long greendaoId, String accountNum, String accountDate) {
        this.greendaoId = greendaoId;
        this.accountNum = accountNum;
        this.accountDate = accountDate;
    }

    public EntityAccountNum() {
    }

    public Long getGreendaoId() {
        return this.greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public String getAccountNum() {
        return this.accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getAccountDate() {
        return this.accountDate;
    }

    public void setAccountDate(String accountDate) {
        this.accountDate = accountDate;
    }
}
