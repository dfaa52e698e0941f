/*
 * One service agency record: bilingDate, bilingId, target city and province names, base and
 * payment totals as strings, and the items in bilingInfo.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;
import java.util.List;

public class EntityServiceAgencyRecordItem implements Serializable{

    public String bilingDate;
    public int bilingId;
    public String toCityName;
    public String toProvinceName;
    /**
     * The totals are Strings, so any arithmetic on them needs parsing.
     */
    public String baseNumber;           // 总基数
    public String paymentAmount;        // 总合同金额
    /**
     * Has no initializer, so it stays null until assigned, unlike the lists in
     * EntityPaymentDetail.
     */
    public List<EntityAgencyOrderDetailsItem>  bilingInfo;

    @Override
    public String toString() {
        return "EntityServiceAgencyRecordItem{" +
                "bilingDate='" + bilingDate + '\'' +
                ", bilingId=" + bilingId +
                ", toCityName='" + toCityName + '\'' +
                ", toProvinceName='" + toProvinceName + '\'' +
                ", baseNumber='" + baseNumber + '\'' +
                ", paymentAmount='" + paymentAmount + '\'' +
                ", bilingInfo=" + bilingInfo +
                '}';
    }
}
