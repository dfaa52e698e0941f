/*
 * Holds a type string in bizType and a list of payment detail entries. toString quotes the string
 * and delegates the list.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityTrusteeshipPaymentDetail;

import java.util.List;

public class DtoTrusteeshipPaymentDetail extends DtoResult<DtoTrusteeshipPaymentDetail> {
    public String bizType; // 福利类型
    public List<EntityTrusteeshipPaymentDetail> itemList;

    @Override
    public String toString() {
        return "DtoTrusteeshipPaymentDetail{" +
                "bizType='" + bizType + '\'' +
                ", itemList=" + itemList +
                '}';
    }
}
