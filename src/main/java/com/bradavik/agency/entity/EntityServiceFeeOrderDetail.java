/*
 * Detail of one service fee order: employee name and id, insured province and city with their ids,
 * type name and bizCode, and business type. It also holds the create reason, amount, transaction
 * type, an implemented flag, begin and end, and a change reason.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityServiceFeeOrderDetail implements Serializable{

    public String employeeName;
    /**
     * employeeId is a String here, so it is compared as text.
     */
    public String employeeId;
    public String insuredProvince;
    /**
     * Each place has both a name and an int id; the class keeps no link between them.
     */
    public int insuredProvinceId;
    public String insuredCity;
    public int insuredCityId;
    public String typeName;
    public String bizCode;
    public int businessType;
    /**
     * createReason, transactionType and isImplemented are int codes and read 0 when unset.
     */
    public int createReason;
    public double money;
    public int transactionType;
    public int isImplemented;
    /**
     * begin and end are Strings, so range checks need parsing.
     */
    public String begin;
    public String end;
    public String changeReason;

    @Override
    public String toString() {
        return "EntityServiceFeeOrderDetail{" +
                "employeeName='" + employeeName + '\'' +
                ", employeeId='" + employeeId + '\'' +
                ", insuredProvince='" + insuredProvince + '\'' +
                ", insuredProvinceId=" + insuredProvinceId +
                ", insuredCity='" + insuredCity + '\'' +
                ", insuredCityId=" + insuredCityId +
                ", typeName='" + typeName + '\'' +
                ", bizCode=" + bizCode +
                ", businessType=" + businessType +
                ", createReason='" + createReason + '\'' +
                ", money=" + money +
                ", transactionType='" + transactionType + '\'' +
                ", isImplemented=" + isImplemented +
                ", begin='" + begin + '\'' +
                ", end='" + end + '\'' +
                ", changeReason='" + changeReason + '\'' +
                '}';
    }
}
