/*
 * Holds one payment with its id, type, status, deletion flag, dates, method and a total, plus its
 * line items as a list of EntityGeneralOrderPaymentList. The total and the items are stored side
 * by side and nothing here ties them together: in the sample the items 8 and 80 match the total
 * 88.0000, but that match comes from the data alone.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;
import java.util.List;

public class EntityGeneralOrderPaymentDetail implements Serializable {

    /**
     * paymentId : 2008041829150538060417
     * paymentType : 1
     * paymentStatus : 4
     * isDelete : 0
     * paymentDate : 2020-12-09
     * totalMoney : 88.0000
     * createdDate : 2020-12-01 19:30:01
     * paymentFunction : 1
     * paymentItem : [{"itemId":1230,"itemCode":"12346","itemName":"称呼","itemNominal":3,"itemMoney":"8","itemDesc":"备注"},{"itemId":1236,"itemCode":"12347","itemName":"称呼1","itemNominal":3,"itemMoney":"80","itemDesc":"备注1"}]
     */
    public String paymentId;
    public String paymentType;
    public String paymentStatus;
    public String isDelete;
    public String paymentDate;
    /**
     * Four decimal places in the sample (88.0000) while the item amounts have none, so comparing
     * them as text fails; parse both first.
     */
    public String totalMoney;
    public String createdDate;
    public String paymentFunction;
    public List<EntityGeneralOrderPaymentList> paymentItem;

    /**
     * paymentType, paymentStatus, isDelete, totalMoney and paymentFunction print without quotes
     * although they are Strings, so an empty value shows as nothing after the equals sign.
     */
    @Override
    public String toString() {
        return "EntityGeneralOrderPaymentDetail{" +
                "paymentId='" + paymentId + '\'' +
                ", paymentType=" + paymentType +
                ", paymentStatus=" + paymentStatus +
                ", isDelete=" + isDelete +
                ", paymentDate='" + paymentDate + '\'' +
                ", totalMoney=" + totalMoney +
                ", createdDate='" + createdDate + '\'' +
                ", paymentFunction=" + paymentFunction +
                ", paymentItem=" + paymentItem +
                '}';
    }
}
