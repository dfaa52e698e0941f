/*
 * Holds one service-period detail record as public mutable fields with no validation, so any
 * caller may set or read them directly, and unset fields keep Java defaults (null, 0, false, 0.0).
 * It is Serializable without a declared serialVersionUID, so the JVM derives one from the class
 * shape, and adding or removing a field makes previously serialized instances unreadable.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 *
 *我的工伤--服务期详情
 */


public class EntityServicePeriodDetail implements Serializable {
    public String employeeName;
    public String employeeId;
    public String insuredProvince;
    public int insuredProvinceId;
    public String insuredCity;
    public int insuredCityId;
    public String typeName;  //伤残等级
    public String typeId;
    public String bizCode;
    public String begin;
    public String end;
    public boolean isAutoCreate;
    public int state;
    public double totalDeduction;
    public double totalRefund;
    public int businessType;
    public double payment;


    @Override
    public String toString() {
        // Builds a one-line debug string from every field in declaration order. String fields are
        // wrapped in single quotes except bizCode, and a null string prints as 'null'.
        return "EntityServicePeriodDetail{" +
                "employeeName='" + employeeName + '\'' +
                ", employeeId='" + employeeId + '\'' +
                ", insuredProvince='" + insuredProvince + '\'' +
                ", insuredProvinceId=" + insuredProvinceId +
                ", insuredCity='" + insuredCity + '\'' +
                ", insuredCityId=" + insuredCityId +
                ", typeName='" + typeName + '\'' +
                ", typeId='" + typeId + '\'' +
                ", bizCode=" + bizCode +
                ", begin='" + begin + '\'' +
                ", end='" + end + '\'' +
                ", isAutoCreate=" + isAutoCreate +
                ", state=" + state +
                ", totalDeduction=" + totalDeduction +
                ", totalRefund=" + totalRefund +
                ", businessType=" + businessType +
                ", payment=" + payment +
                '}';
    }
}
