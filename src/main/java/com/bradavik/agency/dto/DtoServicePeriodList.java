/*
 * Pairs an int total with a list of period entries. The total is kept as received.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityServicePeriodList;

import java.util.List;

public class DtoServicePeriodList extends DtoResult<DtoServicePeriodList> {
    public int totalCount; // 总项数
    public List<EntityServicePeriodList> itemList;

    @Override
    public String toString() {
        return "DtoAllOrders{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
