/*
 * Holds a list of payment-record entities together with a count and separate pay and refund money
 * totals, all set directly on public fields.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityGeneralOrderPaymentRecordList;

import java.util.List;

public class DtoGeneralOrderPaymentRecordList extends DtoResult<DtoGeneralOrderPaymentRecordList> {
    /**
     * The count and all four totals are Strings, so arithmetic needs parsing first, and an unset
     * value stays null rather than 0.
     */
    public String totalCount;
    public String payTotalMoney;
    public String refundTotalMoney;
    public String payPaidMoney;
    public String refundPaidMoney;
    public List<EntityGeneralOrderPaymentRecordList> itemList;

    public DtoGeneralOrderPaymentRecordList() {
    }

    @Override
    public String toString() {
        return "DtoGeneralOrderPaymentRecordList{" +
                "totalCount='" + totalCount + '\'' +
                ", payTotalMoney='" + payTotalMoney + '\'' +
                ", refundTotalMoney='" + refundTotalMoney + '\'' +
                ", payPaidMoney='" + payPaidMoney + '\'' +
                ", refundPaidMoney='" + refundPaidMoney + '\'' +
                ", itemList=" + itemList +
                '}';
    }
}
