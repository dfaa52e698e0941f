/*
 * Holds history payment-record entities with a record count, a payer count and enterprise,
 * personal and overall payment totals.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityHistoryPaymentRecord;

import java.util.List;

/**
 * @explain:在职人员-缴费账单-历史缴费记录
 */
public class DtoHistoryPaymentRecordList extends DtoResult<DtoHistoryPaymentRecordList> {

    public int totalCount;      //总数量
    public int paymentCnt;      //缴费的人数
    public double enterprisePay;    //企业总缴费
    public double personalPay;      //个人总缴费
    /**
     * totalPay is stored as given and is not derived here from enterprisePay plus personalPay; all
     * three are doubles and start at 0.0.
     */
    public double totalPay;         //总缴费
    public List<EntityHistoryPaymentRecord> itemList;

    public DtoHistoryPaymentRecordList() {
    }

    @Override
    public String toString() {
        return "DtoHistoryPaymentRecordList{" +
                "totalCount=" + totalCount +
                ", paymentCnt=" + paymentCnt +
                ", enterprisePay=" + enterprisePay +
                ", personalPay=" + personalPay +
                ", totalPay=" + totalPay +
                ", itemList=" + itemList +
                '}';
    }
}
