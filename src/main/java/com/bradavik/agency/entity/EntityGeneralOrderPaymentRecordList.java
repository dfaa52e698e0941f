/*
 * Holds one payment record from an order's history: id, type, status, item name, method, deletion
 * flag, amount, update time and updater, plus a nominal code. Every field is a String, so the
 * sample amount 200 and the 22-digit sample id both need parsing before numeric use, and the id is
 * too long for a long.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityGeneralOrderPaymentRecordList implements Serializable {

    /**
     * paymentId : 2001141420141521155200
     * paymentType : 2
     * paymentStatus : 4
     * paymentItemName : 测试内容
     * paymentFunction : 2
     * paymentIsDelete : 0
     * paymentMoney : 200
     * updatedDate : 2020-01-14 14:20:14
     * updatedBy :
     * paymentItemNominal : 3
     */
    public String paymentId;
    public String paymentType;
    public String paymentStatus;
    public String paymentItemName;
    public String paymentFunction;
    /**
     * Deletion marker as text, "0" in the sample.
     */
    public String paymentIsDelete;
    public String paymentMoney;
    public String updatedDate;
    public String updatedBy;
    /**
     * A code kept as text, "3" in the sample, matching the itemNominal value used in the payment
     * item samples.
     */
    public String paymentItemNominal;

    @Override
    public String toString() {
        return "EntityGeneralOrderPaymentRecordList{" +
                "paymentId='" + paymentId + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", paymentStatus='" + paymentStatus + '\'' +
                ", paymentItemName='" + paymentItemName + '\'' +
                ", paymentFunction='" + paymentFunction + '\'' +
                ", paymentIsDelete='" + paymentIsDelete + '\'' +
                ", paymentMoney='" + paymentMoney + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", paymentItemNominal='" + paymentItemNominal + '\'' +
                '}';
    }
}
