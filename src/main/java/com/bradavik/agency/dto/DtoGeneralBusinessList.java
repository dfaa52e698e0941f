/*
 * Holds one list of business person payments with a totalCount that is set apart from the list.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityBusinessPersonPayment;

import java.util.List;

public class DtoGeneralBusinessList extends DtoResult<DtoGeneralBusinessList> {

    public int totalCount;

    public List<EntityBusinessPersonPayment> itemList;

    @Override
    public String toString() {
        return "DtoVipServicePeriodList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
