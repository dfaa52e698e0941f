/*
 * Refund detail for one person: creation date, execution year and month, amount, status and
 * remark. It also holds the target city id, the registered province, city and country names, and
 * two residence codes.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 退款详情
 *
 */
public class EntityRefundDetail implements Serializable{

    public String createDate;
    /**
     * Here excuteYear is an int, whereas EntityOrderRefund keeps it as a String.
     */
    public int excuteYear;
    public int excuteMonth;
    public double payment;
    public int status;
    public String remark;
    public String personalName;
    /**
     * toCityId is an id while the reg fields are names; nothing here ties the id to those names.
     */
    public int toCityId;
    public String regProvinceName;
    public String regCityName;
    public String regCountryName;
    /**
     * residenceCategory and regResidenceProperty are int codes and read 0 when unset.
     */
    public int residenceCategory;
    public int regResidenceProperty;


    @Override
    public String toString() {
        return "EntityRefundDetail{" +
                "createDate='" + createDate + '\'' +
                ", excuteYear=" + excuteYear +
                ", excuteMonth=" + excuteMonth +
                ", payment=" + payment +
                ", status=" + status +
                ", remark='" + remark + '\'' +
                ", personalName='" + personalName + '\'' +
                ", toCityId=" + toCityId +
                ", regProvinceName='" + regProvinceName + '\'' +
                ", regCityName='" + regCityName + '\'' +
                ", regCountryName='" + regCountryName + '\'' +
                ", residenceCategory=" + residenceCategory +
                ", regResidenceProperty=" + regResidenceProperty +
                '}';
    }
}
