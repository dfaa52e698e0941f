/*
 * Pairs an int total with a list of payment scheme entries. The total is stored separately from
 * the list.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityTrusteeshipPaymentScheme;

import java.util.List;

public class DtoTrusteeshipPaymentSchemeList extends DtoResult<DtoTrusteeshipPaymentSchemeList> {
    public int totalCount;
    public List<EntityTrusteeshipPaymentScheme> itemList;

    @Override
    public String toString() {
        return "DtoTrusteeshipPaymentSchemeList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
